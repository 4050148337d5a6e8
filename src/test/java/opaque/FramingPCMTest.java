/*
 * Builds framed and phase-change (PCM) layers and checks the section model and its results.
 * frame() presses the section card's add button through invokeLater rather than onEdt, so the test
 * thread stays free to find the framing dialog by polling windows. It then picks an infill,
 * applies an optional edit and presses OK on the event thread. pcmWall builds a project and wall
 * through TestSupport with no window. It can turn the gypsum layer into a PCM layer with a
 * paraffin core and a polyethylene shell. The tests then compare layer counts, names, framing
 * fractions, U values, heat-gain peaks and decrement factors.
 */
package opaque;

import static opaque.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Framed and phase-change layers, through the section card and the calculation. */
public class FramingPCMTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Both are cleared and refilled by TestSupport.project in each pcmWall call; matDBPCM supplies
	 * the PCM core and shell.
	 */
	materialDataBase matDB = new materialDataBase(), matDBPCM = new materialDataBase();

	/** Adds a Framing material on the section card and presses OK of the framing dialog it opens. */
	static void frame(sectionBuilderPanel card, material stud, int infill) throws Exception {
		// No-op edit, leaving the dialog as the infill choice left it.
		frame(card, stud, infill, d -> {});
	}

	/** As above, with the dialog edited after the infill is picked. */
	static void frame(sectionBuilderPanel card, material stud, int infill, Consumer<framingDialogNew> edit) throws Exception {
		onEdt(() -> {
			// The card takes the stud and its thickness as if they had been picked in its list.
			card.matSelected = stud;
			card.thickField.setText("" + stud.thickness);
		});
		SwingUtilities.invokeLater(() -> card.addButton.doClick());
		framingDialogNew[] dlg = new framingDialogNew[1];
		// Polls up to 100 times at 50 ms, about five seconds; if no dialog shows, dlg[0] stays
		// null and the next step fails.
		for (int i = 0; i < 100 && dlg[0] == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof framingDialogNew && w.isShowing()) dlg[0] = (framingDialogNew) w;
		}
		onEdt(() -> {
			// Infill 0 presses no infill button, keeping the dialog's default.
			if (infill > 0) dlg[0].jbnInfill[infill].doClick();
			edit.accept(dlg[0]);
			dlg[0].OKButton.doClick();
		});
	}

	@Test
	public void framedLayersAddedAndDeletedOnTheSectionCard() throws Exception {
		// Holder so the lambdas can reach the frame.
		mainFrame[] f = {TestSupport.frame(TestSupport.epw(tmp.getRoot(), "w.epw", 34, null, true))};
		onEdt(() -> {
			// Wall type 0, facing 0, tilt 90, with an air film and 12.7 mm of gypsum; showDlg(4,
			// false) then brings up the card used as sectionCard.
			TestSupport.scheme(f[0].currentProject, f[0].matDB, 0, 0, 90, "Inside Air Film (wall)", 0, "Gypsum Board", 12.7f);
			f[0].showDlg(4, false);
		});
		sectionBuilderPanel card = f[0].controlDlg.sectionCard;
		section c = f[0].currentProject.getCurrentScheme().composite;
		// Recorded before framing, so the drop in U value can be checked.
		double u = c.UValue;
		frame(card, f[0].matDB.getMat("Wood Stud"), 3);
		// One framed layer becomes two entries: the stud at 2 and its infill at 3, split 25 % and
		// 75 %.
		assertEquals(4, c.nMaterials);
		material stud = c.getMat(2);
		assertTrue(stud.isStructural());
		assertEquals(0.25f, stud.framingPercent, 1e-6);
		assertEquals("Fiberglass Batt", c.getMat(3).name);
		assertFalse(c.getMat(3).bDraw);
		assertEquals(0.75f, c.getMat(3).framingPercent, 1e-6);
		assertEquals("Fiberglass Batt", card.table.getValueAt(3, 0));
		assertTrue(c.UValue < u);
		// a steel stud starts on its own 15 %
		frame(card, f[0].matDB.getMat("Steel Stud"), 0);
		assertEquals(0.15f, c.getMat(4).framingPercent, 1e-6);
		assertEquals("Air Space (wall)", c.getMat(5).name);
		onEdt(() -> {
			// Deleting the wood stud row also removes its batt, so six entries drop to four and
			// the steel stud moves up to index 2.
			card.table.setRowSelectionInterval(2, 2);
			card.deleteButton.doClick();
		});
		assertEquals(4, c.nMaterials);
		assertEquals("Steel Stud", c.getMat(2).name);
		assertEquals("", card.table.getValueAt(4, 0));
		// the blank insulation leaves the cavity to air; full-depth infill follows a deeper frame
		frame(card, f[0].matDB.getMat("Wood Stud"), 1, d -> d.insulBox.setSelectedIndex(0));
		// Entries are now air film, gypsum, steel stud, air space, wood stud and its infill at 5.
		assertEquals("Air Space (wall)", c.getMat(5).name);
		assertEquals(0.75f, c.getMat(5).framingPercent, 1e-6);
		frame(card, f[0].matDB.getMat("Wood Stud"), 3, d -> d.hField.setText("139.7"));
		// Infill 3 with a 139.7 mm frame gives two more entries, eight in all, and the batt takes
		// the frame's depth.
		assertEquals(8, c.nMaterials);
		assertEquals("Fiberglass Batt", c.getMat(7).name);
		assertEquals(139.7f, c.getMat(7).thickness, 1e-3);
		// on a roof it starts on the roof's 10 %
		onEdt(() -> {
			// A roof scheme (type 1, tilt 0) with only a ceiling air film, so the new stud lands
			// at index 1.
			TestSupport.scheme(f[0].currentProject, f[0].matDB, 1, 0, 0, "Inside Air Film (ceiling)", 0);
			f[0].showDlg(4, false);
		});
		frame(card, f[0].matDB.getMat("Steel Stud"), 0);
		assertEquals(0.1f, f[0].currentProject.getCurrentScheme().composite.getMat(1).framingPercent, 1e-6);
		onEdt(() -> {
			f[0].controlDlg.dispose();
			f[0].dispose();
		});
	}

	scheme pcmWall(boolean metric, float perPCM) throws Exception {
		File epw = TestSupport.epw(tmp.getRoot(), "p.epw", 34, null, true);
		project p = TestSupport.project(epw, metric, matDB, matDBPCM);
		// Thicknesses are given in mm and scaled for imperial projects: 12.7 mm becomes 0.5 and
		// 150 mm about 5.906.
		float in = metric ? 1 : 1 / 25.4f;
		scheme s = TestSupport.scheme(p, matDB, 0, 0, 90, "Inside Air Film (wall)", 0, "Gypsum Board", 12.7f * in,
				"Concrete", 150 * in, "Outside Air Film", 0);
		if (perPCM > 0) {
			material gyp = s.composite.getMat(1);
			gyp.bPCM = true;
			gyp.perPCM = perPCM;
			gyp.addMat(new PCMMaterial((PCMMaterial) matDBPCM.getMat("Paraffin 23C")));
			gyp.addMat(new material(matDBPCM.getMat("Polyethylene Shell")));
			// Recalculated after the layer becomes PCM, so the scheme's outPCM results reflect it.
			s.composite.calculate();
		}
		return s;
	}

	static int peakHour(dataItem d, int m) {
		// Strict > keeps the earliest hour on ties; hours run 0 to 23.
		int peak = 0;
		for (int h = 0; h < 24; h++)
			if (d.getAveHour(true, m, h) > d.getAveHour(true, m, peak)) peak = h;
		return peak;
	}

	@Test
	public void pcmVariantsAgainstThePlainWallAndAcrossUnits() throws Exception {
		scheme plain = pcmWall(true, 0), pcm = pcmWall(true, 0.1f);
		// PCM variant 0 reproduces the plain wall's U value within 1e-3.
		assertEquals(plain.composite.UValue, pcm.outPCM.getUValue(0, true), 1e-3);
		// winter and the equinoxes, where two harmonics follow the sol-air day closely
		for (int m = 0; m < 12; m += m == 3 ? 6 : 3) {
			assertEquals(peakHour(plain.dataList[8], m), peakHour(pcm.outPCM.heatGain[0], m));
			// Compared at hour index 14 of each month, within 0.1.
			assertEquals(plain.composite.decrementFactor, pcm.outPCM.effDec[0][m][14], 0.1);
		}
		// the latent heat lowers the swing of the PCM variants
		assertTrue(pcm.outPCM.effDec[4][6][14] < pcm.outPCM.effDec[0][6][14] * 0.9);
		// a layer inside the PCM layer, deleted again, leaves the U value as it was
		float u = pcm.outPCM.getUValue(2, true);
		material ply = new material(matDB.getMat("Plywood"));
		ply.setThickness(12.7f);
		pcm.composite.insertMat(ply, 1);
		pcm.composite.calculate();
		// The added plywood adds resistance, so the U value falls.
		assertTrue(pcm.outPCM.getUValue(2, true) < u);
		pcm.composite.deleteMat(1);
		pcm.composite.calculate();
		assertEquals(u, pcm.outPCM.getUValue(2, true), 1e-4);

		scheme imperial = pcmWall(false, 0.1f);
		// July (month 6), variants 0, 2 and 4, hours 0, 5, 10, 15 and 20 must agree between metric
		// and imperial within 0.2.
		for (int i = 0; i < 5; i += 2)
			for (int h = 0; h < 24; h += 5)
				assertEquals(pcm.outPCM.heatGain[i].getAveHour(true, 6, h), imperial.outPCM.heatGain[i].getAveHour(true, 6, h), 0.2);
	}
}
