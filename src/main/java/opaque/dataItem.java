/*
 * Keeps a year of hourly values in twelve month objects, each with day and hour arrays, and
 * derives yearly statistics from them: daily-average and daily-extreme means, annual record
 * extremes, percentile design values and a running average around each day. Values are stored in
 * metric units; the overloads that take bMetric convert on the way out with scale and on the way
 * in with scaleM, both using mult and constant. The usual order is to build the months through a
 * constructor, fill hourly values, then call one of the calc_all variants, after which the getters
 * read the cached fields. The hour-back getValue overloads also write the shared mB, dB and hB
 * fields.
 */
package opaque;

public class dataItem {

    /**
     * When false, isSunUp returns true for every hour, so the sun limit only applies after
     * setbSunLimit(true).
     */
    public boolean bSunLimit = false;
    /**
     * Null until setMonth or setMonth0 runs; every constructor calls one of them, which creates
     * twelve entries.
     */
    public month_obj[] month;
    /**
     * mB, dB and hB are overwritten by each call to the hour-back getValue overloads and hold the
     * position of the most recent value read.
     */
    public int mB; // month back
    public int hB;   //-- the used hour back
    public int dB;  //-- the used day back
    /**
     * Divisor for ave_mon_high and ave_mon_low; it stays 12 whatever month.length is.
     */
    int numMonths = 12;
    public String name;
    int scaleType = 1;
    /**
     * The defaults 1 and 0 make scale and scaleM return their input unchanged until setScaleFactor
     * is called.
     */
    float mult = 1, constant = 0;
    //-for each dataitems min and max values
    float minV, maxV, minVM, maxVM;
    /**
     * minMonthlyAve starts at 100 and maxMonthlyAve at -100; calc_daily_monthly_ave only moves
     * them outward and never resets them, so repeated calls keep the extremes of all earlier
     * calls.
     */
    float ave, aveHigh, aveLow, designLow, designHigh, annualHigh, annualLow, minMonthlyAve = 100;
    float maxMonthlyAve = -100;
    /**
     * nLabels is sized from this value when the object is created, so later raising nLevels above
     * 5 does not enlarge it.
     */
    int nLevels = 5;
    String[] nLabels = new String[nLevels];
    /**
     * Six slots hold the nLevels + 1 boundaries of the five default plot levels, in the non-metric
     * and metric systems.
     */
    float[] minRange = new float[6];
    float[] minRangeM = new float[6];
    String scaleLabel, scaleLabelM; ///scalelabels for the metric/English system

    //ndays in month [31,28,...31]
    String[] monthName = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Non-leap lengths summing to 365 days, so 8760 hours, which matches the buffer size in
     * design_low and design_high.
     */
    int[] nDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * Builds the twelve months with their real day counts and the month index.
     */
    public void setMonth() {
        month = new month_obj[12];
        for (int i = 0; i < month.length; i++) {
            month[i] = new month_obj(monthName[i], nDays[i], i);
        }

    }

    /**
     * Same as setMonth but passes zero as the day count for every month.
     */
    public void setMonth0() {
        month = new month_obj[12];
        for (int i = 0; i < month.length; i++) {
            month[i] = new month_obj(monthName[i], 0, i);
        }
    }

    /**
     * Passes the latitude to each month; the months must already exist.
     */
    public void setSunRiseSet(float latitude) {
        for (int i = 0; i < month.length; i++) {
            month[i].setSunRiseSet(latitude);
        }
    }

    /**
     * Only minV is given here, so maxV, minVM and maxVM keep their default of 0, and the months
     * get a zero day count.
     */
    public dataItem(float minV, String scaleLabel, String scaleLabelM, int scaleType, String name) {
        this.scaleLabel = scaleLabel;
        this.scaleLabelM = scaleLabelM;
        this.minV = minV;
        this.scaleType = scaleType;
        this.name = name;
        setMonth0();

    }

    public dataItem(float minV, float maxV, String scaleLabel, String scaleLabelM, int scaleType, String name) {
        this.minV = minV;
        this.maxV = maxV;
        this.scaleLabel = scaleLabel;
        this.scaleLabelM = scaleLabelM;
        this.scaleType = scaleType;
        this.name = name;
        setMonth();
    }

