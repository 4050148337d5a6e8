package opaque;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

/**
 * This file selector class uses the platform's native file dialog box, which screens out files that
 * cannot be used, if requested, and the JFileChooser dialog box otherwise.
 */
public class HEED_FileSelector {
  /**
   * @param defaultDirectory default directory for the file selector; may be null
   * @param defaultName default file name; may be null
   * @param acceptableFileExtensions allowable file extensions
   * @param acceptableFileDescriptions file extension descriptions for those extensions
   * @param canAcceptAll true if any extension is acceptable, false otherwise; if false, we support
   * only file-type extensions
   * @param isNativeWindowManagerUsed true to use the native file dialog, false otherwise
   */
  public static File selectSaveFile(final Frame parent, final String dialogTitle,
   final File defaultDirectory, final String defaultName, 
   final String[] acceptableFileExtensions,
   final String[] acceptableFileDescriptions, final boolean canAcceptAll,
   final boolean isNativeWindowManagerUsed)
  {
    // The descriptions are passed only to the chooser path, since the native dialog shows no
    // filter descriptions.
    return isNativeWindowManagerUsed? new HEED_FileDialog(parent, dialogTitle, FileDialog.SAVE,
     defaultDirectory, defaultName, acceptableFileExtensions, canAcceptAll).selectFile(): new
     HEED_FileChooser(dialogTitle, defaultDirectory, defaultName, acceptableFileExtensions,
     acceptableFileDescriptions, canAcceptAll).selectSaveFile(parent);
  }

  /**
   * @param defaultDirectory default directory for the file selector; may be null
   * @param defaultName default file name
   * @param acceptableFileExtensions allowable file extensions
   * @param acceptableFileDescriptions file extension descriptions for those extensions
   * @param canAcceptAll true if any extension is acceptable, false otherwise; if false, we support
   * only file-type extensions
   */
  public static File selectLoadFile(final Frame parent, final String dialogTitle,
   final File defaultDirectory, final String defaultName, final String[] acceptableFileExtensions,
   final String[] acceptableFileDescriptions, final boolean canAcceptAll,
   final boolean isNativeWindowManagerUsed)
  {
    // Same choice as selectSaveFile but in load mode, where the native filter skips the
    // write-permission checks.
    return isNativeWindowManagerUsed? new HEED_FileDialog(parent, dialogTitle, FileDialog.LOAD,
     defaultDirectory, defaultName, acceptableFileExtensions, canAcceptAll).selectFile(): new
     HEED_FileChooser(dialogTitle, defaultDirectory, defaultName, acceptableFileExtensions,
     acceptableFileDescriptions, canAcceptAll).selectLoadFile(parent);
  }
}
