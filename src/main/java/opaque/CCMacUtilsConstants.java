package opaque;

/**
 * Holds the Constants used in the {@link CCMacUtils} class.
 *
 */
class CCMacUtilsConstants {

    /**
     * The title for the Open EPW dialog.
     */
    static final String OPEN_EPW_FILE_DIALOG_TITLE = "Open EPW Climate File";
    /**
     * The title for the Save EPW dialog.
     */
    static final String SAVE_EPW_FILE_DIALOG_TITLE = "Save EPW Climate File";
    /**
     * The title for the Open Project dialog.
     */
    static final String OPEN_PROJECT_FILE_DIALOG_TITLE = "Open Project File";
    /**
     * The title for the Save Project dialog.
     */
    static final String SAVE_PROJECT_FILE_DIALOG_TITLE = "Save Project File";
    /**
     * The title for the Open Database dialog.
     */
    static final String OPEN_DATABASE_FILE_DIALOG_TITLE = "Open Material Database File";
    /**
     * The title for the Save Database dialog.
     */
    static final String SAVE_DATABASE_FILE_DIALOG_TITLE = "Save Material Database File";
    /**
     * The title for the Save CSV dialog.
     */
    static final String SAVE_CSV_FILE_DIALOG_TITLE = "Export Weather Data to CSV File";

    /**
     * The extension used to control displaying EPW files in the dialog.
     */
    static final String EPW_FILTER_EXT = ".epw";
    /**
     * The extension used to control displaying OPQ files in the dialog.
     */
    static final String OPQ_FILTER_EXT = ".opq";
    /**
     * The extension used to control displaying CSV files in the dialog.
     */
    static final String CSV_FILTER_EXT = ".csv";

    /**
     * The default EPW file name.
     */
    static final String DEFAULT_EPW_FILENAME = "My EPW File.epw";
    /**
     * The default OPQ file name.
     */
    static final String DEFAULT_OPQ_PROJECT_FILENAME = "My Project.opq";
    /**
     * The default CSV file name.
     */
    static final String DEFAULT_CSV_PROJECT_FILENAME = "My CSV File.csv";

    static {
        // Runs once when the class is first initialized and prints to standard error.
        System.err.println("CCMacUtilsConstants <clinit>");
    }
}