    public dataItem(float minV, float maxV, float minVM, float maxVM,
            String scaleLabel, String scaleLabelM, int scaleType, String name) {
        this.minV = minV;
        this.maxV = maxV;
        this.minVM = minVM;
        this.maxVM = maxVM;
        this.scaleLabel = scaleLabel;
        this.scaleLabelM = scaleLabelM;
        this.scaleType = scaleType;
        this.name = name;
        setMonth();
    }

    /**
     * Copies hourly values only, walking this object's day arrays, so data needs at least as many
     * days in each month; the no-argument calc_all then recomputes the statistics and sets both
     * design values to 0.
     */
    public void copy(dataItem data) {
        for (int i = 0; i < this.month.length; i++) {
            for (int j = 0; j < month[i].day.length; j++) {
                for (int k = 0; k < 24; k++) {
                    this.month[i].day[j].hour[k].value = data.month[i].day[j].hour[k].value;
                }
            }
        }
        calc_all();
    }

    /**
     * The month pass runs first, because the yearly steps below read per-day and per-month fields;
     * the two percent arguments go both to the months and to the yearly design values.
     */
    public void calc_all(float lowPer, float highPer) {
        for (int k = 0; k < month.length; k++) {
            month[k].calc_all(lowPer, highPer);
        }
        calc_ave();
        ave_daily_high();
        ave_daily_low();
        ann_high();
        ann_low();
        design_low(lowPer);
        design_high(highPer);
    }

    /**
     * Same sequence as the percent version, except that designLow and designHigh are set to 0
     * instead of computed.
     */
    public void calc_all() {
        for (int k = 0; k < month.length; k++) {
            month[k].calc_all();
        }
        calc_ave();
        ave_daily_high();
        ave_daily_low();
        ann_high();
        ann_low();
        designLow = 0;
        designHigh = 0;
    }

    public void calc_all_angle() {
        for (int k = 0; k < month.length; k++) {
            month[k].calc_angle_ave();
        }
    }

    /**
     * Its body matches the no-argument calc_all step for step.
     */
    public void calc_all0() {
        for (int k = 0; k < month.length; k++) {
            month[k].calc_all();
        }
        calc_ave();
        ave_daily_high();
        ave_daily_low();
        ann_high();
        ann_low();
        designLow = 0;
        designHigh = 0;
    }

    /**
     * Passes bDaily down to each month and then runs the same yearly steps as the no-argument
     * calc_all.
     */
    public void calc_all(boolean bDaily) {
        for (int k = 0; k < month.length; k++) {
            month[k].calc_all(bDaily);
        }
        calc_ave();
        ave_daily_high();
        ave_daily_low();
        ann_high();
        ann_low();
        designLow = 0;
        designHigh = 0;
    }

    /**
     * Every day counts once, so a 31-day month weighs more than a 28-day one; a full year gives n
     * = 365, and n = 0 leaves ave at 0.
     */
    public void calc_ave() {
        float total = 0;
        int n = 0;
        for (int i = 0; i < month.length; i++) {
            for (int j = 0; j < month[i].day.length; j++) {
                n++;
                total += month[i].day[j].ave;
            }
        }
        if (n > 0) {
            ave = total / n;
        } else {
            ave = 0f;
        }

    }

    /**
     * Unlike calc_ave, weights each month's ave equally and also overwrites annualHigh and
     * annualLow with the extreme monthly averages rather than the record values; the sentinels
     * -1000 and 1e8 survive, and are printed, only when no month goes past them.
     */
    public void calc_monthly_ave() {
        float total = 0;
        annualHigh = -1000f;
        annualLow = 1e8f;
        int n = 0;
        for (int i = 0; i < month.length; i++) {
            n++;
            total += month[i].ave;
            if (month[i].ave > annualHigh) {
                annualHigh = month[i].ave;
            }
            if (month[i].ave < annualLow) {
                annualLow = month[i].ave;
            }
        }
        if (n > 0) {
            ave = total / n;
        } else {
            ave = 0f;
        }
        if (annualHigh <= -1000f) {
            System.out.println("annual high " + annualHigh);
        }
        if (annualLow >= 9.999999E7f) {
            System.out.println("annual low " + annualLow);
        }

    }

