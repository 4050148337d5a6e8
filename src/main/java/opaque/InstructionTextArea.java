package opaque;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

/**
 * Multi-line, non-editable, non-opaque area of instruction text displayed with the option pane message font.
 * Text is surrounded by an empty margin.
 */
class InstructionTextArea extends DialogTextArea {
  /**
   * Empty margin in pixels on all four sides.
   */
  private static final int INSTRUCTION_TEXT_MARGIN = 8;

  /**
   * @param rows # of rows for preferred size
   * @param columns # of columns for preferred size
   */
  InstructionTextArea(final String text, final int rows, final int columns) {
    super(text, rows, columns);
    // Uses the option pane message font so the text looks like standard dialog messages.
    setFont(UIManager.getFont("OptionPane.messageFont")); //$NON-NLS-1$
    setEditable(false);
    setOpaque(false);
    setBorder(BorderFactory.createEmptyBorder(INSTRUCTION_TEXT_MARGIN, INSTRUCTION_TEXT_MARGIN,
     INSTRUCTION_TEXT_MARGIN, INSTRUCTION_TEXT_MARGIN));
  }
}
