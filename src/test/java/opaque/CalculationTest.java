/*
 * Checks the thermal model against hand results: the R, U, decrement factor and time lag of a
 * concrete wall in both unit systems, sol-air temperature and heat gain with no sun, solar
 * altitude and surface radiation, a project written and read back (including one naming an unknown
 * material), and the material database read in each system. TestSupport builds the weather files,
 * projects and schemes. JUnit 4 makes a new instance for each test, so every test gets fresh
 * material databases.
 */
package opaque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The model and the calculation, joined as the program joins them. */
public class CalculationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	materialDataBase matDB = new materialDataBase(), matDBPCM = new materialDataBase();

	/** Decrement factor and time lag (h) of films around a slab, by the complex transfer matrix. */
	static double[] hand(double ri, double ro, double k, double rho, double c, double L) {
		// w is the angular frequency of a 24 h cycle, and g = sqrt(w rho c / 2k), so gamma =
		// sqrt(i w rho c / k) = g (1 + i); for concrete (1.4, 2300, 880) g is about 7.25 per m, so
		// a 0.2 m slab gives a ≈ 1.45.
		double w = 2 * Math.PI / 86400, g = Math.sqrt(w * rho * c / k / 2); // gamma = g (1 + i)
		double a = g * L;
		// cosh and sinh of a (1 + i)
		double chRe = Math.cosh(a) * Math.cos(a), chIm = Math.sinh(a) * Math.sin(a);
		double shRe = Math.sinh(a) * Math.cos(a), shIm = Math.cosh(a) * Math.sin(a);
		// sinh / (k gamma), with k gamma = k g (1 + i)
		double d = 2 * k * g;
		// Dividing by k g (1 + i) is multiplying by (1 - i) / (2 k g), which gives these real and
		// imaginary parts.
		double bRe = (shRe + shIm) / d, bIm = (shIm - shRe) / d;
		// B of [1 ro; 0 1][ch b; kg sh ch][1 ri; 0 1] = ri ch + b + ro (kg sh ri + ch)
		double kgRe = k * g * (shRe - shIm), kgIm = k * g * (shRe + shIm);
		// Decrement is the steady R divided by |B|, and lag is the phase of B divided by w,
		// converted to hours.
		double re = ri * chRe + bRe + ro * (kgRe * ri + chRe), im = ri * chIm + bIm + ro * (kgIm * ri + chIm);
		double r = ri + ro + L / k;
		double lag = Math.atan2(im, re) / w / 3600;
		// atan2 gives a lag between -12 and 12 h, and a negative lag gets 24 added, so lags past
		// 12 h come out between 12 and 24.
		return new double[] {r / Math.hypot(re, im), lag < 0 ? lag + 24 : lag};
	}

	@Test
	public void concreteWallInBothUnitSystems() throws Exception {
		File epw = TestSupport.epw(tmp.getRoot(), "w.epw", 34, null, true);
		project p = TestSupport.project(epw, true, matDB, matDBPCM);
		float ri = matDB.getMat("Inside Air Film (wall)").RValue, ro = matDB.getMat("Outside Air Film").RValue;
		// Each layer is a name followed by a thickness in project units, here mm (200 = 0.2 m).
		scheme s = TestSupport.scheme(p, matDB, 0, 0, 90, "Inside Air Film (wall)", 0, "Concrete", 200, "Outside Air Film", 0);
		// The concrete adds 0.2 / 1.4 ≈ 0.143 to the two film resistances.
		double r = ri + 0.2 / 1.4 + ro;
		double[] h = hand(ri, ro, 1.4, 2300, 880, 0.2);
		assertEquals(r, s.composite.RValue, 1e-3);
		assertEquals(1 / r, s.composite.UValue, 1e-3);
		assertEquals(h[0], s.composite.decrementFactor, 0.01);
		assertEquals(h[1], s.composite.timeLag, 0.15);
		// Alongside the hand match, the 200 mm wall's lag must lie within 5.5 ± 0.5 h.
		assertEquals(5.5, s.composite.timeLag, 0.5);
		// a lag past 12 h does not wrap
		scheme thick = TestSupport.scheme(p, matDB, 0, 0, 90, "Inside Air Film (wall)", 0, "Concrete", 500, "Outside Air Film", 0);
		assertEquals(hand(ri, ro, 1.4, 2300, 880, 0.5)[1], thick.composite.timeLag, 0.2);

		project q = TestSupport.project(epw, false, matDB, matDBPCM);
		// In the imperial project the same 200 mm is given as inches.
		scheme t = TestSupport.scheme(q, matDB, 0, 0, 90, "Inside Air Film (wall)", 0, "Concrete", 200 / 25.4, "Outside Air Film", 0);
		// 0.17611 m²K/W is one ft²·°F·h/Btu, so the imperial R is the metric R divided by it.
		assertEquals(r / 0.17611, t.composite.RValue, 0.02);
		// Decrement and lag have no units, so they must match the metric scheme.
		assertEquals(s.composite.decrementFactor, t.composite.decrementFactor, 0.01);
		assertEquals(s.composite.timeLag, t.composite.timeLag, 0.1);
	}

	@Test
	public void solAirAndHeatGainWithoutSun() throws Exception {
		project p = TestSupport.project(TestSupport.epw(tmp.getRoot(), "d.epw", 34, 30f, false), true, matDB, matDBPCM);
		p.locData.setComfortTemp(20);
		scheme wall = TestSupport.scheme(p, matDB, 0, 0, 90, "Inside Air Film (wall)", 0, "Concrete", 200, "Outside Air Film", 0);
		scheme roof = TestSupport.scheme(p, matDB, 1, 0, 0);
		// a roof made in the scheme card: built as a wall, then given its type
		scheme made = new scheme(p, "made", 0);
		made.setLocation(p.locData);
		made.setType(1, matDB);
		made.setData(0, 0, 0.5f, 0.2f);
		// calcData fills the dataList series that the loop reads.
		made.calcData();
		// Covers months 0, 5 and 10 and hours 0, 7, 14 and 21.
		for (int m = 0; m < 12; m += 5)
			for (int h = 0; h < 24; h += 7) {
				assertEquals(30, wall.dataList[5].getValue(true, m, 3, h), 1e-3);
				assertEquals(26.1, roof.dataList[5].getValue(true, m, 3, h), 1e-3);
				assertEquals(26.1, made.dataList[5].getValue(true, m, 3, h), 1e-3);
				// With the comfort temperature set to 20 and the wall's sol-air value at 30, the
				// heat gain is U times the 10 degree difference.
				assertEquals(wall.composite.UValue * 10, wall.dataList[8].getValue(true, m, 3, h), 1e-3);
			}
	}

	@Test
	public void solarPositionAndRadiation() {
		insol south = new insol(90, 0, 0.2f, 34);
		south.calcTotSurRad(6, 21, 12, 0, 0);
		// June 21 noon altitude is 90 - (34 - 23.45) = 79.45°; December's on the next check is 90
		// - (34 + 23.45) = 32.55°.
		assertEquals(90 - (34 - 23.45), south.alt, 0.1);
		south.calcTotSurRad(12, 21, 12, 0, 0);
		assertEquals(90 - (34 + 23.45), south.alt, 0.1);
		float noon = 0;
		// Before noon, noon is still 0, so only the afternoon hours are checked to fall below the
		// noon value.
		for (int h = 7; h <= 17; h++) {
			float total = south.calcTotSurRad(12, 21, h, 500, 800);
			assertEquals(south.dirSurRad + south.difSurRad + south.refSurRad, total, 1e-3);
			if (h == 12) noon = south.dirSurRad;
			else assertTrue(south.dirSurRad < noon || h < 12);
		}
		// On a vertical south wall at solar noon the incidence angle equals the altitude: 800 cos
		// 32.55° ≈ 674.
		assertEquals(800 * Math.cos(Math.toRadians(32.55)), noon, 2);
		insol north = new insol(90, 180, 0.2f, 34);
		// At 34° in December the sun stays to the south, so a north wall gets no direct beam at
		// any hour.
		for (int h = 1; h <= 24; h++) {
			north.calcTotSurRad(12, 21, h, 500, 800);
			assertEquals(0, north.dirSurRad, 1e-3);
		}
		// south of the equator scheme passes a north wall (180) as 360; it faces the winter sun
		insol southern = new insol(90, 360, 0.2f, -34);
		southern.calcTotSurRad(6, 21, 12, 500, 800);
		assertEquals(800 * Math.cos(Math.toRadians(32.55)), southern.dirSurRad, 2);
		// roof: the total horizontal, no ground
		insol roof = new insol(0, 0, 0.2f, 34);
		// The horizontal total is the beam on the horizontal, 800 sin 79.45° ≈ 786.5, plus 100, so
		// 100 must come back as diffuse.
		float gh = (float) (800 * Math.sin(Math.toRadians(90 - (34 - 23.45))) + 100);
		assertEquals(gh, roof.calcTotSurRad(6, 21, 12, gh, 800), 0.5);
		assertEquals(100, roof.difSurRad, 0.5);
		assertEquals(0, roof.refSurRad, 1e-6);
		// late April the sun no longer sets at 80 N and no longer rises at 80 S
		angles arctic = new angles(80), antarctic = new angles(-80);
		arctic.calc(4, 25, 12);
		antarctic.calc(4, 25, 12);
		assertEquals(24, arctic.sunset - arctic.sunrise, 0);
		assertEquals(0, antarctic.sunset - antarctic.sunrise, 0);
	}

	@Test
	public void projectFileRoundTripAndMissingMaterial() throws Exception {
		File epw = TestSupport.epw(tmp.getRoot(), "r.epw", 34, null, true);
		project p = TestSupport.project(epw, true, matDB, matDBPCM);
		p.setName("Round Trip");
		scheme s = TestSupport.scheme(p, matDB, 0, -90, 90, "Inside Air Film (wall)", 0, "Gypsum Board", 12.7f);
		// Index 0 is the inside film, so index 1 is the gypsum layer that becomes a PCM blend.
		material gyp = s.composite.getMat(1);
		gyp.bPCM = true;
		gyp.perPCM = 0.1f;
		gyp.addMat(new PCMMaterial((PCMMaterial) matDBPCM.getMat("Paraffin 23C")));
		gyp.addMat(new material(matDBPCM.getMat("Polyethylene Shell")));
		gyp.name = gyp.name + " + PCM";
		frameMaterial frame = new frameMaterial(matDB.getMat("Wood Stud"), true);
		frame.setThickness(88.9f);
		// The stud and the batt split the same 88.9 mm cavity, 25% to 75%.
		frame.setFramingPercent(0.25f);
		material batt = new material(matDB.getMat("Fiberglass Batt"));
		batt.setThickness(88.9f);
		batt.setFramingPercent(0.75f);
		batt.setDraw(false);
		// The batt is added both inside the frame and as its own layer; after the read, layer 2
		// must still hold exactly one sub-material.
		frame.addMat(batt);
		s.composite.addMat(frame);
		s.composite.addMat(batt);
		material out = new material(matDB.getMat("Outside Air Film"));
		s.composite.addMat(out);
		// Recalculating before the write makes the UValue compared after the read up to date.
		s.composite.calculate();
		StringWriter text = new StringWriter();
		p.write(new PrintWriter(text));

		project q = new project("x");
		// read returns 0 when every material is found; the unknown name below makes it return 1.
		assertEquals(0, q.read(new BufferedReader(new StringReader(text.toString())), matDB, matDBPCM));
		assertEquals("Round Trip", q.name);
		// bMetric is static, so reading the file sets it for the whole program.
		assertTrue(project.bMetric);
		assertEquals("Testville", q.locData.name.substring(0, 9));
		assertEquals(1, q.nSchemes);
		scheme r = q.getScheme(0);
		assertEquals(-90, r.orientation, 0);
		assertEquals(s.composite.nMaterials, r.composite.nMaterials);
		for (int i = 0; i < s.composite.nMaterials; i++) {
			material a = s.composite.getMat(i), b = r.composite.getMat(i);
			assertEquals(a.name, b.name);
			assertEquals(a.thickness, b.thickness, 1e-4);
			assertEquals(a.framingPercent, b.framingPercent, 1e-4);
			assertEquals(a.bDraw, b.bDraw);
		}
		assertEquals("Paraffin 23C", r.composite.getMat(1).getCore().name);
		assertEquals(1, r.composite.getMat(2).nMat);
		assertEquals(s.composite.UValue, r.composite.UValue, 1e-4);

		String bad = text.toString().replace("MATERIAL Outside Air Film", "MATERIAL Unobtainium");
		// answering collects the messages raised during the read; the first must name the missing
		// material.
		List<String> said = TestSupport.answering(() -> assertEquals(1,
				new project("y").read(new BufferedReader(new StringReader(bad)), matDB, matDBPCM)));
		assertTrue(said.toString(), said.get(0).contains("Unobtainium"));
	}

	@Test
	public void databaseReadInItsUnitsAndConverted() {
		materialDataBase imperial = new materialDataBase(), metric = new materialDataBase(), converted = new materialDataBase();
		imperial.read("Imperial.matdb.csv", false, true);
		metric.read("Metric.matdb.csv", false, true);
		// The third database reads the imperial file with conversion on, so its values are
		// compared with the metric file's.
		converted.read("Imperial.matdb.csv", true, true);
		assertEquals(imperial.matList.size(), metric.matList.size());
		material ci = imperial.getMat("Concrete"), cm = metric.getMat("Concrete"), cc = converted.getMat("Concrete");
		// The imperial file gives concrete as 4 thick with a conductance of 9.7069.
		assertEquals(4, ci.thickness, 1e-4);
		assertEquals(9.7069, ci.conductance, 1e-3);
		assertEquals(cm.thickness, cc.thickness, 0.1);
		assertEquals(cm.conductance, cc.conductance, 0.01);
		assertEquals(cm.density, cc.density, 1);
		assertEquals(cm.specificHeat, cc.specificHeat, 0.01);
		assertEquals(cm.RValue, cc.RValue, 0.01);
		assertEquals(metric.getMat("Inside Air Film (wall)").RValue, converted.getMat("Inside Air Film (wall)").RValue, 0.005);
		assertEquals("Framing", imperial.typeName[7]);
		assertEquals(14, imperial.getSubMatList(6).getMat(0).matPattern);
	}
}
