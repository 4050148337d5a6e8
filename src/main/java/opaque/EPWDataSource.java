package opaque;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.ProgressMonitor;
import javax.swing.ProgressMonitorInputStream;

///////////////////////////////////////////////////////////////////////////////
/**
 * Class that represents the source of an EnergyPlus weather data (EPW) file.
 * <p/>
 * This class fetches the weather file specified by the URL value
 * {@link #_url URL} and places it (unzipped, in the case of zip
 * source files) in a directory given at installation time, using the
 * name of the {@link java.io.File File} value
 * {@link #_localFile localFile} unless the server supplies a file name.
 * <p/>
 */
final class EPWDataSource {


	/** 
	 * Extension for files containing EnergyPlus weather data
	 * (<tt>".epw"</tt>).
	 *
	 * @see #isEPWFileName(String)
	 */
	private static final String EPW_EXTENSION = ".epw";


	/**
	 * Extension for plain text files (<tt>".txt"</tt>).
	 */
	private static final String TEXT_EXTENSION = ".txt";


	/** 
	 * Extension for <tt>.zip</tt> files 
	 * (<tt>".zip"</tt>).
	 */
	private static final String ZIP_EXTENSION = ".zip";


	/**
	 * String that prefixes the names of temporary files
	 * (<tt>"TEMP_"</tt>).
	 */
	private static final String TEMP_FILE_PREFIX = "TEMP_";


	/**
	 * Identifier for the gzip content encoding method
	 * (<tt>"gzip"</tt>).
	 */
	private static final String CONTENT_ENCODING_GZIP = "gzip";


	/**
	 * Size (in bytes) of the buffer used to hold chunks of file data as
	 * they are copied to output files. 
	 */
	private static final int BUFFER_SIZE = 8192;


	/**
	 * Tells whether the specified file name includes the extension
	 * <tt>".epw"</tt> (case-insensitive).
	 *
	 * @param  name
	 *         Name of the file
	 *
	 * @return  <tt>true</tt> if, and only if, the specified name includes
	 *          the extension <tt>".epw"</tt> regardless of case
	 */
	static final boolean isEPWFileName(final String name) {
		// Matches on the suffix alone, so "Boston.EPW" and "dir/x.epw" both count. A null name
		// throws NullPointerException.
		return name.toLowerCase().endsWith(EPW_EXTENSION);
	}


	/**
	 * Tells whether the specified file name includes the extension
	 * <tt>".txt"</tt> regardless of case.
	 *
	 * @param  name
	 *         Name of the file
	 *
	 * @return  <tt>true</tt> if, and only if, the specified name includes
	 *          the extension <tt>".txt"</tt> regardless of case
	 */
	static final boolean isTextFileName(final String name) {
		return name.toLowerCase().endsWith(TEXT_EXTENSION);
	}


	/**
	 * Returns a <code>URLConnection</code> for the specified URL.
	 *
	 * @param  url
	 *         URL to which the <code>URLConnection</code> is to be
	 *         returned
	 *
	 * @return  URLConnection for the specified URL.
	 *
	 * @throws  IOException
	 *          If an I/O exception occurs when trying to create the
	 *          <code>URLConnection</code>.
	 */
	private static URLConnection openURLConnection(URL url) throws IOException {
		// Request properties must be set before connect(), because URLConnection rejects them with
		// IllegalStateException once connected.
		final URLConnection result = url.openConnection();
		result.addRequestProperty(
			"User-Agent",
			"java/" + System.getProperty("java.version")
		);
		result.connect();
		return result;
	}


	/**
	 * Returns an <code>InputStream</code> for the specified
	 * <code>URLConnection</code> The method handles possible gzip
	 * content encoding.
	 *
	 * @param  connection
	 *         <code>URLConnection</code> to which an
	 *         <code>InputStream</code> is being returned
	 *
	 * @return  <code>InputStream</code> for the specified
	 *          <code>URLConnection</code>.
	 *
	 * @throws  IOException
	 *          If an I/O exception occurs when trying to create the
	 *          <code>InputStream</code>.
	 */
	private static InputStream openInputStream(final URLConnection connection)
	throws IOException {
		// Only an exact, case-sensitive "gzip" encoding is unwrapped. A missing header (null) or
		// any other encoding returns the raw stream.
		final String contentEncoding = connection.getContentEncoding();
		final boolean gzip = CONTENT_ENCODING_GZIP.equals(contentEncoding);
		final InputStream inputStream = connection.getInputStream();
		if (gzip) {
			// The GZIPInputStream constructor reads the gzip header at once, so a body that is not
			// gzip fails here with an IOException rather than on the first read.
			final GZIPInputStream gzipInputStream =
				new GZIPInputStream(inputStream);
			return gzipInputStream;
		} else {
			return inputStream;
		}
	}


