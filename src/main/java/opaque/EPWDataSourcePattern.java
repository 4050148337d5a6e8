package opaque;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

////////////////////////////////////////////////////////////////////////////
/**
 * Class that represents a pattern against which EnergyPlus weather data
 * file URLs are matched.
 * <p/>
 */
final class EPWDataSourcePattern {


	/**
	 * Returns the URL for the specified pattern matcher.
	 *
	 * @param  matcher
	 *         Pattern matcher from which to create the URL to be
	 *         returned
	 *
	 * @return URL for the specified pattern matcher
	 */
	static final URL urlForMatcher(final Matcher matcher)
		throws MalformedURLException {
		// group() is the whole match, so matches() or find() must have succeeded first. The
		// matched text must form a complete URL, or MalformedURLException follows.
		return new URL(matcher.group());
	}


	/**
	 * Returns the file for the specified pattern matcher.
	 *
	 * @param  matcher
	 *         Pattern matcher from which to create the <code>File</code>
	 *         to be returned
	 *
	 * @return <code>File</code> for the specified pattern matcher
	 */
	static final File fileForMatcher(final Matcher matcher) {
		// The pattern needs a capturing group 1, and only its last path component is kept. A group
		// of "files/USA/Boston.zip" gives the relative File "Boston.zip".
		final File groupAsFile = new File(matcher.group(1));
		final String name = groupAsFile.getName();
		return new File(name);
	}


	/**
	 * Returns a string representation of this
	 * <code>EPWDataSourcePattern</code>.
	 *
	 * @return String representation of this
	 *         <code>EPWDataSourcePattern</code>
	 */
	public final String toString() {
		return super.toString() + "[" + "pattern=" + _pattern + "," + "epwDataSourceType="
		       + _epwDataSourceType + "]";
	}


	/**
	 * Creates an <code>EPWDataSourcePattern</code>.
	 * <p/>
	 *
	 * @param  pattern
	 *         Pattern to match against URL strings
	 *
	 * @param  epwDataSourceType
	 *         Type of the matched weather data files
	 */
	EPWDataSourcePattern(
		final Pattern pattern,
		final EPWDataSourceType epwDataSourceType
	) {
		_pattern = pattern;
		_epwDataSourceType = epwDataSourceType;
	}


	/**
	 * Creates an <code>EPWDataSourcePattern</code> for the specified
	 * URL and EnergyPlus weather data file type.
	 *
	 * @param  url
	 *         URL whose string form is compiled into the pattern
	 *
	 * @param  epwDataSourceType
	 *         Type of the matched weather data files
	 */
	EPWDataSourcePattern(
		final URL url,
		final EPWDataSourceType epwDataSourceType
	) {
		// The URL text becomes a regex verbatim, so '.' matches any character and '?' or '+' act
		// as quantifiers. Group 1 exists only if the text has parentheses.
		this(Pattern.compile(url.toString(), Pattern.CANON_EQ), epwDataSourceType);
	}


	/**
	 * Returns the type of EnergyPlus weather data file that this
	 * <code>EPWDataSourcePattern</code> specifies.
	 *
	 * @return EnergyPlus weather data file type that this
	 *         <code>EPWDataSourcePattern</code> specifies
	 */
	final EPWDataSourceType getEPWDataSourceType() {
		return _epwDataSourceType;
	}


	/**
	 * Returns a pattern matcher for the specified URL string.
	 *
	 * @param  urlString
	 *         URL against which to match this
	 *         <code>EPWDataSourcePattern</code>
	 *
	 * @return  Pattern matcher for the specified URL string.
	 */
	final Matcher matcher(final String urlString) {
		// Returns a fresh, unmatched Matcher on each call.
		return _pattern.matcher(urlString);
	}


	/**
	 * The pattern to match against strings.
	 */
	private final Pattern _pattern;


	/**
	 * The EnergyPlus weather data file type to which this
	 * <code>EPWDataSourcePattern</code> matches URLs.
	 */
	private final EPWDataSourceType _epwDataSourceType;


}
