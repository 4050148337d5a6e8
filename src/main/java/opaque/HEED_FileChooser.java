package opaque;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser made from parallel extension and description arrays, with the first extension
 * selected at start.
 */
final class HEED_FileChooser extends JFileChooser {
  private final File _defaultFile;

  // Accepts directories and files whose names end with the given lower-case extension, ignoring case
  private FileFilter createFileFilter(final String lowercaseExtension, final String description) {
    return new FileFilter() {
      @Override
			public boolean accept(final File file) {
        if (file.isDirectory()) {
          return true;
        } else {
          final String path = file.getName().toLowerCase();

          // Ignore case in comparison
          return path.endsWith(lowercaseExtension);
        }
      }

      @Override
			public String getDescription() {
        return description;
      }
    };
  }

  /**
   * @param defaultDirectory default directory for the file selector; may be null
   * @param defaultName default file name
   * @param acceptableFileExtensions allowable file extensions
   * @param acceptableFileDescriptions file extension descriptions for those extensions
   * @param canAcceptAll true if any extension is acceptable, false otherwise; if false, we support
   * only file-type extensions
   */
  HEED_FileChooser(final String dialogTitle, final File defaultDirectory, final String defaultName,
  final String[] acceptableFileExtensions, final String[] acceptableFileDescriptions,
  final boolean canAcceptAll) {
    super(defaultDirectory);
    if ((dialogTitle != null) && (dialogTitle.length() > 0)) {
      setDialogTitle(dialogTitle);
    }
    _defaultFile = ((defaultName != null) && (defaultName.length() > 0)) ? new File(defaultName) : null;
    if (_defaultFile != null) {
      setSelectedFile(_defaultFile);
    }

    final boolean isAcceptAllFileFilterUsed;
    // The extension filters are used only when both arrays are present, non-empty and the same
    // length; otherwise the chooser falls back to accept-all.
    if ((acceptableFileExtensions != null) && (acceptableFileDescriptions != null)
     && (acceptableFileExtensions.length == acceptableFileDescriptions.length)
     && (acceptableFileExtensions.length > 0))
    {
      // With valid filters, canAcceptAll decides whether the "All Files" choice also shows.
      isAcceptAllFileFilterUsed = canAcceptAll;

      // First filter is also the selected one
      final FileFilter firstFileFilter = createFileFilter(
       acceptableFileExtensions[0].toLowerCase(), acceptableFileDescriptions[0]);
      if (firstFileFilter != null) {
        setFileFilter(firstFileFilter);
        addChoosableFileFilter(firstFileFilter);
      }

      // Remaining filters
      for (int i = 1; i < acceptableFileExtensions.length; i++) {
        addChoosableFileFilter(createFileFilter(acceptableFileExtensions[i].toLowerCase(),
         acceptableFileDescriptions[i]));
      }
    }
    else {
      isAcceptAllFileFilterUsed = true;
    }
    setAcceptAllFileFilterUsed(isAcceptAllFileFilterUsed);
    setFileHidingEnabled(true); // Hide hidden files
  }

  /**
   * Returns null when the user cancels or closes the dialog.
   */
  final File selectSaveFile(final Component parent) {
    return ((showSaveDialog(parent) == JFileChooser.APPROVE_OPTION))? getSelectedFile(): null;
  }

  final File selectLoadFile(final Component parent) {
    return ((showOpenDialog(parent) == JFileChooser.APPROVE_OPTION))? getSelectedFile(): null;
  }
}
