package opaque;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * 
 * The System class in the java.lang package provides a system-independent way to access operating
 * system functionality. In the context of launching web browsers from an application, it is often
 * sufficient to simply invoke the appropriate platform-specific application. When invoking an
 * application in a platform-specific way, it is the user's responsibility to ensure the properly
 * behaving operation of the graphical desktop. For example, it must be a file convention on the
 * system that files having a .htm or .html extension are handled in a declared and consistent
 * fashion.
 * 
 * This revision includes support for Java 6's java.awt.Desktop class, distributing its capabilities
 * across multiple platforms.
 * 
 * 
 */
public class URLHandler {
	// caching of lookups
	static final boolean HAVE_JAVA_6 = haveJava6();

	/**
	 * Both flags are computed once when the class loads.
	 */
	static final boolean HAVE_MAC_OS_X = haveMacOSX();

	/**
	 * If this system is running Java 6, return true.
	 */
	private static final boolean haveJava6() {
		int javaMajorVersion, javaMinorVersion;
		final String javaVersion = System.getProperty("java.version");
		// For example, "1.5.0" gives 1 and 5, which is treated as older than 6. "17.0.1" gives 17,
		// which is treated as newer. Any run of non-digits separates the parts, so "17-ea" gives 17.
		final String[] javaVersionComponents = javaVersion.split("\\D+");
		javaMajorVersion = Integer.parseInt(javaVersionComponents[0]);
		// versions such as "17" have no minor component
		javaMinorVersion = javaVersionComponents.length > 1 ? Integer.parseInt(javaVersionComponents[1]) : 0;
		if (javaMajorVersion <= 1 && javaMinorVersion < 6) {
			return false;
		}
		return true;
	}

	/**
	 * If this system is running Mac OS X, return true.
	 */
	private static final boolean haveMacOSX() {
		return System.getProperty("os.name").toLowerCase().startsWith(
				"mac os x");
	}

	/**
	 * Using java.awt.Desktop in java 6
	 * 
	 * @param url
	 */
	private static final void desktopBrowse(final URL url) {
		try {
			// Desktop.getDesktop().browse
			final URI uri = url.toURI();
			// Desktop is reached only through reflection, so this class has no compile-time link
			// to it.
			final Class<?> desktopClass = Class.forName("java.awt.Desktop");
			// get
			final Method isDesktopSupportedMethod = desktopClass
					.getMethod("isDesktopSupported");
			final boolean desktopSupported = (Boolean) isDesktopSupportedMethod
					.invoke(null, (Object[]) null);
			// If the desktop or the BROWSE action is not supported, this returns quietly and no
			// browser opens. There is no fallback to the other launchers.
			if (desktopSupported) {
				// get
				final Class desktopActionClass = Class
						.forName("java.awt.Desktop$Action");
				// get
				final Method isSupportedMethod = desktopClass.getMethod(
						"isSupported", desktopActionClass);
				// get
				final Method getDesktopMethod = desktopClass
						.getMethod("getDesktop");
				// invoke static
				final Object desktopObject = getDesktopMethod.invoke(null,
						(Object[]) null);
				// get
				final Field browseField = desktopActionClass.getField("BROWSE");
				// get
				final Object browseObject = browseField.get(desktopObject);
				// invoke for returned desktopObject
				final boolean browseSupported = (Boolean) isSupportedMethod
						.invoke(desktopObject, browseObject);

				if (browseSupported) {
					// get
					final Method browseMethod = desktopClass.getMethod(
							"browse", new Class[] { URI.class });
					// invoke
					browseMethod.invoke(desktopObject, uri);
				}
			}

		} catch (final URISyntaxException e) {
			// Every reflective or URI failure is turned into an unchecked RuntimeException for the
			// caller.
			throw new RuntimeException(e); // malformed URL
		} catch (final ClassNotFoundException e) {
			throw new RuntimeException(e); // java.awt.Desktop
		} catch (final NoSuchMethodException e) {
			throw new RuntimeException(e);
		} catch (final NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (final IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (final InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Opens the URL through com.apple.eio.FileManager.openURL(String).
	 * 
	 * @param url
	 */
	private static final void fileManagerOpenURL(final URL url) {
		final String urlString = url.toString();
		// loose coupling to Mac OS X com.apple.eio.FileManager

		try {
			// get class
			final Class<?> fileManagerClass = Class
					.forName("com.apple.eio.FileManager");
			try {
				// get method
				final Method openURLMethod = fileManagerClass.getMethod(
						"openURL", new Class[] { String.class });
				try {
					// invoke static method
					openURLMethod.invoke(null, new Object[] { urlString });
				} catch (final IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (final InvocationTargetException e) {
					throw new RuntimeException(e);
				}
			} catch (final NoSuchMethodException e) {
				throw new RuntimeException(e);
			}
		} catch (final ClassNotFoundException e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Opens the URL through rundll32's url.dll FileProtocolHandler.
	 * 
	 * @param url
	 */

	private static final void windowsOpenURL(final URL url) {
		// launches a browser without waiting
		final String WIN_CMD = "rundll32";
		// rundll32 runs the URL with its default handler. The process is started but not waited
		// on, and its exit status is ignored.
		final String WIN_OPTS = "url.dll,FileProtocolHandler";
		final ProcessBuilder processBuilder = new ProcessBuilder(WIN_CMD,
				WIN_OPTS, url.toString());
		try {
			processBuilder.start();
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Switches to lowest common denominator
	 * 
	 * @param url
	 */
	public static final void openURL(final URL url) {
		// Any Java version of 6 or later uses Desktop, even on Mac OS X. The other two launchers
		// are tried only on older versions.
		if (HAVE_JAVA_6) { // if java 6
			desktopBrowse(url);
		} else if (HAVE_MAC_OS_X) {
			fileManagerOpenURL(url);
		} else {
			windowsOpenURL(url);
		}

	}
}
