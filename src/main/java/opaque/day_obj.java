package opaque;

//  data structure class which holds 24 values of a daily cycle (0-23)
//  any unit may be used (W/m2, W, kg) - conversion must be done afterwards
//  value is saved as an float

public class day_obj
{
	hour_obj hour[];
	public int numHours = 0;
	float ave; 			// average over occupied period
	float dailyLow;
	float dailyHigh;
	float activeHour; 	// active hour only for coolng useage count
	float monthlyAve;
	int hourLow, hourHigh;
	public float value = 0; 	// holds the value of the day_obj, ie. sum of all hours, sunday value, etc
	public float total = 0;
	float sunrise = 0;
	float sunset = 24;
	
	double[] coefficients = new double[5];
	
	public day_obj()
	{
		hour = new hour_obj[24];
		for(int i=0;i<hour.length;i++)
		{
			hour[i] = new hour_obj();
		}
	}
	
	public void setSunRiseSet(float rise, float set)
	{
		sunrise = rise;
		sunset = set;
	}
	
	// calculate daily ave, low, high for heating/cooling useage calculations
	public void calc_all()
	{
		calc_ave();
		day_high();
		day_low();
	}
	
	// daily total over 24 hours, stored as ave, low and high
	public void calc_daily()
	{
		float total = 0;
		// Fixed at 24 because every hour is summed, and low, high and average all hold the daily
		// total.
		numHours = 24;	// count hours
		
		// sum 24 hrs
		for(int i=0;i<hour.length;i++)
		{
			total = total + hour[i].value;
		}
		
		dailyLow = total;
		dailyHigh = total;
		ave = total;
	}
	
	// calculate hours average over occupied hours
	public void calc_ave()
	{
		float total = 0;
		numHours = 0;	// count hours
		
		// sum all hours
		for(int i=0;i<hour.length;i++)
		{
			total = total + hour[i].value;
			numHours = numHours + 1;
		}
			
		// divide by the period between sunrise and sunset
		if (sunset-sunrise > 0)
		{
			// The hour sum covers all 24 hours but is divided by daylight length only, e.g.
			// sunrise 6 and sunset 18 divide by 12. With sunset at or before sunrise the average
			// is 0 rather than a division by zero.
			ave = total/(sunset-sunrise);
		}
		else ave = 0;
	}
	
	// calculate hours average over occupied hours
	public void print_calc_ave()
	{
		float ave;
		float dailyLow = 100000000;
		int hourLow = 0;
		float total = 0;
		int numHours = 0;	// count hours occupied
		
		for(int i=0;i<hour.length;i++)
		{
			if(i>=sunrise && i<=sunset)
			{
				if(dailyLow > hour[i].value)
				{
					dailyLow = hour[i].value;
					hourLow = i;
				}
				numHours = numHours + 1;
			}
			total = total + hour[i].value;
		}
		
		//use for heating
		if (sunset-sunrise > 0) ave = total/(sunset-sunrise);
		else ave = 0;
	}
		
	// calculate daily high over occupied hours
	public void day_high()
	{
		dailyHigh = -1000;
		hourHigh = 0;
		
		for(int j=0;j<hour.length;j++)
		{
			// Hours are widened to whole hours, so sunrise 6.5 and sunset 17.2 include hours 6
			// through 18.
			if(j>=Math.floor(sunrise) && j<=Math.ceil(sunset))
			{
				if(dailyHigh < hour[j].value)
				{
					dailyHigh = hour[j].value;
					hourHigh = j;
				}
			}
		}
		
		// The -1000 sentinel means no hour fell in the daylight window, and the high is reported
		// as 0.
		if(dailyHigh == -1000) dailyHigh = 0;
	}
	
	// calculate daily low over occupied hours
	public void day_low()
	{
		dailyLow = 100000000;
		hourLow = 0;
		
		for(int k=0;k<hour.length;k++)
		{
			if(k>=Math.floor(sunrise) && k<=Math.ceil(sunset))
			{
				if(dailyLow > hour[k].value)
				{
					dailyLow = hour[k].value;
					hourLow = k;
				}
			}
		}
		
		// Same sentinel rule as day_high: no daylight hours gives a low of 0.
		if(dailyLow == 100000000) dailyLow = 0;
	}
	
	// print hours low
	public void print_daily_low()
	{
		System.out.println("hour low " + hourLow + " dailyLow " + dailyLow + " sunrise " + Math.ceil(sunrise) + " sunset " + Math.floor(sunset));
	}
	
	/**
	 * All getters scale by sFact, which leaves any unit conversion to the caller.
	 */
	public float getave(float sFact)
	{
		return ave * sFact;
	}
	
	public float getdailyLow(float sFact)
	{
		return dailyLow * sFact;
	}
	
	public float getdailyHigh(float sFact)
	{
		return dailyHigh * sFact;
	}
	
	public float getactiveHour(float sFact)
	{
		return activeHour * sFact;
	}
	
	public void setCoefficients(double b[])
	{
		// b must have no more than 5 entries, or this throws an index exception.
		for(int i=0;i<b.length;i++)
			coefficients[i] = b[i];
	}
	
	public double[] getCoefficients()
	{
		// The caller receives the internal array, so changes to it change this object.
		return coefficients;
	}
	
	// use trapezodal rule to calculate the total over the day
	public void integrate(float time[])
	{
		// There are 25 points so that hour 0 is repeated at the end and the last interval wraps
		// back to the start of the day. The time array must hold at least 25 entries.
		float data[] = new float[25];
		for(int i=0;i<24;i++) data[i] = hour[i].value;	// transfer hour values
		
		// close loop and integrated over 24 hours
		data[24] = data[0];
		
		// integrate over 24 hours
		total = 0;
		float area;
		for(int i=0;i< data.length-1;i++)
		{
			// Absolute values make negative hours add area instead of cancelling. For example,
			// values 2 and -4 over 1 hour give 3.
			area = (time[i+1] - time[i]) * (Math.abs(data[i+1])+Math.abs(data[i]))/2;
			total = total + area;
		}
	}
}