    /**
     * Mean of every day's dailyHigh, each day weighted equally; with no days aveHigh is 0.
     */
    public void ave_daily_high() {
        float total = 0;
        int n = 0;
        for (int i = 0; i < month.length; i++) {
            for (int j = 0; j < month[i].day.length; j++) {
                n++;
                total += month[i].day[j].dailyHigh;
            }
        }
        if (n > 0) {
            aveHigh = total / n;
        } else {
            aveHigh = 0f;
        }

    }

    /**
     * Mean of every day's dailyLow, computed like ave_daily_high.
     */
    public void ave_daily_low() {
        float total = 0;
        int n = 0;
        for (int i = 0; i < month.length; i++) {
            for (int j = 0; j < month[i].day.length; j++) {
                n++;
                total += month[i].day[j].dailyLow;

            }
        }
        if (n > 0) {
            aveLow = total / n;
        } else {
            aveLow = 0f;
        }

    }

    public void print_ave_day_low() {
        for (int i = 0; i < month.length; i++) {
            for (int j = 0; j < month[i].day.length; j++) {
                month[i].day[j].print_daily_low();
            }
        }
    }

    /**
     * Writes the same aveHigh field as ave_daily_high, so whichever runs last decides the value;
     * the sum of month records is divided by numMonths, not by month.length.
     */
    public void ave_mon_high() {
        float total = 0;
        for (int i = 0; i < month.length; i++) {
            total += month[i].recordHigh;
        }
        if (numMonths > 0) {
            aveHigh = total / numMonths;
        } else {
            aveHigh = 0f;
        }

    }

    /**
     * Counterpart of ave_mon_high for recordLow, and it overwrites aveLow in the same way.
     */
    public void ave_mon_low() {
        float total = 0;
        for (int i = 0; i < month.length; i++) {
            total += month[i].recordLow;
        }
        if (numMonths > 0) {
            aveLow = total / numMonths;
        } else {
            aveLow = 0f;
        }

    }

    /**
     * Starts at -1000 and keeps the largest month recordHigh; if no month exceeds -1000 the
     * sentinel stays and is printed.
     */
    public void ann_high() {
        annualHigh = -1000f;
        for (int i = 0; i < month.length; i++) {
            if (annualHigh < month[i].recordHigh) {
                annualHigh = month[i].recordHigh;
            }
        }
        if (annualHigh <= -1000f) {
            System.out.println("annual record high " + annualHigh);
        }

    }

    /**
     * Starts at 1e8 and keeps the smallest month recordLow, printing the sentinel when nothing was
     * lower.
     */
    public void ann_low() {
        annualLow = 1e8f;
        for (int j = 0; j < month.length; j++) {
            if (annualLow > month[j].recordLow) {
                annualLow = month[j].recordLow;
            }
        }
        if (annualLow >= 9.999999E7f) {
            System.out.println("annual record low " + annualLow);
        }

    }

    /**
     * Computes the yearly design low and then each month's own design low with the same fraction.
     */
    public void design_low_all(float percentLow) {
        design_low(percentLow);
        for (int k = 0; k < month.length; k++) {
            month[k].design_low(percentLow);
        }
    }

    /**
     * Gathers every hourly value into a 365 × 24 buffer, so the total hours must not exceed 8760;
     * l counts the values actually read.
     */
    public void design_low(float percentLow) {
        int n = (int) (percentLow * 8760f);
        if (n <= 0) {
            n = 1;
        }
        float low[] = new float[8760];
        float temp0;
        int k, l = 0;
        for (int i = 0; i < month.length; i++) {
            for (int j = 0; j < month[i].day.length; j++) {
                for (k = 0; k < 24; k++) {
                    low[l] = month[i].day[j].hour[k].value;
                    l++;
                }
            }
        }
        // Rank taken from the real count and floored, at least 1: with percentLow 0.01 and l =
        // 8760, n = 87.
        n = (int) (percentLow * l);
        if (n <= 0) {
            n = 1;
        }
        // Selection sort into ascending order; afterwards low[n - 1] is the n-th smallest hourly
        // value, the 87th in the example. With no hours at all, n is 1 and the untouched buffer
        // gives 0.
        for (int i = 0; i < l - 1; i++) {
            k = i;
            for (int j = i + 1; j < l; j++) {
                if (low[j] < low[k]) {
                    k = j;
                }
            }
            if (k != i) {
                temp0 = low[i];
                low[i] = low[k];
                low[k] = temp0;
            }
        }

        designLow = low[n - 1];
    }

