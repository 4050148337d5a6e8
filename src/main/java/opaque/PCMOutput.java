/*
 * Keeps, for each of n cases, an hourly heat flux series and a derived heat gain series over a
 * 365-day year, and turns them into energy-reduction ratios against case 0. Callers fill heatFlux
 * through setValue and U through setUValue, then call calc_all. It totals the flux per day, month
 * and year, fills avgMER and avgER, runs calc_effDec and calc_effTimelag against the TSA series,
 * and uses their daily results to write each hour of heatGain.
 */
package opaque;

public class PCMOutput {

	dataItem heatFlux[];
	dataItem heatGain[];

	float avgMER[][];
	float avgER[];

	int n;

	float effDec[][][];
	float effTimelag[][][];
	float U[];

	/**
	 * Days per month with a 28-day February; the day dimension of effDec and effTimelag is 31
	 * wide, so only the first nDays[m] entries are filled.
	 */
	int nDays[] = {31,28,31,30,31,30,31,31,30,31,30,31};

	public PCMOutput( float maxPerPCM, float perInt ) {

		// Counts the cases including both ends of the range; e.g. maxPerPCM 30 and perInt 10 give
		// round(3) + 1 = 4, indices 0 to 3.
		n = Math.round( maxPerPCM/perInt ) + 1;
		mainFrame.debugOut.println("PCMOutput " + n);
		heatFlux = new dataItem[n];
		heatGain = new dataItem[n];

		avgMER = new float[n][12];
		avgER = new float[n];

		effDec = new float[n][12][31];
		effTimelag = new float[n][12][31];

		U = new float[n];

		for ( int i = 0; i < n; i++ ) {
			heatFlux[i] = new dataItem(-34.100002f,34.100002f,"Btu/sq.ft","Wh/sq.m",2,"Inner Surface Heat Flux");
			heatFlux[i].setScaleFactor( 0.317f,0.0f );
			heatGain[i] = new dataItem(-34.100002f,34.100002f,"Btu/sq.ft","Wh/sq.m",2,"Heat Gain/Loss");
			heatGain[i].setScaleFactor( 0.317f,0.0f );
		}

	}

	/**
	 * Writes only the flux series; heatGain is filled by calc_all.
	 */
	public void setValue(int i, boolean bMetric, int month, int day, int hour, float value) {
		heatFlux[i].setValue(bMetric,month,day,hour,value);
	}

	public float getTotal(int i, int m, int d) {
	    return heatFlux[i].getTotal(m, d);
    }

	public void setUValue( int i, float value ) {
		U[i] = value;
	}

	public float getUValue( int i ) {
		return U[i];
	}

	public float getUValue( int i, boolean bMetric ) {
		if ( bMetric ) {
			return U[i];
		} else {
			return U[i] * 0.17611018f;
		}
	}

	public void integrate( int i, int m, int d, float[] time ) {
		heatFlux[i].integrate( m,d, time );
	}

	public void calc_all( boolean bMetric, dataItem TSA, float comfortTemp ) {
		mainFrame.debugOut("PCMOutput calc_all bMetric " + bMetric);
		float[] totalMDF = new float[n];
		float[] totalYDF = new float[n];

		for( int i = 0; i < n; i++ ) {
			// dataItem.calc_all runs on every flux series before any daily total, high, low or
			// peak hour is read from it.
			heatFlux[i].calc_all();
		}

		for( int i = 0; i < n; i++ ) {
			totalYDF[i] = 0.0f;
		}
		for ( int m = 0; m < 12; m++ ) {
			for ( int i = 0; i < n; i++ ) {
				totalMDF[i] = 0.0f;
				for ( int d = 0; d < nDays[m]; d++ ) {
					totalMDF[i] = totalMDF[i] + heatFlux[i].getTotal(m,d);
				}
				// Fractional reduction of this month's total against case 0; e.g. totals 100 for
				// case 0 and 80 for case i give (100 - 80) / 100 = 0.2, and case 0 itself always
				// gets 0.
				avgMER[i][m] = ( totalMDF[0] - totalMDF[i] )/(totalMDF[0]);
				totalYDF[i] = totalYDF[i] + totalMDF[i];
			}
		}

		for ( int i = 0; i < n; i++ ) {
			avgER[i] = ( totalYDF[0] - totalYDF[i] ) / ( totalYDF[0] );
		}

	    // Both daily tables must be filled before the hourly loop below reads them.
	    calc_effDec(bMetric,TSA);
	    calc_effTimelag(TSA);

	    for ( int i = 0; i < n; i++ ) {
	        for ( int m = 0; m < 12; m++ ) {
	            for ( int d = 0; d < nDays[m]; d++ ) {
	            	if ( d == 0 && i == 0 ) {
	            		mainFrame.debugOut("m " + m + " effTimeLag " + effTimelag[i][m][d] + " effDec " + effDec[i][m][d]);
	            	}
	                for ( int h = 0; h < 24; h++ ) {
	                    float solAir = TSA.getValue(bMetric, m,d,h);
	                    float solAirAvg = TSA.getAvgValue(bMetric,m,d,h,24);
	                    // The lag in hours is rounded and made positive, so a lag of -2.6 reads
	                    // the value 3 hours off, as does +2.6.
	                    float lagSolAir = TSA.getValue(bMetric, m,d,h,Math.abs(Math.round(effTimelag[i][m][d])));
	                    // Mean sol-air minus comfort temperature, plus the decrement times the
	                    // lagged swing; e.g. mean 30, comfort 24, effDec 0.5 and lagged value 40
	                    // give 6 + 0.5 × 10 = 11.
	                    float TETD = solAirAvg - comfortTemp + effDec[i][m][d]*( lagSolAir - solAirAvg );
	                    float hG = TETD*getUValue(i, bMetric);
	                    if ( i == 0 && m == 0 && d == 0 ) {
	                    	mainFrame.debugOut("PCMOutput calcAll hour " +  h  + " solAir " + solAir + " solAirAvg " + solAirAvg
	                    						+ " lagSolAir " + lagSolAir + " effDec " + effDec[i][m][d]
	                    						+ " effTimeLag " + effTimelag[i][m][d] + " heat gain " + hG +" U " + getUValue(i, bMetric));
	                    }
	                    heatGain[i].setValue(bMetric, m,d,h,hG);
	                }
	            }

	        }
	        heatGain[i].calc_all();
	    }

	}

