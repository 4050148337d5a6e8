/*
 * Sets up the application's per-user folders and file logging, then exposes the resolved folder
 * paths. The constructor resolves five folders under the support directory and calls
 * validateLogger to create the log folder and attach a file handler. It then creates the four data
 * folders and unpacks the bundled sample jar into the climate folder. Any IOException from that
 * setup is logged by handleIOException and rethrown to the caller. The static helpers
 * getValidFileName and getApplicationBundleResourcesImage need no instance and log through the
 * same shared class logger.
 */
package opaque;

import java.awt.Image;

public final class CCMacUtilsModel {
    /**
     * Compile-time flag; when true, validateLogger also records a DEBUG line at CONFIG level.
     */
    static final boolean DEBUG = true;

    private final static java.util.logging.Level LOG_LEVEL = java.util.logging.Level.ALL;
    private final static String LOG_DIRECTORY_NAME = "log";
    private final static String CLIMATE_DATA_DIRECTORY_NAME = "Climate Data";
    private final static String RESUME_DATA_DIRECTORY_NAME = "Resume Data";
    private final static String PROJECT_DATA_DIRECTORY_NAME = "Project Data";
    private final static String MATERIAL_DATABASE_DIRECTORY_NAME = "Material Data";
    private final static String SAMPLE_DATA_JAR_FILE_NAME = "SampleData.jar";
    private final static String CC_2030_LINK_CSV_FILE_NAME = "cc2030link.csv";

    /**
     * Shared by all instances and read directly by CCMacUtilsModelFactory; records reach only the
     * handlers the logger has, including the file handler once validateLogger succeeds.
     */
    final static java.util.logging.Logger _logger = java.util.logging.Logger.getLogger(CCMacUtilsModel.class.getName());
    /**
     * Static, so one successful setup serves the whole class; it is set only after the FileHandler
     * is attached, so a failed setup is tried again on the next call.
     */
    private static volatile boolean _loggerValidated;

    /**
     * Creates the log folder, adds a FileHandler writing log.txt there, then logs runtime and OS
     * properties. The early return keeps repeated calls from stacking extra handlers. When folder
     * or handler creation fails, the error is logged and the flag stays false, but the remaining
     * lines are still logged to whatever handlers the logger already has.
     */
    synchronized private void validateLogger() {
	if (_loggerValidated) return;

	_logger.setLevel(LOG_LEVEL);

	try {
	    // Must come before the FileHandler constructor, which does not create missing parent
	    // folders.
	    java.nio.file.Files.createDirectories(_logDirectoryPath);

	    java.util.logging.FileHandler fileHandler = new java.util.logging.FileHandler(_logDirectoryPath.resolve("log.txt").toString());
	    fileHandler.setFormatter(new java.util.logging.SimpleFormatter());
	    _logger.addHandler(fileHandler);
	    _loggerValidated = true;
	} catch (java.io.IOException ex) {
	    _logger.severe(ex.getMessage());
	    _logger.throwing(CCMacUtilsModel.class.getName(), "validateLogger", ex);
	}

	_logger.info("Logging enabled.");

	if (DEBUG) _logger.log(java.util.logging.Level.CONFIG, "DEBUG: {0}", true);
	_logger.log(java.util.logging.Level.CONFIG, "Java Vendor: {0}", System.getProperty("java.vendor"));
	_logger.log(java.util.logging.Level.CONFIG, "Java Version: {0}", System.getProperty("java.version"));
	_logger.log(java.util.logging.Level.CONFIG, "OS Name:{0}", System.getProperty("os.name"));
	_logger.log(java.util.logging.Level.CONFIG, "OS Version: {0}", System.getProperty("os.version"));
	_logger.log(java.util.logging.Level.CONFIG, "OS Arch: {0}", System.getProperty("os.arch"));
    }

    /**
     * Makes sure logging is set up before recording the failure, then rethrows the same exception
     * so the caller still sees it; this method never returns normally.
     */
    void handleIOException(String callerClassName, String callerMethodName, java.io.IOException ex) throws java.io.IOException {
	validateLogger();

	_logger.severe(ex.getMessage());
	_logger.throwing(callerClassName, callerMethodName, ex);
	throw ex;
    }

