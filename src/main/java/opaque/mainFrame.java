/*
 * Builds the menus and title bar, then routes every menu command through actionPerformed to the
 * wizard, the material editors, the export and print helpers or a view change. The project, both
 * material databases and the wizard are created once and shared, so the wizard edits the same
 * project object the frame displays. Each view change discards the content panel and builds a new
 * one for the current scheme; redisplay chooses between rebuilding it and updating it in place.
 * Project files and the resume file go through one write method, and reading refills the existing
 * project instead of creating a new one.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.ToolTipManager;

import climate3.CCMacQuitChecker;
import climate3.CCMacQuitListener;

/**
 * The main window: it holds the project, its material databases and the wizard, shows the project
 * in a title panel and one view at a time (-1 none, 0 3D section, 1 2D section, 2 hourly plots,
 * 3 ER chart), and reads and writes project files.
 */
public class mainFrame extends JFrame implements ActionListener, CCMacQuitChecker {
	/**
	 * Debug text goes to standard output only when the opaque.debug system property is set;
	 * otherwise it goes to a stream that discards everything.
	 */
	public static PrintStream debugOut = System.getProperty("opaque.debug") != null ? System.out
			: new PrintStream(OutputStream.nullOutputStream());
	/**
	 * These are base names: the constructor and New Project append ".csv" before reading the
	 * databases.
	 */
	public static String matDBdefaultName = "Imperial.matdb";
	public static String matDBdefaultNameM = "Metric.matdb";
	public static String matDBPCMdefaultName = "PCM.pcm.matdb";
	public static String matDBPCMName = matDBPCMdefaultName;
	/**
	 * Loaded in the constructor; if logo.png cannot be read, only the trace is printed and the
	 * field keeps its earlier value.
	 */
	public static BufferedImage logoImage;
	public static String glVersion, joglSpecTitle, joglVersion;
	/**
	 * Help topic per index. Every slot holds "overview" except 42 to 55, which hold the 14 plot
	 * topics; showPlot uses slot 42 + n and showChart uses slot 55.
	 */
	public static String[] helpTitles = new String[56];
	static {
		String[] plotTopics = {"outdoorTemp", "solAir", "heatGain", "directNormal", "globalHorizontal",
				"diffuseHorizontal", "directHorizontal", "totalSurface", "directSurface", "diffuseSurface",
				"reflectedSurface", "altitude", "bearing", "energyReduction"};
		java.util.Arrays.fill(helpTitles, "overview");
		System.arraycopy(plotTopics, 0, helpTitles, 42, plotTopics.length);
	}
	/**
	 * Created once in the constructor and shared through this static field by the help, plot and
	 * chart actions.
	 */
	public static HelpBroker OPQHelpDlg;
	/**
	 * The resume file is kept in the macOS resume path, or else in the working directory.
	 */
	static final String RESUME_FILE = "opaquedata.txt";

	/**
	 * The project and both databases live for the whole session. New and Open clear and refill
	 * these objects rather than replacing them, because the wizard holds references to the same
	 * ones.
	 */
	project currentProject = new project("My Project");
	materialDataBase matDB = new materialDataBase();
	materialDataBase matDBPCM = new materialDataBase();
	Font dialogFont = new Font("Dialog", Font.PLAIN, 12);
	Font plainFont = new Font("Dialog", Font.PLAIN, 11);
	controlDialog controlDlg;
	contentPanel cp;
	/**
	 * Index of the shown view, -1 to 3; showView is the only method here that assigns it.
	 */
	int view = -1;
	/**
	 * Target of Save; while it is null, Save asks for a file as Save As does.
	 */
	File projectFile;
	JLabel nameLabel = new JLabel(), locLabel = new JLabel(), latLabel = new JLabel(), schemeLabel = new JLabel();
	/**
	 * Rebuilt by updateTitlePanel with one radio item per scheme.
	 */
	JMenu schemeMenu = new JMenu("Select Scheme");
	JMenuItem newItem, openItem, saveItem, saveAsItem, exitItem, projectItem, weatherItem, newSchemeItem,
			schemeItem, sectionItem, deleteItem, view3DItem, view2DItem, plotItem, chartItem, helpItem,
			matDBItem, pcmDBItem, exportItem, pngItem, bmpItem, copyItem, pageItem, printItem, aboutItem;
	PrintSample printer = new PrintSample();