    /**
     * Yearly design high followed by each month's design high, using the same fraction.
     */
    public void design_high_all(float percentHigh) {
        design_high(percentHigh);
        for (int k = 0; k < month.length; k++) {
            month[k].design_high(percentHigh);
        }
    }

    /**
     * Mirror of design_low: same buffer limit of 8760 hours and the same rank rule, n =
     * floor(percentHigh * l) but at least 1.
     */
    public void design_high(float percentHigh) {
        int n = (int) (percentHigh * 8760f);
        if (n <= 0) {
            n = 1;
        }
        float high[] = new float[8760];
        float temp;
        int k, l = 0;
        for (int i = 0; i < month.length; i++) {
            for (int j = 0; j < month[i].day.length; j++) {
                for (k = 0; k < 24; k++) {
                    high[l] = month[i].day[j].hour[k].value;
                    l++;
                }
            }
        }
        n = (int) (percentHigh * l);
        if (n <= 0) {
            n = 1;
        }

        // Sorts in descending order, so designHigh becomes the n-th largest value: with
        // percentHigh 0.004 and 8760 hours, n = 35 and the 35th highest hour is used.
        for (int i = 0; i < l - 1; i++) {
            k = i;
            for (int j = i + 1; j < l; j++) {
                if (high[j] > high[k]) {
                    k = j;
                }
            }
            if (k != i) {
                temp = high[i];
                high[i] = high[k];
                high[k] = temp;
            }
        }
        designHigh = high[n - 1];

    }

    /**
     * Writes v into every hour of every day, for example to reset the data before refilling it.
     */
    public void setValue(float v) {
        for (int i = 0; i < month.length; i++) {
            for (int j = 0; j < month[i].day.length; j++) {
                for (int k = 0; k < 24; k++) {
                    month[i].day[j].hour[k].value = v;
                }
            }
        }
    }

    public void integrate(int m, int d, float[] time) {
        month[m].day[d].integrate(time);
    }

    public float getTotal(int m, int d) {
        return month[m].day[d].total;
    }

    /**
     * The bounds check only prints a warning; it does not stop the write that follows.
     */
    public void setValue(int m, int d, float v) {
        if (d >= nDays[m]) {
            System.out.println(" day out of bounds m= " + m + " d = " + d);
        }
        month[m].day[d].value = v;
    }

    public void setValue(int m, int d, int h, float v) {
        if (d >= nDays[m]) {
            System.out.println(" day out of bounds m= " + m + " d = " + d + " h = " + h);
        }
        month[m].day[d].hour[h].value = v;
    }

    /**
     * The value arrives in display units and scaleM converts it back to the stored metric value.
     */
    public void setValue(boolean bMetric, int m, int d, int h, float v) {
        month[m].day[d].hour[h].value = scaleM(bMetric, v);
    }

    /**
     * Sets only the month average; day and hour values are left untouched.
     */
    public void setValue(int m, float v) {
        month[m].ave = v;
    }

    /**
     * Stored values are metric; for the other system the value becomes mult * value + constant, so
     * with mult 1.8 and constant 32, a stored 20 becomes 68.
     */
    public float scale(boolean bMetric, float value) {
        if (bMetric) {
            return value;
        } else {
            return mult * value + constant;
        }
    }

    /**
     * Inverse of scale: (68 - 32) / 1.8 gives back 20; mult must be nonzero for the non-metric
     * branch.
     */
    public float scaleM(boolean bMetric, float value) {
        if (bMetric) {
            return value;
        } else {
            return (value - constant) / mult;
        }
    }

    public float getValue(int m, int d, int h) {
        return month[m].day[d].hour[h].value;
    }

    public float getValue(int m, int d) {
        return month[m].day[d].value;
    }

