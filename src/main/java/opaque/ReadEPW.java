/*
 * Reads an EPW weather file line by line into an EPWData object. The first non-empty line goes to
 * parseLocation, header lines starting with "GROUND TEMP" go to parseGroundTemp, and lines after
 * the data-period header go to parseData. Each parser splits its line on commas and advances a
 * field counter whose positions are given by the public index constants below. The parsers return
 * null when a numeric field fails to parse or a line runs short, and read passes each result to
 * EPWData as returned. read itself returns null only when an I/O error occurs while opening or
 * reading.
 */
package opaque;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Parse an EPW file
 * 
 */


public class ReadEPW {
    /**
     * constants for which line in the EPW file the item is found on
     *
     */
    
    public final static int LOCATION_LINE_NUMBER = 1;
    /**
     * read counts positions over non-empty lines only. It compares against LOCATION, DATA_PERIOD
     * and WEATHER_DATA_START, and finds the ground temperature line by its prefix rather than by
     * GROUND_TEMPERATURE_LINE_NUMBER.
     */
    public final static int DESIGN_CONDITIONS_LINE_NUMBER = 2;
    public final static int TYPICAL_EXTREME_PERIODS_LINE_NUMBER = 3;
    public final static int GROUND_TEMPERATURE_LINE_NUMBER = 4;
    public final static int HOLIDAY_DSTIME_LINE_NUMBER = 5;
    public final static int COMMENTS1_LINE_NUMBER = 6;
    public final static int COMMENTS2_LINE_NUMBER = 7;
    public final static int DATA_PERIOD_LINE_NUMBER = 8;
    public final static int WEATHER_DATA_LINE_NUMBER_START = 9;
    
    /**
     * the next 3 constants are for ground temperature data
     *
     */
    public final static int NDEPTH = 1;
    /**
     * These are token positions on the ground temperature line as parseGroundTemp splits it: 0 is
     * the label, 1 the depth count, 2 the first depth, and 3 to 5 the three soil fields, so the
     * first monthly reading of the first depth is token 6; each further depth adds 16 tokens.
     */
    public final static int DEPTH = 2;
    public final static int TEMP = 6;
    
    /**
     * the next 10 constants represent the fields of a location line
     * Sedona, ARIZONA       -     USA  TMYx ETC   720547  34.87   -111.78  -7 1338

     */
    public final static int LOCATION = 0;
    /**
     * These are field positions as parseLocation counts them. Field 0 (LOCATION) is the line's
     * label and is read but not stored, and any field after ELEVATION makes parseLocation return
     * null.
     */
    public final static int CITY = 1;
    public final static int STATE_OR_PROVINCE = 2;
    public final static int COUNTRY = 3;
    public final static int SOURCE = 4;
    public final static int WMO = 5;
    public final static int LATITUDE = 6;
    public final static int LONGITUDE = 7;
    public final static int TIME_ZONE = 8;
    public final static int ELEVATION = 9;
    /**
     * the next 32 constants are the fields of a data line
     *
     */
    public final static int YEAR = 0;
    /**
     * These are field positions as parseData counts them. Every field except UNCERTAINTY_FLAG and
     * PRESENT_WEATHER_CODES must parse as a float, and positions with no case in parseData's
     * switch are checked but not stored.
     */
    public final static int MONTH = 1;
    public final static int DAY = 2;
    public final static int HOUR = 3;
    public final static int MINUTE = 4;
    public final static int UNCERTAINTY_FLAG = 5;
    public final static int DRY_BULB_TEMP = 6;
    public final static int DEW_POINT = 7;
    public final static int RELATIVE_HUMIDITY = 8;
    public final static int ATMOSPHERIC_STATION_PRESSURE = 9;
    public final static int EXTRATERRESTRIAL_HORIZONTAL_RADIATION = 10;
    public final static int EXTRATERRESTRIAL_DIRECT_NORMAL_RADIATION = 11;
    public final static int HORIZONTAL_INFRARED_RADIATION_FROM_SKY = 12;
    public final static int GLOBAL_HORIZONTAL_RADIATION = 13;
    public final static int DIRECT_NORMAL_RADIATION = 14;
    public final static int DIFFUSE_HORIZONTAL_RADIATION = 15;
    public final static int GLOBAL_HORIZONTAL_ILLUMINANCE = 16;
    public final static int DIRECT_NORMAL_ILLUMINANCE = 17;
    public final static int DIFFUSE_HORIZONTAL_ILLUMINANCE = 18;
    public final static int ZENITH_LUMINANCE = 19;
    public final static int WIND_DIRECTION = 20;
    public final static int WIND_SPEED = 21;
    public final static int TOTAL_SKY_COVER = 22;
    public final static int OPAQUE_SKY_COVER = 23;
    public final static int VISIBILITY = 24;
    public final static int CEILING_HEIGHT = 25;
    public final static int PRESENT_WEATHER_OBSERVATION = 26;
    public final static int PRESENT_WEATHER_CODES = 27;
    public final static int PRECIPITABLE_WATER = 28;
    public final static int AEROSOL_OPTICAL_DEPTH = 29;
    public final static int SNOW_DEPTH = 30;
    public final static int DAYS_SINCE_LAST_SNOW_FALL = 31;
    
