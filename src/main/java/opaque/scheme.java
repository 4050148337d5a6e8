/*
 * Models one opaque surface (wall, roof or floor) and produces its hourly solar and heat-flow
 * series for a 365-day year. Once a location is set, calcData walks every hour. It feeds the
 * location's radiation and air temperature through an insol calculator and stores surface
 * radiation, sun angles and sol-air temperature in dataList. It then fits each day's sol-air curve
 * with manualFit. calcHeatGain reads those sol-air values and fitted coefficients together with
 * the layered section's U-value, time lag, decrement factor and PCM count, so it must run after
 * calcData. setType keeps the section's inside air film matched to the surface type.
 */
package opaque;

import java.io.PrintWriter;

//scheme class
public class scheme {
  String name;
  /**
   * Must be set before calcData, print or getComfortTemp, since each of them dereferences it.
   */
  locationData locData;
  /**
   * Holds ten series in the slot order listed above calcData; calcData fills every slot each time
   * it runs, so a slot read before then is null.
   */
  dataItem[] dataList = new dataItem[10];
  /**
   * Layered section whose U-value, time lag, decrement factor and PCM count drive calcHeatGain;
   * addSection replaces it outright.
   */
  public section composite;
  //stack data
  int iType;
  /**
   * Set true only for iType 1 and passed to the sol-air calculation; the copy constructor carries
   * it over and setType updates it.
   */
  boolean bRoof = false;
  //Wall
  //Roof
  //Floor
  String[] typeName = {"Wall", "Roof", "Floor"};
  //stack data
  float orientation = (float) 0.0;
  float surfaceTilt = (float) 90.0;
  float absorbtivity = (float) 0.26;
  float groundReflectance = (float) 0.2;
  //sol-air data
  float heatTransCoef = (float) 4.0;
  public PCMOutput outPCM;
  /**
   * A 28-day February gives 365 days per year in both calculation loops.
   */
  int[] maxDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
  /**
   * Captured from project.bMetric at construction; isMetric and calcHeatGain read the static
   * project flag instead, while the daily fit in calcData reads this field.
   */
  boolean bMetric;
  project parent;

  //constructor
  public scheme(project parent, String name, int iType) {
    this.parent = parent;
    this.bMetric = project.bMetric;
    this.name = name;
    this.iType = iType;
    // The section starts empty and calcData is not run here, so there are no series until a
    // location is set and calcData runs, as schemeList.setLocation does.
    composite = new section("default", this);
    if (iType == 1)
      bRoof = true;
  }