    public float getValue(boolean bMetric, int m, int d, int h) {
        return scale(bMetric, month[m].day[d].hour[h].value);
    }

    /**
     * Ignores bMetric and always returns the stored value.
     */
    public float getValueMetric(boolean bMetric, int m, int d, int h) {
        return month[m].day[d].hour[h].value;
    }

    public float getValue(int m) {
        return month[m].ave;
    }

    public float getValue(boolean bMetric, int m) {
        return scale(bMetric, month[m].ave);
    }

    /**
     * Steps hBack hours back and wraps to the previous day, to the last day of the previous month,
     * or from the first day of January to the last day of December. The wrapped hour 24 - (hBack -
     * h) is only a valid index while hBack - h is between 1 and 24. Example: m = 3, d = 0, h = 2,
     * hBack = 5 reads month 2, its last day, hour 21.
     */
    public float getValue(int m, int d, int h, int hBack) {
        float value = 0;
        if ((h >= hBack)) {
            value = month[m].day[d].hour[h - hBack].value;
            mB = m;
            dB = d;
            hB = h - hBack;

        } else if (d != 0) {
            value = month[m].day[d - 1].hour[24 - (hBack - h)].value;
            mB = m;
            dB = d - 1;
            hB = 24 - (hBack - h);
        } else if (m != 0) {
            value = month[m - 1].day[month[m - 1].numDays - 1].hour[24 - (hBack - h)].value;
            mB = m - 1;
            dB = month[m - 1].numDays - 1;
            hB = 24 - (hBack - h);
        } else {
            value = month[11].day[month[11].numDays - 1].hour[24 - (hBack - h)].value;
            mB = 11;
            dB = month[11].numDays - 1;
            hB = 24 - (hBack - h);
        }
        return value;
    }

    /**
     * Same backward walk and position recording as the unscaled overload, with the result
     * converted by scale.
     */
    public float getValue(boolean bMetric, int m, int d, int h, int hBack) {
        float value = 0;
        if ((h >= hBack)) {
            value = month[m].day[d].hour[h - hBack].value;
            mB = m;
            dB = d;
            hB = h - hBack;

        } else if (d != 0) {
            value = month[m].day[d - 1].hour[24 - (hBack - h)].value;
            mB = m;
            dB = d - 1;
            hB = 24 - (hBack - h);
        } else if (m != 0) {
            value = month[m - 1].day[month[m - 1].numDays - 1].hour[24 - (hBack - h)].value;
            mB = m - 1;
            dB = month[m - 1].numDays - 1;
            hB = 24 - (hBack - h);
        } else {
            value = month[11].day[month[11].numDays - 1].hour[24 - (hBack - h)].value;
            mB = 11;
            dB = month[11].numDays - 1;
            hB = 24 - (hBack - h);
        }
        return scale(bMetric, value);
    }

    /**
     * Averages offsets 0 through hBack - 1, so the current hour is included: hBack = 3 averages h,
     * h - 1 and h - 2. hBack = 0 gives 0 / 0, which is NaN. mB, dB and hB end up at offset hBack -
     * 1.
     */
    public float getAvgValue(boolean bMetric, int m, int d, int h, int hBack) {

        float total = 0;

        for (int j = 0; j < hBack; j++) {
            float value = getValue(bMetric, m, d, h, j);
            total += value;
        }

        return (total / (float) hBack);
    }

    /**
     * The sFact overloads multiply the stored value by the factor without adding constant, unlike
     * scale.
     */
    public float getDailyLow(int m, int d, float sFact) {
        return month[m].day[d].dailyLow * sFact;
    }

    public float getDailyLow(boolean bMetric, int m, int d) {
        return scale(bMetric, month[m].day[d].dailyLow);
    }

    /**
     * Returns the stored hour of the daily low, as a float.
     */
    public float getLowHour(int m, int d) {
        return month[m].day[d].hourLow;
    }

    public float getDailyHigh(int m, int d, float sFact) {
        return month[m].day[d].dailyHigh * sFact;
    }

    //return the hour of the highest
    public float getHighHour(int m, int d) {
        return month[m].day[d].hourHigh;
    }

    public float getDailyHigh(boolean bMetric, int m, int d) {
        return scale(bMetric, month[m].day[d].dailyHigh);
    }

