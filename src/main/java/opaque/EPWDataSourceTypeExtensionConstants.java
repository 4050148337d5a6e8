package opaque;

/**
 * Encapsulates constants so that they can be imported by reference.
 * <p/>
 *
 */
interface EPWDataSourceTypeExtensionConstants {


	/**
	 * File extension for files containing EnergyPlus weather data.
	 */
	static final String EPW = ".epw";


	/**
	 * Extension for <tt>.zip</tt> files.
	 */
	static final String ZIP = ".zip";


}
