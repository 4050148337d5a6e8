/*
 * Walks the main window's plot view through plots 0 to 12 with the legend buttons. It also paints
 * plots into an off-screen image to count red pixels, and moves between plot 12 and the ER chart
 * on a wall with a PCM layer. open() builds a four-layer wall. For the PCM case it makes the
 * gypsum a PCM layer, recalculates and finishes the section again. close() disposes the frame
 * after every test. item() mirrors the plot panel's lookup so the data each plot shows can be
 * checked by identity.
 */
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
	/**
	 * Set by open() in each test and disposed by close().
	 */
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
			// Run after calculate so the window picks up the changed section.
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
		// n = 0 → location item 0; 1–2 → scheme items 0–1; 3–5 → location items 1–3; 6 on → scheme
		// items 2 on. Example: n = 12 → scheme item 8.
		return n == 0 ? s.locData.getDataItem(0) : n <= 2 ? s.getDataItem(n - 1) : n <= 5 ? s.locData.getDataItem(n - 2)
				: s.getDataItem(n - 4);
	}

	BufferedImage paint() {
		BufferedImage img = new BufferedImage(800, 700, BufferedImage.TYPE_INT_RGB);
		// Sized first so the panel lays out at 800×700, then painted straight into the image
		// without the screen.
		frame.cp.graphics.setSize(800, 700);
		frame.cp.graphics.paint(img.getGraphics());
		return img;
	}

	@Test
	public void legendWalksThroughAllPlots() throws Exception {
		open(false);
		// The section legend's plot button opens the plot view on plot 0.
		onEdt(() -> ((sectionLegend) frame.cp.legend).plotButton.doClick());
		for (int n = 0; n <= 12; n++) {
			final int k = n;
			onEdt(() -> {
				assertEquals(2, frame.view);
				plotPanel plots = (plotPanel) frame.cp.graphics;
				assertEquals(k, plots.whichPlot);
				assertSame(item(k), plots.newPlot[0].plot[0].data);
				// Each plot has its own help topic, from index 42 on; plot 12 uses 54.
				assertEquals(mainFrame.helpTitles[42 + k], mainFrame.OPQHelpDlg.getCurrentID().id);
				paint();
				plotLegend legend = (plotLegend) frame.cp.legend;
				// Next is enabled for plots 0 to 11 only, so the loop clicks it twelve times.
				assertEquals(k < 12, legend.nextPlotButton.isEnabled());
				if (k < 12) legend.nextPlotButton.doClick();
			});
		}
		onEdt(() -> ((plotLegend) frame.cp.legend).returnButton.doClick());
		assertEquals(0, frame.view);
		assertTrue(frame.cp.graphics instanceof section3DPanel);
		// a plot view is cleared as the section view is
		onEdt(() -> new contentPanel(frame, frame.dialogFont, frame.plainFont, 800, 2).clear());
	}

	/** Pixels of the image that are mostly red. */
	static int red(BufferedImage img) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++) {
				java.awt.Color c = new java.awt.Color(img.getRGB(x, y));
				// Counts as red when red exceeds 150 and green and blue stay under 100.
				if (c.getRed() > 150 && c.getGreen() < 100 && c.getBlue() < 100) n++;
			}
		return n;
	}

	@Test
	public void symbolsOfEveryHourKeepTheirColour() throws Exception {
		open(false);
		onEdt(() -> {
			frame.showPlot(0);
			plotPanel plots = (plotPanel) frame.cp.graphics;
			// raw hourly values as symbols, by day on the left axis
			plotItem p = plots.newPlot[0].plot[0];
			p.plotType = 3;
			p.iValue = 3;
			p.iFreq = 2;
			// Red so the red-pixel count measures the drawn symbols; more than 50 must appear.
			p.cOut = java.awt.Color.red;
			assertTrue(red(paint()) > 50);
			// and by hour on the right axis
			p.plotType = 0;
			p.iFreq = 1;
			// The first item turns black, so only the added red item on the right axis can supply
			// red pixels.
			p.cOut = java.awt.Color.black;
			plots.newPlot[0].addPlotItem(new plotItem(item(3), 1, 1, 3, java.awt.Color.red, 3));
			assertTrue(red(paint()) > 20);
		});
		// aggregate polygons are drawn in the colour asked for
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(java.awt.Color.blue);
		// The graphics colour is blue, so more than 50 red pixels shows the colour argument is
		// what gets drawn.
		pattern.aggregate(g, 0, 0, 100, 100, 200, 0.06f, java.awt.Color.red, 2);
		assertTrue(red(img) > 50);
	}

	@Test
	public void chartFollowsPlot12WithPCMAndGoesBack() throws Exception {
		open(true);
		onEdt(() -> {
			// With PCM, next from plot 12 moves on to the chart, view 3.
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
			// Return from the chart goes back to the section view.
			frame.showChart();
			((ERPlotLegend) frame.cp.legend).returnButton.doClick();
		});
		assertEquals(0, frame.view);
	}
}
