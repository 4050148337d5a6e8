package opaque;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;

/**
 * Native file dialog that hides names the chosen mode cannot use; in save mode it also needs write
 * access to the folder and to an existing file.
 */
final class HEED_FileDialog extends FileDialog {
  /**
   * @param defaultDirectory default directory for the file selector; ignored if null
   * @param defaultName default file name
   * @param acceptableFileExtensions allowable file extensions (compared ignoring case)
   * @param canAcceptAll true if any extension is acceptable, false otherwise; if false, we support
   * only file-type extensions
   */
  HEED_FileDialog(final Frame parent, final String dialogTitle, final int mode, final File
   defaultDirectory, final String defaultName, final String[] acceptableFileExtensions,
   final boolean canAcceptAll)
  {
    super(parent, dialogTitle, mode);
    if (defaultDirectory != null) {
      setDirectory(defaultDirectory.getPath());
    }
    if (defaultName != null) {
      setFile(defaultName);
    }

    // Convert to lower-case for comparison to the lower-cased file name
    final String[] lowerCaseAcceptableFileExtensions = new String[acceptableFileExtensions.length];
    for (int i = 0; i < acceptableFileExtensions.length; i++) {
      lowerCaseAcceptableFileExtensions[i] = acceptableFileExtensions[i].toLowerCase();
    }

    final FilenameFilter filter = new FilenameFilter() {
      private boolean matchesAnyAcceptableExtension(final String testFilename) {
        for (final String lowerCaseExtension: lowerCaseAcceptableFileExtensions) {
          if (testFilename.toLowerCase().endsWith(lowerCaseExtension)) {
            return true;
          }
        }
        // A name with no matching extension still passes when canAcceptAll is true.
        return canAcceptAll;
      }

      private boolean isWritePermissionAcceptable(final File file) {
        return (mode == FileDialog.LOAD) || file.canWrite();
      }

      private boolean isFileAcceptable(final File file) {
        // A name that does not exist yet is allowed, so a new file can be typed in save mode.
        return !file.exists() || (file.isFile() && !file.isHidden() && isWritePermissionAcceptable(file));
      }

      // From FilenameFilter interface
      @Override
			public boolean accept(final File dir, final String name) {
        return isWritePermissionAcceptable(dir) && ((acceptableFileExtensions == null) ||
         matchesAnyAcceptableExtension(name)) && isFileAcceptable(new File(dir, name));
      }
    };
    setFilenameFilter(filter);
  }

  final File selectFile() {
    setVisible(true);

    // Null if the dialog was cancelled
    final String filename = getFile();
    final String directory = getDirectory();
    dispose();
    return ((filename != null) && (directory != null))? new File(directory, filename): null;
  }
}
