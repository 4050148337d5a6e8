package opaque;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Opens a web page in the user's browser through URLHandler.
 */
public class BrowserControl {

	public static void displayURL(String url) {
		try {
			URLHandler.openURL(new URL(url));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
