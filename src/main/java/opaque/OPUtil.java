package opaque;

import java.util.StringTokenizer;

/**
 * Helpers that read back the "KEYWORD value" lines written by the write() methods of project,
 * scheme, section and material.
 */
public class OPUtil {

	/**
	 * @return the rest of the line from character n on (n is the keyword length plus its blank)
	 */
	public static String getSubString(String line, int n) {
		return line.substring(n).trim();
	}

	/**
	 * @return the n-th blank separated token of the line, counted from 1
	 */
	static String getToken(String line, int n) {
		StringTokenizer tok = new StringTokenizer(line);
		String s = "";
		for (int i = 0; i < n; i++)
			s = tok.nextToken();
		return s;
	}

	public static int getInteger(String line, int n) {
		return Integer.parseInt(getToken(line, n));
	}

	public static float getFloat(String line, int n) {
		return Float.parseFloat(getToken(line, n));
	}

	public static boolean getBoolean(String line, int n) {
		String s = getToken(line, n);
		return s.equals("1") || s.equalsIgnoreCase("true");
	}
}
