/*
 * Shows an open-file dialog and returns the chosen File, or null when the user cancels. The public
 * showOpenDialog overloads take the AWT FileDialog path when HAVE_MAC_OS_X is set and the Swing
 * JFileChooser path otherwise. Both paths wrap the caller's FileFilter array in the toolkit's own
 * filter type. A file passes when any filter in the array accepts it, and each filter receives the
 * lower-cased name along with the File itself.
 */
package opaque;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JFileChooser;

/**
 * Utility class isolating our platform-dependent call for choosing files in
 * the Application. On Mac OS X the AWT FileDialog is used; elsewhere the Swing
 * JFileChooser is used.
 */
final class FileChooser implements OSConstants {

    /**
     * Implementations compare against lower-case text: a file named Data.EPW reaches accept as
     * data.epw, so a filter that checks for .epw matches it.
     */
    interface FileFilter {

        boolean accept(String lowerCaseFilename, File file);
    }

    private static File showFileDialogOpenDialog(
        FileDialog fileDialog,
        String dialogTitle,
        File defaultDirectory,
        final File defaultFile,
        final FileFilter[] fileFilters) {
        // A null directory is passed on as null, which leaves the starting folder to FileDialog.
        fileDialog.setDirectory(defaultDirectory != null ? defaultDirectory
            .toString() : null);

        fileDialog.setFilenameFilter(new FilenameFilter() {
            public final boolean accept(File directory, String name) {
                // Filters match against the lower-cased file name
                String lowerCaseFilename = name.toLowerCase();
                // An empty filter array rejects every name.
                for (FileFilter filter : fileFilters) {
                    if (filter.accept(lowerCaseFilename, new File(directory,
                        name))) {
                        return true;
                    }
                }
                return false;
            }
        });

        // A LOAD dialog is modal, so this call blocks until the user picks a file or cancels;
        // getFile then returns null on cancel.
        fileDialog.setVisible(true);
        String file = fileDialog.getFile();
        // Joins the chosen name with the directory the user ended in, which may differ from the
        // default directory.
        return file != null ? new File(fileDialog.getDirectory(), file) : null;
    }

    private static File showFileDialogOpenDialog(
        Dialog parent,
        String dialogTitle,
        File defaultDirectory,
        final File defaultFile,
        final FileFilter[] fileFilters) {
        FileDialog fileDialog = new FileDialog(parent, dialogTitle,
            FileDialog.LOAD);
        return showFileDialogOpenDialog(fileDialog, dialogTitle,
            defaultDirectory, defaultFile, fileFilters);
    }

    private static File showFileDialogOpenDialog(
        Frame parent,
        String dialogTitle,
        File defaultDirectory,
        final File defaultFile,
        final FileFilter[] fileFilters) {
        FileDialog fileDialog = new FileDialog(parent, dialogTitle,
            FileDialog.LOAD);
        return showFileDialogOpenDialog(fileDialog, dialogTitle,
            defaultDirectory, defaultFile, fileFilters);
    }

    private static File showJFileChooserOpenDialog(
        Component parent,
        String dialogTitle,
        File defaultDirectory,
        final File defaultFile,
        final FileFilter[] fileFilters,
        final String fileFilterDescription) {
        JFileChooser fileChooser = new JFileChooser(defaultDirectory);
        final javax.swing.filechooser.FileFilter fileFilter = new javax.swing.filechooser.FileFilter() {
            @Override
            public final boolean accept(File file) {
                // Directories always pass so the user can browse into them; the filters decide
                // only on plain files.
                if (file.isDirectory()) {
                    return true;
                }
                // Filters match against the lower-cased file name
                String lowerCaseFilename = file.getName().toLowerCase();
                for (FileFilter filter : fileFilters) {
                    if (filter.accept(lowerCaseFilename, file)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public final String getDescription() {
                return fileFilterDescription;
            }
        };
        fileChooser.setFileFilter(fileFilter);
        // Turning off the accept-all choice leaves this filter as the only one offered.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addChoosableFileFilter(fileFilter);
        fileChooser.setDialogTitle(dialogTitle);
        int option = fileChooser.showOpenDialog(parent);
        // Any result other than approval, such as cancel or an error, gives null.
        return option == JFileChooser.APPROVE_OPTION ? fileChooser
            .getSelectedFile() : null;
    }

    public static final File showOpenDialog(
        Dialog parent,
        String dialogTitle,
        File defaultDirectory,
        final File defaultFile,
        final FileFilter[] fileFilters,
        final String fileFilterDescription) {
        // The Dialog and Frame overloads differ only in the owner type passed to FileDialog; the
        // Swing path accepts either one as a Component.
        if (HAVE_MAC_OS_X) {
            return showFileDialogOpenDialog(parent, dialogTitle,
                defaultDirectory, defaultFile, fileFilters);
        } else {
            return showJFileChooserOpenDialog(parent, dialogTitle,
                defaultDirectory, defaultFile, fileFilters, fileFilterDescription);
        }
    }

    public static final File showOpenDialog(
        Frame parent,
        String dialogTitle,
        File defaultDirectory,
        final File defaultFile,
        final FileFilter[] fileFilters,
        final String fileFilterDescription) {
        if (HAVE_MAC_OS_X) {
            return showFileDialogOpenDialog(parent, dialogTitle,
                defaultDirectory, defaultFile, fileFilters);
        } else {
            return showJFileChooserOpenDialog(parent, dialogTitle,
                defaultDirectory, defaultFile, fileFilters, fileFilterDescription);
        }
    }

}