    public float getDailyAve(boolean bMetric, int m, int d) {
        return scale(bMetric, month[m].day[d].ave);
    }

    /**
     * Mean of hour h over all days of month m; a month with no days returns 0.
     */
    public float getHourAve(int m, int h) {
        float have = 0;
        for (int d = 0; d < month[m].day.length; d++) {
            have += month[m].day[d].hour[h].value;
        }
        if (month[m].day.length > 0) {
            return have / month[m].day.length;
        } else {
            return 0f;
        }

    }

    /**
     * Same mean as the unscaled overload, converted by scale; the empty case returns 0 without
     * scaling.
     */
    public float getHourAve(boolean bMetric, int m, int h) {
        float have = 0;
        for (int d = 0; d < month[m].day.length; d++) {
            have += month[m].day[d].hour[h].value;
        }
        if (month[m].day.length > 0) {
            return scale(bMetric, have / month[m].day.length);
        } else {
            return 0f;
        }

    }

    /**
     * Passes 1 as the month's factor so the raw value is returned, and only then converts units.
     */
    public float getAveDayLow(boolean bMetric, int m) {
        return scale(bMetric, month[m].getaveDayLow(1));
    }

    public float getAveDayHigh(boolean bMetric, int m) {
        return scale(bMetric, month[m].getaveDayHigh(1));
    }

    public float getAveHour(boolean bMetric, int m, int h) {
        return scale(bMetric, month[m].getaveHour(h, 1));
    }

    public float getave(float sFact) {
        return ave * sFact;
    }

    public float getave(boolean bMetric) {
        return scale(bMetric, ave);
    }

    public float getaveHigh(float sFact) {
        return aveHigh * sFact;
    }

    public float getaveHigh(boolean bMetric) {
        return scale(bMetric, aveHigh);
    }

    public float getaveLow(float sFact) {
        return aveLow * sFact;
    }

    public float getaveLow(boolean bMetric) {
        return scale(bMetric, aveLow);
    }

    /**
     * Smallest aveHourLow of the twelve months; if none is below 1e6 the sentinel is what gets
     * scaled and returned.
     */
    public float getaveHourLow(boolean bMetric) {
        float low = 1e6f;
        for (int i = 0; i < 12; i++) {
            if (month[i].aveHourLow < low) {
                low = month[i].aveHourLow;
            }
        }
        return scale(bMetric, low);
    }

    /**
     * Largest aveHourHigh of the twelve months, with -1e6 as the starting sentinel.
     */
    public float getaveHourHigh(boolean bMetric) {
        float high = -1e6f;
        for (int i = 0; i < 12; i++) {
            if (month[i].aveHourHigh > high) {
                high = month[i].aveHourHigh;
            }
        }
        return scale(bMetric, high);
    }

    public float getdesignHigh(float sFact) {
        return designHigh * sFact;
    }

    public float getdesignHigh(boolean bMetric) {
        return scale(bMetric, designHigh);
    }

    public float getdesignLow(float sFact) {
        return designLow * sFact;
    }

    public float getdesignLow(boolean bMetric) {
        return scale(bMetric, designLow);
    }

    /**
     * The month-level design values come from design_low_all or design_high_all; the factor 1
     * keeps them raw before scaling.
     */
    public float getdesignLow(boolean bMetric, int m) {
        return scale(bMetric, month[m].getdesignLow(1.f));
    }

    public float getdesignHigh(boolean bMetric, int m) {
        return scale(bMetric, month[m].getdesignHigh(1.f));
    }

    public float getannualHigh(float sFact) {
        return annualHigh * sFact;
    }

    public float getannualHigh(boolean bMetric) {
        return scale(bMetric, annualHigh);
    }

    public float getannualLow(float sFact) {
        return annualLow * sFact;
    }

    public float getannualLow(boolean bMetric) {
        return scale(bMetric, annualLow);
    }

    public float getminV(float sFact) {
        return minV * sFact;
    }

    public float getminV(boolean bMetric) {
        return scale(bMetric, minV);
    }

    public float getmaxV(float sFact) {
        return maxV * sFact;
    }

