/*
 * Holds one hourly weather record as mutable fields: date and time parts, uncertainty flags,
 * temperatures, humidity, pressure, radiation, illuminance, luminance, wind, sky cover and snow. A
 * caller fills it through the setters, which store values unchecked, and reads them back through
 * the matching getters. toString turns the date fields into a Date, keeps it in _date, and prints
 * it with the dry-bulb temperature and relative humidity.
 */
package opaque;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/*
 * One hourly weather data record.
 */

public class WeatherData {

	/**
	 * Date parts are kept as given; toString treats _month as starting at 1 and lowers _hour and
	 * _minute by one before building the Date.
	 */
	int _year, _month, _day, _hour, _minute, _uncertaintyFlags;
	float _dryBulbTemp, _dewPoint;
	int _relativeHumidity, _atmosphericStationPressure;
	float _extraterrestrialHorizontalRadiation;
	float _extraterrestrialDirectNormalRadiation;
	float _horizontalInfraredRadiationFromSky, _globalHorizontalRadiation;
	float _directNormalRadiation, _diffuseHorizontalRadiation;
	int _globalHorizontalIlluminance, _directNormalIlluminance,
			_diffuseHorizontalIlluminance;
	float _zenithLuminance;
	int _windDirection;
	float _windSpeed;
	int _totalSkyCover;
	float _snowDepth;
	int _snowDays;
	/**
	 * No setter assigns this; toString overwrites it with the Date it builds on every call.
	 */
	Date _date;

	/**
	 * Every numeric field starts at zero and _date at null until a setter or toString assigns
	 * them.
	 */
	public WeatherData() {
	}

	// date
	public int getYear() {
		// Getters return the stored field unchanged, so a field that was never set reads as zero.
		return this._year;
	}

	public int getMonth() {
		return this._month;
	}

	public int getDay() {
		return this._day;

	}

	public int getHour() {
		return this._hour;
	}

	public int getMinute() {
		return this._minute;
	}

	public int getUncertaintyFlags() {
		return this._uncertaintyFlags;
	}

	// temperature
	public float getdryBulbTemp() {
		return this._dryBulbTemp;
	}

	public float getDewPoint() {
		return this._dewPoint;
	}

	// humidity and pressure
	public int getRelativeHumidity() {
		return this._relativeHumidity;
	}

	public int getAtmosphericStationPressure() {
		return this._atmosphericStationPressure;
	}

	// solar radiation
	public float getExtraterrestrialHorizontalRadiation() {
		return this._extraterrestrialHorizontalRadiation;
	}

	public float getExtraterrestrialDirectNormalRadiation() {
		return this._extraterrestrialDirectNormalRadiation;
	}

	public float getHorizontalInfraredRadiationFromSky() {
		return this._horizontalInfraredRadiationFromSky;
	}

	public float getGlobalHorizontalRadiation() {
		return this._globalHorizontalRadiation;
	}

	public float getDirectNormalRadiation() {
		return this._directNormalRadiation;
	}

	public float getDiffuseHorizontalRadiation() {
		return this._diffuseHorizontalRadiation;
	}

	public int getGlobalHorizontalIlluminance() {
		return this._globalHorizontalIlluminance;
	}

	public int getDirectNormalIlluminance() {
		return this._directNormalIlluminance;
	}

	public int getDiffuseHorizontalIlluminance() {
		return this._diffuseHorizontalIlluminance;
	}

	public float getZenithLuminance() {
		return this._zenithLuminance;
	}

	// wind
	public int getWindDirection() {
		return this._windDirection;
	}

	public float getWindSpeed() {
		return this._windSpeed;
	}

	public int getTotalSkyCover() {
		return this._totalSkyCover;
	}

	public float getSnowDepth() {
		return this._snowDepth;
	}

	public int getSnowDays() {
		return this._snowDays;
	}

	// date
	public void setYear(final int value) {
		// Setters store the value with no range check; for example setMonth(13) is kept as is, and
		// toString's lenient calendar then rolls it into January of the next year.
		this._year = value;
	}

	public void setMonth(final int value) {
		this._month = value;
	}

	public void setDay(final int value) {
		this._day = value;

	}

	public void setHour(final int value) {
		this._hour = value;
	}

	public void setMinute(final int value) {
		this._minute = value;
	}

	public void setUncertaintyFlags(final int value) {
		this._uncertaintyFlags = value;
	}

	// temperature
	public void setdryBulbTemp(final float value) {
		this._dryBulbTemp = value;
	}

	public void setDewPoint(final float value) {
		this._dewPoint = value;
	}

	// humidity and pressure
	public void setRelativeHumidity(final int value) {
		this._relativeHumidity = value;
	}

	public void setAtmosphericStationPressure(final int value) {
		this._atmosphericStationPressure = value;
	}

	// solar radiation
	public void setExtraterrestrialHorizontalRadiation(final float value) {
		this._extraterrestrialHorizontalRadiation = value;
	}

	public void setExtraterrestrialDirectNormalRadiation(final float value) {
		this._extraterrestrialDirectNormalRadiation = value;
	}

	public void setHorizontalInfraredRadiationFromSky(final float value) {
		this._horizontalInfraredRadiationFromSky = value;
	}

	public void setGlobalHorizontalRadiation(final float value) {
		this._globalHorizontalRadiation = value;
	}

	public void setDirectNormalRadiation(final float value) {
		this._directNormalRadiation = value;
	}

	public void setDiffuseHorizontalRadiation(final float value) {
		this._diffuseHorizontalRadiation = value;
	}

	public void setGlobalHorizontalIlluminance(final int value) {
		this._globalHorizontalIlluminance = value;
	}

	public void setDirectNormalIlluminance(final int value) {
		this._directNormalIlluminance = value;
	}

	public void setDiffuseHorizontalIlluminance(final int value) {
		this._diffuseHorizontalIlluminance = value;
	}

	public void setZenithLuminance(final float value) {
		this._zenithLuminance = value;
	}

	// wind
	public void setWindDirection(final int value) {
		this._windDirection = value;
	}

	public void setWindSpeed(final float value) {
		this._windSpeed = value;
	}

	public void setTotalSkyCover(final int value) {
		this._totalSkyCover = value;
	}

	public void setSnowDepth(final float value) {
		this._snowDepth = value;
	}

	public void setSnowDays(final int value) {
		this._snowDays = value;
	}

	/*
	 * toString()
	 */
	@Override
	public String toString() {
		// GregorianCalendar months start at zero, so _month - 1 maps 1 to January; hour 1 and
		// minute 1 become 00:00, and hour 24 becomes 23. The calendar is lenient, so out-of-range
		// values roll into neighbouring fields instead of throwing.
		final GregorianCalendar gc = new GregorianCalendar(this._year,
				this._month - 1, this._day, this._hour - 1, this._minute - 1);

		// Stored as a side effect, so calling toString changes this object's _date field.
		this._date = gc.getTime();
		// Uses the default locale and time zone, with a new formatter made on each call.
		final SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm ");
		final String date = df.format(_date);
		// The pattern's trailing space plus the two added here put three spaces before the
		// temperature, which is followed by a degree sign and then the humidity with a percent
		// sign.
		return date + "  " + this.getdryBulbTemp() + "\u00B0" + " "
				+ this._relativeHumidity + "%";
	}
}
