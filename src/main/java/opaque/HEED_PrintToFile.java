/*
 * Renders a component into an RGB image, optionally enlarged by an integer content scale factor.
 * The image is then either saved as PNG or BMP to a file the user picks, or placed on the system
 * clipboard. The save path builds a dialog title and a prefilled file name, then asks
 * HEED_FileSelector for a save file restricted to that one format. The image is rendered only
 * after a file has been chosen. macOSXContentScaleFactor supplies a scale factor by reading a
 * field of the default screen device through reflection.
 */
package opaque;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.MessageFormat;

import javax.imageio.ImageIO;

class HEED_PrintToFile {
  public static final String FORMAT_NAME_PNG = "PNG";
  public static final String FORMAT_NAME_BMP = "BMP";

  public static final String FORMAT_DESCRIPTION_PNG = "PNG";
  public static final String FORMAT_DESCRIPTION_BMP = "BMP";

  private static BufferedImage printImageForComponent(/*@NotNull*/ final Component component,
   final int contentScaleFactor)
  {
    // The component size is multiplied by the factor, e.g. 400x300 at factor 2 gives an 800x600
    // image. A zero-sized component or a factor of 0 gives zero dimensions, which BufferedImage
    // does not accept.
    final int imageWidth  = component.getWidth()  * contentScaleFactor;
    final int imageHeight = component.getHeight() * contentScaleFactor;
    final BufferedImage bufferedImage = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);
    final Graphics2D graphics = bufferedImage.createGraphics();
    // Scaling the graphics makes printAll draw at the enlarged size. At factor 1 the identity
    // transform is left as it is.
    if (contentScaleFactor != 1) {
      graphics.scale(contentScaleFactor, contentScaleFactor);
    }
    component.printAll(graphics);
    graphics.dispose();
    return bufferedImage;
  }

  // Reads the screen device's private "scale" field; 1 if unavailable
  public static int macOSXContentScaleFactor() {
    final GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
    try {
      // getDeclaredField searches only the concrete device class, not its superclasses. A class
      // without its own scale field throws NoSuchFieldException and yields 1.
      final Field field = gd.getClass().getDeclaredField("scale");
      if (field == null) {
        return 1;
      }
      // setAccessible lets get read the field even if it is not public. On runtimes with module
      // restrictions it throws InaccessibleObjectException, which is caught below.
      field.setAccessible(true);
      final Object scale = field.get(gd);
      // Any value that is not an Integer, including null, yields 1.
      return scale instanceof Integer ? (Integer) scale: 1;
    }
    catch (final NoSuchFieldException ex) {
      return 1;
    }
    catch (final SecurityException ex) {
      return 1;
    }
    catch (final IllegalArgumentException ex) {
      return 1;
    }
    catch (final IllegalAccessException ex) {
      return 1;
    }
    catch (final java.lang.reflect.InaccessibleObjectException ex) {
      return 1;
    }
  }

  /**
   * Saves an image of the component to a file chosen by the user, prefilled with the given default filename, which
   * gets the format name as extension if it lacks it. The dialog box file extension filter holds only that format.
   */
  public static void doPrintToFile(/*@NotNull*/ final Component component, final int contentScaleFactor, /*@NotNull*/
   final String formatName, final String formatDescription, final String defaultFilename, final String
   customDialogTitle, final Frame dialogParent, final boolean isNativeWindowManagerUsed) throws IOException
  {
    final String dialogTitle;
    if (customDialogTitle != null) {
      dialogTitle = customDialogTitle;
    }
    else {
      // MessageFormat puts the description in place of {0}, e.g. "PNG" gives "Save PNG File".
      final String dialogTitleTemplate = "Save {0} File";
      dialogTitle = MessageFormat.format(dialogTitleTemplate, formatDescription);
    }
    // The extension test ignores case. With format PNG, "plan.PNG" is kept as is, while "plan"
    // becomes "plan.png". defaultFilename must be non-null.
    final String defaultExtension = '.' + formatName.toLowerCase();
    final String prefilledFilename;
    if (defaultFilename.toLowerCase().endsWith(defaultExtension)) {
      prefilledFilename = defaultFilename;
    }
    else {
      prefilledFilename = defaultFilename + defaultExtension;
    }

    final String[] extensionFilterExtensions = new String[] {formatName};
    final String[] extensionFilterDescriptions = new String[] {formatDescription};
    // No default directory is given, and canAcceptAll is false, so the chooser offers only this
    // format's filter. The native dialog shows only names ending with the format name.
    final File imageFile = HEED_FileSelector.selectSaveFile(dialogParent, dialogTitle, null, prefilledFilename,
     extensionFilterExtensions, extensionFilterDescriptions, false, isNativeWindowManagerUsed);
    // A cancelled dialog yields null, so nothing is rendered or written.
    if (imageFile != null) {
      final BufferedImage bufferedImage = printImageForComponent(component, contentScaleFactor);
      ImageIO.write(bufferedImage, formatName, imageFile);
    }
  }

  /**
   * Saves a BMP image of the component to a file chosen by the user.
   */
  public static void doPrintToBMPFile(/*@NotNull*/ final Component component, final int contentScaleFactor, /*@NotNull*/
   final String defaultFilename, final Frame dialogParent, final boolean isNativeWindowManagerUsed)
   throws IOException
  {
    // A null custom title selects the default "Save BMP File" title.
    doPrintToFile(component, contentScaleFactor, FORMAT_NAME_BMP, FORMAT_DESCRIPTION_BMP, defaultFilename, null,
     dialogParent, isNativeWindowManagerUsed);
  }

  /**
   * Saves a PNG image of the component to a file chosen by the user.
   */
  public static void doPrintToPNGFile(/*@NotNull*/ final Component component, final int contentScaleFactor, /*@NotNull*/
   final String defaultFilename, final Frame dialogParent, final boolean isNativeWindowManagerUsed) throws IOException
  {
    // A null custom title selects the default "Save PNG File" title.
    doPrintToFile(component, contentScaleFactor, FORMAT_NAME_PNG, FORMAT_DESCRIPTION_PNG, defaultFilename, null,
     dialogParent, isNativeWindowManagerUsed);
  }

  /**
   * Sends an image of the component to the system clipboard.
   */
  public static void doPrintToClipboard(/*@NotNull*/ final Component component, final int contentScaleFactor) {
    final TransferableImage transferableImage = new TransferableImage(printImageForComponent(component, contentScaleFactor));
    // The owner callback does nothing when another owner replaces the clipboard contents.
    final ClipboardOwner clipboardOwner = new ClipboardOwner() {
      @Override public final void lostOwnership(final Clipboard clipboard, final Transferable contents) {}
    };
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(transferableImage, clipboardOwner);
  }
}
