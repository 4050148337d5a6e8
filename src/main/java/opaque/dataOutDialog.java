/*
 * Builds a non-modal dialog where the user picks variables, a time step (hourly, daily or monthly)
 * and, for daily or monthly, which statistics to export, then writes them to a CSV file. The
 * constructor binds each variable slot to a data item from the project's location data or current
 * scheme, then builds and shows the controls. itemStateChanged copies every control into the flag
 * arrays bCheckVar, bDayCalc and bMonthCalc and into freqChoice, and the writers read these flags
 * to choose columns. The export button runs saveAs, which picks a path and calls WriteTextFile;
 * that writes two header lines and then hands off to the writer for freqChoice, which converts
 * each value through scale when the project is not metric.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Listens to its own two buttons for actions and to every radio button and checkbox for item
 * changes, so both handlers tell sources apart by object identity.
 */
public class dataOutDialog extends JDialog implements ActionListener, ItemListener{
	JPanel leftPanel;
	JPanel rightPanel;
	JPanel mainPanel;
	JPanel bottomPanel;
	JButton WriteButton = new JButton();
	JButton CancelButton = new JButton();

	// variable selection checkboxes
	JCheckBox[] varCheck = new JCheckBox[14];

	// frequency data selection checkboxes
	JRadioButton[] freqRadio = new JRadioButton[3];
	/**
	 * Makes the three frequency radio buttons mutually exclusive.
	 */
	ButtonGroup freqGroup;

	/**
	 * Index j matches monthCalcLabel, monthCalcID and bMonthCalc; indices 5 and 6 are written only
	 * for slot 0 in writeMonthly.
	 */
	JCheckBox[] monthCalc = new JCheckBox[7];
	/**
	 * Index j matches dayCalcLabel and bDayCalc.
	 */
	JCheckBox[] dayCalc = new JCheckBox[3];

	// Table of input variables & units displayed to user
	String[] varName = {
			"Outdoor Air Temperature (EPW)", "Sol-Air Temperature", "Heat Gain-Heat Loss",
			"Direct Normal Radiation (EPW)", "Global Horizontal Radiation (EPW)", "Diffuse Horizontal Radiation (EPW)",
			"Direct Horizontal Radiation",
			"Total Surface Radiation", "Direct Surface Radiation", "Diffuse Surface Radiation",
			"Reflected Surface Radiation",
			"Altitude Angle", "Bearing Angle",
			"Energy Reduction with PCM"};
	// data names used in the output file
	String[] varID = {
			"Outdoor Temp", "Sol-Air Temp", "Heat Gain/Loss", 
			"Direct Norm Rad", "Global Horiz Rad", "Diffuse Horiz Rad",
			"Direct Horiz Rad",
			"Total Surf Rad", "Direct Surf Rad", "Diffuse Surf Rad",
			"Reflect Surf Rad",
			"Altitude Angle", "Bearing Angle", "ER"};

	String[] monthCalcLabel = {"Average Daily", "Average Daily Low", "Average Daily High",
			"Recorded Low", "Recorded High",
			"Design Low (Dry Bulb Temp Only)", "Design High (Dry Bulb Temp Only)"
	};

	/**
	 * Short statistic names written in the second CSV header row of monthly output, parallel to
	 * monthCalcLabel.
	 */
	String[] monthCalcID = { "Avg Daily", "Avg Daily Low", "Avg Daily High",
			"Record Low", "Record High",
			"Design Low", "Design High"
	};
	/**
	 * Used both as checkbox text and, in writeDaily, directly as the second header row's column
	 * names.
	 */
	String[] dayCalcLabel = {
			"Average", "Low", "High"
	};

	// Which calculations to use
	Boolean []bCheckVar;
	/**
	 * 0 is hourly, 1 daily, any other value monthly; also indexes freqRadio to preselect a button
	 * when the dialog is built.
	 */
	int freqChoice = 0; 
	Boolean[] bDayCalc = new Boolean[dayCalcLabel.length];
	Boolean[] bMonthCalc = new Boolean[monthCalcLabel.length];

