/*
 * Describes a weather data site and turns a URL string into an EPWDataSource.
 */
package opaque;

interface EPWDataProvider {

    public String getTitle();

    public java.net.URL getSiteURL();

    public String getInstructionsText(java.util.Locale locale);

    public String getInstructionsText();

    public EPWDataSource epwDataSourceForURLSpec(String urlSpec);
}