    public float getmaxV(boolean bMetric) {
        return scale(bMetric, maxV);
    }

    public float getMonthlyHigh(boolean bMetric, int m) {
        return scale(bMetric, month[m].getrecordHigh(1f));
    }

    public float getMonthlyLow(boolean bMetric, int m) {
        return scale(bMetric, month[m].getrecordLow(1f));
    }

    public float getMinHour(boolean bMetric, int m, int h) {
        return scale(bMetric, month[m].getminHour(h));
    }

    public float getMaxHour(boolean bMetric, int m, int h) {
        return scale(bMetric, month[m].getmaxHour(h));
    }

    /**
     * Prints the cached statistics, so it reflects the last calc_all or average calls.
     */
    public void print(String title) {
        System.out.println(title);
        System.out.println("AveHigh " + aveHigh + " AveLow " + aveLow + " Annual High " + annualHigh + " Annual Low " + annualLow);

    }

    /**
     * Copies nLevels + 1 boundaries, so both input arrays need at least that many entries.
     */
    public void setPlotLevels(int[] minRange, int[] minRangeM) {
        for (int i = 0; i <= this.nLevels; i++) {
            this.minRange[i] = minRange[i];
            this.minRangeM[i] = minRangeM[i];
        }
    }

    public void setPlotLevels(float[] minRange, float[] minRangeM) {
        for (int i = 0; i <= this.nLevels; i++) {
            this.minRange[i] = minRange[i];
            this.minRangeM[i] = minRangeM[i];
        }
    }

    /**
     * Builds one label per level from the boundaries, rounded up: with boundaries 0, 10, 20, 30,
     * 40, 50 and five levels the labels are "< 10", "10 - 20", "20 - 30", "30 - 40" and "> 40".
     * The first and last boundaries never appear in a label.
     */
    public void setPlotLabels(boolean bMetric) {
        for (int i = 0; i < nLevels; i++) {
            if (bMetric) {
                if (i == 0) {
                    nLabels[i] = "< " + (int) Math.ceil(minRangeM[i + 1]);
                } else if (i == nLevels - 1) {
                    nLabels[i] = "> " + (int) Math.ceil(minRangeM[i]);
                } else {
                    nLabels[i] = (int) Math.ceil(minRangeM[i]) + " - " + (int) Math.ceil(minRangeM[i + 1]);
                }
            } else {
                if (i == 0) {
                    nLabels[i] = "< " + (int) Math.ceil(minRange[i + 1]);
                } else if (i == nLevels - 1) {
                    nLabels[i] = "> " + (int) Math.ceil(minRange[i]);
                } else {
                    nLabels[i] = (int) Math.ceil(minRange[i]) + " - " + (int) Math.ceil(minRange[i + 1]);
                }
            }
        }
    }

    /**
     * labels needs at least nLevels entries; nLabels itself has room for only five.
     */
    public void setPlotLabels(String[] labels) {
        for (int i = 0; i < nLevels; i++) {
            nLabels[i] = labels[i];
        }
    }

    /**
     * Sets nLevels before copying, so n must be at most 5 because the boundary arrays have six
     * slots.
     */
    public void setPlotLevels(int n, int[] minRange, int[] minRangeM) {
        nLevels = n;
        for (int i = 0; i <= this.nLevels; i++) {
            this.minRange[i] = minRange[i];
            this.minRangeM[i] = minRangeM[i];
        }
    }

    public void setPlotLevels(int n, float[] minRange, float[] minRangeM) {
        nLevels = n;
        for (int i = 0; i <= this.nLevels; i++) {
            this.minRange[i] = minRange[i];
            this.minRangeM[i] = minRangeM[i];
        }
    }

