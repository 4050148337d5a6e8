package opaque;

///////////////////////////////////////////////////////////////////////////
/**
 * Types for EnergyPlus weather data file source handling.
 */
enum EPWDataSourceType implements EPWDataSourceTypeExtensionConstants {

	/**
	 * Plain text EPW file at an external URL.
	 */
	REMOTE_TEXT(EPW),

	/**
	 * Zip file containing a text EPW file at an external URL.
	 */
	REMOTE_ZIP(ZIP),

	/**
	 * Plain text EPW file on local file system.
	 */
	LOCAL_TEXT(EPW),

	/**
	 * Zip file containing a text EPW file on local file system.
	 */
	LOCAL_ZIP(ZIP);

	/**
	 * Returns a string representation of this
	 * <code>EPWDataSourceType</code>.
	 *
	 * @return String representation of this
	 *         <code>EPWDataSourceType</code>
	 */
	public final String toString() {
		// Because toString is overridden, code needing the constant's identifier must use name().
		// valueOf accepts name() but not this output.
		return super.toString() + "[extension=" + _extension + "]";
	}

	/**
	 * Creates an <code>EPWDataSourceType</code>.
	 *
	 * @param  extension
	 *         File extension for files of this type
	 */
	EPWDataSourceType(final String extension) {
		// Local and remote variants share the same extension; only text versus zip differs.
		_extension = extension;
	}


	/**
	 * Returns the file extension for files of this type.
	 *
	 * @return  File extension for files of this type.
	 */
	String extension() { return _extension; }


	/**
	 * File extension for files of this type.
	 */
	private final String _extension;


}