	/**
	 * Slot i holds the series for varName[i]; the writers read month, day and hour values from it.
	 */
	private dataItem[] data = new dataItem[varName.length];
	/**
	 * Per-slot conversion code using the same numbering that scale switches on.
	 */
	private int[] scaleType = new int[varName.length];


	/**
	 * Imperial unit labels, used in the third header row when project.bMetric is false.
	 */
	String[] units = { 
			"degrees F",  	// 0 Outdoor Temp
			"degrees F", 	// 1    Sol-Air Temp 
			"(Btu/sq.ft)",	// 2    Heat Gain/Loss
			"(Btu/sq.ft)",	// 3    Direct Norm Rad 
			"(Btu/sq.ft)",	// 4    Global Horiz Rad
			"(Btu/sq.ft)",	// 5    Diffuse Horiz Rad
			"(Btu/sq.ft)", 	// 6    Direct Horiz Rad
			"(Btu/sq.ft)",	// 7    Total Surf Rad
			"(Btu/sq.ft)",	// 8    Direct Surf Rad
			"(Btu/sq.ft)",	// 9    Diffuse Surf Rad
			"(Btu/sq.ft)",	// 10   Reflect Surf Rad
			"degrees", 	// 11   Altitude Angle 
			"degrees", 	// 12   Bearing Angle
			"percent"		// 13   Energy Reduction 
	};
	// metric units
	String[] unitsM = { 
			"degrees C", 	// 0  Outdoor Temp
			"degrees C", 	// 1  Sol-Air Temp 
			"(Wh/sq.m)",	// 2  Heat Gain/Loss
			"(Wh/sq.m)",	// 3  Direct Norm Rad 
			"(Wh/sq.m)",	// 4  Global Horiz Rad
			"(Wh/sq.m)",	// 5  Diffuse Horiz Rad
			"(Wh/sq.m)", 	// 6  Direct Horiz Rad
			"(Wh/sq.m)",	// 7  Total Surf Rad
			"(Wh/sq.m)",	// 8  Direct Surf Rad
			"(Wh/sq.m)",	// 9  Diffuse Surf Rad
			"(Wh/sq.m)",	// 10 Reflect Surf Rad
			"degrees", 	// 11 Altitude Angle 
			"degrees", 	// 12 Bearing Angle
			"percent"	// 13 Energy Reduction 
	};

	/**
	 * Used to centre the dialog over the main window.
	 */
	JFrame parent;
	/**
	 * Source of the data items and of the location name and scheme parameters written at the top
	 * of the file.
	 */
	project currentProject;

