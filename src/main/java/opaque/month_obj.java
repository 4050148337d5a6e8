package opaque;

import java.util.Arrays;

//  data structure class which holds the days of one month (0-30) and their monthly statistics
public class month_obj
{
	String name;
	public int numDays;
	int index;		// month 0-11
	day_obj day[];
	float ave;			// average of the daily averages
	float aveDayLow;	// average of the daily lows
	float aveDayHigh;	// average of the daily highs
	float recordLow;
	float recordHigh;
	float designLow;
	float designHigh;
	float aveHourLow;	// lowest hour of the average day
	float aveHourHigh;	// highest hour of the average day
	float min30Ave = 1e6f;
	float max30Ave = -1e6f;

	public month_obj(String name, int nDays, int index)
	{
		this.name = name;
		this.numDays = nDays;
		this.index = index;
		day = new day_obj[nDays];
		for(int i=0;i<nDays;i++)
			day[i] = new day_obj();
	}

	// sunrise and sunset of each day (solar hours) from the latitude
	public void setSunRiseSet(float latitude)
	{
		angles sun = new angles(latitude);
		for(int d=0;d<day.length;d++)
		{
			sun.calc(index+1, d+1, 12);
			day[d].setSunRiseSet(sun.getSunrise(), sun.getSunset());
		}
	}

	public void calc_all()
	{
		calc_all(false);
	}

	public void calc_all(float lowPer, float highPer)
	{
		calc_all();
		design_low(lowPer);
		design_high(highPer);
	}

	public void calc_all(boolean bDaily)
	{
		if(day.length==0) return;
		ave = 0; aveDayLow = 0; aveDayHigh = 0;
		recordLow = 1e9f; recordHigh = -1e9f;
		for(int d=0;d<day.length;d++)
		{
			if(bDaily) day[d].calc_daily();
			else day[d].calc_all();
			ave += day[d].ave;
			aveDayLow += day[d].dailyLow;
			aveDayHigh += day[d].dailyHigh;
			recordLow = Math.min(recordLow, day[d].dailyLow);
			recordHigh = Math.max(recordHigh, day[d].dailyHigh);
		}
		ave /= day.length;
		aveDayLow /= day.length;
		aveDayHigh /= day.length;
		aveHourLow = 1e9f; aveHourHigh = -1e9f;
		for(int h=0;h<24;h++)
		{
			aveHourLow = Math.min(aveHourLow, getaveHour(h, 1));
			aveHourHigh = Math.max(aveHourHigh, getaveHour(h, 1));
		}
	}

	public void calc_angle_ave()
	{
		calc_all();
	}

	// hourly values of the month in ascending order
	private float[] sortedHours()
	{
		float v[] = new float[day.length*24];
		for(int d=0;d<day.length;d++)
			for(int h=0;h<24;h++)
				v[d*24+h] = day[d].hour[h].value;
		Arrays.sort(v);
		return v;
	}

	// n-th lowest hourly value of the month, n = percentLow times the hours, at least 1
	public void design_low(float percentLow)
	{
		float v[] = sortedHours();
		if(v.length==0) return;
		designLow = v[Math.max(1, (int)(percentLow*v.length)) - 1];
	}

	// n-th highest hourly value of the month
	public void design_high(float percentHigh)
	{
		float v[] = sortedHours();
		if(v.length==0) return;
		designHigh = v[v.length - Math.max(1, (int)(percentHigh*v.length))];
	}

	public float getaveDayLow(float s) { return aveDayLow * s; }
	public float getaveDayHigh(float s) { return aveDayHigh * s; }
	public float getrecordLow(float s) { return recordLow * s; }
	public float getrecordHigh(float s) { return recordHigh * s; }
	public float getdesignLow(float s) { return designLow * s; }
	public float getdesignHigh(float s) { return designHigh * s; }

	// average over the days of hour h
	public float getaveHour(int h, float s)
	{
		if(day.length==0) return 0;
		float total = 0;
		for(int d=0;d<day.length;d++) total += day[d].hour[h].value;
		return total/day.length * s;
	}

	public float getminHour(int h)
	{
		float min = 1e9f;
		for(int d=0;d<day.length;d++) min = Math.min(min, day[d].hour[h].value);
		return min;
	}

	public float getmaxHour(int h)
	{
		float max = -1e9f;
		for(int d=0;d<day.length;d++) max = Math.max(max, day[d].hour[h].value);
		return max;
	}

	public void print_day_avg(int d)
	{
		System.out.println(name + " day " + (d+1) + " ave " + day[d].ave + " monthlyAve " + day[d].monthlyAve);
	}
}
