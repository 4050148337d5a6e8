/*
 * Holds parsed weather file contents: one location record, one ground temperature record and a
 * list of weather records kept in the order they were added; the two single records stay null
 * until set.
 */
package opaque;

import java.util.ArrayList;

public class EPWData
{
    EPWLocationData _locationData;  
    GroundTempData  _groundTempData;
    ArrayList<WeatherData> _weatherData;
    
    public EPWData()
    {
        _weatherData = new ArrayList<>();
    }
    
    public void addWeatherData( WeatherData wd )
    {
        _weatherData.add( wd );
    }
    
    /**
     * Returns the live list, so caller changes alter this object.
     */
    public ArrayList getWeatherData()
    {
        return this._weatherData;
    }
    
    public void setLocationData( EPWLocationData ld )
    {
        _locationData = ld;
    }
    
    public void setGroundTempData( GroundTempData gtd )
    {
        _groundTempData = gtd;
    }
    
    public EPWLocationData getLocationData() { return _locationData; }
    
    public GroundTempData getGroundTempData() { return _groundTempData; }
}
