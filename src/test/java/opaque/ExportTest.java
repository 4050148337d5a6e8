/*
 * Exports computed data and a plot image from a main window built on a concrete wall and a
 * synthetic weather file, then checks the written files against values recomputed here. Each test
 * builds its window through open(). It presses Swing controls on the event thread through onEdt.
 * Actions that raise file choosers or message boxes run inside answering, which picks the target
 * file and collects the messages. Each test disposes the windows it opened.
 */
package opaque;

import static opaque.TestSupport.answering;
import static opaque.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CSV export of the data and images of the views. */
public class ExportTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Set by open(), which each test calls first.
	 */
	mainFrame frame;

	void open() throws Exception {
		// Latitude 34 with sun and no constant temperature, so temperatures swing by day and year;
		// layers are name and thickness pairs.
		frame = TestSupport.frame(TestSupport.epw(tmp.getRoot(), "w.epw", 34, null, true), "Inside Air Film (wall)", 0,
				"Concrete", 200, "Outside Air Film", 0);
	}

	/** The synthetic file's dry bulb of day doy (1-365), hour h (1-24), as written (0.1 C). */
	static double dryBulb(int doy, int h) {
		// Same formula the weather file is written with. Example: doy 100, h 15 gives 15 + 8·0 +
		// 5·1 = 20.0.
		double t = 15 + 8 * Math.sin(2 * Math.PI * (doy - 100) / 365.) + 5 * Math.cos(2 * Math.PI * (h - 15) / 24.);
		// Rounding to one decimal reproduces the value as it appears in the file, so comparisons
		// can use tight tolerances.
		return Math.round(t * 10) / 10.0;
	}

	@Test
	public void monthlyDailyAndHourlyOutdoorTemperature() throws Exception {
		open();
		// One-element holder, since the lambda can only capture an effectively final variable.
		dataOutDialog[] out = new dataOutDialog[1];
		onEdt(() -> {
			frame.exportItem.doClick();
			// The menu item gives no handle on the dialog it opens, so it is found among the
			// showing windows.
			for (Window w : Window.getWindows())
				if (w instanceof dataOutDialog && w.isShowing()) out[0] = (dataOutDialog) w;
			out[0].varCheck[0].doClick();
			assertTrue(out[0].freqRadio[2].isShowing());
			out[0].freqRadio[2].doClick();
			out[0].monthCalc[0].doClick();
		});
		// Given "monthly" without a suffix, the export writes monthly.csv, which is the file read
		// back below.
		List<String> said = answering(new File(tmp.getRoot(), "monthly"), () -> onEdt(() -> out[0].WriteButton.doClick()));
		assertEquals("Export to a CSV File is successful", said.get(0));
		List<String> rows = Files.readAllLines(new File(tmp.getRoot(), "monthly.csv").toPath());
		double july = 0;
		// July is day-of-year 182 to 212, since 181 days precede it in a 365-day year; the mean
		// divides by 31·24 = 744 hours.
		for (int doy = 182; doy <= 212; doy++)
			for (int h = 1; h <= 24; h++) july += dryBulb(doy, h);
		// Index 11 holds month 7, so five rows precede January, as in the daily file.
		assertTrue(rows.get(11).startsWith("7,"));
		assertEquals(july / 31 / 24, Double.parseDouble(rows.get(11).split(",")[1]), 1e-3);

		onEdt(() -> {
			out[0].freqRadio[1].doClick();
			// Checked against the day's hourly maximum below.
			out[0].dayCalc[2].doClick();
		});
		answering(new File(tmp.getRoot(), "daily.csv"), () -> onEdt(() -> out[0].WriteButton.doClick()));
		rows = Files.readAllLines(new File(tmp.getRoot(), "daily.csv").toPath());
		// Five leading rows plus one per day.
		assertEquals(5 + 365, rows.size());
		double high = -99;
		for (int h = 1; h <= 24; h++) high = Math.max(high, dryBulb(40, h));
		// Day 40 is 9 February (31 + 9); days start at index 5, so it sits at 5 + 39.
		assertTrue(rows.get(5 + 39).startsWith("2,9,"));
		assertEquals(high, Double.parseDouble(rows.get(5 + 39).split(",")[2]), 1e-3);

		onEdt(() -> out[0].freqRadio[0].doClick());
		answering(new File(tmp.getRoot(), "hourly.csv"), () -> onEdt(() -> out[0].WriteButton.doClick()));
		rows = Files.readAllLines(new File(tmp.getRoot(), "hourly.csv").toPath());
		assertEquals(4 + 8760, rows.size());
		// Samples the first hour, then 4 + 24·40 + 13 → doy 41, hour 14, then the last hour;
		// columns 2 and 3 hold hour and value.
		for (int row : new int[] {4, 4 + 24 * 40 + 13, 4 + 8759}) {
			String[] v = rows.get(row).split(",");
			int doy = (row - 4) / 24 + 1, h = (row - 4) % 24 + 1;
			assertEquals(h, Integer.parseInt(v[2]));
			assertEquals(dryBulb(doy, h), Double.parseDouble(v[3]), 1e-4);
		}
		// a cancelled chooser writes nothing
		answering(null, () -> onEdt(() -> out[0].WriteButton.doClick()));
		assertEquals(3, tmp.getRoot().list((d, n) -> n.endsWith(".csv")).length);
		onEdt(() -> {
			out[0].dispose();
			frame.dispose();
		});
	}

	@Test
	public void imageOfAPlotIsNotBlank() throws Exception {
		open();
		onEdt(() -> frame.showPlot(0));
		// Waits half a second so the plot is laid out and painted before the image is taken.
		Thread.sleep(500);
		answering(new File(tmp.getRoot(), "plot.png"), () -> onEdt(() -> frame.pngItem.doClick()));
		BufferedImage img = ImageIO.read(new File(tmp.getRoot(), "plot.png"));
		Set<Integer> colours = new HashSet<>();
		// Every third pixel is sampled; more than five distinct colours means more than a
		// background was drawn.
		for (int x = 0; x < img.getWidth(); x += 3)
			for (int y = 0; y < img.getHeight(); y += 3) colours.add(img.getRGB(x, y));
		assertTrue(colours.size() > 5);
		// Image width equals the content panel width, so the panel is captured at one pixel per
		// pixel.
		assertEquals(frame.cp.getWidth(), img.getWidth());
		// the screen scale that the macOS branch reads falls back to 1 where it cannot be read
		assertEquals(1, HEED_PrintToFile.macOSXContentScaleFactor());
		onEdt(() -> frame.dispose());
	}
}
