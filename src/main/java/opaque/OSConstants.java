package opaque;

/**
 * Operating system facts shared by the file and weather data dialogs.
 */
public interface OSConstants {
	boolean HAVE_MAC_OS_X = System.getProperty("os.name").toLowerCase().startsWith("mac os x");
}
