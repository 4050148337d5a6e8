/*
 * Provides a wizard page inside a controlDialog where the user picks the weather data for a
 * project: a California climate zone dialog, an existing EPW file, or a downloaded EPW file, or
 * the EnergyPlus web page when no install folder is known. itemStateChanged keeps dataChoice on
 * the selected radio button, and fillValues sets bNew, which decides whether the page acts as a
 * Next step or as a single OK edit. On Next, actionPerformed clears projLoc, runs the chosen
 * source, and moves the parent's cards only if projLoc is set afterwards. readWeather is the
 * shared end point: it parses an EPW file, builds a locationData and stores it and a latitude
 * label on newProject.
 */
package opaque;

import com.apple.eio.FileManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class weatherDataPanel extends JPanel implements ItemListener, ActionListener 
{
	JRadioButton measureRadio[] = new JRadioButton[2];
	JRadioButton dataRadio[] = new JRadioButton[3];
	ButtonGroup dataGroup, measureGroup;
	int measureChoice = 0;
	boolean bMetric;
	/**
	 * True while the page is part of creating a project; false when it edits an existing project's
	 * location.
	 */
	boolean bNew = true;
	/**
	 * Index of the selected data source: 0 climate zone, 1 existing EPW file, 2 download or web
	 * site.
	 */
	int dataChoice = 0;
	controlDialog parent;
	JFrame mainParent;
	Font dialogFont, midFont, largeFont;
	String fontFamily;
	JPanel centerPanel;
	JPanel buttonPanel;
	String projectName;
	JTextField nameField;
	JButton nextButton, backButton, cancelButton;
	String latLabel;
	float latitude;
	/**
	 * Result of the current Next click; it is reset to null at the start of each click and checked
	 * at the end.
	 */
	locationData projLoc;
	project newProject;
	/**
	 * Install folder for downloaded files; null turns the third option into opening the web site
	 * instead of running the installer.
	 */
	String path;
	
	public weatherDataPanel(JFrame mainParent, controlDialog parent, Font dialogFont, project newProject)
	{
		// constructor
		super();
		this.mainParent = mainParent;
		this.parent = parent;
		this.dialogFont = dialogFont;
		this.newProject = newProject;
		try
		{
			// Errors while building the panel are printed rather than thrown, so construction
			// continues with whatever was built.
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	private void jbInit() throws Exception
	{
		Border etchedBorder = BorderFactory.createEtchedBorder();
		Border emptyBorder = BorderFactory.createEmptyBorder(20, 20, 10, 20);
		Border emptyBorder2 = BorderFactory.createEmptyBorder(5, 10, 10, 10);
		Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
		Border compound2 = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder2);
		setBorder(compound);
		setLayout(new BorderLayout());
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createCompoundBorder(etchedBorder, BorderFactory.createEmptyBorder(10,10,10,10)));
		mainPanel.setBackground(Color.white);
		fontFamily = dialogFont.getFamily();
		largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize() + 2);

		// create title panel
		JPanel midPanel = new JPanel();
		midPanel.setLayout(new GridLayout(1, 1));
		midPanel.setBackground(Color.white);
		midPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		JLabel dataTitle = new JLabel("SELECT WEATHER DATA:");
		dataTitle.setHorizontalAlignment(JLabel.LEFT);
		dataTitle.setFont(dialogFont);
		int pHeight = dataTitle.getFontMetrics(dialogFont).getHeight() + 20;
		midPanel.add(dataTitle);

		// create BUTTON panel
		JPanel dButtonPanel = new JPanel();
		dButtonPanel.setLayout(new GridLayout(3, 1, 5, 5));
		dButtonPanel.setBorder(BorderFactory.createCompoundBorder(etchedBorder, BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		dButtonPanel.setBackground(Color.white);
		dataGroup = new ButtonGroup();	
		dataRadio[0] = new JRadioButton("Select California Climate Zone Data File");
		dataRadio[1] = new JRadioButton("Open Existing EPW Weather Data File");
		dataRadio[2] = new JRadioButton("Download New EPW Weather Data File");
		
		path = null;
		// On macOS the folder comes from CCMacUtils.getResumePath, elsewhere from the working
		// directory; the null test on it decides the third button's label, the help text and what
		// option 2 does.
		if (CCMacUtils.isMacOSX())
		{
			
			path = CCMacUtils.getResumePath();
		}
		else
		{
			path = System.getProperty("user.dir");
		}
		if (path == null)
		{
			dataRadio[2].setText("Go to Energy Plus Web Site");	
		}
		dButtonPanel.add(dataRadio[0]);
		dButtonPanel.add(dataRadio[1]);
		dButtonPanel.add(dataRadio[2]);
        // Each button reports to itemStateChanged and joins one group, so only one source can be
        // selected at a time.
        for (int i=0; i <= 2; i++)
        {
            dataRadio[i].setBackground(Color.white);
            dataRadio[i].addItemListener(this);
            dataRadio[i].setEnabled(true);
            dataGroup.add(dataRadio[i]);
        }
        // enable defaults
        dataRadio[0].setEnabled(true);
        dataRadio[2].setEnabled(true);
        // Runs after the listeners are attached, so the initial selection also passes through
        // itemStateChanged.
        dataRadio[dataChoice].setSelected(true);

        // stack the title and the radio buttons
        mainPanel.add(midPanel);
        mainPanel.add(dButtonPanel);
        JPanel comboTopPanel = new JPanel();
        comboTopPanel.setLayout(new FlowLayout());
        comboTopPanel.add(mainPanel);
  
		centerPanel = new JPanel();
		Color bgGray = getBackground();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS));
		centerPanel.setBorder(BorderFactory.createEmptyBorder(40,0,0,0));
		JTextArea par1 = new JTextArea();
		par1.setBackground(Color.white);
		par1.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createEtchedBorder(),
						BorderFactory.createEmptyBorder(5, 15, 5, 5)));
		midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + 3);
		par1.setFont(midFont);
		int charH = par1.getFontMetrics(midFont).getHeight();
		// The help box is as wide as this sample line plus 25 pixels and six text lines plus 15
		// tall, and word wrap fills it; a 16-pixel line height gives 6 × 16 + 15 = 111 pixels.
		int k = par1.getFontMetrics(midFont).stringWidth("weather data, see Help on the menu above");
		par1.setPreferredSize(new Dimension(k+25, 6 * charH + 15));
		par1.setEditable(false);
		par1.setLineWrap(true);
		par1.setWrapStyleWord(true);
		// The help text describes whichever behaviour option 2 has, as chosen from path.
		if (path != null)
		{
			par1.append("If you want to download and install a new weather data file from " +
					"the Energy Plus web site, select the Download New EPW Weather " +
					"Data File button.  Once the data file has been successfully downloaded " +
					"and installed, it will open automatically. ");
		}
		else
		{
			par1.append("EPW weather data files can be downloaded from the EnergyPlus " +
					"web site.  Once you have downloaded and extracted the .EPW file for " +
					"your desired location, you can select it when you choose the Open " +
					"Existing EPW Weather File button.");

		}
		centerPanel.add(par1);
		
        add(comboTopPanel, BorderLayout.NORTH);
		add(centerPanel, BorderLayout.CENTER);
		
		// add button panel at bottom
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BorderLayout());
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 3, 4, 0));
		backButton = new JButton("< Back");
		backButton.addActionListener(this);
		buttonPanel.add(backButton);
		nextButton = new JButton("Next >");
		nextButton.addActionListener(this);
		buttonPanel.add(nextButton);
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		bottomPanel.add(buttonPanel, BorderLayout.EAST);
		
		add(bottomPanel, BorderLayout.SOUTH);

	}
	
	public void setFocus()
	{
		nameField.requestFocus();
	}

	public void setNextDefault()
	{
		this.getRootPane().setDefaultButton(nextButton);	
	}
	
	/**
	 * Call before showing the page: true restores the wizard layout and resets the selection to
	 * the climate zone option, while false hides Back and turns Next into OK, keeping the current
	 * choice.
	 */
	public void fillValues(boolean bNew)
	{
		this.bNew = bNew;
		if (bNew)
		{
			backButton.setVisible(true);
			nextButton.setText("Next >");
			dataRadio[0].setSelected(true);	
		}
		else
		{
			backButton.setVisible(false);
			nextButton.setText("OK");
		}
	}

	/**
	 * The state change is not checked; a button group deselects the old button before the new one
	 * reports selection, so the last event leaves dataChoice on the newly selected button.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// change one of the measure choices
		for (int i=0; i < 2; i++)
		{
			if (e.getSource() == measureRadio[i])
			{
				// change the measureChoice and bMetric
				measureChoice = i;
				// Choice 0 means imperial units, 1 metric.
				if (measureChoice == 0)
					bMetric = false;
				else
					bMetric = true;
			}
		}		
		
		for (int i=0; i <= 2; i++)
		{
			if (e.getSource() == dataRadio[i])
			{
				dataChoice = i;
			}
		}		
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Cleared first so a location from an earlier click can't advance the page.
		projLoc = null;
		if (e.getSource() == nextButton)
		{
			// figure out which choice was made
			if (dataChoice == 0)
			{
				// calZone choice
				Font textFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize() + 4);
				// The dialog is modal, so setVisible returns only after it closes, and anything it
				// sets on this panel is in place when projLoc is checked below.
				calZoneDialog calZoneDlg = new calZoneDialog(mainParent, this, dialogFont, textFont);
				// set location to be centered in the mainFrame
				Dimension dlgSize = calZoneDlg.getPreferredSize();
				Dimension frmSize = mainParent.getSize();
				Point loc = mainParent.getLocation();
				// Centres the dialog on the main frame: a 1000-pixel-wide frame at x 100 with a
				// 400-pixel dialog gives (1000 − 400) / 2 + 100 = 400.
				calZoneDlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
				calZoneDlg.setModal(true);
				calZoneDlg.pack();
				calZoneDlg.setVisible(true);
			}
			else if (dataChoice == 1)
			{
				// existing EPW
				String EPWFileName = null;
				// getFile returns null on cancel; then nothing is read and the page stays put.
				EPWFileName = getFile();
				if (EPWFileName != null)
					readWeather(EPWFileName);
			}
			else if (dataChoice == 2)
			{
				// download new EPW file, or open the web site if no install path is known
				if (path == null)
				{
					// With no install folder only a browser is opened, projLoc stays null and the
					// page does not advance.
					if (CCMacUtils.isMacOSX())
					{
						try
						{
							FileManager.openURL("http://apps1.eere.energy.gov/buildings/energyplus/weatherdata_about.cfm?CFID=11448&CFTOKEN=104cf20d57057aa0-F86A2BF4-0638-0139-A80EB07C923FC8CD&jsessionid=653FB8298ED578E5D2524E46F0A3AB94.eere");
						}
						catch (IOException ex)
						{
							System.out.println("MAC openURL call failed");
						}
					}
					else
					{
						BrowserControl.displayURL("http://apps1.eere.energy.gov/buildings/energyplus/weatherdata_about.cfm?CFID=11448&CFTOKEN=104cf20d57057aa0-F86A2BF4-0638-0139-A80EB07C923FC8CD&jsessionid=653FB8298ED578E5D2524E46F0A3AB94.eere");
					}
				}
				else
				{
					WeatherDataInstaller installer = new WeatherDataInstaller();
					boolean bInstalled = false;
					// The installer reports each installed weather file through this callback,
					// which reads it the same way as a file opened by hand.
					FileInstalledNotificationDelegate delegate = new FileInstalledNotificationDelegate()
					{
						public void textFileInstalled(File file) {};
						public void weatherDataFileInstalled(File file)
						{
							Logger.finer("Installed: {0}", file);
							String EPWFileName = file.getAbsolutePath();
							readWeather(EPWFileName);
						}
					};

					try
					{
						if (CCMacUtils.isMacOSX())
						{
							// On macOS files go to the CCMacUtils climate folder, elsewhere to the
							// working directory.
							installer.showDialog(mainParent, CCMacUtils.getClimateFolder(), delegate);
						}
						else
						{
							installer.showDialog(mainParent, new File(System.getProperty("user.dir")), delegate);
						}
					}
					catch (java.lang.RuntimeException e1)
					{}
					catch (Exception e1)
					{
					}
				}
			}
			// For a new project the wizard moves forward one card and the title panel is
			// refreshed; when editing, showCard(1, false) is used and the whole main frame is
			// updated.
			if (projLoc != null)
			{
				if (bNew)
				{
					parent.switchCard(1);
					((mainFrame)mainParent).updateTitlePanel();
				}
				else
				{
					parent.showCard(1, false);
					((mainFrame)mainParent).update();
				}
			}
		}
		else if (e.getSource() == backButton)
		{
			// Moves the wizard back one card.
			parent.switchCard(-1);
		}
		else if (e.getSource() == cancelButton)
		{
			// cancel button
			parent.cancel();
			parent.setVisible(false);
		}
	}
	
	/**
	 * Returns the absolute path of the chosen EPW file, or null when no file is chosen.
	 */
	public String getFile()
	{
		String EPWFileName = null;
		File wFile = null;
		if (CCMacUtils.isMacOSX())
		{
			// use the special mac one
			wFile = CCMacUtils.getClimateFileChoice(this);
			if (wFile == null)
			{
				return null;
			}
			else
				EPWFileName = wFile.getAbsolutePath();
		}
		else
		{
			// this is a pc or linux box
			String path = System.getProperty("user.dir");
			JFileChooser fc = new JFileChooser(path);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// The accept-all filter is removed, leaving the EPW filter as the only choice.
			fc.setAcceptAllFileFilterUsed(false);
			ExampleFileFilter filter = new ExampleFileFilter("epw",	"EPW files");
			fc.addChoosableFileFilter(filter);
			fc.setDialogTitle("Open EPW Weather File: Double click on any file that ends in .epw");
			fc.setPreferredSize(new Dimension(850,400));
			int res = fc.showOpenDialog(this);
			// A result other than approve or cancel, such as an error, falls through with
			// EPWFileName still null.
			if (res == JFileChooser.APPROVE_OPTION)
			{
				wFile = fc.getSelectedFile();
				EPWFileName = wFile.getAbsolutePath();
				System.out.println("EPW File Name " + EPWFileName);
			}
			else if (res == JFileChooser.CANCEL_OPTION)
			{
				return null;
			}
		}
		return EPWFileName;
	}
	
	/**
	 * Parses the file with ReadEPW and, when data comes back, publishes a new location to
	 * newProject; null data returns early with projLoc unchanged, so the calling click does not
	 * advance the page.
	 */
	public void readWeather(String EPWFileName)
	{
		ReadEPW reader = new ReadEPW(EPWFileName);
		// The wait cursor covers the parse, and both exits restore the default cursor.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		EPWData data = reader.read();
		if (data == null) 
		{
			setCursor(Cursor.getDefaultCursor());
			return;
		}
		EPWLocationData ld = new EPWLocationData();
		ld = data.getLocationData();
		latitude = ld.getLatitude();
		float longitude = ld.getLongitude();
		float solarNoon = Math.abs(ld.getTimeZone() * 15.0f);
		String location = ld.getCity() + ", " + ld.getState() + ", " + ld.getCountry();
		String elevUnits = " ft";
		if (bMetric)
			elevUnits = " m";
		String latDir = " North ";
		// The direction words come from the sign: a negative latitude is South, a negative
		// longitude West.
		if (ld.getLatitude() < 0)
			latDir = " South ";
		String longDir = " East, ";
		if (ld.getLongitude() < 0)
			longDir = " West, ";
		// &#176 is the degree sign, so a latitude of -33.9 shows as "33.9° South".
		latLabel = "<html>" + Math.abs(ld.getLatitude()) + "&#176" + latDir + "</html>";
		float elev = ld.getElevation();	// NOT USED
	  	// The location text is "city, state, country" from the EPW location data, and the parsed
	  	// data is attached so later steps use it without reading the file again.
	  	projLoc = new locationData(EPWFileName, location, latitude, newProject);
		projLoc.setWeatherData(data);
		newProject.setLocation(projLoc);
		newProject.latLabel = latLabel;
		setCursor(Cursor.getDefaultCursor());
	}

}
