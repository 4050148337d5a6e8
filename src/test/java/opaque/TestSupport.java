package opaque;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Synthetic weather files, projects as the program builds them, and answers to message boxes. */
class TestSupport {
	static final int[] DAYS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

	/**
	 * A year of hourly rows: constant temperature constT, or 15 C with daily and yearly swings;
	 * with sun, 800 W/m2 direct normal and 100 diffuse while the sun is up at latitude lat.
	 */
	static File epw(File dir, String name, float lat, Float constT, boolean sun) throws IOException {
		File f = new File(dir, name);
		try (PrintWriter out = new PrintWriter(f)) {
			out.println("LOCATION,Testville,CA,USA,TMY3,722950," + lat + ",-118.4,-8.0,30.0");
			for (String h : new String[] {"DESIGN CONDITIONS,0", "TYPICAL/EXTREME PERIODS,0", "GROUND TEMPERATURES,0",
					"HOLIDAYS/DAYLIGHT SAVINGS,No,0,0,0", "COMMENTS 1,synthetic", "COMMENTS 2,synthetic",
					"DATA PERIODS,1,1,Data,Sunday, 1/ 1,12/31"})
				out.println(h);
			int doy = 0;
			for (int m = 0; m < 12; m++)
				for (int d = 0; d < DAYS[m]; d++) {
					doy++;
					for (int h = 1; h <= 24; h++) {
						double t = constT != null ? constT
								: 15 + 8 * Math.sin(2 * Math.PI * (doy - 100) / 365.) + 5 * Math.cos(2 * Math.PI * (h - 15) / 24.);
						double dec = Math.toRadians(-23.45 * Math.cos(2 * Math.PI * (doy + 10) / 365.));
						double sinAlt = Math.sin(Math.toRadians(lat)) * Math.sin(dec)
								+ Math.cos(Math.toRadians(lat)) * Math.cos(dec) * Math.cos(Math.toRadians(15 * (h - 12)));
						boolean up = sun && sinAlt > 0;
						long dn = up ? 800 : 0, dh = up ? 100 : 0, gh = up ? Math.round(800 * sinAlt + 100) : 0;
						out.println("1999," + (m + 1) + "," + (d + 1) + "," + h + ",60,?9?9?9?9E0?9?9?9?9?9?9?9?9?9?9?9?9?9?9?9*9*9?9?9?9,"
								+ Math.round(t * 10) / 10.0 + ",5.0,60,101325,0,1415,300," + gh + "," + dn + "," + dh
								+ ",0,0,0,0,180,3.0,5,5,16.0,77777,9,999999999,0,0.1,0,88,0.2,0.0,0.0");
					}
				}
		}
		return f;
	}

	/** A project with the default databases of its units and the weather of the file, as the cards make it. */
	static project project(File epw, boolean metric, materialDataBase matDB, materialDataBase matDBPCM) {
		project p = new project("Test");
		project.bMetric = metric;
		if (metric) p.matDBName = mainFrame.matDBdefaultNameM;
		matDB.clear();
		matDB.read(p.matDBName + ".csv", false, true);
		matDBPCM.clear();
		matDBPCM.read(mainFrame.matDBPCMdefaultName + ".csv", true);
		EPWData data = new ReadEPW(epw.getPath()).read();
		locationData loc = new locationData(epw.getPath(), "Testville", data.getLocationData().getLatitude(), p);
		loc.setWeatherData(data);
		p.setLocation(loc);
		return p;
	}

	/** A scheme of the project with the given layers (name and thickness) as the section builder adds them. */
	static scheme scheme(project p, materialDataBase matDB, int type, float orientation, float tilt, Object... layers) {
		scheme s = new scheme(p, "S" + p.nSchemes, type);
		s.setLocation(p.locData);
		s.setData(orientation, tilt, 0.5f, 0.2f);
		s.calcData();
		p.addScheme(s);
		for (int i = 0; i < layers.length; i += 2) {
			material m = new material(matDB.getMat((String) layers[i]));
			m.setThickness(((Number) layers[i + 1]).floatValue());
			s.composite.addMat(m);
		}
		if (layers.length > 0) s.composite.calculate();
		return s;
	}

	/**
	 * A main window on screen, working in the folder of epw, with a metric project on epw and,
	 * when layers are given, a wall of those layers shown in the 3D view.
	 */
	static mainFrame frame(File epw, Object... layers) {
		System.setProperty("user.dir", epw.getParent());
		mainFrame[] f = new mainFrame[1];
		onEdt(() -> {
			f[0] = new mainFrame();
			f[0].setSize(1024, 820);
			f[0].setVisible(true);
			project built = project(epw, true, f[0].matDB, f[0].matDBPCM);
			built.locData.parentProj = f[0].currentProject;
			f[0].currentProject.setLocation(built.locData);
			if (layers.length > 0) {
				scheme(f[0].currentProject, f[0].matDB, 0, 0, 90, layers);
				f[0].finishSection();
			}
		});
		return f[0];
	}

	/** Runs r on the event thread and waits for it. */
	static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs r while the message boxes it opens are answered with OK; returns their messages. */
	static List<String> answering(Runnable r) {
		return answering(null, r);
	}

	/**
	 * Runs r while the message boxes it opens are answered with OK and its file choosers pick
	 * file (or are cancelled when file is null); returns the messages.
	 */
	static List<String> answering(File file, Runnable r) {
		return answering(message -> JOptionPane.OK_OPTION, file, r);
	}

	/** As above, with each message box given the answer for its message (CLOSED_OPTION closes it). */
	static List<String> answering(Function<String, Object> answer, File file, Runnable r) {
		List<String> messages = new ArrayList<>();
		Set<JOptionPane> seen = new HashSet<>();
		Thread watcher = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						JFileChooser chooser = (JFileChooser) find(w, JFileChooser.class);
						if (chooser != null) {
							SwingUtilities.invokeLater(() -> {
								if (file == null) chooser.cancelSelection();
								else {
									chooser.setSelectedFile(file);
									chooser.approveSelection();
								}
							});
							continue;
						}
						JOptionPane pane = (JOptionPane) find(w, JOptionPane.class);
						if (pane != null && seen.add(pane)) {
							synchronized (messages) {
								messages.add(String.valueOf(pane.getMessage()));
							}
							// answered on the event thread, where the box's own closing runs
							Object value = answer.apply(String.valueOf(pane.getMessage()));
							SwingUtilities.invokeLater(() -> pane.setValue(value));
						}
					}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		watcher.start();
		try {
			r.run();
		} finally {
			watcher.interrupt();
		}
		return messages;
	}

	static Component find(Component c, Class<?> type) {
		if (type.isInstance(c)) return c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) {
				Component p = find(k, type);
				if (p != null) return p;
			}
		return null;
	}
}