	public dataOutDialog(JFrame parent, Font df, Font pf, project currentProject) {
		super(parent);
		this.parent = parent;
		//Set up tha array entries
		this.currentProject = currentProject;
		// Slot i of data and scaleType must match slot i of varName, varID, units and unitsM.
		// Temperatures and radiation come from two different providers: the location data and the
		// current scheme.
		data[0] = currentProject.locData.getDataItem(0);
		// Code 1 makes scale turn degrees C into degrees F.
		scaleType[0]=1;  	// deg C to deg F
		data[1] = currentProject.getCurrentScheme().getDataItem(0);
		scaleType[1]=1;  	// deg C to deg F
		data[2] = currentProject.getCurrentScheme().getDataItem(1);
		// Code 2 makes scale turn Wh/sq.m into Btu/sq.ft.
		scaleType[2]=2;

		data[3] = currentProject.locData.getDataItem(1);
		scaleType[3]=2;
		data[4] = currentProject.locData.getDataItem(2);
		scaleType[4]=2;
		data[5] = currentProject.locData.getDataItem(3);
		scaleType[5]=2;
		data[6] = currentProject.getCurrentScheme().getDataItem(2);
		scaleType[6]=2;

		data[7] = currentProject.getCurrentScheme().getDataItem(3);
		scaleType[7]=2;
		data[8] = currentProject.getCurrentScheme().getDataItem(4);
		scaleType[8]=2;
		data[9] = currentProject.getCurrentScheme().getDataItem(5);
		scaleType[9]=2;
		data[10] = currentProject.getCurrentScheme().getDataItem(6);
		scaleType[10]=2;

		data[11]= currentProject.getCurrentScheme().getDataItem(7);
		// Code 0 leaves angles unchanged.
		scaleType[11]=0;
		data[12]= currentProject.getCurrentScheme().getDataItem(8);
		scaleType[12]=0;

		// One flag per variable; all start false so nothing is exported until the user ticks a
		// box.
		bCheckVar = new Boolean[varName.length];
		for(int i =0; i<bCheckVar.length; i++) {
			bCheckVar[i]=false;
		}
		// Filled explicitly because a new Boolean array holds nulls, and the writers unbox these
		// flags in if tests.
		for(int i=0; i<bDayCalc.length; i++) {
			bDayCalc[i] = false;
		}
		for(int i=0; i<bMonthCalc.length; i++) {
			bMonthCalc[i] = false;
		}

		// Any exception from building the controls is only printed, so construction still returns.
		try {
			jbInit();
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		}
		catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setTitle("Data File Output");
		Border etchedCellBorder = BorderFactory.createEtchedBorder();
		Border emptyCellBorder = BorderFactory.createEmptyBorder(5,	10, 5, 10);

		Border compoundCell = BorderFactory.createCompoundBorder(etchedCellBorder, emptyCellBorder);

		getContentPane().setLayout(new BorderLayout());

		mainPanel = new JPanel();
		mainPanel.setLayout(new GridLayout(1,2));

		leftPanel = new JPanel();
		// Fifteen rows leave room for the label plus the thirteen checkboxes the loop below
		// creates.
		leftPanel.setLayout(new GridLayout(15,1));
		leftPanel.setBorder(compoundCell);
		leftPanel.setBackground(Color.white);

		// Label for left panel
		JLabel varLabel = new JLabel("SELECT VARIABLES:");
		varLabel.setHorizontalAlignment(SwingConstants.LEFT);
		leftPanel.add(varLabel);

		// Stops one short of varName.length, so the last entry (Energy Reduction) gets no checkbox
		// and its flag in bCheckVar stays false.
		for(int i=0; i<(varName.length)-1; i++) {
			varCheck[i] = new JCheckBox(varName[i]);
			varCheck[i].addItemListener(this);
			varCheck[i].setBackground(Color.white);
			varCheck[i].setSelected(bCheckVar[i]);
			leftPanel.add(varCheck[i]);
		}
		// GridLayout ignores the "Center" string and fills cells in add order, so this panel
		// becomes the left column.
		mainPanel.add("Center", leftPanel);

		//Start the right panel
		rightPanel = new JPanel();
		// Fourteen rows: label, three radio buttons, three daily and seven monthly checkboxes.
		rightPanel.setLayout(new GridLayout(14,1));
		rightPanel.setBorder(compoundCell);
		rightPanel.setBackground(Color.white);

		//Radio button group for frequency selection
		freqGroup = new ButtonGroup();
		freqRadio[0] = new JRadioButton("Hourly");
		freqRadio[1] = new JRadioButton("Daily");
		freqRadio[2] = new JRadioButton("Monthly");
		for(int i=0; i<=2; i++) {
			freqRadio[i].setBackground(Color.white);
			freqRadio[i].addItemListener(this);
			freqGroup.add(freqRadio[i]);
		}


		// label for right panel
		JLabel varLabelF = new JLabel("SELECT DATA:");
		varLabelF.setHorizontalAlignment(SwingConstants.LEFT);
		rightPanel.add(varLabelF);
		// Each radio button is added directly above the checkboxes it governs, so Daily sits above
		// the day statistics and Monthly above the month statistics.
		rightPanel.add(freqRadio[0]);
		rightPanel.add(freqRadio[1]);

		for(int i=0; i<dayCalcLabel.length; i++) {
			dayCalc[i] = new JCheckBox(dayCalcLabel[i]);
			dayCalc[i].addItemListener(this);
			dayCalc[i].setBackground(Color.white);
			dayCalc[i].setSelected(bDayCalc[i]);
			// Enabled only while Daily is selected; see itemStateChanged.
			dayCalc[i].setEnabled(false);  // initially disabled
			rightPanel.add(dayCalc[i]);
		}

		rightPanel.add(freqRadio[2]);
		for(int i=0; i<monthCalcLabel.length; i++) {
			monthCalc[i] = new JCheckBox(monthCalcLabel[i]);
			monthCalc[i].addItemListener(this);
			monthCalc[i].setBackground(Color.white);
			monthCalc[i].setSelected(bMonthCalc[i]);
			monthCalc[i].setEnabled(false); //initially disabled
			rightPanel.add(monthCalc[i]);

		}

		// Added second, so it fills the right column of the 1x2 grid.
		mainPanel.add("Center", rightPanel);
		//  Finish right panek

		//  Bottom panel (main buttons)

		bottomPanel = new JPanel();
		bottomPanel.setLayout(new FlowLayout());

		//  Build buttons for bottom panel and add to bottom panel
		WriteButton.setText("Export to CSV");
		WriteButton.addActionListener(this);
		bottomPanel.add(WriteButton);

		CancelButton.setText("Done");
		CancelButton.addActionListener(this);
		bottomPanel.add(CancelButton);

		//Add everything to the dialog

		getContentPane().add("North", mainPanel);
		getContentPane().add("South", bottomPanel);

		// Set up a few default field values
		freqRadio[freqChoice].setSelected(true);

		// Non-modal, so the user can keep working in the main window while the dialog is open.
		setModal(false); // allows users to go back to main window while it is displayed.

		// Center this in the Parent Frame
		Dimension dlgSize = getPreferredSize();
		// Centres over the parent: a 1000-wide frame at x=100 with a 600-wide dialog gives x =
		// (1000-600)/2 + 100 = 300.
		Dimension frmSize = parent.getSize();
		Point loc = parent.getLocation();
		setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
				(frmSize.height - dlgSize.height) / 2 + loc.y);