	/**
	 * Reads weather data from the specified <code>InputStream</code>,
	 * writes it to the specified <code>File</code>, and notifies the
	 * specified delegate that the file has been installed.
	 *
	 * @param  epwFile
	 *         <code>File</code> to which to copy the weather data
	 * @param  inputStream
	 *         <code>InputStream</code> from which to read the weather
	 *         data
	 * @param  buffer
	 *         Byte array to which weather data is copied as it is read
	 *         from <code>inputStream</code> and then copied to
	 *         <code>epwFile</code>
	 * @param  byteBuffer
	 *         <code>ByteBuffer</code> into which to read the weather
	 *         data
	 * @param  delegate
	 *         Object to be notified when the contents of the specified
	 *         URL have been installed as a file on the local file system
	 *
	 * @throws  FileNotFoundException
	 *          If the file does not exist but cannot be created or for
	 *          some other reason the file cannot be opened for output.
	 * @throws  IOException
	 *          If an I/O error occurs.
	 */
	private static void saveEPWFile(
		final File epwFile,
		final InputStream inputStream,
		final byte[] buffer,
		final ByteBuffer byteBuffer,
		final FileInstalledNotificationDelegate delegate
	) throws FileNotFoundException, IOException {
		// The delegate hears of the file only after the copy finished without an exception.
		copyInputStreamToFile(inputStream, epwFile, buffer, byteBuffer);
		delegate.weatherDataFileInstalled(epwFile);
	}


	/**
	 * Reads text file data from the specified <code>InputStream</code>,
	 * writes it to the specified <code>File</code>, and notifies the
	 * specified delegate that the file has been installed.
	 *
	 * @param  textFile
	 *         <code>File</code> to which to copy the text file data
	 * @param  inputStream
	 *         <code>InputStream</code> from which to read the text file
	 *         data
	 * @param  buffer
	 *         Byte array to which text file data is copied as it is
	 *         read from <code>inputStream</code> and then copied to
	 *         <code>textFile</code>
	 * @param  byteBuffer
	 *         <code>ByteBuffer</code> into which to read the text file
	 *         data
	 * @param  delegate
	 *         Object to be notified when the <code>File</code> has been
	 *         installed.
	 *
	 * @throws  FileNotFoundException
	 *          If the file does not exist but cannot be created or for
	 *          some other reason the file cannot be opened for output.
	 * @throws  IOException
	 *          If an I/O error occurs.
	 */
	private static void saveTextFile(
		final File textFile,
		final InputStream inputStream,
		final byte[] buffer,
		final ByteBuffer byteBuffer,
		final FileInstalledNotificationDelegate delegate
	) throws FileNotFoundException, IOException {
		copyInputStreamToFile(inputStream, textFile, buffer, byteBuffer);
		delegate.textFileInstalled(textFile);
	}


	/**
	 * Copies data from the specified <code>InputStream</code> to the
	 * specified <code>File</code>.
	 *
	 * @param  inputStream
	 *         <code>InputStream</code> from which to copy data
	 * @param  file
	 *         <code>File</code> to which to copy data
	 * @param  buffer
	 *         Byte array to which weather data is copied as it is read
	 *         from <code>inputStream</code> and then copied to
	 *         <code>file</code>
	 * @param  byteBuffer
	 *         <code>ByteBuffer</code> into which to read the weather
	 *         data
	 *
	 * @throws  FileNotFoundException
	 *          If the file does not exist but cannot be created or for
	 *          some other reason the file cannot be opened for output.
	 * @throws  IOException
	 *          If an I/O error occurs.
	 */
	private static File fileInDirectory(final File directory, final String name)
	throws IOException {
		// Rejects names that resolve outside the directory, such as "../x.epw" or an absolute
		// path. It does this by comparing canonical paths, which also resolves symbolic links.
		final File file = new File(directory, name);
		// A null directory means the current working directory, which is the canonical path of new
		// File("").
		final String basePath =
			(directory == null ? new File("") : directory).getCanonicalPath();
		// Appending the separator keeps a sibling that shares the prefix from passing. With base
		// "/data/w", "/data/weather/x.epw" fails because it does not start with "/data/w/".
		final String prefix = basePath.endsWith(File.separator)
			? basePath
			: basePath + File.separator;
		// A name that denotes the directory itself, such as "." or "", also fails, since its
		// canonical path lacks the trailing separator.
		if (!file.getCanonicalPath().startsWith(prefix)) {
			throw new IOException("File name outside target directory: " + name);
		}
		return file;
	}