  /**
   * Shares the source's location reference and rebuilds the section from the source's, then
   * recomputes every series and the section at once, so the source must already have locData set.
   */
  public scheme(scheme o) {
    this.name = o.name;
    this.locData = o.locData;
    this.iType = o.iType;
    bRoof = o.bRoof;
    this.orientation = o.orientation;
    this.surfaceTilt = o.surfaceTilt;
    this.absorbtivity = o.absorbtivity;
    this.groundReflectance = o.groundReflectance;
    this.heatTransCoef = o.heatTransCoef;
    this.bMetric = o.bMetric;
    this.composite = new section(o.composite, this);
    calcData();
    composite.calculate();
    this.parent = o.parent;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setLocation(locationData d) {
    locData = d;
  }

  /**
   * Only stores the values; the series stay stale until calcData runs again.
   */
  public void setData(float incline, float surfaceTilt, float absorbtivity, float g) {
    this.orientation = incline;
    this.surfaceTilt = surfaceTilt;
    this.absorbtivity = absorbtivity;
    this.groundReflectance = g;
  }

  /**
   * Example: a roof (1) changed to a wall (0) whose first layer is "Inside Air Film (ceiling)"
   * gets the wall film at position 0; a roof changed to a floor (2) keeps its layers, since only a
   * change away from type 0 swaps in the ceiling film.
   */
  public void setType(int iType, materialDataBase matDB) {
    int oldType = this.iType;
    if (oldType != iType) {
      this.iType = iType;
      bRoof = iType == 1;
      //add inside air film if necessary
      int nMat = composite.nMaterials;
      // An empty section has no first layer, so the swap is skipped.
      if (nMat > 0) {
        if (iType == 0) { //changed to wall
          if (composite.matList.getFirstMat().name.compareTo("Inside Air Film (ceiling)") == 0) {
            // Deleting before inserting at index 0 keeps the layer count and order of the other
            // layers unchanged.
            composite.matList.deleteEntry(0);
            composite.matList.addEntry(matDB.getMat("Inside Air Film (wall)"), 0);
          }
        } else { //changed to ceiling
          if (oldType == 0) {
            if (composite.matList.getFirstMat().name.compareTo("Inside Air Film (wall)") == 0) {
              composite.matList.deleteEntry(0);
              composite.matList.addEntry(matDB.getMat("Inside Air Film (ceiling)"), 0);
            }
          }
        }
      }
    }
  }

  public void setOrientation(float degree) {
    orientation = degree;
  }

  /**
   * Reads the project-wide static flag, not this scheme's own bMetric field.
   */
  public boolean isMetric() {
    return project.bMetric;
  }

  public void setSurfaceTilt(float incline) {
    surfaceTilt = incline;
  }

  public void setAbsorbtivity(float absorbtivity) {
    this.absorbtivity = absorbtivity;
  }

  public void setGroundReflectance(float g) {
    groundReflectance = g;
  }

  public void addSection(section s) {
    composite = s;
  }

  public void read() {}

  /**
   * Writes one keyword line per setting, then the section; location, bMetric and heatTransCoef are
   * not written.
   */
  public void write(PrintWriter output) {
    output.println("SCHEME " + name);
    output.println("TYPE " + iType);
    output.println("ORIENTATION " + orientation);
    output.println("TILT " + surfaceTilt);
    output.println("ABSORBTIVITY " + absorbtivity);
    output.println("REFLECTANCE " + groundReflectance);
    composite.write(output);
  }

  /**
   * Needs locData set and iType in 0 to 2, since it prints the location and indexes typeName.
   */
  public void print() {
    System.out.println("Scheme:");
    System.out.println("Name: " + name);
    locData.print();
    System.out.println("Section Type: " + typeName[iType]);
    System.out.println("Orientation: " + orientation);
    System.out.println("Surface Tilt: " + surfaceTilt);
    System.out.println("Absorbitivity: " + absorbtivity);
    System.out.println("Ground Reflectance: " + groundReflectance);
    composite.print();
  }

  //dataListITEMS
  //0 TSR
  //1 DIR-HR
  //2 DIF-SR
  //3 REF-SR
  //4 DIR-SR
  //5 SOLATEM
  //6 ALTITUDE
  //7 BEARING
  //8 HEAT-GN
  //9 HEAT-FLUX
  public void calcData() { //called from setLocation
    // Slots 0 to 4 share the same radiation range, units, scale factor and sunrise limits; only
    // their labels differ.
    String[] radName = {"Total Surface Radiation", "Direct Horizontal Radiation", "Diffuse Surface Radiation",
            "Reflected Surface Radiation", "Direct Surface Radiation"};
    //calculate radiation
    for (int i = 0; i < radName.length; i++) {
      dataList[i] = new dataItem((float) 0.0, (float) 1577.2871, "Btu/sq.ft", "Wh/sq.m", 2, radName[i]);
      dataList[i].setScaleFactor((float) .317, (float) 0.0);
      dataList[i].setSunRiseSet(locData.latitude);
      dataList[i].setbSunLimit(true);
    }
    //sol-air temperature
    dataList[5] = new dataItem((float) -34.444443, (float) 60.0, "degrees F", "degrees C", 1, "Sol Air Temperature");
    // 1.8 and 32 are the factor and offset between degrees Celsius and Fahrenheit.
    dataList[5].setScaleFactor((float) 1.8, (float) 32.0);
    dataList[6] = new dataItem((float) 0.0, (float) 360.0, "degrees", "degrees", 6, "Altitude Angle");
    dataList[6].setScaleFactor((float) 1.0, (float) 0.0);
    dataList[6].setSunRiseSet(locData.latitude);
    dataList[7] = new dataItem((float) 0.0, (float) 360.0, "degrees", "degrees", 6, "Bearing Angle");
    dataList[7].setScaleFactor((float) 1.0, (float) 0.0);
    dataList[7].setSunRiseSet(locData.latitude);
    dataList[7].setbSunLimit(true);
    // HeatGn values are set by calcHeatGain
    dataList[8] = new dataItem(-(float) 34.1, (float) 34.1, "Btu/sq.ft", "Wh/sq.m", 2, "Heat Gain/Heat Loss");
    dataList[8].setScaleFactor((float) .317, (float) 0.0);
    dataList[9] = new dataItem(-(float) 34.1, (float) 34.1, "Btu/sq.ft", "Wh/sq.m", 2, "Inner Surface Heat Flux");
    dataList[9].setScaleFactor((float) .317, (float) 0.0);
    //initialize data for loops
    float add = (float) 0.0;
    // A negative latitude turns the orientation by 180 degrees before it reaches insol; for
    // example, orientation 0 at latitude -33 is passed as 180.
    if (locData.latitude < 0.0) add = (float) 180.0;
    insol INSOL = new insol(surfaceTilt, orientation + add, groundReflectance, locData.latitude);
    float thRad, dnRad, temp;
    //arrays for sol-air temperature calculation
    double[] TSA = new double[25];
    double[] a = new double[5];
    boolean bPrint = false;

    //------------- calculate values -----------------------------------------
    int[] remainder = new int[10];
    for (int ii = 0; ii < 10; ii++) {
      remainder[ii] = 0;
    }
    //MONTH LOOP
    for (int M = 0; M < 12; M++) {
      //DAY LOOP
      for (int D1 = 0; D1 < maxDays[M]; D1++) {
        for (int H = 0; H < 24; H++) {
          //retrieve radiation and temp from locData
          thRad = locData.getData(2, M, D1, H);
          dnRad = locData.getData(1, M, D1, H);
          temp = locData.getData(0, M, D1, H);
          // calcTotSurRad takes 1-based month, day and hour, hence the +1. It also leaves the
          // component radiations and sun angles in INSOL's fields that the next lines read, so it
          // must be called first.
          float totSurRad = INSOL.calcTotSurRad(M + 1, D1 + 1, H + 1, thRad, dnRad);
          dataList[0].setValue(this.isMetric(), M, D1, H, totSurRad);
          dataList[1].setValue(this.isMetric(), M, D1, H, INSOL.dirHorRad);
          dataList[2].setValue(this.isMetric(), M, D1, H, INSOL.difSurRad);
          dataList[3].setValue(this.isMetric(), M, D1, H, INSOL.refSurRad);
          dataList[4].setValue(this.isMetric(), M, D1, H, INSOL.dirSurRad);
          dataList[6].setValue(this.isMetric(), M, D1, H, INSOL.alt);
          dataList[7].setValue(this.isMetric(), M, D1, H, INSOL.bear);
          if (this.isMetric())
            heatTransCoef = (float) 25.0; //metric
          else
            heatTransCoef = (float) 4.40917; //imperial
          // bRoof tells the sol-air calculation whether the surface is a roof.
          float solAir = INSOL.calcSolAir(totSurRad, absorbtivity, heatTransCoef, temp, bRoof, isMetric());

          dataList[5].setValue(this.isMetric(), M, D1, H, solAir);
          //hour loop end
        } /*End Hour Loop*/
        //now do fit for sol-air temp over 24 hrs
        for (int H = 0; H < 24; H++) {
          // Reads back the value just stored for hour H; slot H+1 holds hour H.
          TSA[H + 1] = dataList[5].getValueMetric(bMetric, M, D1, H); // load hourly value in array
        }
        TSA[0] = TSA[24]; // repeat last value at time 0
        bPrint = false;
        a = manualFit(TSA, bPrint);
        dataList[5].setCoefficients(M, D1, a); // store fit coefficients for the day
      } /*End Day Loop*/
    } /*End Month loop*/

    // Summaries are computed for slots 0 to 7 only; slots 8 and 9 are not summarised here.
    for (int i = 0; i <= 7; i++)
      dataList[i].calc_all();
  }

  /**
   * Without PCM layers it fills dataList[8] hour by hour from a TETD formula. With PCM layers it
   * passes each day's fit coefficients to the section and takes the final heat gain from outPCM.
   */
  public void calcHeatGain() {
    int n=5; //get size of heat flux
    float[] totalMDF = new float[5];
    float[] totalYDF = new float[5];
    float[] dailyHeatFlux;
    float[] ER;
    float interval = (float) 0.05;
    boolean bPrint = false; //print output
    mainFrame.debugOut("calc heat gain scheme " + name + " bMetric " + this.bMetric);
    //use pcm calculation based on pcm existence
    double[] a = new double[5];
    if (composite.nPCM > 0)
      outPCM = new PCMOutput((float) 0.2, interval);
    else outPCM = new PCMOutput((float) 0, interval);

    for (int i = 0; i < 5; i++) {
      totalYDF[i] = (float) 0.0;
    }
    for (int M = 0; M < 12; M++) {
      for (int i = 0; i < 5; i++) {
        totalMDF[i] = (float) 0.0;
      }
      for (int D1 = 0; D1 < maxDays[M]; D1++) {
        if (composite.nPCM <= 0) { //don't use this unless no pcm present
          for (int H = 0; H < 24; H++) {
            //get sol-air values from the fitted sol-air temperature data
            float solAir = dataList[5].getValue(project.bMetric, M, D1, H);
            // The lag is the section's time lag rounded to whole hours and made non-negative; for
            // example, -7.6 becomes 8.
            float lagSolAir = dataList[5].getValue(project.bMetric, M, D1, H, Math.abs((int) Math.round(composite.timeLag)));
            float solAirAvg = dataList[5].getAvgValue(project.bMetric, M, D1, H, 24);
            // Example: average 30, comfort 24, decrement 0.5 and lagged 40 give TETD 6 + 0.5 × 10
            // = 11, and a U-value of 0.4 then gives a heat gain of 4.4.
            float TETD = (solAirAvg - locData.getComfortTemp()) + (float) composite.decrementFactor * (lagSolAir - solAirAvg);
            float heatGain = (float) (TETD * composite.UValue);
            dataList[8].setValue(isMetric(), M, D1, H, heatGain);
            if (bPrint) {
              mainFrame.debugOut.println("HEAT day " + D1 + " hour " + H + " temp " + locData.getData(0, M, D1, H) + " solAir " + solAir + " lagSolAir " + lagSolAir + " solAirAvg " + solAirAvg);
              mainFrame.debugOut.println("timelag " + Math.round(composite.timeLag) + " decrement " + composite.decrementFactor + " UValue " + composite.UValue);
              mainFrame.debugOut.println("TETD " + TETD + " heatGain " + heatGain + " Metric " + dataList[8].getValue(true, M, D1, H) + " imperial " + dataList[8].getValue(false, M, D1, H));
            }
          } //end hour loop
        }
        if (composite.nPCM > 0) {
          // The day's two-harmonic fit stored by calcData is the input to the PCM section
          // calculation, which records into outPCM.
          a = dataList[5].getCoefficients(M, D1); //coeff for present day
          dailyHeatFlux = composite.calcTimeLag_DecrementPCMMulti(outPCM, M, D1, a, interval, bPrint);
          // n follows the returned length and is reused after the day loop when the month is added
          // to the year totals.
          n=dailyHeatFlux.length;
          ER=new float[n];
          for (int i = 0; i < n; i++) {
            totalMDF[i] = totalMDF[i] + dailyHeatFlux[i];
            ER[i] = (dailyHeatFlux[0] - dailyHeatFlux[i]) / dailyHeatFlux[0];
          }
        }
        bPrint = false;
      } /*end day Loop*/
      if (composite.nPCM > 0)
        for (int i = 0; i < n; i++) {
          totalYDF[i] = totalYDF[i] + totalMDF[i];
        }
    }
    // Summarises the TETD series first; in the PCM case dataList[8] then takes its data from the
    // first PCM heat-gain series.
    dataList[8].calc_all();
    if (composite.nPCM > 0) {
      outPCM.calc_all(this.isMetric(), dataList[5], locData.getComfortTemp());
      dataList[8].copy(outPCM.heatGain[0]); // overwrite with pcm data
    }
  }

  /**
   * Maps a caller's index to a slot: 0 sol-air, 1 heat gain, 2 direct horizontal, 3 total, 4
   * direct surface, 5 diffuse, 6 reflected, 7 altitude, 8 bearing. Slot 9 cannot be reached, and i
   * above 8 throws ArrayIndexOutOfBoundsException.
   */
  public dataItem getDataItem(int i) {
    int[] convert = {5, 8, 1, 0, 4, 2, 3, 6, 7};
    return dataList[convert[i]];
  }

  /**
   * Fits a0 + a1 cos(Q1 t) + a2 sin(Q1 t) + a3 cos(2 Q1 t) + a4 sin(2 Q1 t) by integrating each
   * product over the samples, and returns the five coefficients in that order.
   */
  public double[] manualFit(double[] TSA, boolean bPrint) {
    //calculate coefficients with manual fit
    double[] a = new double[5];
    //manual fit: calculate each integral and
    //then divide by prescribed Time Interval for each fit.
    double start;
    double Q1 = 7.27220521664304e-05;
    // With the 25 samples that calcData passes, the span is 0 to 86400 s, so dividing by F1 makes
    // a[0] the time average; the four harmonic terms divide by half that span.
    int F1 = 86400;
    int F2 = 43200;
    int F3 = 43200;
    int F4 = 43200;
    int F5 = 43200;

    int n = TSA.length;
    double[] time = new double[n]; // in seconds
    double[] G = new double[n]; // cos() comp
    double[] J = new double[n]; // sin() comp
    double[] M = new double[n]; // cos(2x) comp
    double[] P = new double[n]; // sin(2x) comp
    start = 0.0;
    for (int i = 0; i < n; i++) {
      if (bPrint) System.out.println("scheme manual TSA " + i + " " + TSA[i]);
      // Samples are 3600 s apart starting at 0.
      time[i] = start + (double) i * 3600;
      G[i] = TSA[i] * Math.cos(Q1 * time[i]);
      J[i] = TSA[i] * Math.sin(Q1 * time[i]);
      M[i] = TSA[i] * Math.cos(2 * Q1 * time[i]);
      P[i] = TSA[i] * Math.sin(2 * Q1 * time[i]);
    }
    a[0] = integrate(TSA, time, F1);
    a[1] = integrate(G, time, F2);
    a[2] = integrate(J, time, F3);
    a[3] = integrate(M, time, F4);
    a[4] = integrate(P, time, F5);
    if (bPrint) System.out.println("scheme a0 " + a[0] + " a1 " + a[1] + " a2 " + a[2] + " a3 " + a[3] + " a4 " + a[4]);
    //calc Fit values
    double[] est = new double[25];
    for (int i = 0; i < time.length; i++)
    {
      est[i] = a[0] + a[1] * Math.cos(Q1 * time[i]) + a[2] * Math.sin(Q1 * time[i]) + a[3] * Math.cos(2 * Q1 * time[i]) + a[4] * Math.sin(2 * Q1 * time[i]);
    }
    return a;
  }

  /**
   * Uses the trapezoidal rule: each interval adds its width times the mean of its end values, for
   * example 3600 × (10 + 14) / 2 = 43200, and the sum is divided by F. A single sample returns 0,
   * and an empty EX throws NegativeArraySizeException.
   */
  private double integrate(double[] EX, double[] time, double F) {
    //calculate integration over the time intervals using the trapezoidal rule
    double[] sum = new double[EX.length - 1];
    double sum1 = 0;
    for (int i = 0; i < EX.length - 1; i++) {
      sum[i] = (time[i + 1] - time[i]) * (EX[i + 1] + EX[i]) / 2;
      sum1 = sum1 + sum[i];
    }
    return sum1 / F;
  }

  /**
   * Reads the location's field directly, so locData must be set.
   */
  public float getComfortTemp() {
    return locData.indoorComfortTemp;
  }
}