    /**
     * Reads the sample jar entry by entry and recreates its folders and files under the climate
     * folder. A file entry is copied only when nothing exists at its target path, so a file
     * already there is kept even if its size differs; the sizes are only logged. Example: an entry
     * named dir/file is written to the climate folder's dir/file.
     */
    private static void expandSampleDataJarFile(java.nio.file.Path applicationDataDirectoryPath, java.nio.file.Path climateDataDirectoryPath) throws java.io.IOException {
	_logger.entering(CCMacUtilsModel.class.getName(), "expandJarFile", new Object[]{applicationDataDirectoryPath, climateDataDirectoryPath});

	java.nio.file.Path sampleDataJarFilePath = applicationDataDirectoryPath.resolve(SAMPLE_DATA_JAR_FILE_NAME);

	_logger.log(java.util.logging.Level.FINE, "sampleDataJarFilePath: {0}", sampleDataJarFilePath);

	try (java.io.InputStream inputStream = java.nio.file.Files.newInputStream(sampleDataJarFilePath)) {
	    _logger.log(java.util.logging.Level.FINE, "inputStream: {0}", inputStream);

	    try (java.util.jar.JarInputStream jarInputStream = new java.util.jar.JarInputStream(inputStream)) {
		_logger.log(java.util.logging.Level.FINE, "jarInputStream: {0}", jarInputStream);

		for (java.util.jar.JarEntry jarEntry = jarInputStream.getNextJarEntry(); jarEntry != null; jarEntry = jarInputStream.getNextJarEntry()) {
		    _logger.log(java.util.logging.Level.FINE, "jarEntry: {0}", jarEntry);

		    java.nio.file.Path jarEntryPath = climateDataDirectoryPath.resolve(jarEntry.getName());
		    _logger.log(java.util.logging.Level.FINE, "jarEntryPath: {0}", jarEntryPath);

		    if (jarEntry.isDirectory()) {
			boolean directory = java.nio.file.Files.isDirectory(jarEntryPath);
			_logger.log(java.util.logging.Level.FINE, "directory: {0}", directory);
			// createDirectories also creates any missing parent folders, so a folder entry works
			// even when its parents were not listed first.
			if (!directory) java.nio.file.Files.createDirectories(jarEntryPath);
		    } else {
			boolean exists = java.nio.file.Files.exists(jarEntryPath);
			long size = exists ? java.nio.file.Files.size(jarEntryPath) : -1;
			_logger.log(java.util.logging.Level.FINE, "exists: {0}, size: {1}, jarEntrySize: {2}", new Object[]{exists, size, jarEntry.getSize()});

			if (!exists) {
			    _logger.log(java.util.logging.Level.FINE, "expandJarFile: copying: {0} to {1}", new Object[]{jarEntry.getName(), jarEntryPath});
			    // Files.copy reads the jar stream to the end of the current entry only; with no
			    // REPLACE_EXISTING option it fails if the target appears in the meantime.
			    java.nio.file.Files.copy(jarInputStream, jarEntryPath);
			}
		    }
		}
	    }
	}
    }

    private void installCC2030LinkCSVFile(java.nio.file.Path applicationDataDirectoryPath, java.nio.file.Path resumeDataDirectoryPath) throws java.io.IOException {
	_logger.entering(CCMacUtilsModel.class.getName(), "expandJarFile: applicationDataDirectoryPath: {0}, resumeDataDirectoryPath: {1}",
		new Object[]{applicationDataDirectoryPath, resumeDataDirectoryPath});

	java.nio.file.Path cc2030LinkCSVFileSourcePath = applicationDataDirectoryPath.resolve(CC_2030_LINK_CSV_FILE_NAME);
	_logger.log(java.util.logging.Level.FINE, "cc2030LinkCSVFilePath: {0}", cc2030LinkCSVFileSourcePath);
	java.nio.file.Path cc2030LinkCSVFileTargetPath = resumeDataDirectoryPath.resolve(CC_2030_LINK_CSV_FILE_NAME);
	_logger.log(java.util.logging.Level.FINE, "cc2030LinkCSVFileTargetPath: {0}", cc2030LinkCSVFileTargetPath);

	if (!java.nio.file.Files.exists(cc2030LinkCSVFileTargetPath)) {
	    java.nio.file.Files.copy(cc2030LinkCSVFileSourcePath, cc2030LinkCSVFileTargetPath);
	}
    }

    /**
     * Lists the four data folders, the log folder and the shared logger; the constructor passes
     * this text to its exiting record.
     */
    @Override
    public String toString() {
	return String.format("<<%s>," //
		+ "climateDataDirectoryPath=%s," //
		+ "resumeDataDirectoryPath=%s," //
		+ "projectDataDirectoryPath=%s," //
		+ "databaseDataDirectoryPath=%s," //
		+ "logDirectoryPath=%s," //
		+ "logger=%s" //
		+ ">",
		super.toString(),
		_climateDataDirectoryPath,
		_resumeDataDirectoryPath,
		_projectDataDirectoryPath,
		_databaseDirectoryPath,
		_logDirectoryPath,
		_logger);
    }