		pack();
		setResizable(false);
		setVisible(true);

	}

	void saveAs() {
		// On macOS the platform save dialog is used; no initial file name is passed.
		if(CCMacUtils.isMacOSX()) {		// use native file save dialog
			String fileName = null;			
			File tempName = CCMacUtils.getExportFileChoice(this, true, fileName);
			// A null result means the user cancelled, so nothing is written.
			if(tempName != null) {
				String name = tempName.getAbsolutePath();
				WriteTextFile(name);
			}
		} else {
			// The chooser opens in the process working directory.
			String path = System.getProperty("user.dir");
			//	 Create a file chooser
			JFileChooser fc = new JFileChooser(path);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			ExampleFileFilter filter = new ExampleFileFilter("csv",
			"CSV Data files");

			//	 Add the filters to the chooser.
			fc.setAcceptAllFileFilterUsed(false);
			// Only the CSV filter is offered, because the accept-all filter was switched off
			// above.
			fc.addChoosableFileFilter(filter);
			fc.setDialogTitle("Export Weather Data to CSV File");
			fc.setPreferredSize(new Dimension(850, 400));

			// Nothing is written unless the user approves the save.
			int res = fc.showSaveDialog(this);
			if (res == JFileChooser.APPROVE_OPTION) {            	 
				File tempName = fc.getSelectedFile();
				String name = tempName.getAbsolutePath();

				name.length();
				// The test is case-insensitive and checks only the ending: "report" becomes
				// "report.csv", while "Data.CSV" is kept as is.
				if (!name.toLowerCase().endsWith("csv")) {
					name = name.concat(".csv");
					mainFrame.debugOut("save as name " + name);
				}
				WriteTextFile(name);
			}
		}
	}



	/**
	 * Overwrites fileName with a two-line header followed by the block for the current frequency,
	 * then reports success or failure in a message box.
	 */
	public void WriteTextFile(String fileName) {
		PrintWriter output = null;
		try 
		{
			FileWriter outFile = new FileWriter(fileName);
			output = new PrintWriter(outFile);
			// First row is the location name; the second row gives the scheme's tilt, orientation,
			// ground reflectance and absorptivity as label,value pairs.
			output.println(currentProject.locData.name);
			output.println("SurfaceTilt," + currentProject.getCurrentScheme().surfaceTilt+ 
					"," +
					" Orientation, " + currentProject.getCurrentScheme().orientation +
					", Ground Reflectance, " + currentProject.getCurrentScheme().groundReflectance +
					", Absorbtivity, " + currentProject.getCurrentScheme().absorbtivity

			);
			//	 For the selected variables write either HOURLY or DAILY or MONTHLY data

			if(freqChoice == 0 ){
				// Flags are read at the moment of export, so whatever the controls show when the
				// button is pressed decides the output.
				writeHourly(output);
			} else if(freqChoice == 1) {
				writeDaily(output);
			} else {
				writeMonthly(output);
			}

			//  Done writing file, lets close ut ip!
			output.close();
		}
		catch (IOException e)
		{
			// Any IOException raised while opening or writing the file ends the export with an
			// error dialog, and the success message is not shown.
			mainFrame.debugOut("Can't write data file");
			JOptionPane.showMessageDialog(this, "Export to a CSV File is NOT successful", "ERROR -- Export NOT Successful", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Reached only after every row has been written and the writer closed.
		mainFrame.debugOut("Your data file has been written");
		JOptionPane.showMessageDialog(this, "Export to a CSV File is successful", "Export Successful",
				JOptionPane.INFORMATION_MESSAGE);
	}
	//	WRITE MONTHLY DATA TO DATA FILE

	public void writeMonthly(PrintWriter output) {
		// Three header rows: variable name, statistic name and unit, each starting with a blank or
		// "month" column so the data columns line up.
		String line="month,";
		String line2 = " ,";
		String line3 = " ,";

		for(int i=0; i<varName.length; i++) {
			if(bCheckVar[i]) {
				// The first five statistics apply to every selected variable.
				for(int j=0; j<5; j++) {
					if(bMonthCalc[j]) {
						line = line + varID[i]+"," ;
						line2 = line2 + monthCalcID[j]+",";
						if(project.bMetric) {
							line3 = line3 + unitsM[i]+",";
						} else {
							line3 = line3 + units[i]+",";
						}
					}
				}
				// Design low and high are added only for slot 0, outdoor temperature.
				if(i==0) {	
					for(int j=5; j<=6; j++) {
						if(bMonthCalc[j]) {
							line = line + varID[i]+",";
							line2 = line2 + monthCalcID[j]+",";
							if(project.bMetric) {
								line3 = line3 + unitsM[i]+",";
							} else {
								line3 = line3 + units[i]+",";
							}	
						}
					}
				}
			}
		}
		// Header order is variable first, then statistic in index order; the data loop below must
		// keep this same order so each value stays under its header.
		output.println(line);
		output.println(line2);
		output.println(line3);

		// Months run 1 to 12 in the file but index month[] from zero.
		for( int m=1 ; m<=12 ; m++) {
			line = m+",";

			for(int i=0; i<bCheckVar.length; i++) {
				if(bCheckVar[i]) {
					if(bMonthCalc[0]) {
						// Example with Outdoor Temp, Avg Daily and Design Low ticked: row 1 is
						// "1,<avg>,<design low>," and the headers read "Outdoor Temp,Outdoor
						// Temp," / "Avg Daily,Design Low,".
						line = line + scale(data[i].month[m-1].ave, data[i].scaleType) +",";
					}	
					if(bMonthCalc[1]) {
						line = line + scale(data[i].month[m-1].aveDayLow, data[i].scaleType) +",";
					}
					if(bMonthCalc[2]) {
						line = line + scale(data[i].month[m-1].aveDayHigh, data[i].scaleType)+",";
					}
					if(bMonthCalc[3]) {
						line = line + scale(data[i].month[m-1].recordLow, data[i].scaleType) +",";
					}
					if(bMonthCalc[4]) {
						line = line + scale(data[i].month[m-1].recordHigh, data[i].scaleType) +",";
					}
					// Matches the header loop, which gives design columns only to slot 0.
					if(i==0) {	// only for dry bulb temp
						if(bMonthCalc[5]) {
							line = line + scale(data[i].month[m-1].designLow, data[i].scaleType) +",";
						}
						if(bMonthCalc[6]) {
							line = line + scale(data[i].month[m-1].designHigh, data[i].scaleType) +",";
						}
					}
				}
			}
			// One row per month, so the monthly block has exactly twelve data rows, each ending
			// with a trailing comma.
			output.println(line);
		}
	}
	// WRITE DAILY DATA TO DATA FILE
	public void writeDaily(PrintWriter output) {
		// Two leading key columns, month and day, so the second and third header rows start with
		// two blank cells.
		String line="month,day,";
		String line2 = " , ,";
		String line3 = " , ,";

		for(int i=0; i<varName.length; i++) {
			if(bCheckVar[i]) {
				// For each selected variable one column per ticked statistic, in Average, Low,
				// High order, matching the value order below.
				for(int j=0; j<bDayCalc.length; j++) {
					if(bDayCalc[j]) {
						line = line + varID[i]+"," ;
						line2 = line2 + dayCalcLabel[j]+",";
						if(project.bMetric) {
							line3 = line3 + unitsM[i]+",";
						} else {
							line3 = line3 + units[i]+",";
						}
					}
				}
			}
		}
		output.println(line);
		output.println(line2);
		output.println(line3);

		for( int m=1 ; m<=12 ; m++) {
			// Day counts come from numberDays, so February always has 28 days.
			int nDays = numberDays[m-1];
			for(int d=1; d<= nDays; d++) { 
				line = m+","+d+",";
				for(int i=0; i<bCheckVar.length; i++) {
					if(bCheckVar[i]) {
						if(bDayCalc[0]) {
							// month and day are both one-based in the file and zero-based in the
							// arrays.
							line = line + scale(data[i].month[m-1].day[d-1].ave, data[i].scaleType)+",";
						}
						if(bDayCalc[1]) {
							line = line + scale(data[i].month[m-1].day[d-1].dailyLow, data[i].scaleType)+",";
						}
						if(bDayCalc[2]) {
							line = line + scale(data[i].month[m-1].day[d-1].dailyHigh, data[i].scaleType)+",";
						}
					}
				}
				// One row per day, giving 365 data rows after the three header rows.
				output.println(line);
			}
		}
	}

	// WRITE HOURLY DATA TO THE DATA FILE 
	public void writeHourly(PrintWriter output) {
		// Hourly output has no statistic choice, so only two header rows are written: names and
		// units.
		String line="month,day,hour,";
		String line3 = " , , ,";

		for(int i=0; i<varName.length; i++) {
			if(bCheckVar[i]) {
				line = line + varID[i]+"," ;
				if(project.bMetric) {
					line3 = line3 + unitsM[i]+",";
				} else {
					line3 = line3 + units[i]+",";
				}

			}
		}
		output.println(line);
		output.println(line3);

		// 365 days times 24 hours gives 8760 data rows.
		for( int m=1 ; m<=12 ; m++) {
			int nDays = numberDays[m-1];
			for(int d=1; d<= nDays; d++) { 

				// Hours are written as 1 to 24 and index hour[h-1].
				for(int h=1; h <= 24; h++) {
					line = m+","+d+","+h+",";
					for(int i=0; i<bCheckVar.length; i++) {
						if(bCheckVar[i]) {
							// One value per selected variable, in the same slot order as the
							// header row.
							line = line + scale(data[i].month[m-1].day[d-1].hour[h-1].value, data[i].scaleType) +",";
						}
					}
					output.println(line);
				}
			}
		}

	}


	/**
	 * Non-leap month lengths that bound the daily and hourly loops; they total 365.
	 */
	int[] numberDays = {31,28,31,30,31,30,31,31,30,31,30,31};

	/**
	 * Export opens the save flow and leaves the dialog open; Done closes and disposes it.
	 */
	public void actionPerformed(ActionEvent actionEvent){
		if ( actionEvent.getSource() == WriteButton) {
			saveAs();
		} else if( actionEvent.getSource() == CancelButton) {
			dispose();
			this.setVisible(false);
		}
	}
	/**
	 * Sets the enabled state of every box in the array; each element must already be built, which
	 * jbInit does for both the day and month arrays.
	 */
	public void enable(JCheckBox[] box, boolean state) {
		for(int i=0; i<box.length; i++) {
			box[i].setEnabled(state);
		}
	}

	/**
	 * Radio events switch freqChoice and which statistic group is enabled; checkbox events store
	 * their new selected state in the matching flag.
	 */
	public void itemStateChanged(ItemEvent e) {
		if(e.getSource() == freqRadio[0]) {  // hourly
			freqChoice=0;
			// Disabling a group does not clear its flags; they are read only by the writer for
			// that frequency.
			enable(monthCalc, false);
			enable(dayCalc, false);
		} else if(e.getSource() == freqRadio[1]) { // daily
			freqChoice=1;
			enable(monthCalc, false);
			// Daily enables only the three day statistics.
			enable(dayCalc, true);
		} else if(e.getSource() == freqRadio[2]) { // monthly
			freqChoice=2;
			enable(monthCalc, true);
			if(bCheckVar[0]) {
				// only if DBT was selected
			}
			enable(dayCalc, false);
		}
		// Each loop compares the event source with every control of its group; a source from
		// another group matches nothing and leaves those flags untouched.
		for(int i=0; i<bCheckVar.length; i++) {
			if(e.getSource() == varCheck[i]) {
				if(e.getStateChange() == ItemEvent.SELECTED) {
					bCheckVar[i] = true;
				} else {
					bCheckVar[i] = false;
				}
			}
		}

		// Day statistic flags track their checkboxes even while disabled ones cannot change.
		for(int i=0; i<bDayCalc.length; i++) {
			if(e.getSource() == dayCalc[i]) {
				if(e.getStateChange() == ItemEvent.SELECTED) {
					bDayCalc[i] = true;
				} else {
					bDayCalc[i] = false;
				}
			}
		}

		// Month statistic flags follow their seven checkboxes.
		for(int i=0; i<bMonthCalc.length; i++) {
			if(e.getSource() == monthCalc[i]) {
				if(e.getStateChange() == ItemEvent.SELECTED) {
					bMonthCalc[i] = true;
				} else {
					bMonthCalc[i] = false;
				}
			}
		}

	}
	/**
	 * Converts a stored metric value to imperial units using a conversion code, or returns it
	 * unchanged when the project is metric.
	 */
	private float scale (float value, int scaleType) {
		// When metric, every code, including an unknown one, returns the input unchanged.
		if ( project.bMetric) {
			return value;		 	// if already metric return no change
		}
		float scaledValue = 0.0f;
		switch (scaleType) {
		// Angles and other dimensionless codes pass through.
		case 0:case 6:					// degrees 
			scaledValue = value;
			break;
		// Example: 20 degrees C gives 9*20/5 + 32 = 68 degrees F.
		case 1:
			// degrees C to deg F
			scaledValue = 9.0f*value/5.0f + 32.0f;
			break;
		// Example: 100 Wh/sq.m gives 100 * 0.317 = 31.7 Btu/sq.ft.
		case 2:
			// Wh/sq.m to Btu/sq.ft
			scaledValue = value * .317f;
			break;
		case 3:
			// per square metre to per square foot
			scaledValue = value * .0929f;
			break;
		case 4:
			//metre/sec to m./hr
			scaledValue = value * 2.236932f;
			break;
		case 5:
			// centimetres to inches
			scaledValue = value * .3937f;
			break;
		// A difference needs no 32 offset: a 10 degree C rise gives 18 degrees F.
		case 8:
			// temperature difference, degrees C to degrees F
			scaledValue = 9.0f*value/5.0f;
			break;
		// An unknown code prints a message and falls through with the initial 0.0, so that value
		// is written as zero.
		default:
			System.out.println("scaleType " +scaleType + " shouldn not happen");

		}
		return scaledValue;
	}

}
