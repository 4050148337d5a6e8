package opaque;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Path;

/**
 * Handles data folders and file dialogs for sample and other menu items.
 *
 */
public final class CCMacUtils {

    private static final String OSNAME_PROPERTY_ID = "os.name";
    private static final String MAC_OS_X_ID = "mac os x";

    /**
     * Checked once at class load; a missing os.name counts as not Mac OS X.
     */
    private static final boolean RUNNING_ON_MAC_OS_X =
            System.getProperty(OSNAME_PROPERTY_ID, "").toLowerCase().startsWith(MAC_OS_X_ID);

    private static final CCMacUtilsModel model;

    static {
        // Off Mac OS X there is no model, so every path getter below returns null.
        model = RUNNING_ON_MAC_OS_X ? CCMacUtilsModelFactory.getCCMacUtilsModel() : null;
    }

    /**
     * Ignored; exceptions are never displayed.
     */
    public static void setDisplayExceptions(boolean _displayExceptions) {
    }

    /**
     * Always false, whatever setDisplayExceptions was given.
     */
    public static boolean isDisplayExceptions() {
        return false;
    }

    /**
     * Ignored; exceptions are always propagated.
     */
    public static void setPropagateExceptions(boolean _propagateExceptions) {
    }

    /**
     * Always true, whatever setPropagateExceptions was given.
     */
    public static boolean isPropagateExceptions() {
        return true;
    }

    /**
     * Standard constructor; not used, as all methods are {@code static}.
     */
    protected CCMacUtils() {
    }

    public static boolean isMacOSX() {
        return RUNNING_ON_MAC_OS_X;
    }

    /**
     * Before any action on the sample data is taken, need to confirm its validity.
     *
     * @return true if the sample data is valid.
     */
    public static boolean isSampleDataValid() {
        // Only checks that a model exists, nothing about the data itself.
        boolean result = false;
        if (model != null) {
            result = true;
        }
        return result;
    }

    /**
     * Before any action on the ResumePath is taken, need to confirm its validity.
     *
     * @return true if the ResumePath is valid.
     */
    public static boolean isResumeFolderValid() {
        boolean result = false;
        if (model != null) {
            result = true;
        }
        return result;
    }

    /**
     * Before any action on the ProjectPath is taken, need to confirm its validity.
     *
     * @return true if the ProjectPath is valid.
     */
    public static boolean isProjectFolderValid() {
        boolean result = false;
        if (model != null) {
            result = true;
        }
        return result;
    }

    /**
     * Before any action on the DatabaseFolder is taken, need to confirm its validity.
     *
     * @return true if the DatabaseFolder is valid.
     */
    public static boolean isDatabaseFolderValid() {
        boolean result = false;
        if (model != null) {
            result = true;
        }
        return result;
    }

    public static Path getClimateDirectoryPath() {
        // Null when there is no model.
        return model != null ? model.getClimateDataDirectoryPath() : null;
    }

    public static Path getResumeDirectoryPath() {
        return model != null ? model.getResumeDataDirectoryPath() : null;
    }

    public static Path getProjectDirectoryPath() {
        return model != null ? model.getProjectDataDirectoryPath() : null;
    }

    public static Path getDatabaseDirectoryPath() {
        return model != null ? model.getDatabaseDirectoryPath() : null;
    }

    public static File getClimateFolder() {
        Path path = getClimateDirectoryPath();
        // Null when the path is null.
        return path != null ? path.toFile() : null;
    }

    public static File getResumeFolder() {
        Path path = getResumeDirectoryPath();
        return path != null ? path.toFile() : null;
    }

    public static File getProjectFolder() {
        Path path = getProjectDirectoryPath();
        return path != null ? path.toFile() : null;
    }

    public static File getDatabaseFolder() {
        Path path = getDatabaseDirectoryPath();
        return path != null ? path.toFile() : null;
    }

    public static String getClimatePath() {
        Path path = getClimateDirectoryPath();
        return path != null ? path.toString() : null;
    }

    public static String getResumePath() {
        Path path = getResumeDirectoryPath();
        return path != null ? path.toString() : null;
    }

    public static String getProjectPath() {
        Path path = getProjectDirectoryPath();
        return path != null ? path.toString() : null;
    }

    public static String getDatabasePath() {
        Path path = getDatabaseDirectoryPath();
        return path != null ? path.toString() : null;
    }

    /**
     * Does nothing.
     */
    public static final void prepareSampleData() {
    }