    /**
     * Fixed in the constructor; the getters below expose the four data folders, and the log folder
     * has no getter.
     */
    private final java.nio.file.Path _climateDataDirectoryPath;
    private final java.nio.file.Path _resumeDataDirectoryPath;
    private final java.nio.file.Path _projectDataDirectoryPath;
    private final java.nio.file.Path _databaseDirectoryPath;
    private final java.nio.file.Path _logDirectoryPath;

    /**
     * Paths are only resolved here. The log folder is created by validateLogger and the other four
     * by the try block below, in that order; validateLogger catches its own IOException, so a
     * logging failure does not stop folder creation.
     */
    public CCMacUtilsModel(java.nio.file.Path applicationDataDirectoryPath, java.nio.file.Path applicationSupportDirectoryPath) throws java.io.IOException {
	_climateDataDirectoryPath = applicationSupportDirectoryPath.resolve(CLIMATE_DATA_DIRECTORY_NAME);
	_resumeDataDirectoryPath = applicationSupportDirectoryPath.resolve(RESUME_DATA_DIRECTORY_NAME);
	_projectDataDirectoryPath = applicationSupportDirectoryPath.resolve(PROJECT_DATA_DIRECTORY_NAME);
	_databaseDirectoryPath = applicationSupportDirectoryPath.resolve(MATERIAL_DATABASE_DIRECTORY_NAME);
	_logDirectoryPath = applicationSupportDirectoryPath.resolve(LOG_DIRECTORY_NAME);

	validateLogger();

	try {
	    java.nio.file.Files.createDirectories(_climateDataDirectoryPath);
	    java.nio.file.Files.createDirectories(_resumeDataDirectoryPath);
	    java.nio.file.Files.createDirectories(_projectDataDirectoryPath);
	    java.nio.file.Files.createDirectories(_databaseDirectoryPath);

	    // Runs after the climate folder exists, because the copies write into it.
	    expandSampleDataJarFile(applicationDataDirectoryPath, _climateDataDirectoryPath);
	} catch (java.io.IOException ex) {
	    // Rethrows, so a failure here makes the constructor throw and the exiting record below is
	    // never logged.
	    handleIOException(CCMacUtilsModel.class.getName(), "CCMacUtilsModel", ex);
	}

	_logger.exiting(CCMacUtilsModel.class.getName(), "CCMacUtilsModel", toString());
    }

    public final java.nio.file.Path getClimateDataDirectoryPath() {
	return _climateDataDirectoryPath;
    }

    public final java.nio.file.Path getResumeDataDirectoryPath() {
	return _resumeDataDirectoryPath;
    }

    public final java.nio.file.Path getProjectDataDirectoryPath() {
	return _projectDataDirectoryPath;
    }

    public final java.nio.file.Path getDatabaseDirectoryPath() {
	return _databaseDirectoryPath;
    }

    /**
     * Appends the extension unless the name already ends with it, comparing case-insensitively and
     * adding a leading dot if missing. Example: ("Report.CSV", "csv") gives ".csv"; "report.csv"
     * ends with it, so "Report.CSV" is returned unchanged. ("data", ".Txt") returns "data.Txt".
     * Null arguments throw NullPointerException.
     */
    public static String getValidFileName(String fileName, String extension) {
	_logger.entering(CCMacUtilsModel.class.getName(), "getValidFileName: fileName: {0}, extension: {1}", new Object[]{fileName, extension});

	String dottedExtension = extension.startsWith(".") ? extension : "." + extension;
	_logger.log(java.util.logging.Level.FINE, "dottedExtension: {0}", dottedExtension);

	String lowerCaseDottedExtension = dottedExtension.toLowerCase();
	_logger.log(java.util.logging.Level.FINE, "lowerCaseDottedExtension: {0}", lowerCaseDottedExtension);

	// Only the test ignores case; the result keeps the original case of both the name and the
	// extension.
	String result = fileName.toLowerCase().endsWith(lowerCaseDottedExtension) ? fileName : fileName + dottedExtension;

	_logger.exiting(CCMacUtilsModel.class.getName(), "getValidFileName", result);

	return result;
    }

    public static final Image getApplicationBundleResourcesImage(String imageName) {
	_logger.entering(CCMacUtilsModel.class.getName(), "getBundleResourcesImage", imageName);

	// Toolkit.getImage loads lazily, so a name with no matching image is not reported here but
	// shows up when the image is drawn or measured.
	java.awt.Image image = java.awt.Toolkit.getDefaultToolkit().getImage("NSImage://" + imageName);

	_logger.exiting(CCMacUtilsModel.class.getName(), "getBundleResourcesImage", image);

	return image;
    }
}
