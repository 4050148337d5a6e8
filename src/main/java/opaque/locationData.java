/*
 * Holds one site's climate: its name, latitude, monthly highs and lows, design temperatures, an
 * indoor comfort setpoint and four hourly dataItem series filled from EPW weather records.
 * setWeatherData creates the series, so it must run before getData, getDataItem or convertUnits.
 * Units follow the global project.bMetric flag: convertUnits re-reads the design and monthly
 * figures in the current unit, while the comfort temperature is stored in metric and converted on
 * every get and set.
 */
package opaque;

import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class locationData {
	
	/**
	 * These defaults are what the no-argument constructor leaves in place.
	 */
	String name = "Los Angeles Airport CZ06";
	String EPWfile;
	
	/**
	 * The slots stay null until setWeatherData fills them.
	 */
	dataItem[] EPWdataList = new dataItem[4];
	//data list is
	// 0 = drybulb, 1 = direct, 2=global radiation 3=diffuse radiation
		
	float latitude = 34.f;  // Los Angeles, California

	/**
	 * Default monthly values, January first; setWeatherData and convertUnits overwrite them.
	 */
	float maxTemp[] = {64.f, 64.f, 65.f, 67.f, 69.f, 71.f, 75.f, 76.f, 76.f, 73.f, 71.f, 67.f};
	float minTemp[] = {45.f, 47.f, 49.f, 52.f, 55.f, 58.f, 62.f, 63.f, 61.f, 57.f, 51.f, 47.f};
	float indoorComfortTemp = 20.f;
	float winterDesignLow;
	float summerDesignHigh;
	/**
	 * Passed to calc_all as the low and high design fractions for the dry-bulb series.
	 */
	float designLowPer = 0.01f;
	float designHighPer = 0.01f;
	
	project parentProj;
	
	boolean bMetric;  // stores the temperature unit selection
	
	/**
	 * Recomputed together with the monthly arrays by setWeatherData and convertUnits.
	 */
	float maxYearlyTemp, minYearlyTemp; // keeping min and max across the year
	
	public locationData(){ }
	
	public locationData(String epwFile, String name, float latitude, project parentProj){
		this.EPWfile = epwFile;
		this.name=name;
		this.latitude=latitude;
		this.parentProj=parentProj;
		
		// duplicate user's metric data selection
		bMetric=project.bMetric;
		
	}
	
	/**
	 * Copies the scalar values and the twelve monthly values into this object's own arrays;
	 * EPWfile and EPWdataList are not copied.
	 */
	public locationData(locationData loc){
		this.name=loc.name;
		this.latitude=loc.latitude;
		this.parentProj=loc.parentProj;
		this.indoorComfortTemp=loc.indoorComfortTemp;
		this.winterDesignLow=loc.winterDesignLow;
		this.summerDesignHigh=loc.summerDesignHigh;
		this.maxYearlyTemp=loc.maxYearlyTemp;
		this.minYearlyTemp=loc.minYearlyTemp;
		for(int i=0; i<12; i++){
			maxTemp[i]=loc.maxTemp[i];
			minTemp[i]=loc.minTemp[i];
		}
		bMetric=project.bMetric;
	}
	
	public boolean setWeatherData(EPWData epwData){  // from EPW file
		String[] radName = {"Direct Normal Radiation", "Global Horizontal Radiation",
		"Diffuse Horizontal Radiation"};
		
		ArrayList data = epwData.getWeatherData();
		
		EPWdataList[0] = new dataItem(-34.444443F, 60.F, "degrees F", "degrees C", 1, "Dry Bulb Temperature");
		// The pair 1.8 and 32 matches the relation F = 1.8C + 32 between the two unit labels.
		EPWdataList[0].setScaleFactor(1.8F, 32.F);
		
		// Builds the three radiation series at indices 1 to 3 in the order of radName, each with
		// its display range, both unit labels and a scale factor.
		for(int i=1; i<=radName.length; i++){EPWdataList[i] = new dataItem(0.F, 1577.2871F, "Btu/sq.ft", "Wh/sq.m", 2, radName[i-1]);
		EPWdataList[i].setScaleFactor((float)0.317, 0.F);
		EPWdataList[i].setSunRiseSet(latitude);    // allows radiation limits to be set to local sunrise/sunset limits.
		EPWdataList[i].setbSunLimit(true);
		}
		
	    int[] remainder = new int[10];
	    // Counts each temperature's tenths digit; for example, 21.37 gives 3, while a negative
	    // value such as -5.3 gives -3 and is not counted.
	    for(int ii=0; ii<10; ii++) remainder[ii]=0;
		
		//now fill with weather data.
		int[] maxDays= {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		// The expected calendar position starts at January 1, hour 1, and every record must match
		// it exactly, so records must be in order with no gaps.
		int M=1; int D=1; int H=1;
		
		for(int i=0; i<data.size(); i++){
			WeatherData wd = (WeatherData)data.get(i);
			int month = wd.getMonth(); int day = wd.getDay(); int hour = wd.getHour(); 
			// A February 29 record shows an error dialog and then ends the whole JVM with
			// System.exit.
			if(month==2&&day==29){
				System.out.println("Remove month "+month+" day "+day+" hour "+hour);
				JOptionPane.showMessageDialog(null, "The EPW File has an extra day in February (the 29th) and is missing the final day in December.\n"+
			"The file can be fixed by deleting the 24 lines relating to February 29 and adding 24 hours of\n"+
			"weather data for December 31 at the end of the file.  The easiest way is to copy the data for\n"+
			"December 30 and change the date.  Climate Consultant is closing.", "Error - Invalid EPW File", JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
			// Any record out of order, duplicated or missing ends the program the same way.
			if(M!=month||D!=day||H!=hour){
				JOptionPane.showMessageDialog(null, 
						"Illegal Month, Day or Hour on data record:  Month "+month+" Day "+day+" Hour "+hour+".  "+"Climate Consultant is closing.", "Error - Invalid EPW File", JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
			float temp = wd.getdryBulbTemp(); 
			float thRad = wd.getGlobalHorizontalRadiation(); float dnRad = wd.getDirectNormalRadiation();
			float difuseRad = wd.getDiffuseHorizontalRadiation();
			
			int itemp = (int)temp; float rem = temp-itemp; int irem = (int)(rem*10);
			 if(irem>=0&&irem<=9) remainder[irem]++;
			
			// Months, days and hours are stored zero-based, so January 1, hour 1 becomes 0, 0, 0.
			EPWdataList[0].setValue(month-1, day-1, hour-1, temp);
			EPWdataList[1].setValue(month-1, day-1, hour-1, dnRad);
			EPWdataList[2].setValue(month-1, day-1, hour-1, thRad);
			EPWdataList[3].setValue(month-1, day-1, hour-1, difuseRad);
			
			// Advances the expected position; for example, January 31, hour 24 rolls to February
			// 1, hour 1, with February taken as 28 days.
			if(++H>24) {H=1; D++;  if(D>maxDays[M-1]) {D=1; M++;} }
		}
		// calculate limits
		EPWdataList[0].calc_all(designLowPer, designHighPer);
		winterDesignLow=EPWdataList[0].getdesignLow(isMetric());
		summerDesignHigh=EPWdataList[0].getdesignHigh(isMetric());
		
		// The radiation series are summarised without design fractions.
		for(int i=1; i<EPWdataList.length; i++) EPWdataList[i].calc_all();
		// monthly high, low temps and yearly high, low temps
		minYearlyTemp=1000.F; maxYearlyTemp=-1000.F;
		for(int m=0; m<12; m++){
		    maxTemp[m]=EPWdataList[0].getMonthlyHigh(isMetric(), m);
		    minTemp[m]=EPWdataList[0].getMonthlyLow(isMetric(), m);
		    if (minTemp[m]<minYearlyTemp) minYearlyTemp=minTemp[m];
		    if (maxTemp[m]>maxYearlyTemp) maxYearlyTemp=maxTemp[m];
		}
		
		return true;
	}
	
	
	public void convertUnits(){
		winterDesignLow=EPWdataList[0].getdesignLow(isMetric());
		summerDesignHigh=EPWdataList[0].getdesignHigh(isMetric());
		 // monthly high, low temps and yearly high, low temps after switching metric
		minYearlyTemp=1000.F; maxYearlyTemp=-1000.F;
		for(int m=0; m<12; m++){
		    maxTemp[m]=EPWdataList[0].getMonthlyHigh(isMetric(), m);
		    minTemp[m]=EPWdataList[0].getMonthlyLow(isMetric(), m);
		    if (minTemp[m]<minYearlyTemp) minYearlyTemp=minTemp[m];
		    if (maxTemp[m]>maxYearlyTemp) maxYearlyTemp=maxTemp[m];
		}
	}

	/**
	 * Reads the global static flag, not this object's bMetric field.
	 */
	public boolean isMetric(){ return(project.bMetric);}

	/**
	 * For example, 20 stored becomes 68 in imperial units.
	 */
	public float getComfortTemp(){ if(isMetric()) return(indoorComfortTemp); return(indoorComfortTemp*1.8F+32.F); }
	
	/**
	 * For example, 68 entered in imperial units stores 20.
	 */
	public void setComfortTemp(float value){ if(isMetric()) indoorComfortTemp=value; else indoorComfortTemp=(value-32.F)/1.8F; }
	
	public void setDesignLow(float value){ winterDesignLow = value;}
	public void setDesignHigh(float value){summerDesignHigh = value;}
	
	/**
	 * i selects series 0 to 3, and m, d and h use the zero-based indexing that setWeatherData
	 * stores.
	 */
	public float getData(int i, int m, int d, int h) { return(EPWdataList[i].getValue(isMetric(), m, d, h)); }

	public dataItem getDataItem(int i) { return(EPWdataList[i]); }
	
	public void write(PrintWriter output){
		// Only the weather file path is written; no temperatures or settings.
		output.println("LOCATION "+EPWfile);
	}
	
	public void print(){
		System.out.println("Location Data:");
		System.out.println("Name: "+name);
		System.out.println("Latitude: "+latitude);
		String lineMax = "Max Temp "; String lineMin = "Min Temp ";
		for(int i=0; i<12; i++){
			lineMax = lineMax + maxTemp[i]+" ";
			lineMin = lineMin + minTemp[i]+" ";
		}
		System.out.println(lineMax); System.out.println(lineMin); 
		System.out.println("Winter Design Low: "+winterDesignLow);
		System.out.println("Summer Design High: "+summerDesignHigh);
		// Prints the comfort value in its stored metric form, whatever bMetric is set to.
		System.out.println("Indoor Comfort Temp: "+indoorComfortTemp);
	}
	
	
	
}
