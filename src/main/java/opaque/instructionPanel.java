package opaque;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JPanel;

/**
 * Panel for the start-up instructions; the welcome card builds it but shows the logo panel's text
 * instead.
 */
public class instructionPanel extends JPanel {
	protected Font dialogFont;
	protected Font plainFont;

	public instructionPanel(Font df, Font pf) {
		dialogFont = df;
		plainFont = pf;
		setBackground(Color.WHITE);
	}
}