	/**
	 * Requires byteBuffer to wrap buffer: bytes are read into the array but written from the
	 * ByteBuffer, whose position is 0 and limit is count on each write. FileOutputStream truncates
	 * an existing file, so a reinstall replaces it.
	 */
	private static void copyInputStreamToFile(
		final InputStream inputStream,
		final File file,
		final byte[] buffer,
		final ByteBuffer byteBuffer
	) throws FileNotFoundException, IOException {
		// Closing the stream also closes its channel and frees the file.
		try (final FileOutputStream epwFileOutputStream = new FileOutputStream(file)) {
			final FileChannel fileChannel = epwFileOutputStream.getChannel();
			// read returns -1 at end of stream, which ends the loop.
			for (int count = inputStream.read(buffer); count > 0; count = inputStream.read(buffer)) {
				byteBuffer.limit(count);
				fileChannel.write(byteBuffer);
				// clear() restores position 0 and limit to capacity for the next chunk.
				byteBuffer.clear();
			}
		}
	}


	/**
	 * Unzips the specified file and writes it to the specified
	 * directory.
	 *
	 * @param  zipFile
	 *         Zip file to be unzipped
	 * @param  buffer
	 *         Byte array to hold data read from <code>zipFile</code>
	 *         as it is copied to the files specified by the entries in
	 *         <code>zipFile</code>
	 * @param  byteBuffer
	 *         <code>ByteBuffer</code> into which to read data from
	 *         <code>zipFile</code>
	 * @param  directory
	 *         Directory to which to write the unzipped files
	 * @param  noEPWEntriesMessageFormatText
	 *         Text that governs formatting of messages to the user
	 *         indicating that there were no EPW files in the specified
	 *         zip file
	 * @param  delegate
	 *         Object to be notified when contents of the specified zip
	 *         file have been installed
	 *
	 * @throws  NoEPWZipEntryException
	 *          If there were no entries in the zip file that contained
	 *          files with <tt>".epw"</tt> extensions
	 */
	private static void unzip(
		final File zipFile,
		final byte[] buffer,
		final ByteBuffer byteBuffer,
		final File directory,
		final String noEPWEntriesMessageFormatText,
		final FileInstalledNotificationDelegate delegate
	) throws NoEPWZipEntryException, ZipException, FileNotFoundException, IOException {
		// Extracts only entries ending in .epw or .txt and skips every other entry. Entries with
		// the same name overwrite the earlier file and notify the delegate again.
		boolean haveEPWFile = false;
		// Closing the zip file also closes the entry streams, so the archive can be deleted.
		try (final ZipFile zip = new ZipFile(zipFile)) {
			for (
				final Enumeration<? extends ZipEntry> enumeration = zip.entries();
				enumeration.hasMoreElements();
			) {
				final ZipEntry zipEntry = enumeration.nextElement();
				final String zipEntryName = zipEntry.getName();
				InputStream inputStream = null;
				if (isEPWFileName(zipEntryName)) {
					inputStream = zip.getInputStream(zipEntry);
					// A name resolving outside directory aborts the whole extraction with
					// IOException, and entries already written stay installed.
					final File epwFile = fileInDirectory(directory, zipEntryName);
					saveEPWFile(
						epwFile,
						inputStream,
						buffer,
						byteBuffer,
						delegate
					);
					haveEPWFile = true;
				} else if (isTextFileName(zipEntryName)) {
					inputStream = zip.getInputStream(zipEntry);
					final File textFile = fileInDirectory(directory, zipEntryName);
					saveTextFile(textFile, inputStream, buffer, byteBuffer, delegate);
				}
			}
		}
		// Raised only after every entry was processed, so .txt files may already be installed and
		// reported to the delegate. The format text receives the temporary zip file as argument
		// {0}, and MessageFormat treats single quotes in it as quoting.
		if (!haveEPWFile) {
			throw new NoEPWZipEntryException(
				MessageFormat.format(
					noEPWEntriesMessageFormatText,
					zipFile
				)
			);
		}
	}


