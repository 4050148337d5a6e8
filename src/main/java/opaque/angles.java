/*
 * Computes, for one latitude and one panel orientation, the sun's altitude and bearing, the angle
 * of incidence on the panel, and the sunrise and sunset hours. A constructor fixes the latitude
 * and the panel tilt and facing. Each call to calc then overwrites all five results for one month,
 * day and hour, and the getters return the values from the most recent call. Before the first call
 * with a day of at least 1, every result is 0.
 */
package opaque;

/**
 * Calculates solar bearing, solar altitude and angle of incidence for a roof
 * panel. Sunrise and sunset is also calculated.
 */
public class angles {
    float alt; //solar altitude in degrees
    float bear; //solar bearing in degrees
    float sunrise; //sunrise hour
    float sunset; //sunset hour
    /**
     * Multiplying by this factor converts degrees to radians, and dividing by it converts radians
     * to degrees.
     */
    float PI180 = (float) (Math.PI / 180.);

    float latrad; //latitude in radians
    float tiltt = 90; //panel tilt in degrees
    float facinx = 0; //panel facing in degrees
    float anginc; //angle of incidence

    /**
     * calc divides a day's offset from the 21st by the entry for its month, so these values
     * control how far one day moves the seasonal angle.
     */
    int m_day[] = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}; //lengths of considered months
    /**
     * Initialize to latitude; tilt 90; facing 0
     */
    public angles(float latitude) {
        latrad = latitude * PI180;
    }


    public angles(float latitude, float tiltt, float facinx) {
        latrad = latitude * PI180;
        this.tiltt = tiltt;
        this.facinx = facinx;
    }

    /**
     * Make the calculation
     * @param mon							the month (1-12)
     * @param day							the day (1-31)
     * @param h								the hour (1-24)
     */
    public void calc(int mon, int day, float h) {
        // A day below 1 skips the whole calculation, so the getters keep returning the previous
        // results.
        if (day >= 1) {
            //position in the year, measured from the 21st of the month
            float month = (float) mon + (float) (day - 21) / (float) m_day[mon - 1];

            // The fractional month becomes an angle over the year, and its cosine scaled by -23.45
            // gives the declination in degrees. For June 21 (month 6.0), the angle is π, the
            // cosine is -1 and sd is +23.45. For December 21 (month 12.0), sd is -23.45.
            month = (month / 12.f) * 2 * (float) Math.PI;

            float sd = (float) Math.cos(month);
            sd = -23.45f * sd;
            // Hour angle in radians, at 15 degrees per hour: h=12 gives 0 and h=18 gives π/2.
            float hh = (h - 12) / 12 * (float) Math.PI;
            float sdr, tiltr, facinr;

            sdr = sd * PI180;
            facinr = facinx * PI180;
            tiltr = tiltt * PI180;
            float a1, a2, a3, a4, a5, a6, a7;

            a1 = (float) Math.cos(sdr);
            a2 = (float) Math.sin(hh);
            a3 = (float) Math.cos(latrad);
            a4 = (float) Math.sin(facinr);
            a5 = (float) Math.sin(sdr);
            a6 = (float) Math.cos(facinr);
            a7 = (float) Math.sin(latrad);
            float a8, a9, a10, a12;

            a8 = (float) Math.cos(hh);
            a9 = (float) Math.sin(tiltr);
            a10 = (float) Math.cos(tiltr);

            //calculate angle of incidence

            float position = a5 * a7 * a10 - a5 * a3 * a9 * a6 + a1 * a3 * a10 * a8 + a1 * a7 * a9 * a6 * a8 + a1 * a9 * a4 * a2;



            // Float rounding can push the cosine just past ±1, where acos returns NaN, so the
            // value is clamped to its sign.
            if (Math.abs(position) > 1) position = Math.abs(position) / position;
            anginc = (float) Math.acos(position) / PI180;
            //calculate altitude
            float beta = a5 * a7 + a1 * a3 * a8;
            if (Math.abs(beta) > 1) beta = Math.abs(beta) / beta;
            // beta is the sine of the altitude, so this is asin(beta). a12 takes the cosine while
            // alt is still in radians, and only then is alt converted to degrees and clamped to 0
            // for a sun below the horizon.
            alt = (float) ((Math.PI / 2.) - Math.acos(beta));

            a12 = (float) Math.cos(alt);
            alt = alt / PI180;
            if (alt < 0) alt = 0;
            //calculate sunrise sunset
            //check for division by zero
            if (Math.abs(a3) < 0.000001) a3 = (float) (0.000001 * (Math.abs(a3) / a3));

            // shh is the cosine of the sunset hour angle. It is below -1 when the sun never sets
            // and above 1 when it never rises that day. At the equator a7 is 0, so this branch is
            // never taken there.
            float shh = - (a7 * a5) / (a3 * a1);
            if (Math.abs(shh) > 1.0) {
                if (latrad > 0) {
                    if (shh < 0) {
                         sunrise = 0;sunset = 24;
                    } else {
                        sunrise = 0;sunset = 0;
                    }
                } else if (latrad < 0) {
                    if (shh > 0) {
                        sunset = 0;sunrise = 0;
                    } else {
                        sunrise = 0;sunset = 24;
                    }
                }
            } else {
                // H = acos(shh) in degrees. Sunrise is (180-H)/15 and sunset is (180+H)/15. When H
                // is 90, that gives 6 and 18.
                sunrise = (float) Math.acos(shh) / PI180;

                sunset = - sunrise;
                sunrise = (180 - sunrise) / 15;
                sunset = (180 - sunset) / 15;
            }
            //calculate bearing
            //check for division by zero
            if (Math.abs(a12) < 0.000001) a12 = (float) (0.000001 * (Math.abs(a12) / a12));
            // acos yields 0 to 180 with no side information, so the sign is added afterwards from
            // the hour. At noon the formula reduces to 1, giving a bearing of 0.
            float pcos = (a8 * a7 * a1 - a5 * a3) / a12;
            if (Math.abs(pcos) > 1.) pcos = Math.abs(pcos) / pcos;
            bear = (float) Math.acos(pcos) / PI180;
            if (h == 12.f) bear = 0;
            if (h == 24.f) bear = 180;
            // Morning hours get a negative bearing, so the getter reports negative values before
            // noon.
            if (h < 12.f) bear = - bear;
        }

    }

    /**
     * Get the bearing to the sun
     * @return float Bearing in degrees, negative before noon
     */
    public float getBearing() {
        return bear;
    }

    /**
     * Get the altitude of the sun
     * @return float Solar altitude in degrees
     */
    public float getAlt() {
        return alt;
    }

    /**
     * Get the angle of incidence
     * @return float Angle of incidence in degrees
     */
    public float getAngInc() {
        return anginc;
    }

    /**
     * Get the sunrise time
     * @return float Sunrise time (0-24)
     */
    public float getSunrise() {
        return sunrise;
    }

    /**
     * Get the sunset time
     * @return float Sunset time (0-24)
     */
    public float getSunset() {
        return sunset;
    }

}
