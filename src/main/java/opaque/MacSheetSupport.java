package opaque;

import javax.swing.JDialog;

/**
 * Shows a dialog as a document-modal sheet of its parent window on macOS.
 */
public class MacSheetSupport {

	public static void enableDocumentModalSheet(JDialog dialog) {
		dialog.getRootPane().putClientProperty("apple.awt.documentModalSheet", Boolean.TRUE);
	}
}
