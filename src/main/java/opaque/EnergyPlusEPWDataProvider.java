/*
 * Describes the weather-file site to the EPW provider base class as a site page URL plus two URL
 * patterns that recognise single-file and zip downloads. Every URL is built from SITE, so setting
 * the opaque.weather.site property moves all of them together. Construction fails with a
 * RuntimeException if SITE does not parse as a URL.
 */
package opaque;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

final class EnergyPlusEPWDataProvider extends BasicEPWDataProvider {
        
    private static final String PROTOCOL_HTTPS = "https";
    
    private static final String TITLE = "EnergyPlus";
    private static final String HOST = "energyplus.net";
    /**
     * Protocol and host (with any port) of the weather-file site; the system property
     * opaque.weather.site points a run at another one, e.g. a stand-in on 127.0.0.1.
     */
    private static final String SITE = System.getProperty("opaque.weather.site", PROTOCOL_HTTPS + "://" + HOST);
    private static final String SITE_PATH = "weather";
    private static final String DOWNLOAD_PATH_PREFIX = "weather-download/(";
    private static final String ZIP_SUFFIX = ")/all";
    private static final String EPW_SUFFIX = "\\.epw)";
    
    // the URL of a path on the site; the path gets the leading "/" that a URL's file needs
    private static URL siteURL(String path) throws MalformedURLException {
        URL site = new URL(SITE);
        // Keeps only the protocol, host and port from SITE and drops any path. With no port in
        // SITE, getPort is -1 and the default port applies, so the path weather becomes /weather
        // on the site host.
        return new URL(site.getProtocol(), site.getHost(), site.getPort(), "/" + path);
    }

    private static URL createSiteURL() {
        try {
            return siteURL(SITE_PATH);
        } catch (MalformedURLException ex) {
            Logger.throwing(ex);
            throw new RuntimeException(ex);
        }
    }
    
    private static List<EPWDataSourcePattern> createEPWDataSourcePatternList() {
        try {
            // This is pattern text, not a literal address. The bracket class allows one or more
            // characters other than #, %, &, *, braces, colon, angle brackets, question mark,
            // plus, space and backslash. The parenthesis in the prefix and the one in each suffix
            // enclose the name as a group.
            URL remoteTextURL = siteURL(DOWNLOAD_PATH_PREFIX + "[^#%&*{}:<>?+ \\\\]+" + EPW_SUFFIX);
            URL remoteZipURL = siteURL(DOWNLOAD_PATH_PREFIX + "[^#%&*{}:<>?+ \\\\]+" + ZIP_SUFFIX);
            // The text pattern is listed before the zip pattern, and Arrays.asList gives a
            // fixed-size list.
            List<EPWDataSourcePattern> result = Arrays.asList(new EPWDataSourcePattern[]{
                new EPWDataSourcePattern(remoteTextURL, EPWDataSourceType.REMOTE_TEXT),
                new EPWDataSourcePattern(remoteZipURL, EPWDataSourceType.REMOTE_ZIP),
            });
            return result;
        } catch (MalformedURLException ex) {
            Logger.throwing(ex);
            throw new RuntimeException(ex);
        }
    }

    EnergyPlusEPWDataProvider(ResourceBundle resourceBundle) {
        super(TITLE, createSiteURL(), createEPWDataSourcePatternList(), resourceBundle);        
    }
    
}
