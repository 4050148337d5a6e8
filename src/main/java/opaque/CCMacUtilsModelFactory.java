/*
 * Builds a CCMacUtilsModel from two locations: the data folder inside the running application
 * bundle, as the source of bundled files, and a folder under the user's home Library, as the
 * writable support folder. The bundle path comes from a reflective call to
 * com.apple.eio.FileManager, so this class compiles without it but fails at run time where it is
 * absent. Checked failures in either step become RuntimeException.
 */
package opaque;

class CCMacUtilsModelFactory {

  private static final boolean TESTING = false;

  /**
   * With TESTING false nothing is appended; setting it to true moves all support data to a
   * separate folder whose name ends in Test.
   */
  private final static String HOME_DIRECTORY_RELATIVE_APPLICATION_DATA_PATH = "/Library/Application Support/OPAQUE" + (TESTING ? "Test" : "");

  /**
   * Read once, when the class loads.
   */
  private final static String USER_HOME_PATH = System.getProperty("user.home");

  private final static String APPLICATION_BUNDLE_RELATIVE_APPLICATION_DATA_DIRECTORY_PATH = "Contents/Java";

  private static java.nio.file.Path getApplicationSupportDirectoryPath() {
    // The default file system joins the parts with its separator, so the suffix's leading slash
    // does not make the result an absolute root path.
    return java.nio.file.FileSystems.getDefault().getPath(USER_HOME_PATH, HOME_DIRECTORY_RELATIVE_APPLICATION_DATA_PATH);
  }

  private static String getPathToApplicationBundle() {
    try {
      Class<?> fileManagerClass = Class.forName("com.apple.eio.FileManager");
      // A null parameter-type array selects the no-argument method, and invoke with a null target
      // calls it as a static method.
      java.lang.reflect.Method getPathToApplicationBundleMethod = fileManagerClass.getDeclaredMethod("getPathToApplicationBundle", (Class<?>[]) null);
      return (String) getPathToApplicationBundleMethod.invoke(null, (Object[]) null);
    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | java.lang.reflect.InvocationTargetException | SecurityException ex) {
      java.util.logging.Logger.getLogger(CCMacUtilsModelFactory.class.getName()).log(java.util.logging.Level.SEVERE, "Exception: {0}", ex);
      throw new RuntimeException("getPathToApplicationBundle", ex);
    }
  }

  private static java.nio.file.Path getApplicationDataDirectoryPath() {
    String pathToApplicationBundle = getPathToApplicationBundle();
    CCMacUtilsModel._logger.log(java.util.logging.Level.FINE, "pathToApplicationBundle: {0}", pathToApplicationBundle);

    java.nio.file.Path applicationBundlePath = java.nio.file.FileSystems.getDefault().getPath(pathToApplicationBundle);
    CCMacUtilsModel._logger.log(java.util.logging.Level.FINE, "applicationBundlePath: {0}", applicationBundlePath);

    java.nio.file.Path applicationDataDirectoryPath = applicationBundlePath.resolve(APPLICATION_BUNDLE_RELATIVE_APPLICATION_DATA_DIRECTORY_PATH);
    CCMacUtilsModel._logger.log(java.util.logging.Level.FINE, "applicationDataDirectoryPath: {0}", applicationDataDirectoryPath);

    return applicationDataDirectoryPath;
  }

  /**
   * Arguments are evaluated left to right, so a failed bundle lookup throws before the support
   * path is built; an IOException from the constructor is logged and wrapped unchecked.
   */
  final static CCMacUtilsModel getCCMacUtilsModel() {
    try {
      return new CCMacUtilsModel(getApplicationDataDirectoryPath(), getApplicationSupportDirectoryPath());
    } catch (java.io.IOException ex) {
      java.util.logging.Logger logger = java.util.logging.Logger.getLogger(CCMacUtilsModelFactory.class.getName());
      logger.log(java.util.logging.Level.SEVERE, "IOException: ", ex);
      logger.throwing(CCMacUtilsModelFactory.class.getName(), "getCCMacUtilsModel", ex);
      throw new RuntimeException("CCMacUtilsModel", ex);
    }
  }
}
