/*
 * Stores a weather file's location as plain fields, each with a setter and getter that store or
 * return the value unchanged, and renders it as multi-line text.
 */
package opaque;

public class EPWLocationData {
	/**
	 * These fields have package access, so code in the same package can read or write them without
	 * the accessors; any string never set stays null.
	 */
	String _city, _stateProvince, _country, _source, _wmo;
	/**
	 * Any float never set stays 0.0, so it cannot be told apart from a real zero.
	 */
	float _latitude, _longitude, _timeZone, _elevation;

	public void setCity(String city) {
		_city = city;
	}

	public String getCity() {
		return _city;
	}

	/**
	 * The state or province is stored in _stateProvince.
	 */
	public void setState(String state) {
		_stateProvince = state;
	}

	public String getState() {
		return _stateProvince;
	}

	public void setCountry(String country) {
		_country = country;
	}

	public String getCountry() {
		return _country;
	}

	public void setWMO(String WMO) {
		_wmo = WMO;
	}

	public String getWMO() {
		return _wmo;
	}

	public void setSource(String source) {
		_source = source;
	}

	public String getSource() {
		return _source;
	}

	public void setLatitude(float lat) {
		_latitude = lat;
	}

	public float getLatitude() {
		return _latitude;
	}

	public void setLongitude(float longitude) {
		_longitude = longitude;
	}

	public float getLongitude() {
		return _longitude;
	}

	public void setElevation(float elevation) {
		_elevation = elevation;
	}

	public float getElevation() {
		return _elevation;
	}

	public void setTimeZone(float timeZone) {
		_timeZone = timeZone;
	}

	public float getTimeZone() {
		return _timeZone;
	}

	/**
	 * Source and WMO are left out; city, state/province and country print one per line, followed
	 * by labeled time zone, latitude, longitude and elevation.
	 */
	public String toString() {
		return _city + "\n" + _stateProvince + "\n" + _country + "\nTimeZone: " + _timeZone
		       + "\nLatitude: " + _latitude + "\nLongitude: " + _longitude + "\nElevation: "
		       + _elevation;
	}
}
