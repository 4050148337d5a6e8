package opaque;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

/**
 * Builds an {@link EPWDataSource} from a supplied URL specification.
 *
 */
class BasicEPWDataProvider implements EPWDataProvider {

    /**
     * RegEx for a sequence of one or more characters each of which is a valid URL character
     * except for the few special characters we will always filter out (including space).
     */
    protected static final String VALID_URL_MIDDLE_REG_EX = "[^#%&*{}:<>?+ \\\\]+";

    /**
     * The title.
     */
    private final String _title;
    /**
     * The URL for the site which provides EPW data.
     */
    private final URL _siteURL;
    /**
     * List of {@link EPWDataSourcePattern} for site.
     */
    private final List<EPWDataSourcePattern> _epwDataSourcePatternList;
    /**
     * The {@link ResourceBundle} which provides any static UI text.
     */
    private final ResourceBundle _resourceBundle;

    @Override
    public final String toString() {
        // Shows the title, site URL and pattern list but leaves out the resource bundle.
        return super.toString() +
                "[title=" + _title +
                ",siteURL=" + _siteURL +
                ",epwDataSourcePatternList=" + _epwDataSourcePatternList +
                "]";
    }

    /**
     * Create a provider from its title, URL, page pattern list
     *
     * @param title   The title.
     * @param siteURL The site URL
     * @param epwDataSourcePatternList The list of patterns for page URLs.
     * @param resourceBundle The resource bundle which provides static text.
     */
    BasicEPWDataProvider(String title, URL siteURL, List<EPWDataSourcePattern> epwDataSourcePatternList, ResourceBundle resourceBundle) {
        // Stores the list as given, so a later change to it by the caller changes which patterns
        // match.
        _title = title;
        _siteURL = siteURL;
        _epwDataSourcePatternList = epwDataSourcePatternList;
        _resourceBundle = resourceBundle;
    }

    /**
     * The title
     *
     * @return The title.
     */
    @Override
    public final String getTitle() {
        return _title;
    }

    /**
     * The URL.
     *
     * @return the URL.
     */
    @Override
    public final URL getSiteURL() {
        return _siteURL;
    }

    /**
     * Get the top-level HTML instruction text to be displayed, taken from the resource bundle.
     *
     * @param locale The desired locale for the text. (Currently ignored)
     * @return The instruction text, found at the standard resource bundle key.
     */
    @Override
    public String getInstructionsText(Locale locale) {
        // The locale is ignored; the text always comes from the bundle this provider was built
        // with, and a missing key throws MissingResourceException.
        return _resourceBundle.getString("WeatherDataInstaller.instructionsText");
    }

    /**
     * Get the top-level HTML instruction text to be displayed. Equivalent to getInstructionsText(Locale.ENGLISH).
     *
     * @return The instruction text, found at the standard resource bundle key.
     */
    @Override
    public String getInstructionsText() {
        // Delegates with English, though the result is the same for any locale.
        return getInstructionsText(Locale.ENGLISH);
    }

    /**
     * Get the {@link EPWDataSource} for the URL specification.
     *
     * @param urlSpec The specification of the URL, often a filename, specifically without a scheme and a host.
     * @return The {@link EPWDataSource} for the URL specification and the first matching pattern, or null if none matches.
     */
    @Override
    public final EPWDataSource epwDataSourceForURLSpec(String urlSpec) {
        // Stays null when no pattern matches, including when the pattern list is empty.
        EPWDataSource result = null;
        // Patterns are tried in list order and the first match wins, so more specific patterns
        // must come earlier.
        for (EPWDataSourcePattern epwDataSourcePattern : _epwDataSourcePatternList) {
            // matches() needs the whole spec to match, not just a part of it.
            Matcher matcher = epwDataSourcePattern.matcher(urlSpec);
            if (matcher.matches()) {
                try {
                    URL url = EPWDataSourcePattern.urlForMatcher(matcher);
                    File tempLocalFile = EPWDataSourcePattern.fileForMatcher(matcher);
                    // If the filename lacks the extension of the data source type, append it.
                    EPWDataSourceType epwDataSourceType = epwDataSourcePattern.getEPWDataSourceType();
                    String extension = epwDataSourceType.extension();
                    File localFile;
                    // The name is lowercased before the check, so "Site.EPW" counts as having
                    // ".epw", assuming the extension is lowercase.
                    if (!tempLocalFile.getName().toLowerCase().endsWith(extension)) {
                        // Example: "boston" with extension ".epw" becomes "boston.epw"; the
                        // directory part of the path is kept.
                        localFile = new File(tempLocalFile.getPath() + extension);
                    } else {
                        localFile = tempLocalFile;
                    }
                    result = new EPWDataSource(url, epwDataSourceType, localFile, _resourceBundle);
                    // Stop at the first matching pattern, so later patterns are never consulted.
                    break;
                } catch (MalformedURLException ex) {
                    // A malformed URL from a matching pattern is logged and rethrown unchecked
                    // rather than skipped for the next pattern.
                    Logger.throwing(ex);
                    throw new RuntimeException(ex);
                }
            }
        }
        return result;
    }
}