	public static void debugOut(String s) {
		debugOut.println(s);
	}

	public mainFrame() {
		try {
			// A failed read only prints its trace, and startup continues.
			logoImage = ImageIO.read(opaque.class.getResource("logo.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// The help set is found next to the opaque class; any exception is printed and startup
			// continues.
			OPQHelpDlg = new HelpSet(null, opaque.class.getResource("help/help.hs")).createHelpBroker();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The default databases are read before the wizard is built on the last constructor line,
		// which receives these same database objects.
		matDB.read(matDBdefaultName + ".csv", false, true);
		matDBPCM.read(matDBPCMdefaultName + ".csv", true);
		// Popups are made heavyweight so they can draw over heavyweight components, which
		// lightweight popups cannot do.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
		// Closing the window goes through exit, so the resume file is written before the program
		// stops.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		// On macOS the application Quit command calls shouldQuit, which also writes the resume
		// file.
		if (CCMacUtils.isMacOSX()) CCMacQuitListener.listenWith(this);

		JMenuBar menuBar = new JMenuBar();
		JMenu file = new JMenu("File");
		newItem = addItem(file, "New Project");
		openItem = addItem(file, "Open...");
		saveItem = addItem(file, "Save");
		saveAsItem = addItem(file, "Save As...");
		file.addSeparator();
		exportItem = addItem(file, "Export Data...");
		pngItem = addItem(file, "Save Image PNG...");
		bmpItem = addItem(file, "Save Image BMP...");
		copyItem = addItem(file, "Copy Image");
		pageItem = addItem(file, "Page Setup...");
		printItem = addItem(file, "Print...");
		file.addSeparator();
		matDBItem = addItem(file, "Material Database...");
		pcmDBItem = addItem(file, "PCM Database...");
		file.addSeparator();
		exitItem = addItem(file, "Exit");
		JMenu proj = new JMenu("Project");
		projectItem = addItem(proj, "Edit Project");
		weatherItem = addItem(proj, "Change Weather");
		proj.addSeparator();
		newSchemeItem = addItem(proj, "New Scheme");
		schemeItem = addItem(proj, "Edit Scheme");
		sectionItem = addItem(proj, "Edit Section");
		proj.add(schemeMenu);
		deleteItem = addItem(proj, "Delete Scheme");
		JMenu viewMenu = new JMenu("View");
		view3DItem = addItem(viewMenu, "3D Section");
		view2DItem = addItem(viewMenu, "2D Section");
		plotItem = addItem(viewMenu, "Plots");
		chartItem = addItem(viewMenu, "ER Chart");
		JMenu help = new JMenu("Help");
		helpItem = addItem(help, "Help");
		aboutItem = addItem(help, "About");
		menuBar.add(file);
		menuBar.add(proj);
		menuBar.add(viewMenu);
		menuBar.add(help);
		setJMenuBar(menuBar);

		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 4));
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		// The four labels share a bold dialog font. Location, latitude and scheme stay empty
		// strings until that data exists.
		for (JLabel l : new JLabel[] {nameLabel, locLabel, latLabel, schemeLabel}) {
			l.setFont(dialogFont.deriveFont(Font.BOLD));
			titlePanel.add(l);
		}
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		// Starts on the empty view -1. updateTitlePanel has to follow because showView does not
		// touch the labels.
		showView(-1);
		updateTitlePanel();
		// The wizard is built last, so it receives this frame and databases that are already
		// filled.
		controlDlg = new controlDialog(this, dialogFont, plainFont, currentProject, matDB, matDBPCM);
	}

	/**
	 * Registers this frame as the listener, so every menu command arrives in actionPerformed.
	 */
	JMenuItem addItem(JMenu menu, String text) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(this);
		menu.add(item);
		return item;
	}