    /**
     * For each day sums the day averages from d - 15 to d + 15, crossing into the neighbouring
     * month where needed and wrapping December and January, so each window holds 31 days.
     */
    public void calc_daily_monthly_ave() { //-calculate 30 day running average

        for (int m = 0; m < 12; m++) {
            for (int d = 0; d < month[m].day.length; d++) {
                float total = 0;
                int d0, m0, d1, tDay = 0;
                // The days before d. When the window reaches into the prior month, that month
                // contributes 15 - d days from its end. For m = 0, d = 3 these are December days
                // 19 to 30 plus January days 0 to 2.
                int dBeg = d - 15; //-get the prior month's last days
                if (dBeg < 0) {
                    m0 = m - 1;
                    if (m0 < 0) {
                        m0 = 11;
                    }
                    d1 = month[m0].day.length + dBeg;
                    for (d0 = d1; d0 < month[m0].day.length; d0++) {
                        total += month[m0].day[d0].ave;
                        tDay++;
                    }
                    for (d0 = 0; d0 < d; d0++) {
                        total += month[m].day[d0].ave;
                        tDay++;
                    }
                } else {
                    for (d0 = dBeg; d0 < d; d0++) {
                        total += month[m].day[d0].ave;
                        tDay++;
                    }
                }
                // The days from d through d + 15, 16 in all; when d + 15 passes the month end, the
                // rest comes from the start of the next month.
                int dEnd = d + 15;
                if (dEnd >= month[m].day.length) { //-get the next few days in the next month
                    dEnd = dEnd - month[m].day.length;
                    int mEnd = m + 1;
                    if (mEnd > 11) {
                        mEnd = 0;
                    }
                    for (d0 = d; d0 < month[m].day.length; d0++) {
                        total += month[m].day[d0].ave;
                        tDay++;
                    }

                    for (d0 = 0; d0 <= dEnd; d0++) {
                        total += month[mEnd].day[d0].ave;
                        tDay++;
                    }

                } else {
                    for (d0 = d; d0 <= dEnd; d0++) {
                        total += month[m].day[d0].ave;
                        tDay++;
                    }
                }

                // tDay is always 31 here, so the division cannot be by zero.
                float a = total / tDay;
                month[m].day[d].monthlyAve = total / tDay;

                if (a < minMonthlyAve) {
                    minMonthlyAve = a;
                }
                if (a > maxMonthlyAve) {
                    maxMonthlyAve = a;
                }
                // The month's min30Ave and max30Ave are only ever moved outward from their
                // starting values, which are set in the month object.
                if ((a < month[m].min30Ave)) {
                    month[m].min30Ave = a;
                }
                if ((a > month[m].max30Ave)) {
                    month[m].max30Ave = a;
                }
            }
        }

        // Clamps each month's running-average extremes inside the year's extremes; this only
        // changes a month whose starting value was never replaced.
        for (int m = 0; m < 12; m++) {
            month[m].min30Ave = Math.max(month[m].min30Ave, this.minMonthlyAve);
            month[m].max30Ave = Math.min(month[m].max30Ave, this.maxMonthlyAve);
        }
    }

    public void print_day_avg(int m, int d) {

        month[m].print_day_avg(d);
    }

    /**
     * Before any calc_all both fields are still 0, so this returns false; it also returns false
     * when the computed extremes are equal.
     */
    public boolean dataExists() {
        if (annualHigh == annualLow) {
            return false;
        }
        return true;
    }

    /**
     * bMetric picks between the two labels given to the constructor.
     */
    public String getScaleLabel(boolean bMetric) {
        if (bMetric) {
            return scaleLabelM;
        } else {
            return scaleLabel;
        }
    }

    /**
     * Affects every later scale and scaleM call; the values already stored are not changed.
     */
    public void setScaleFactor(float mult, float constant) {
        this.mult = mult;
        this.constant = constant;
    }

    public void setbSunLimit(boolean b) {
        this.bSunLimit = b;
    }

    public boolean isSunLimit() {
        return bSunLimit;
    }

    /**
     * Allows one hour of margin on each side: with sunrise 6.5 and sunset 18.2, hours 6 through 19
     * count as sun up.
     */
    public boolean isSunUp(int m, int d, int h) {
        if (!bSunLimit) {
            return true;
        }
        if (h >= month[m].day[d].sunrise - 1f && h <= month[m].day[d].sunset + 1f) {
            return true;
        }
        return false;
    }

    /**
     * Delegates to the day; the month and day indices must be in range.
     */
    public void setCoefficients(int m, int d, double[] a) {
        month[m].day[d].setCoefficients(a);
    }

    public double[] getCoefficients(int m, int d) {
        return month[m].day[d].getCoefficients();
    }

}
