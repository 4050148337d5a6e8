package opaque;

/**
 * Solar radiation on a tilted surface and its sol-air temperature for one hour. The sun's position
 * comes from angles; the beam is direct normal times the cosine of the incidence angle, the sky
 * diffuse is the total horizontal less the direct horizontal spread over an isotropic sky, and the
 * ground-reflected part is the total horizontal times the ground reflectance. Radiation and
 * temperature pass through in the units they arrive in (the clock hour is taken as solar time).
 */
public class insol {
    float dirHorRad; //direct radiation on a horizontal surface
    float difSurRad; //diffuse sky radiation on the surface
    float refSurRad; //ground reflected radiation on the surface
    float dirSurRad; //direct (beam) radiation on the surface
    float alt; //solar altitude in degrees
    float bear; //solar bearing in degrees
    float surfaceTilt;
    float groundReflectance;
    angles sun;

    /**
     * @param surfaceTilt       degrees from horizontal
     * @param orientation       degrees from the equator-facing direction (scheme turns it 180 for a
     *                          southern latitude, so it arrives measured from south as angles wants)
     * @param groundReflectance 0-1
     * @param latitude          degrees, negative south
     */
    public insol(float surfaceTilt, float orientation, float groundReflectance, float latitude) {
        this.surfaceTilt = surfaceTilt;
        this.groundReflectance = groundReflectance;
        if (latitude < 0) orientation -= 180;
        sun = new angles(latitude, surfaceTilt, orientation);
    }

    /**
     * @return total radiation on the surface; the parts are left in the fields
     */
    public float calcTotSurRad(int month, int day, int hour, float totalHorizontalRad, float directNormalRad) {
        sun.calc(month, day, hour);
        alt = sun.getAlt();
        bear = sun.getBearing();
        float PI180 = (float) (Math.PI / 180.);
        float cosTilt = (float) Math.cos(surfaceTilt * PI180);
        float cosInc = (float) Math.cos(sun.getAngInc() * PI180);
        dirHorRad = directNormalRad * (float) Math.sin(alt * PI180);
        float difHorRad = Math.max(0, totalHorizontalRad - dirHorRad);
        dirSurRad = (alt > 0 && cosInc > 0) ? directNormalRad * cosInc : 0;
        difSurRad = difHorRad * (1 + cosTilt) / 2;
        refSurRad = totalHorizontalRad * groundReflectance * (1 - cosTilt) / 2;
        return dirSurRad + difSurRad + refSurRad;
    }

    /**
     * Sol-air temperature T + a I / h, less the long-wave loss of a roof to the sky
     * (7 F or 3.9 C).
     */
    public float calcSolAir(float totSurRad, float absorbtivity, float heatTransCoef, float temp, boolean bRoof, boolean bMetric) {
        float solAir = temp + absorbtivity * totSurRad / heatTransCoef;
        if (bRoof)
            solAir -= bMetric ? 3.9f : 7f;
        return solAir;
    }
}