	public void calc_effDec( boolean bMetric, dataItem TSA) {

	    float maxHeatFlux, minHeatFlux, maxTSA, minTSA;
	    int day;
	    for (int i = 0; i < n; i++) {
	        
	        day = 0;
	        for (int m = 0; m < 12; m++) {
	            for (int d = 0; d < nDays[m]; d++) {
	                maxHeatFlux = heatFlux[i].getDailyHigh(bMetric, m,d);
	                minHeatFlux = heatFlux[i].getDailyLow(bMetric, m,d);
	                maxTSA = TSA.getDailyHigh(bMetric, m,d);
	                minTSA = TSA.getDailyLow(bMetric, m,d);
	                // Daily flux swing over U times the daily TSA swing; e.g. flux 8 to 3, U 0.5
	                // and TSA 40 to 20 give 5 / (0.5 × 20) = 0.5.
	                effDec[i][m][d] = ( maxHeatFlux - minHeatFlux )/
	                                ( getUValue(i,bMetric)*( maxTSA - minTSA ));
	                if ( i == 0 && m == 0 && d == 0 ) {
                    	mainFrame.debugOut("PCMOut calcEffDec maxHeatFlux " + maxHeatFlux + " minHeatFlux " + minHeatFlux + " maxTSA " + maxTSA + " minTSA " + minTSA + " UValue " + getUValue(i,bMetric) + " Ui " + getUValue(i) );
                    }
	                day = day + 1;
	            }
	        }
	    }

	}

	public void calc_effTimelag(dataItem TSA) {

	    float hourMaxHF, hourMaxTSA;
	    int day;
	    for ( int i = 0; i < n; i++ ) {
	        day = 0;
	        for ( int m = 0; m < 12; m++ ) {
	            for ( int d = 0; d < nDays[m] ; d++ ) {
	                hourMaxHF = heatFlux[i].getHighHour(m,d);
	                hourMaxTSA = TSA.getHighHour(m,d);
	                // Hours between the two daily peaks, negative when the flux peaks earlier;
	                // e.g. peaks at 16 and 14 give 2.
	                effTimelag[i][m][d] = ( hourMaxHF - hourMaxTSA );
	                day = day + 1;
	            }
	        }
	    }
	}

    public void print() {
        String text = "";
        System.out.println("PCMOutput daily heat flux");
        for ( int m = 0; m < 12; m++ ) {
            for ( int d = 0; d < nDays[m]; d++ ) {
                text = m + " " + d;
                for ( int i = 0; i < n; i++ ) {
                    text =  text + " " + heatFlux[i].getTotal(m,d) + " " + heatGain[i].getDailyAve(true, m, d);
                }
                System.out.println(text);
            }
        }
    }

    /**
     * Arguments come month first, the reverse of the array's [case][month] order.
     */
    public float getAvgMER(int m, int i) {
       return avgMER[i][m];
    }

    public float getMinMER(int i) {
        float minMER = 1000.0f;
        for ( int m = 0; m < 12; m++ ) {
            if ( avgMER[i][m] < minMER ) {
                minMER = avgMER[i][m];
            }
        }
        return minMER;
    }

    /**
     * Starts at 0, so months with negative reduction never bring the result below 0.
     */
    public float getMaxMER(int i ) {
        float maxMER = 0.0f;
        for ( int m = 0; m < 12; m++ ) {
            if ( avgMER[i][m] > maxMER ) {
                maxMER = avgMER[i][m];
            }
        }
        return maxMER;
   }

}
