package opaque;

import static opaque.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The hourly plots and the ER chart, moved through by their legends' buttons. */
public class PlotTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	mainFrame frame;

	void open(boolean pcm) throws Exception {
		frame = TestSupport.frame(TestSupport.epw(tmp.getRoot(), "w.epw", 34, null, true), "Inside Air Film (wall)", 0,
				"Gypsum Board", 12.7f, "Concrete", 200, "Outside Air Film", 0);
		if (pcm) onEdt(() -> {
			section c = frame.currentProject.getCurrentScheme().composite;
			material gyp = c.getMat(1);
			gyp.bPCM = true;
			gyp.perPCM = 0.1f;
			gyp.addMat(new PCMMaterial((PCMMaterial) frame.matDBPCM.getMat("Paraffin 23C")));
			gyp.addMat(new material(frame.matDBPCM.getMat("Polyethylene Shell")));
			c.calculate();
			frame.finishSection();
		});
	}

	@After
	public void close() {
		onEdt(() -> frame.dispose());
	}

	/** The item the plot legend's plot n shows, as plotPanel looks it up. */
	dataItem item(int n) {
		scheme s = frame.currentProject.getCurrentScheme();
		return n == 0 ? s.locData.getDataItem(0) : n <= 2 ? s.getDataItem(n - 1) : n <= 5 ? s.locData.getDataItem(n - 2)
				: s.getDataItem(n - 4);
	}

	void paint() {
		BufferedImage img = new BufferedImage(800, 700, BufferedImage.TYPE_INT_RGB);
		frame.cp.graphics.setSize(800, 700);
		frame.cp.graphics.paint(img.getGraphics());
	}

	@Test
	public void legendWalksThroughAllPlots() throws Exception {
		open(false);
		onEdt(() -> ((sectionLegend) frame.cp.legend).plotButton.doClick());
		for (int n = 0; n <= 12; n++) {
			final int k = n;
			onEdt(() -> {
				assertEquals(2, frame.view);
				plotPanel plots = (plotPanel) frame.cp.graphics;
				assertEquals(k, plots.whichPlot);
				assertSame(item(k), plots.newPlot[0].plot[0].data);
				assertEquals(mainFrame.helpTitles[42 + k], mainFrame.OPQHelpDlg.getCurrentID().id);
				paint();
				plotLegend legend = (plotLegend) frame.cp.legend;
				assertEquals(k < 12, legend.nextPlotButton.isEnabled());
				if (k < 12) legend.nextPlotButton.doClick();
			});
		}
		onEdt(() -> ((plotLegend) frame.cp.legend).returnButton.doClick());
		assertEquals(0, frame.view);
		assertTrue(frame.cp.graphics instanceof section3DPanel);
	}

	@Test
	public void chartFollowsPlot12WithPCMAndGoesBack() throws Exception {
		open(true);
		onEdt(() -> {
			frame.showPlot(12);
			((plotLegend) frame.cp.legend).nextPlotButton.doClick();
		});
		assertEquals(3, frame.view);
		onEdt(() -> {
			paint();
			((ERPlotLegend) frame.cp.legend).prevPlotButton.doClick();
		});
		assertEquals(2, frame.view);
		assertEquals(12, frame.cp.getWhichView());
		onEdt(() -> {
			frame.showChart();
			((ERPlotLegend) frame.cp.legend).returnButton.doClick();
		});
		assertEquals(0, frame.view);
	}
}
