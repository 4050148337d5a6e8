package opaque;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

final class EnergyPlusEPWDataProvider extends BasicEPWDataProvider {
        
    private static final String PROTOCOL_HTTPS = "https";
    
    private static final String TITLE = "EnergyPlus";
    private static final String HOST = "energyplus.net/";
    private static final String SITE_PATH = "weather";
    /**
     * The path parentheses are regex groups; the literal text is passed to URL as a pattern that
     * EPWDataSourcePattern matches download links against.
     */
    private static final String DOWNLOAD_PATH_PREFIX = "weather-download/(";
    private static final String ZIP_SUFFIX = ")/all";
    /**
     * The backslash escapes the dot so only a literal ".epw" ending matches.
     */
    private static final String EPW_SUFFIX = "\\.epw)";
    
    private static URL createSiteURL() {
        try {
            return new URL(PROTOCOL_HTTPS, HOST, SITE_PATH);
        } catch (MalformedURLException ex) {
            Logger.throwing(ex);
            throw new RuntimeException(ex);
        }
    }
    
    private static List<EPWDataSourcePattern> createEPWDataSourcePatternList() {
        try {
            // The character class excludes URL-special characters, spaces and backslashes, so a
            // match is one file-name segment.
            URL remoteTextURL = new URL(PROTOCOL_HTTPS, HOST, DOWNLOAD_PATH_PREFIX + "[^#%&*{}:<>?+ \\\\]+" + EPW_SUFFIX);
            URL remoteZipURL = new URL(PROTOCOL_HTTPS, HOST, DOWNLOAD_PATH_PREFIX + "[^#%&*{}:<>?+ \\\\]+" + ZIP_SUFFIX);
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
        // The helpers are static because no instance code may run before super().
        super(TITLE, createSiteURL(), createEPWDataSourcePatternList(), resourceBundle);        
    }
    
}
