/*
 * Wraps one AWT image as clipboard content that offers only the image flavor. A request for any
 * other flavor fails with UnsupportedFlavorException.
 */
package opaque;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * An image on the clipboard.
 */
public class TransferableImage implements Transferable {
	Image image;

	public TransferableImage(Image image) {
		this.image = image;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] {DataFlavor.imageFlavor};
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.imageFlavor.equals(flavor);
	}

	/**
	 * The flavor is checked first, so a caller asking for text gets the exception rather than the
	 * image.
	 */
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
		return image;
	}
}
