/*
 * Holds one project's settings and its list of schemes, and saves and loads them as a line-based
 * text format. read consumes header lines in the order write emits them (name, material database,
 * PCM database, units), then builds the location from a weather file and reads each scheme with
 * its composite from the same reader. nSchemes counts schemes changed through addScheme and
 * deleteScheme, and it gates location updates, writing and printing. currentScheme and lastScheme
 * track the selected scheme. The units flag is static, so all project instances share it.
 */
package opaque;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class project {
String name;
String matDBName = mainFrame.matDBdefaultName;
String matDBPCMName = mainFrame.matDBPCMName;
String designer;
public locationData locData;
public String latLabel;
schemeList schemes;
//material and configuration info.
int nSchemes = 0;
/**
 * Static, so setUnits, clear and read change the units seen by every project, and write reports
 * this shared value.
 */
public static boolean bMetric = false;
/**
 * Index of the selected scheme, or -1 when none; getCurrentScheme treats any negative value as no
 * selection.
 */
public int currentScheme = -1;
/**
 * Saved selection: setLastScheme copies currentScheme here and the no-argument setCurrentScheme
 * restores it.
 */
public int lastScheme = -1;

public project(String n) {
	name = n;
	designer = " ";
	locData = null;
	schemes = new schemeList(5, 1);
}

public project(String n, String d) {
	name = n;
	designer = d;
	locData = null;
	schemes = new schemeList(5, 1);
}

public project(String n, String d, locationData lD) {
	name = n;
	designer = d;
	locData = lD;
	schemes = new schemeList(5, 1);
}

public void setName(String n) {
	name = n;
}

/**
 * Stores the location and passes it on to the existing schemes; with no schemes only the project
 * field changes.
 */
public void setLocation(locationData lD) {
	locData = lD;
	//update all of the schemes
	if (nSchemes > 0)
		schemes.setLocation(lD);
}

public void setCurrentScheme(int s) {
	currentScheme = s;
}

public void setCurrentScheme(){
	currentScheme = lastScheme;
}

public void setLastScheme(){
	lastScheme = currentScheme;
}

public scheme getCurrentScheme() {
	if (currentScheme >= 0)
		return getScheme(currentScheme);
	else
		return null;
}

public void addScheme(scheme S) {
	schemes.addEntry(S);
	nSchemes++;
	// Selects the scheme just added: after a third scheme is added, nSchemes is 3 and
	// currentScheme becomes 2.
	currentScheme = nSchemes - 1;
}

public void deleteScheme(scheme S){
	schemes.deleteEntry(S);
	nSchemes--;
	// Selection moves to the last remaining index, not to a neighbour of the deleted scheme;
	// removing the only scheme leaves -1, so getCurrentScheme then returns null.
	currentScheme = nSchemes - 1;
}

public scheme getScheme(int iScheme) {
	return (schemes.getScheme(iScheme));
}

public void setUnits(boolean b) {
	bMetric = b;
}

/**
 * Returns the project to its starting state with a fresh empty scheme list; because bMetric is
 * static, this also switches every project back to imperial units.
 */
public void clear() {
	name = "My Project";
	matDBName = mainFrame.matDBdefaultName;
	matDBPCMName = mainFrame.matDBPCMName;
	locData = null;
	nSchemes = 0;
	currentScheme = -1;
	bMetric = false;
	schemes = new schemeList(5, 1);
	latLabel = "";
}

public String convertMaterials(materialDataBase matDB, boolean bMetric) {
	return (schemes.convertMaterials(matDB, bMetric));
}

public String checkMaterials(materialDataBase matDB) {
	return (schemes.checkMaterials(matDB));
}

public String checkPCMMaterials(materialDataBase matDB) {
	return (schemes.checkPCMMaterials(matDB));
}

public void recalcSchemes(materialDataBase matDB) {
	schemes.recalcSchemes(matDB);
}

/**
 * Emits one keyword line per setting, then the location if one is set, then the scheme count, with
 * scheme data written only when that count is positive.
 */
public void write(PrintWriter output) {
	output.println("PROJECT " + name);
	output.println("MATDB " + matDBName);
	output.println("MATDBPCM " + matDBPCMName);
	if (bMetric) {
		output.println("UNITS METRIC");
	} else {
		output.println("UNITS IMPERIAL");
	}
	if (locData != null) {
		locData.write(output);
	}

	output.println("NSCHEMES " + nSchemes);
	if (nSchemes > 0)
		schemes.write(output);
}

public boolean isDefaultDataBase(String name){
	// Exact, case-sensitive match against the three built-in names; read uses a true result to
	// open the database by bare file name as a resource instead of from the data folder.
	if(name.compareTo(mainFrame.matDBdefaultName) == 0
			|| name.compareTo(mainFrame.matDBdefaultNameM) == 0
			|| name.compareTo(mainFrame.matDBPCMdefaultName) == 0){
		return(true);
	} else{
		return(false);
	}
}

/**
 * Reads only the first line of the database, from the classpath next to opaque when bDefault is
 * set or from the file system otherwise, and compares its units with bMetricChoice.
 */
public boolean isSameUnits(String fileName, boolean bMetricChoice, boolean bDefault){
	BufferedReader fr;
	InputStream fi = null;
	System.out.println("project isSameUnits fileName " + fileName);
	// Stays true when opening or reading fails, so an unreadable file matches only a metric
	// choice.
	boolean bMetricFile = true;
	if(bDefault){
		fi = opaque.class.getResourceAsStream(fileName);
	}
	fr = null;
	try{
		if(!bDefault){
			fr = new BufferedReader(new FileReader(fileName));
		} else{
			fr = new BufferedReader(new InputStreamReader(fi));
		}
		String line = fr.readLine();
		// Takes characters 6 to 8; a first line starting "UNITS METRIC" yields "MET", so the file
		// counts as metric, and any other text counts as imperial.
		String units = line.substring(6,9);
		bMetricFile = false;
		if(units.compareTo("MET") == 0){
			bMetricFile = true;
		}
	} catch(IOException ex){
		System.out.println("project isSameUnits Can't read material database units.");
	} finally {
		try { if (fr != null) fr.close(); } catch (IOException ex) { }
	}
	if(bMetricFile == bMetricChoice){
		return(true);
	} else{
		return(false);
	}
}

/**
 * Returns 0 on success, 1 when the file cannot be read, or the nonzero code from a composite read,
 * which stops loading with only the earlier schemes added.
 */
public int read(BufferedReader fr, materialDataBase matDB, materialDataBase matDBPCM) {
	String DBName;
	String path;
	String matFileName;
	String matPCMFileName;
	String EPWFileName = "";
	try {
		String line = fr.readLine();
		System.out.println("name line " + line);
		// Offset 8 equals the length of the "PROJECT " prefix that write puts before the name, as
		// 6 does for "MATDB " and 9 for "MATDBPCM " below.
		name = OPUtil.getSubString(line, 8);
		System.out.println("Project name: " + name);
		line = fr.readLine();
		DBName = OPUtil.getSubString(line, 6);
		System.out.println("Material data base: " + DBName);
		// Custom databases are looked up in a platform-specific folder: the one CCMacUtils gives
		// on macOS, otherwise the working directory.
		if(CCMacUtils.isMacOSX()){
			path = CCMacUtils.getDatabasePath();
		} else{
			path = System.getProperty("user.dir");
		}
		boolean bDefault = false;
		boolean bPCMDefault = false;
		// Built-in databases keep a bare name plus ".csv" and are read with the default flag set;
		// custom ones get a full path.
		if(isDefaultDataBase(DBName)){
			bDefault = true;
			matFileName = DBName+".csv";
		} else{
			matFileName = path+System.getProperty("file.separator")+DBName+".csv";
		}
		matDBName = DBName;
		line = fr.readLine();
		DBName = OPUtil.getSubString(line, 9);
		if(isDefaultDataBase(DBName)){
			bPCMDefault = true;
			matPCMFileName = DBName+".csv";
		} else{
			matPCMFileName = path+System.getProperty("file.separator")+DBName+".csv";
		}
		matDBPCMName = DBName;
		line = fr.readLine();
		// Any units word other than IMPERIAL, including an empty or misspelled one, makes the
		// project metric.
		if (OPUtil.getSubString(line, 6).compareTo("IMPERIAL") == 0) {
			bMetric = false;
		} else {
			bMetric = true;
		}
		boolean bConvert = false;
		// Units are set before this check, so the general database is converted when its stored
		// units differ from the project's; the PCM database is read without a conversion flag.
		if(!isSameUnits(matFileName, bMetric, bDefault)){
			bConvert = true;
		}
		// Both databases are cleared before reading so entries from a previous project do not
		// remain.
		matDB.clear();
		matDB.read(matFileName, bConvert, bDefault);
		matDBPCM.clear();
		matDBPCM.read(matPCMFileName, bPCMDefault);
		line = fr.readLine();
		EPWFileName = OPUtil.getSubString(line, 9);
		//read the location from the EPW weather file
		ReadEPW reader = new ReadEPW(EPWFileName);
		EPWData data = reader.read();
		EPWLocationData ld = new EPWLocationData();
	
		ld = data.getLocationData();
		float latitude = ld.getLatitude();
		float longitude = ld.getLongitude();
		float time = Math.abs(15f*ld.getTimeZone());
		// Location text joins city, state and country with commas, all taken from the weather file
		// rather than from the project file.
		String location = ld.getCity()+", "+ld.getState()+", "+ld.getCountry();
		String elevUnits = " ft";
		if(bMetric)
			elevUnits = " m";
		String latDir = " North ";
		if(ld.getLatitude() < 0.0f)
			latDir = " South ";
		String longDir = " East, ";
		if(ld.getLongitude() < 0.0f)
			longDir = " West, ";
		// The label uses the absolute latitude plus a hemisphere word, so -33.9 becomes "33.9&#176
		// South".
		latLabel = "<html>"+String.valueOf(Math.abs(ld.getLatitude()))+"&#176"+latDir+"</html>";
		
		
		float elevation = ld.getElevation();
		// The location keeps a reference back to this project and gets the parsed weather data
		// before any scheme is built, since each scheme is handed locData.
		locData = new locationData(EPWFileName, location, latitude, this);
		locData.setWeatherData(data);
		line = fr.readLine();
		int nS = OPUtil.getInteger(line, 2);
		// Each scheme takes six lines (name, type, orientation, tilt, absorb and reflect values),
		// followed by its composite read from the same reader.
		for (int i = 0; i < nS; i++) {
			line = fr.readLine();
			String schemeName = OPUtil.getSubString(line, 7);
			line = fr.readLine();
			int iType = OPUtil.getInteger(line, 2);
			scheme s = new scheme(this, schemeName, iType);
			line = fr.readLine();
			float orientation = OPUtil.getFloat(line, 2);
			line = fr.readLine();
			float tilt = OPUtil.getFloat(line, 2);
			line = fr.readLine();
			float absorb = OPUtil.getFloat(line, 2);
			line = fr.readLine();
			float reflect = OPUtil.getFloat(line, 2);
			s.setData(orientation, tilt, absorb, reflect);
			s.setLocation(locData);
			// Orientation data and location are both set before calcData is called.
			s.calcData();
			//now read the composite
			int res = s.composite.read(fr, matDB, matDBPCM);
			// A failed composite returns its code at once: this scheme is not added, but earlier
			// ones stay in the project.
			if (res > 0)
				return (res);
			addScheme(s);
		}
		// addScheme leaves the last scheme selected, so the selection is reset to the first one
		// after loading.
		if (nSchemes > 0)
			currentScheme = 0;
		return (0);
	} catch (IOException ex) {
		System.out.println("Error reading project data " + ex);
	}
	// Reached only after an IOException, which leaves any fields already read in place.
	return (1);
}

public void print() {
	System.out.println("Project:");
	System.out.println("Name: " + name);
	System.out.println("Designer " + designer);
	if (locData != null)
		locData.print();
	if (nSchemes > 0) {
		schemes.print();
	}
}
}