	/**
	 * Reads the weather data that is the subject of this
	 * <code>EPWDataSource</code> into a temporary zip file, unzips it,
	 * and writes the extracted EPW file(s) and other files to the
	 * specified directory.
	 *
	 * @param  directory
	 *         Directory to which to write the extracted files
	 * @param  delegate
	 *         Object to be notified when the weather data from this
	 *         <code>EPWDataSource</code> has been installed in file form
	 * @param  connection
	 *         <code>URLConnection</code> whose contents are the weather
	 *         data that is the subject of this <code>EPWDataSource</code>
	 * @param  inputStream 
	 *         <code>InputStream</code> from which the weather data is to
	 *         be read
	 * @param  progressMonitor
	 *         Object used to monitor file read progress
	 * @param  buffer
	 *         Byte array into which the downloaded weather data is to be
	 *         read
	 * @param  byteBuffer
	 *         <code>ByteBuffer</code> into which the downloaded weather
	 *         data is to be read
	 *
	 * @throws  NoEPWZipEntryException
	 *          If there were no entries in the zip file that contained
	 *          files with <tt>".epw"</tt> extensions
	 * @throws  IOException
	 *          If an I/O error occurs while downloading the weather data
	 *          represented by this <code>EPWDataSource</code>
	 */
	private void readRemoteZipStream(
		final File directory,
		final FileInstalledNotificationDelegate delegate,
		final URLConnection connection,
		final String localFilename,
		final InputStream inputStream,
		final ProgressMonitor progressMonitor,
		final byte[] buffer, 
		final ByteBuffer byteBuffer
	) throws ZipException, FileNotFoundException, IOException {
		// The download is written to a file first because ZipFile needs random access to read the
		// archive's central directory at its end.
		final File tempZipFile = File.createTempFile(
			TEMP_FILE_PREFIX,
			ZIP_EXTENSION
		);
		try {
			copyInputStreamToFile(inputStream, tempZipFile, buffer, byteBuffer);
			// ProgressMonitorInputStream throws InterruptedIOException from read once canceled.
			// This check catches a cancel that came after the last read, before any entry is
			// extracted.
			if (progressMonitor.isCanceled()) {
				Logger.exiting("User canceled download");
				return;
			}
			// If this source contains a zip file, unzip it.
			final String noEPWEntriesMessageFormatText =
				_resourceBundle
					.getString("WeatherDataInstaller.noEPWEntriesMessageFormatText");
			unzip(
				tempZipFile,
				buffer,
				byteBuffer,
				directory,
				noEPWEntriesMessageFormatText,
				delegate
			);
		} catch (InterruptedIOException ex) {
			Logger.throwing(ex);
			// Ignore; the user must have canceled the download.
		} finally {
			// Delete the temporary zip file, after a cancel or a failed unzip too.
			tempZipFile.delete();
		}
	}


	/**
	 * Reads the weather data that is the subject of this
	 * <code>EPWDataSource</code> from the specified input stream, writes
	 * it to the specified directory, and notifies the specified delegate
	 * that the file has been installed.
	 *
	 * @param  directory
	 *         Directory to which to write the weather data file
	 * @param  delegate
	 *         Object to be notified when the weather data from this
	 *         <code>EPWDataSource</code> has been installed in file form
	 * @param  connection
	 *         <code>URLConnection</code> whose contents are the weather
	 *         data that is the subject of this <code>EPWDataSource</code>
	 * @param  inputStream 
	 *         <code>InputStream</code> from which the weather data is to
	 *         be read
	 * @param  progressMonitor
	 *         Object used to monitor file read progress
	 * @param  buffer
	 *         Byte array into which the downloaded weather data is to be
	 *         read
	 * @param  byteBuffer
	 *         <code>ByteBuffer</code> into which the downloaded weather
	 *         data is to be read
	 *
	 * @throws  IOException
	 *          If an I/O error occurs while downloading the weather data
	 *          represented by this <code>EPWDataSource</code>
	 */
	private void readRemoteTextStream(
		final File directory,
		final FileInstalledNotificationDelegate delegate,
		final URLConnection connection,
		final String localFilename,
		final InputStream inputStream,
		final ProgressMonitor progressMonitor,
		final byte[] buffer, 
		final ByteBuffer byteBuffer
	) throws IOException {
		// Only a name ending in .epw is saved. Any other name writes nothing and notifies no one,
		// without an error. The name comes from the server header or _localFile and is kept inside
		// directory by fileInDirectory.
		if (isEPWFileName(localFilename)) {
			saveEPWFile(
				fileInDirectory(directory, localFilename),
				inputStream,
				buffer,
				byteBuffer,
				delegate
			);
		}
	}


