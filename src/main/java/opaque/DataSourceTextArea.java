/*
 * A word-wrapping text area styled like a text field, whose copy action also refreshes the
 * clipboard model so observers learn about the copied text at once.
 */
package opaque;

class DataSourceTextArea extends DialogTextArea {

    private final static int SOURCE_TEXT_MARGIN = 4;

    private final ClipboardModel _clipboardModel;

    @Override
    public String toString() {
	return new StringBuilder(super.toString()).append("[clipboardModel=").append(_clipboardModel).append("]").toString();
    }

    DataSourceTextArea(int rowCount, int columnCount, ClipboardModel clipboardModel) {
        super(rowCount, columnCount);

	_clipboardModel = clipboardModel;

        setFont(javax.swing.UIManager.getFont("TextField.font"));

        // Lowered bevel outside, with an empty 4-pixel margin between it and the text.
        setBorder(javax.swing.BorderFactory.createCompoundBorder(
                javax.swing.BorderFactory.createLoweredBevelBorder(),
                javax.swing.BorderFactory.createEmptyBorder(SOURCE_TEXT_MARGIN, SOURCE_TEXT_MARGIN, SOURCE_TEXT_MARGIN, SOURCE_TEXT_MARGIN)));
    }

    @Override
    public void copy() {
        super.copy();

	// Must follow super.copy so the model reads the newly copied text.
	_clipboardModel.update();
    }
}