    /**
     * Use {@link FileDialog} to get an EPW filename from the user.
     *
     * @param parent
     * @param forSave
     * @return
     */
    public static File getEPWFileChoice(Component parent, boolean forSave, String defaultFilename) {
        // A parent that is not a Frame gives an unowned dialog.
        Frame frame = parent instanceof Frame ? (Frame) parent : null;
        String title;
        int flag;
        if (forSave) {
            title = CCMacUtilsConstants.SAVE_EPW_FILE_DIALOG_TITLE;
            flag = FileDialog.SAVE;
        } else {
            title = CCMacUtilsConstants.OPEN_EPW_FILE_DIALOG_TITLE;
            flag = FileDialog.LOAD;
        }
        FileDialog fileDialog = new FileDialog(frame, title, flag);
        // A null climate path leaves the dialog on its default directory.
        fileDialog.setDirectory(getClimatePath());
        if (defaultFilename != null) {
            // A supplied name is given the EPW extension before it is shown.
            fileDialog.setFile(validateEPWFilename(defaultFilename));
        } else if (forSave) {
            fileDialog.setFile(CCMacUtilsConstants.DEFAULT_EPW_FILENAME);
        }
        fileDialog.setFilenameFilter(new FilenameFilter() {
            @Override
            public boolean accept(File file, String _filename) {
                // Case-insensitive: "DATA.EPW" is accepted.
                _filename = _filename.toLowerCase();
                return _filename.endsWith(CCMacUtilsConstants.EPW_FILTER_EXT);
            }
        });
        // This call blocks until the dialog closes, as FileDialog is modal.
        fileDialog.setVisible(true);
        String filename = fileDialog.getFile();
        // Null means the user cancelled.
        if (filename == null) {
            return null;
        }
        // Only a save forces the extension; an opened name is used as chosen.
        filename = forSave ? validateEPWFilename(filename) : filename;
        return new File(fileDialog.getDirectory(), filename);
    }

    /**
     * Use {@link FileDialog} to get a filename from the user to open--cannot save to a file.
     *
     * @param parent
     * @return
     */
    public static File getClimateFileChoice(Component parent) {
        Frame frame = parent instanceof Frame ? (Frame) parent : null;
        String title;
        title = CCMacUtilsConstants.OPEN_EPW_FILE_DIALOG_TITLE;
        // With no mode given this is a load dialog, so it can only open.
        FileDialog fileDialog = new FileDialog(frame, title);
        fileDialog.setDirectory(getClimatePath());
        fileDialog.setFilenameFilter(new FilenameFilter() {
            @Override
            public boolean accept(File file, String _filename) {
                _filename = _filename.toLowerCase();
                return _filename.endsWith(CCMacUtilsConstants.EPW_FILTER_EXT);
            }
        });
        fileDialog.setVisible(true);
        String filename = fileDialog.getFile();
        File file = filename != null ? new File(fileDialog.getDirectory(), filename) : null;
        // Only an existing file is returned.
        file = file != null && file.exists() ? file : null;
        return file;
    }

    /**
     * Use {@link FileDialog} to get a project filename from the user.
     *
     * @param parent
     * @param forSave
     * @return
     */
    public static File getProjectFileChoice(Component parent, boolean forSave, String defaultFilename) {
        Frame frame = parent instanceof Frame ? (Frame) parent : null;
        String title;
        int flag;
        if (forSave) {
            title = CCMacUtilsConstants.SAVE_PROJECT_FILE_DIALOG_TITLE;
            flag = FileDialog.SAVE;
        } else {
            title = CCMacUtilsConstants.OPEN_PROJECT_FILE_DIALOG_TITLE;
            flag = FileDialog.LOAD;
        }
        FileDialog fileDialog = new FileDialog(frame, title, flag);
        // A null project path leaves the dialog on its default directory.
        fileDialog.setDirectory(getProjectPath());
        if (defaultFilename != null) {
            fileDialog.setFile(validateProjectFilename(defaultFilename));
        } else if (forSave) {
            fileDialog.setFile(CCMacUtilsConstants.DEFAULT_OPQ_PROJECT_FILENAME);
        }
        fileDialog.setFilenameFilter(new FilenameFilter() {
            @Override
            public boolean accept(File file, String _filename) {
                _filename = _filename.toLowerCase();
                return _filename.endsWith(CCMacUtilsConstants.OPQ_FILTER_EXT);
            }
        });
        fileDialog.setVisible(true);
        String filename = fileDialog.getFile();
        if (filename == null) {
            return null;
        }
        filename = forSave ? validateProjectFilename(filename) : filename;
        return new File(fileDialog.getDirectory(), filename);
    }