	/**
	 * The order of the if-chain sets the rules. File, database, help and page setup commands need
	 * nothing. Output commands need a scheme and a view. Without location data only Edit Project
	 * is answered, and the later scheme commands also need a current scheme.
	 */
	public void actionPerformed(ActionEvent e) {
		Object s = e.getSource();
		// Read once before the chain; the delete branch uses this value, not the scheme made
		// current after deletion.
		scheme current = currentProject.getCurrentScheme();
		if (s == newItem) {
			// New Project resets the shared objects in place, reloads the default databases and
			// opens the wizard on the project card.
			currentProject.clear();
			matDB.clear();
			matDB.read(matDBdefaultName + ".csv", false, true);
			matDBPCM.clear();
			matDBPCM.read(matDBPCMdefaultName + ".csv", true);
			projectFile = null;
			redisplay();
			showDlg(1, true);
		} else if (s == openItem) {
			// A result of 0 means a project was read; finishSection then shows section view 0 and
			// refreshes the title.
			if (readTextFile(false) == 0) {
				controlDlg.changeMatDB();
				finishSection();
			}
		} else if (s == saveItem || s == saveAsItem) {
			// Save falls back to asking when no file is known yet.
			save(s == saveAsItem || projectFile == null);
		} else if (s == exitItem) {
			exit();
		} else if (s == matDBItem || s == pcmDBItem) {
			// One editor class serves both databases; the last argument tells it that it is
			// editing the PCM one.
			materialEditorDialog editor = new materialEditorDialog(this, s == matDBItem ? matDB : matDBPCM, s == pcmDBItem);
			editor.setLocationRelativeTo(this);
			editor.setVisible(true);
		} else if (s == helpItem) {
			OPQHelpDlg.setDisplayed(true);
		} else if (s == aboutItem) {
			mainFrame_AboutBox about = new mainFrame_AboutBox(this, dialogFont, plainFont);
			about.pack();
			about.setLocationRelativeTo(this);
			about.setVisible(true);
		} else if (s == pageItem) {
			printer.doPageSetup();
		} else if ((s == exportItem || s == pngItem || s == bmpItem || s == copyItem || s == printItem)
				&& (current == null || view < 0)) {
			// Output commands do nothing unless a scheme exists and a view other than -1 is shown.
			return;
		} else if (s == exportItem) {
			new dataOutDialog(this, dialogFont, plainFont, currentProject);
		} else if (s == pngItem || s == bmpItem) {
			// The image is drawn at the macOS content scale factor, and at 1 elsewhere.
			int scale = CCMacUtils.isMacOSX() ? HEED_PrintToFile.macOSXContentScaleFactor() : 1;
			try {
				if (s == pngItem)
					HEED_PrintToFile.doPrintToPNGFile(cp, scale, currentProject.name, this, CCMacUtils.isMacOSX());
				else
					HEED_PrintToFile.doPrintToBMPFile(cp, scale, currentProject.name, this, CCMacUtils.isMacOSX());
			} catch (IOException ex) {
				// An I/O failure is shown to the user in a message rather than printed.
				JOptionPane.showMessageDialog(this, "The image could not be saved: " + ex.getMessage(), "Save Image",
						JOptionPane.ERROR_MESSAGE);
			}
		} else if (s == copyItem) {
			HEED_PrintToFile.doPrintToClipboard(cp, CCMacUtils.isMacOSX() ? HEED_PrintToFile.macOSXContentScaleFactor() : 1);
		} else if (s == printItem) {
			printer.doPrint(currentProject.name, currentProject.name, cp);
		} else if (currentProject.locData == null) {
			if (s == projectItem) showDlg(1, false);
		} else if (s == projectItem) {
			showDlg(1, false);
		} else if (s == weatherItem) {
			showDlg(2, false);
		} else if (s == newSchemeItem) {
			// New Scheme works with no current scheme; showDlg clears the current one first.
			showDlg(3, true);
		} else if (current == null) {
			// Every command below this point needs a current scheme.
			return;
		} else if (s == schemeItem) {
			showDlg(3, false);
		} else if (s == sectionItem) {
			showDlg(4, false);
		} else if (s == deleteItem) {
			if (JOptionPane.showConfirmDialog(this, "Delete scheme " + current.name + "?", "Delete Scheme",
					JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
				currentProject.deleteScheme(current);
				// After deletion the first remaining scheme becomes current, then the view and the
				// scheme menu are rebuilt.
				if (currentProject.nSchemes > 0) currentProject.setCurrentScheme(0);
				redisplay();
			}
		} else if (s == view3DItem) {
			showView(0);
		} else if (s == view2DItem) {
			showView(1);
		} else if (s == plotItem) {
			showPlot(0);
		} else if (s == chartItem && current.composite.nPCM > 0) {
			showChart();
		}
	}

	/**
	 * Reads opaquedata.txt of the last session (bResume) or a project file the user picks into
	 * the project and its databases; returns 0 when a project was read.
	 */
	public int readTextFile(boolean bResume) {
		File f;
		if (bResume) {
			// Same place that writeResumeFile writes to, so a resumed session reads back what the
			// last exit saved.
			String dir = CCMacUtils.isMacOSX() ? CCMacUtils.getResumePath() : System.getProperty("user.dir");
			f = new File(dir, RESUME_FILE);
		} else if (CCMacUtils.isMacOSX()) {
			f = CCMacUtils.getProjectFileChoice(this, false, null);
		} else {
			JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
			// With the all-files filter turned off, only .opq files are offered.
			fc.setAcceptAllFileFilterUsed(false);
			fc.addChoosableFileFilter(new ExampleFileFilter("opq", "Project files"));
			fc.setDialogTitle("Open Project File");
			f = fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
		}
		// 1 means nothing was read because the chooser was cancelled.
		if (f == null) return 1;
		// the project read so far replaces the shown one, and Save asks for a file again
		projectFile = null;
		int res = 1;
		// The project is cleared before reading so no scheme of the old project remains. On an
		// exception it is cleared again, which drops a half-read project.
		try (BufferedReader fr = new BufferedReader(new FileReader(f))) {
			currentProject.clear();
			res = currentProject.read(fr, matDB, matDBPCM);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			currentProject.clear();
			JOptionPane.showMessageDialog(this, "The project file " + f + " could not be read.", "Open Project",
					JOptionPane.ERROR_MESSAGE);
		}
		// The resume file is never kept as the Save target, so Save after a resumed session asks
		// for a file.
		if (res == 0 && !bResume) projectFile = f;
		// On failure the emptied project is displayed here; on success the caller handles the
		// display.
		if (res != 0) redisplay();
		return res;
	}

	void writeProject(File f) throws IOException {
		// Only creating the FileWriter can throw here, because PrintWriter records later write
		// errors instead of throwing them.
		try (PrintWriter pw = new PrintWriter(new FileWriter(f))) {
			currentProject.write(pw);
		}
	}

	void save(boolean bAsk) {
		// Nothing is saved before a location exists, which matches the menu rule that needs
		// locData.
		if (currentProject.locData == null) return;
		File f = projectFile;
		if (bAsk) {
			if (CCMacUtils.isMacOSX()) {
				f = CCMacUtils.getProjectFileChoice(this, true, currentProject.name + ".opq");
			} else {
				JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
				fc.setAcceptAllFileFilterUsed(false);
				fc.addChoosableFileFilter(new ExampleFileFilter("opq", "Project files"));
				fc.setSelectedFile(new File(currentProject.name + ".opq"));
				f = fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
			}
			if (f == null) return;
			// Appends .opq when it is missing: "wall" becomes "wall.opq", while "Wall.OPQ" is kept
			// as typed.
			if (!f.getName().toLowerCase().endsWith(".opq")) f = new File(f.getPath() + ".opq");
		}
		try {
			writeProject(f);
			// The file becomes the Save target only after a successful write.
			projectFile = f;
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "The project could not be saved: " + e.getMessage(), "Save Project",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Keeps the session in opaquedata.txt for "Continue Previous Session".
	 */
	void writeResumeFile() {
		// Skipped when there is no location data, so an empty session leaves the previous resume
		// file as it is.
		if (currentProject.locData == null) return;
		String dir = CCMacUtils.isMacOSX() ? CCMacUtils.getResumePath() : System.getProperty("user.dir");
		try {
			writeProject(new File(dir, RESUME_FILE));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always allows the quit after saving the session; a failed write only prints its trace.
	 */
	public boolean shouldQuit() {
		writeResumeFile();
		return true;
	}

	void exit() {
		writeResumeFile();
		// Because exit writes the resume file before stopping the JVM, closing the window and
		// choosing Exit behave alike.
		System.exit(0);
	}

	/**
	 * Opens the wizard on card n (1 project, 2 weather, 3 scheme, 4 section), new or edit.
	 */
	public void showDlg(int n, boolean bNew) {
		// A new scheme first remembers the current one and sets the current index to -1; the
		// wizard's cancel restores it from lastScheme.
		if (n == 3 && bNew) {
			currentProject.setLastScheme();
			currentProject.setCurrentScheme(-1);
		}
		// showCard adds 1 to n, because card 0 of the wizard is the welcome card.
		controlDlg.showCard(n, bNew);
	}

	public void setControlDialog(Dimension frameSize, int x, int y) {
		// Caps the wizard at 1000 by 760 and centres it on the frame. For example, a 1200 by 800
		// frame at 0,0 gives a 1000 by 760 wizard at 100,20.
		controlDlg.setSize(Math.min(1000, frameSize.width), Math.min(760, frameSize.height));
		controlDlg.setLocation(x + (frameSize.width - controlDlg.getWidth()) / 2,
				y + (frameSize.height - controlDlg.getHeight()) / 2);
		controlDlg.start();
	}

	public void setContentPanelSize(Dimension frameSize) {
		cp.setSize(frameSize.width, frameSize.height);
		validate();
	}

	/**
	 * Puts a new view in place of the one shown; a 3D view cannot be shown again once removed.
	 */
	void showView(int which) {
		scheme s = currentProject.getCurrentScheme();
		// Without a scheme that has materials, every view falls back to -1, so callers must read
		// view afterwards to learn what is shown.
		if (s == null || s.composite.nMaterials == 0) which = -1;
		if (cp != null) {
			// Only the section views 0 and 1 get cleanup before they are removed.
			if (view == 0 || view == 1) cp.cleanup();
			getContentPane().remove(cp);
		}
		view = which;
		cp = new contentPanel(this, dialogFont, plainFont, getWidth(), which);
		// Only the empty view and the two section views are sized to the full frame here.
		if (which < 2) cp.setSize(getWidth(), getHeight());
		getContentPane().add(cp, BorderLayout.CENTER);
		// The empty view gets no scheme data.
		if (which >= 0) cp.update(s);
		// validate and repaint are needed because components were swapped in a visible frame.
		validate();
		repaint();
	}

	public void finishSection() {
		showView(0);
		updateTitlePanel();
	}

	public void showSection() {
		showView(0);
	}

	public void showPlot(int n) {
		// The help topic is set to match plot n, counting from slot 42; for example, n = 0 gives
		// outdoorTemp.
		OPQHelpDlg.setCurrentID(helpTitles[42 + n]);
		showView(2);
		// setInput runs only if showView did not fall back to -1.
		if (view == 2) cp.setInput(n);
	}

	public void showChart() {
		// Slot 55 holds energyReduction, the last plot topic.
		OPQHelpDlg.setCurrentID(helpTitles[55]);
		showView(3);
		if (view == 3) cp.setInput();
	}

	/**
	 * Shows the project again after its schemes, weather or databases changed.
	 */
	void redisplay() {
		scheme s = currentProject.getCurrentScheme();
		// Plot and chart views are rebuilt with their current choice, and a section view with a
		// usable scheme is updated in place. Every other case asks for view 0, which showView may
		// turn into -1.
		if (view == 2) showPlot(cp.getWhichView());
		else if (view == 3) showChart();
		else if (view >= 0 && s != null && s.composite.nMaterials > 0) cp.update(s);
		else showView(0);
		updateTitlePanel();
	}

	/**
	 * The weather changed: every scheme is recalculated and shown again.
	 */
	public void update() {
		for (int i = 0; i < currentProject.nSchemes; i++) {
			section c = currentProject.getScheme(i).composite;
			// Sections with no materials are skipped.
			if (c.nMaterials > 0) c.calculate();
		}
		redisplay();
	}

	public void updateSection() {
		redisplay();
	}

	public void updateTitlePanel() {
		setTitle(currentProject.name);
		nameLabel.setText("Project: " + currentProject.name);
		locLabel.setText(currentProject.locData == null ? "" : "Location: " + currentProject.locData.name);
		latLabel.setText(currentProject.locData == null || currentProject.latLabel == null ? "" : currentProject.latLabel);
		scheme s = currentProject.getCurrentScheme();
		schemeLabel.setText(s == null ? "" : "Scheme: " + s.name);
		// The menu is emptied and refilled, so calling this after every change keeps it in step
		// with the scheme list.
		schemeMenu.removeAll();
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < currentProject.nSchemes; i++) {
			// k is a final copy of i for the lambda to capture.
			final int k = i;
			// The item for the current scheme starts selected, and the button group keeps one item
			// selected at a time.
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(currentProject.getScheme(i).name,
					i == currentProject.currentScheme);
			item.addActionListener(e -> {
				currentProject.setCurrentScheme(k);
				redisplay();
			});
			group.add(item);
			schemeMenu.add(item);
		}
	}
}
