package opaque;

import java.io.File;

/**
 * Delegate interface for notifications that particular types of files (e.g.,
 * weather data files) have been installed in the application.
 */
public interface FileInstalledNotificationDelegate {

  /**
   * Called with the file after a weather data file is installed.
   */
  void weatherDataFileInstalled(File weatherDataFile);

  /**
   * Called with the file after a text file is installed.
   */
  void textFileInstalled(File txtFile);

}