    /**
     * Use {@link FileDialog} to get a material database filename from the user.
     *
     * @param parent
     * @param forSave
     * @return
     */
    public static File getDatabaseFileChoice(Component parent, boolean forSave, String defaultFilename) {
        Frame frame = parent instanceof Frame ? (Frame) parent : null;
        String title;
        int flag;
        if (forSave) {
            title = CCMacUtilsConstants.SAVE_DATABASE_FILE_DIALOG_TITLE;
            flag = FileDialog.SAVE;
        } else {
            title = CCMacUtilsConstants.OPEN_DATABASE_FILE_DIALOG_TITLE;
            flag = FileDialog.LOAD;
        }
        FileDialog fileDialog = new FileDialog(frame, title, flag);
        fileDialog.setDirectory(getDatabasePath());
        if (defaultFilename != null) {
            // The material database uses the CSV extension.
            fileDialog.setFile(validateCSVFilename(defaultFilename));
        } else if (forSave) {
            fileDialog.setFile(CCMacUtilsConstants.DEFAULT_CSV_PROJECT_FILENAME);
        }
        fileDialog.setFilenameFilter(new FilenameFilter() {
            @Override
            public boolean accept(File file, String _filename) {
                _filename = _filename.toLowerCase();
                return _filename.endsWith(CCMacUtilsConstants.CSV_FILTER_EXT);
            }
        });
        fileDialog.setVisible(true);
        String filename = fileDialog.getFile();
        if (filename == null) {
            return null;
        }
        filename = forSave ? validateCSVFilename(filename) : filename;
        return new File(fileDialog.getDirectory(), filename);
    }

    /**
     * Use {@link FileDialog} to get a filename from the user to receive a CSV file type export.
     *
     * @param parent            The parent frame, if it is one.
     * @param forSave
     * @param defaultFilename   Unused.
     * @return
     */
    public static File getExportFileChoice(Component parent, boolean forSave, String defaultFilename) {
        Frame frame = parent instanceof Frame ? (Frame) parent : null;
        String title;
        int flag;
        // Always a save dialog; forSave only decides whether the extension is forced.
        title = CCMacUtilsConstants.SAVE_CSV_FILE_DIALOG_TITLE;
        flag = FileDialog.SAVE;
        FileDialog fileDialog = new FileDialog(frame, title, flag);
        fileDialog.setDirectory(null);  // Current or default for that directory
        // Always offers this default name; the defaultFilename argument is never used.
        fileDialog.setFile(CCMacUtilsConstants.DEFAULT_CSV_PROJECT_FILENAME);
        fileDialog.setFilenameFilter(new FilenameFilter() {
            @Override
            public boolean accept(File file, String _filename) {
                _filename = _filename.toLowerCase();
                return _filename.endsWith(CCMacUtilsConstants.CSV_FILTER_EXT);
            }
        });
        fileDialog.setVisible(true);
        String filename = fileDialog.getFile();
        if (filename == null) {
            return null;
        }
        filename = forSave ? validateCSVFilename(filename) : filename;
        return new File(fileDialog.getDirectory(), filename);
    }

    /**
     * Force the filename to have the correct extension.
     *
     * @param filename
     * @return
     */
    private static String validateEPWFilename(String filename) {
        // The name is passed on to CCMacUtilsModel.getValidFileName along with the ".epw"
        // extension.
        return CCMacUtilsModel.getValidFileName(filename, CCMacUtilsConstants.EPW_FILTER_EXT);
    }

    /**
     * Force the filename to have the correct extension.
     *
     * @param filename
     * @return
     */
    private static String validateProjectFilename(String filename) {
        return CCMacUtilsModel.getValidFileName(filename, CCMacUtilsConstants.OPQ_FILTER_EXT);
    }

    /**
     * Force the filename to have the correct extension.
     *
     * @param filename
     * @return
     */
    private static String validateCSVFilename(String filename) {
        return CCMacUtilsModel.getValidFileName(filename, CCMacUtilsConstants.CSV_FILTER_EXT);
    }

    /**
     * Get an image from the resources of the application bundle.
     *
     * @param imageName The name of the image you want to fetch
     * @return
     */
    public static final Image getApplicationBundleResourcesImage(String imageName) {
        // Available on any platform, since this static call does not use the model.
        return CCMacUtilsModel.getApplicationBundleResourcesImage(imageName);
    }
}