	/**
	 * Tells whether the fields of this <code>EPWDataSource</code> are
	 * equal to the corresponding fields of the specified object.
	 *
	 * @param  that
	 *         Object whose fields are to be compared to this
	 *         <code>EPWDataSource</code>'s fields
	 *
	 * @return  <code>true</code> if, and only if, the fields of the
	 *          specified object are equal to the corresponding fields of
	 *          this <code>EPWDataSource</code>
	 */
	private boolean fieldsEqual(final EPWDataSource that) {
		// Each field is compared null-safely. _resourceBundle is left out, so sources differing
		// only in locale text are equal.
		return (_url == null
			? that._url == null
			: _url.equals(that._url))
			  && (_epwDataSourceType == null
			? that._epwDataSourceType == null
			: _epwDataSourceType.equals(that._epwDataSourceType))
			  && (_localFile == null
			? that._localFile == null
			: _localFile.equals(that._localFile));
	}


	/**
	 * Tells whether this <code>EPWDataSource</code> equals the
	 * specified object.
	 *
	 * @param  that
	 *         Object to which this <code>EPWDataSource</code> is to be
	 *         compared
	 *
	 * @return  <code>true</code> if, and only if, the specified object
	 *          is an <code>EPWDataSource</code>, and the value of each
	 *          of its fields equals the value of the corresponding field
	 *          of this <code>EPWDataSource</code>
	 */
	public final boolean equals(final Object that) {
		return this == that
			|| that instanceof EPWDataSource
			   && ((EPWDataSource)that).fieldsEqual(this);
	}


	/**
	 * Gets a hash code for this <code>EPWDataSource</code>.
	 *
	 * @return  A hash code for this <code>EPWDataSource</code>.
	 */
	public final int hashCode() {
		// Uses the same three fields as equals, so equal objects get equal hashes. All three must
		// be non-null. The fields combine as (url*31 + type)*31 + file.
		return (_url.hashCode() * 31 + _epwDataSourceType.hashCode())
		       * 31 + _localFile.hashCode();
	}


	/**
	 * Returns a string representation of this
	 * <code>EPWDataSource</code>.
	 *
	 * @return String representation of this
	 *         <code>EPWDataSource</code>
	 */
	public final String toString() {
		return super.toString() + "[" + "url=" + _url + "," + "epwDataSourceType="
		       + _epwDataSourceType + "," + "localFile=" + _localFile + "]";
	}


	/**
	 * Composite type for {@link #_url URL},
	 * {@link #_epwDataSourceType EPWDataSourceType}, and
	 * {@link #_localFile File} information.
	 *
	 * @param  url
	 *         URL of a file containing EnergyPlus weather (EPW) data
	 *
	 * @param  epwDataSourceType
	 *         Type and location of the weather data source
	 *
	 * @param  localFile
	 *         File whose name is used for the installed data
	 *
	 * @param  resourceBundle
	 *         Bundle of locale-specific text
	 */
	EPWDataSource(
		final URL url, 
		final EPWDataSourceType epwDataSourceType, 
		final File localFile,
		final ResourceBundle resourceBundle
	) {
		_url = url;
		_epwDataSourceType = epwDataSourceType;
		_localFile = localFile;
		_resourceBundle = resourceBundle;
	}


	/**
	 * Returns the URL value of this <code>EPWDataSource</code> in string
	 * form.
	 *
	 * @return  URL value of this <code>EPWDataSource</code> in string
	 *          form.
	 */
	final String urlAsString() { return _url.toExternalForm(); }


