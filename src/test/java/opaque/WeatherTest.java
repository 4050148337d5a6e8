/*
 * Checks weather data in three areas: the installer downloading from a local HTTP server, the
 * ground-temperature header parser, and the climate-zone dialog. The installer test runs
 * stubs/WeatherSite.java as a separate java process serving a temporary folder and points the
 * opaque.weather.site property at it. It installs through EnergyPlusEPWDataProvider and collects
 * the installed files through a notification delegate. The zone test runs a main frame with
 * user.dir set to a temporary folder. The zone's weather file is first missing, then written there
 * and opened.
 */
package opaque;

import static opaque.TestSupport.answering;
import static opaque.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Weather data: the installer against the stand-in site, and the climate-zone picker. */
public class WeatherTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void installerInstallsAnEpwAndAZipFromTheSite() throws Exception {
		// The served tree holds region/USA with one weather file and its statistics text.
		File site = tmp.newFolder("site"), region = new File(site, "region/USA"), dir = tmp.newFolder("installed");
		region.mkdirs();
		TestSupport.epw(region, "Town_TMY3.epw", 40, null, true);
		Files.writeString(new File(region, "Town_TMY3.stat.txt").toPath(), "statistics");
		int port;
		// Binding port 0 yields a free port number; the socket is closed so the server process can
		// bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// java runs the single source file directly, with the folder and port as arguments.
		Process server = new ProcessBuilder("java", "stubs/WeatherSite.java", site.getPath(), "" + port).redirectErrorStream(true).start();
		try {
			// Blocks until the server prints its first line, so requests start only once it
			// answers.
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			System.setProperty("opaque.weather.site", "http://127.0.0.1:" + port);
			// Every key maps to itself, so the provider's texts are just their keys.
			ResourceBundle texts = new ResourceBundle() {
				protected Object handleGetObject(String key) {
					return key;
				}

				public Enumeration<String> getKeys() {
					return Collections.emptyEnumeration();
				}
			};
			EPWDataProvider provider = new EnergyPlusEPWDataProvider(texts);
			String link = "http://127.0.0.1:" + port + "/weather-download/region/USA/Town_TMY3";
			// A link outside /weather-download yields no data source.
			assertNull(provider.epwDataSourceForURLSpec("http://127.0.0.1:" + port + "/elsewhere/Town_TMY3.epw"));
			List<File> epws = new ArrayList<>(), texts2 = new ArrayList<>();
			FileInstalledNotificationDelegate delegate = new FileInstalledNotificationDelegate() {
				public void weatherDataFileInstalled(File f) {
					epws.add(f);
				}

				public void textFileInstalled(File f) {
					texts2.add(f);
				}
			};
			// The .epw link installs the weather file alone; the delegate reports it.
			provider.epwDataSourceForURLSpec(link + ".epw").installWeatherData(null, dir, delegate);
			assertEquals(new File(dir, "Town_TMY3.epw"), epws.get(0));
			assertEquals(40f, new ReadEPW(epws.get(0).getPath()).read().getLocationData().getLatitude(), 1e-6);
			// Deleted so the zip install below must write the file again.
			epws.get(0).delete();
			// The /all link installs the full set: the weather file again and the statistics text.
			provider.epwDataSourceForURLSpec(link + "/all").installWeatherData(null, dir, delegate);
			assertEquals(new File(dir, "Town_TMY3.epw"), epws.get(1));
			assertTrue(epws.get(1).length() > 100000);
			assertEquals("Town_TMY3.stat.txt", texts2.get(0).getName());
		} finally {
			server.destroy();
		}
	}

	@Test
	public void groundTemperaturesWithOrWithoutSoilProperties() {
		StringBuilder months = new StringBuilder();
		for (int m = 1; m <= 12; m++) months.append(",").append(m);
		// Depth one has soil values .5, 1.2, 1800, 900 and temperatures 1 to 12. Depth two is 4 m
		// with blank soil values; replace turns ",1 … ,12" into ",21 … ,212", so December reads
		// 212.
		GroundTempData filled = new ReadEPW("x").parseGroundTemp("GROUND TEMPERATURES,2,.5,1.2,1800,900" + months + ",4,,,"
				+ months.toString().replace(",", ",2"));
		assertEquals(2, filled.getnDepths());
		assertEquals(4, filled.getDepths(1), 1e-6);
		assertEquals(1, filled.getGroundTemp(0, 0), 1e-6);
		assertEquals(212, filled.getGroundTemp(1, 11), 1e-6);
	}

	@Test
	public void zipCodeChoosesTheZoneFileAndAnUnknownCodeDoesNot() throws Exception {
		// The zone's weather file is looked up in this folder, so it starts out missing.
		System.setProperty("user.dir", tmp.getRoot().getPath());
		mainFrame[] f = new mainFrame[1];
		calZoneDialog[] zone = new calZoneDialog[1];
		onEdt(() -> {
			f[0] = new mainFrame();
			// Built directly on the frame's weather card, without opening the card.
			zone[0] = new calZoneDialog(f[0], f[0].controlDlg.weatherCard, f[0].dialogFont, f[0].plainFont);
			zone[0].zipCode.setText("95220");
			zone[0].searchButton.doClick();
		});
		assertEquals("12", zone[0].zoneNumber.getText());
		assertTrue(zone[0].openButton.isEnabled());
		// An unknown ZIP code raises a message box and disables the open button.
		List<String> said = answering(() -> onEdt(() -> {
			zone[0].zipCode.setText("00000");
			zone[0].searchButton.doClick();
		}));
		assertEquals("Invalid ZIP Code, try again.", said.get(0));
		assertFalse(zone[0].openButton.isEnabled());
		// The zone is found again, but its weather file does not exist yet.
		said = answering(() -> onEdt(() -> {
			zone[0].zipCode.setText("95220");
			zone[0].searchButton.doClick();
			zone[0].openButton.doClick();
		}));
		assertTrue(said.get(0).startsWith("File does not exist"));
		// Writes the zone's file at latitude 38.5; the project's latitude then shows it was
		// opened.
		TestSupport.epw(tmp.getRoot(), "CZ12RV2.epw", 38.5f, null, true);
		onEdt(() -> {
			zone[0].zipCode.setText("95220");
			zone[0].searchButton.doClick();
			zone[0].openButton.doClick();
		});
		assertEquals(38.5f, f[0].currentProject.locData.latitude, 1e-6);
		onEdt(() -> {
			f[0].controlDlg.dispose();
			f[0].dispose();
		});
	}
}