    /**
     * Path opened on every call to read; each call reopens the file and builds a new EPWData.
     */
    String _fileName;
    /**
     * constructor
     * @param fileName
     */
    public ReadEPW(String fileName) {
        _fileName = fileName;
    }
    /**
     * the main routine to read the data
     * @return
     */
    public EPWData read() {
        EPWData data = new EPWData();
        BufferedReader fr = null;
        try {

            fr = new BufferedReader(new FileReader(_fileName));
            String line = null;
            // Counts non-empty lines from 1, so the first non-empty line is the location line.
            int lineNum = 1;
            while ((line = fr.readLine()) != null) {
                // Blank lines are reported and skipped without advancing lineNum, so they do not
                // shift which line is treated as the location line or where weather data begins.
                if (line.length() == 0) {
                    System.out.println("readepw empty line");
                    continue;
                }
                if (lineNum == LOCATION_LINE_NUMBER) {
                    
                    // A null from parseLocation, for example when the latitude is not numeric, is
                    // stored as is.
                    EPWLocationData ldata = parseLocation(line);
                    data.setLocationData(ldata);
                } 
                else {
                    // A line starting with "DATA" resets the counter to DATA_PERIOD_LINE_NUMBER.
                    // After the increment below it reaches WEATHER_DATA_LINE_NUMBER_START, so
                    // every later line is parsed as weather data, however many header lines came
                    // before.
                    if (line.startsWith("DATA")) {
                        lineNum = DATA_PERIOD_LINE_NUMBER;
                    }
                    else if (lineNum >= WEATHER_DATA_LINE_NUMBER_START) {
                        // Lines reach here from the ninth counted line on, or right after a DATA
                        // line; a line with a non-numeric value yields null, which is still added.
                        WeatherData wdata = parseData(line);
                        data.addWeatherData(wdata);
                    } 
                    else {
                        // Other header lines before the weather data, such as design conditions or
                        // comments, are read and dropped; only a GROUND TEMP line is parsed.
                        if (line.startsWith("GROUND TEMP")) {
                            GroundTempData gtdata = parseGroundTemp(line);
                            data.setGroundTempData(gtdata);
                        }                        
                    }
                } 
                lineNum++;
            } // while
        } 
        catch (IOException ex){
            // Any data already collected is discarded, and the finally block still closes the
            // reader.
            System.out.println("readepw I/O Error " + ex);
            return null;
        }
        finally {
            
            // fr stays null if the FileReader constructor threw, so there is nothing to close.
            if (fr != null) {
                try {
                    fr.close();
                }
                catch (IOException ex) {
                    System.out.println("readepw Close failed " + ex);
                }
            }
         
        }
        
        return data;
    }
    /**
     * parse a ground temperature line
     * @param line - the line read from the file
     * @return a GroundTempData object
     */
    public GroundTempData parseGroundTemp(String line) {
        // Reads the depth count at token 1, then for each depth takes its depth value, skips three
        // tokens and reads twelve monthly temperatures, stored by depth index i and month index j.
        // Example: a count of 2 needs 2 + 2 × 16 = 34 tokens. If the line ends sooner, or a depth
        // or temperature is not numeric, the method returns null. Tokens after the last depth only
        // advance fieldNum.
        GroundTempData gtd = new GroundTempData();
        // Each field gets a leading space, so an empty field is a blank token and is not skipped;
        // Float.parseFloat ignores the space.
        StringTokenizer tok = new StringTokenizer(line.replace(",", ", "), ",");
        int fieldNum = 0;
        while(tok.hasMoreTokens()) {
            if (!tok.hasMoreTokens()) {
                return null;
            }
            String field = tok.nextToken();
            if (fieldNum == NDEPTH) {
                if (isFloat(field))
                {
                    // The count is parsed as a float and truncated, so a field of 2.0 gives 2; the
                    // depth loop then runs for as many depths as gtd reports.
                    int n = ((int)Float.parseFloat(field));
                    gtd.setnDepths(n);
                    fieldNum++;
                    for (int i=0; i<gtd.getnDepths();i++) {
                        if (!tok.hasMoreTokens()) {
                            return null;
                        }
                        field = tok.nextToken();
                    
                    
                        if (isFloat(field)) {
                            gtd.setDepths(i, Float.parseFloat(field));
                            fieldNum++;
                            // Soil conductivity, density and specific heat, empty or not, come
                            // before the readings.
                            for (int k=0;k<3;k++) {
                                if (!tok.hasMoreTokens()) {
                                    return null;
                                }
                                tok.nextToken();
                                fieldNum++;
                            }
                            // Exactly twelve readings are read per depth; an empty month field
                            // becomes a blank token, fails isFloat and makes the whole line return
                            // null.
                            for (int j=0;j<12;j++) {
                                if (!tok.hasMoreTokens()) {
                                    return null;
                                }
                                field = tok.nextToken();
                                if (isFloat(field)) {
                                    gtd.setGroundTemp(i, j, Float.parseFloat(field));
                                    fieldNum++;
                                }
                                else {
                                    return null;
                                }
                            } // for j
                        } // if isFloat
                        else {
                            return null;
                        } // else
                        
                    }// for i
                } // if isFloat
                else {
                    return null;
                } // else
                            
            } //if fieldNum == NDEPTH
            
            // Counts tokens outside the depth block, such as the label at 0, so the count field is
            // recognised at position 1.
            fieldNum++;
        } // while
        return gtd;
        
    }
    /**
     * check if a string can be parsed as float
     * @param field - the string to parse
     * @return true if the parse succeeds
     * 
     */
    private boolean isFloat(String field) {
        // Float.parseFloat accepts surrounding whitespace and forms such as NaN and Infinity, so
        // those count as numbers here.
        boolean isFloat = true;
        try {
             float f = Float.parseFloat(field);    
        }
        catch (NumberFormatException nfe) {
            isFloat = false;
        }
        return isFloat;
    }
    /**
     * check if a string can be parsed as an integer
     * @param field - the string to parse
     * @return true if the parse succeeds
     * 
     */
    private boolean isInt(String field) {
        // Unlike isFloat, this check relies on Integer.parseInt, which rejects surrounding
        // whitespace and decimal points, so " 3" and "3.0" both give false.
        boolean isInt = true;
        try {
             float f = Integer.parseInt(field);    
        }
        catch (NumberFormatException nfe) {
            isInt = false;
        }
        return isInt;
    }
    /**
     * parse a location line
     * @param line - one line read from the file
     * @return an object containing the location fields
     * 
     */
    public EPWLocationData parseLocation(String line) {
        // Tokenizes with the commas returned as tokens so empty fields can be counted: two commas
        // in a row mean a field was empty. Example: for "LOCATION,Sedona,,USA" the repeated comma
        // moves fieldNum from 2 to 3, so USA is stored as the country and no state is set.
        String lastField = "";
        EPWLocationData ld = new EPWLocationData();
        StringTokenizer tok = new StringTokenizer(line,",",true);
        int fieldNum=0;
        while (tok.hasMoreTokens()){
            String field = tok.nextToken();
            
            // Only a comma following a comma can match lastField here, because every non-comma
            // token is followed by a comma token or the end of the line.
            if (field.compareTo(lastField) == 0) {
                fieldNum++;
            }
            lastField = field;
            if (field.compareTo(",")!= 0) {
                switch(fieldNum) {
                case LOCATION:
                    break;
                case CITY:
                    ld.setCity(field);
                    break;
                case STATE_OR_PROVINCE:
                    ld.setState(field);
                    break;
                case COUNTRY:
                    ld.setCountry(field);
                    break;
                case SOURCE:
                    ld.setSource(field);
                    break;
                case WMO:
                    ld.setWMO(field);
                    break;
                // Numeric fields must parse as floats; one bad value makes the whole location null
                // rather than partly filled.
                case LATITUDE:
                    if (isFloat(field)) {
                        ld.setLatitude(Float.parseFloat(field));
                    }
                    else {
                        return null;
                    }
                    break;
                case LONGITUDE:
                    if (isFloat(field)) {
                        ld.setLongitude(Float.parseFloat(field));
                    }
                    else {
                        return null;
                    }
                    break;
                case TIME_ZONE:
                    if (isFloat(field)) {
                        ld.setTimeZone(Float.parseFloat(field));
                    }
                    else {
                        return null;
                    }
                    break;
                case ELEVATION:
                    if (isFloat(field)) {
                        ld.setElevation(Float.parseFloat(field));
                    }
                    else {
                        return null;
                    }
                    break;
                // An eleventh field, at position 10 past ELEVATION, ends parsing with null.
                default:
                    System.out.println("readepw Something really wrong here");
                    return null;
                }
                fieldNum++;
            }
            lastField = field;
        }
        return ld;
    }
    /**
     * parse a line of weather data from the file
     * @param line - line to parse
     * @return an object with a field for each data value
     * 
     */
    public WeatherData parseData(String line ) {
        // Uses the same comma-counting scheme as parseLocation, so an empty field advances
        // fieldNum without setting a value. Each numeric field is parsed once into fVal before the
        // switch, and fVal is reset to 0 for every token.
        String lastField = "";
        WeatherData wd = new WeatherData();
        StringTokenizer tok = new StringTokenizer(line,",",true);
        int fieldNum=0;
        while (tok.hasMoreTokens()){
            String field = tok.nextToken();
            float fVal = 0;
            if (field.compareTo(lastField) == 0) {
                fieldNum++;
            }
            lastField = field;
            if (field.compareTo(",")!= 0) {
                // Positions 5 and 27 hold non-numeric codes, so they bypass isFloat; any other
                // non-numeric field makes the line null. fVal stays 0 for those two positions, and
                // the switch has no case for either.
                if ((fieldNum != UNCERTAINTY_FLAG) && (fieldNum != PRESENT_WEATHER_CODES)) {
                    if (!isFloat(field)) {
                        return null;
                    }
                    fVal = Float.parseFloat(field);
                }
                switch(fieldNum) {
                
                case YEAR:
                    wd.setYear((int)fVal);
                    break;
                case MONTH:
                    wd.setMonth((int)fVal);
                    break;
                case DAY:
                    wd.setDay((int)fVal);
                    break;
                case HOUR:
                    wd.setHour((int)fVal);
                    break;
                case MINUTE:
                    wd.setMinute((int)fVal);
                    break;
                case DRY_BULB_TEMP:
                    wd.setdryBulbTemp(fVal);
                    break;
                case DEW_POINT:
                    wd.setDewPoint(fVal);
                    break;
                case RELATIVE_HUMIDITY:
                    // Relative humidity, pressure, illuminances, wind direction, total sky cover
                    // and snow days are truncated to int, so a pressure of 101325.7 is stored as
                    // 101325.
                    wd.setRelativeHumidity((int)fVal);
                    break;
               case ATMOSPHERIC_STATION_PRESSURE:
                    wd.setAtmosphericStationPressure((int)fVal);
                    break;
               case GLOBAL_HORIZONTAL_RADIATION:
                   wd.setGlobalHorizontalRadiation(fVal);
                   break;
               case DIRECT_NORMAL_RADIATION:
                   wd.setDirectNormalRadiation(fVal);
                   break;
               case DIFFUSE_HORIZONTAL_RADIATION:
                   wd.setDiffuseHorizontalRadiation(fVal);
                   break;
               case GLOBAL_HORIZONTAL_ILLUMINANCE:
                   wd.setGlobalHorizontalIlluminance((int)fVal);
                   break;
               case DIRECT_NORMAL_ILLUMINANCE:
                   wd.setDirectNormalIlluminance((int)fVal);
                   break;
               case WIND_DIRECTION:
                   wd.setWindDirection((int)fVal);
                   break;
               case WIND_SPEED:
                   wd.setWindSpeed(fVal);
                   break;
               case TOTAL_SKY_COVER:
                   wd.setTotalSkyCover((int)fVal);
                   break;
               case SNOW_DEPTH:
                   wd.setSnowDepth(fVal);
                   break;
               case DAYS_SINCE_LAST_SNOW_FALL:
                   wd.setSnowDays((int)fVal);
                   break;
               // Positions with no case, such as extraterrestrial radiation, visibility or
               // precipitable water, are validated as numbers but not stored.
               default:
                   break;
                }
                fieldNum++;
            }
            lastField = field;
        }
        return wd;
    }
}