	/**
	 * If this <code>_epwDataSourceType</code> is remote, downloads
	 * weather data and writes it in file form to the specified local
	 * directory.  A progress monitor is used to provide feedback on the
	 * progress of the download and enable the user to cancel it.
	 *
	 * @param  dialog
	 *         Parent frame window for any progress monitor window that
	 *         is shown while waiting for the download to complete
	 * @param  directory
	 *         Local disk directory to which to write downloaded weather
	 *         data
	 * @param  delegate
	 *         Object to be notified when a downloaded file is installed
	 * 
	 * @throws  IOException
	 *          If an I/O exception occurs when trying to create the
	 *          <code>InputStream</code>.
	 */
	public final void installWeatherData (
		final Frame dialog,
		final File directory,
		final FileInstalledNotificationDelegate delegate
	) throws IOException {
		// Open the connection to the file.
		final URLConnection connection = openURLConnection(_url);
		final String localFilename;
		final String contentDispositionHeader =
			connection.getHeaderField("Content-disposition");
		if (contentDispositionHeader != null) {
			// Get the name of the local file.
			final Pattern contentDispositionPattern =
				Pattern.compile("attachment;filename=(.*)");
			final Matcher matcher =
				contentDispositionPattern.matcher(contentDispositionHeader);
			if (matcher.matches()) {
				// Retrieve this source's content disposition filename.
				localFilename = matcher.group(1);
			} else {
				// Only the last name component of _localFile is used; its directory part is
				// ignored.
				localFilename = _localFile.getName();
			}
		} else {
			localFilename = _localFile.getName();
		}
		// Decoding sits below the progress stream, so progress counts decompressed bytes.
		final InputStream inputStream = openInputStream(connection);
		final byte[] buffer = new byte[BUFFER_SIZE];
		// byteBuffer shares buffer's array, which copyInputStreamToFile relies on.
		final ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		// Read from the retrieved file.
		final String progressMonitorMessageText =
			_resourceBundle
				.getString("WeatherDataInstaller.progressMonitorMessageText");
		final ProgressMonitorInputStream progressMonitorInputStream =
			new ProgressMonitorInputStream(
				dialog,
				progressMonitorMessageText,
				inputStream
			);
		final ProgressMonitor progressMonitor =
			progressMonitorInputStream.getProgressMonitor();
		// Reads pass buffered, then progress monitor, then optional gzip, then connection. A
		// cancel surfaces as InterruptedIOException from the monitor layer.
		final BufferedInputStream bufferedInputStream =
			new BufferedInputStream(progressMonitorInputStream);
		// Closing the outer stream closes the chain down to the connection, and the progress
		// monitor with it, however the install ends.
		try (bufferedInputStream) {
			// A null _epwDataSourceType throws NullPointerException at this switch.
			switch (_epwDataSourceType) {
				case REMOTE_TEXT:
					readRemoteTextStream(
						directory,
						delegate,
						connection,
						localFilename,
						bufferedInputStream,
						progressMonitor,
						buffer, 
						byteBuffer
					);
					break;
				case REMOTE_ZIP:
					readRemoteZipStream(
						directory,
						delegate,
						connection,
						localFilename,
						bufferedInputStream,
						progressMonitor,
						buffer, 
						byteBuffer
					);
					break;
				// The local types end here. Nothing is installed and no exception reaches the
				// caller.
				default:
					// TODO: Implement the local cases.
					Logger.severe(
						"Unsupported data type: "
						+ _epwDataSourceType.name()
					);
			}
		}
	}


	////////////////////////////////////////////////////////////////////////
	/**
	 * Exception type for EnergyPlus weather data zip files that
	 * contain no entries with "<tt>.epw</tt>" extensions.
	 */
	static class NoEPWZipEntryException extends IOException {

		/**
		 * Creates a new <code>NoEPWZipEntryException</code>.
		 *
		 * @param message
		 *        Message associated with the exception
		 */
		NoEPWZipEntryException(final String message) { super(message); }

	}
	//
	////////////////////////////////////////////////////////////////////////


	/**
	 * The URL of this <code>EPWDataSource</code>.
	 */
	private final URL _url;


	/**
	 * Value that indicates the type and location of this
	 * <code>EPWDataSource</code>.
	 */
	private final EPWDataSourceType _epwDataSourceType;


	/**
	 * File whose name is used for this <code>EPWDataSource</code>'s
	 * contents when the server supplies none.
	 */
	private final File _localFile;


	/**
	 * Resource bundle containing textual information specific to the
	 * current locale.
	 */
	private final ResourceBundle _resourceBundle;

}
