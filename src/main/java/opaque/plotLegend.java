/*
 * Builds the side panel that drives a paired plotPanel: month check boxes, an overlay chooser with
 * a comfort-line toggle, a PCM percentage picker that is hidden by default, and
 * previous/next/return navigation. Each control change is pushed at once to the partner through
 * its setInput, setPCMInput, showChart or showSection methods. whichPlot is shared state with the
 * partner, which calls setPlot and displayPCM back here when it picks a plot itself. Overlay
 * choices are remembered per plot in overlayChoice and overlay, so stepping back to a plot
 * restores its last overlay.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class plotLegend extends legendPanel {

	JPanel	monthPanel;
	JPanel	overlayPanel;
	/**
	 * Index i is calendar month i (0 = January), the same index as in bMonth and monthName.
	 */
	JCheckBox[] monthBox;
	JPanel	PCMPanel;
	/**
	 * Labels of the PCM radio buttons; the chosen index is sent to the partner's setPCMInput as
	 * iPCM.
	 */
	String[] PCMPer = {"None","5%","10%","15%","20%"};
	JRadioButton[]	PCMButton;
	int iPCM = 0;
	ButtonGroup PCMGroup;
	JComboBox	overlayPlot;
	JCheckBox	comfortBox;
	boolean bComfortLine = false;
	JButton		allButton;
	JButton		noneButton;
	JButton		nextPlotButton;
	JButton		prevPlotButton;
	JButton		returnButton;
	/**
	 * Months to plot; all start true in the constructor, and the whole array is sent to the
	 * partner on each change.
	 */
	boolean[]	bMonth = new boolean[12]; 
	boolean[] 	bOverlay = new boolean[13];
	String[] monthName = {	"January", "February", "March", "April",
							"May", "June", "July", "August",
 							"September", "October", "November", "December"
	};
	
	/**
	 * Plot shown, 0 to 13; 0 to 12 index overlayMatch rows and the per-plot arrays, while 13 is
	 * only reachable when the scheme has PCM and is handed to the partner's chart view.
	 */
	int whichPlot = 0;
	
	/**
	 * Index order follows the plot numbering that plotPanel.setInput maps to data, so an index
	 * here doubles as the plot number of the overlay series.
	 */
	String[] overlayName = {	"Outdoor Air Temperature",
								"Sol-Air Temperature",
								"Heat Gain/Heat Loss",
								"Direct Normal Radiation",
								"Global Horizontal Radiation",
								"Diffuse Horizontal Radiation",
								"Direct Horizontal Radiation",
								"Total Surface Radiation",
								"Direct Surface Radiation",
								"Diffuse Surface Radiation",
								"Reflected Surface Radiation",
								"Altitude Angle",
								"Bearing Angle"
	};

	//row = current plot, column = overlay allowed on that plot (1 = allowed)
	int[][] overlayMatch = {
			{0,1,0,0,0,0,0,0,0,0,0,0,0},
			{1,0,0,0,0,0,0,0,0,0,0,0,0},
			{0,0,0,1,1,1,1,1,1,1,1,0,0},
			{0,0,1,0,1,1,1,1,1,1,1,0,0},
			{0,0,1,1,0,1,1,1,1,1,1,0,0},
			{0,0,1,1,1,0,1,1,1,1,1,0,0},
			{0,0,1,1,1,1,0,1,1,1,1,0,0},
			{0,0,1,1,1,1,1,0,1,1,1,0,0},
			{0,0,1,1,1,1,1,1,0,1,1,0,0},
			{0,0,1,1,1,1,1,1,1,0,1,0,0},
			{0,0,1,1,1,1,1,1,1,1,0,0,0},
			{0,0,0,0,0,0,0,0,0,0,0,0,1},
			{0,0,0,0,0,0,0,0,0,0,0,1,0},
	};
	
	/**
	 * Per plot, the last combo index selected; combo indices count "None" first and then only
	 * allowed overlays, so they differ from overlayName indices.
	 */
	int[] overlayChoice = new int[13];
	
	/**
	 * Per plot, the overlayName index of the chosen overlay, or -1 for none; this is what the
	 * partner receives.
	 */
	int[] overlay = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
	
	JPanel	topPanel;
	JPanel	bottomPanel;
	Dimension topD;
	Dimension bottomD;
	
	public plotLegend(Font dialogFont, Font plainFont, JPanel parent) {
		super(dialogFont,plainFont,parent);
		setLayout(new BorderLayout());
		
		topPanel = new JPanel();
		topPanel.setBorder(emptyBorder0);
		topPanel.setLayout(new BoxLayout(topPanel,BoxLayout.Y_AXIS));
		
		//months
		monthPanel = new JPanel();
		monthPanel.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Select Months to Plot"),
				BorderFactory.createEmptyBorder(5,5,5,0)));
		monthPanel.setLayout(new GridLayout(6,2));
		monthBox = new JCheckBox[monthName.length];
		// GridLayout fills row by row, so each pass puts month i in the left column and month i+6
		// beside it: January to June run down the left, July to December down the right.
		for (int i = 0; i < 6; i++) {
			monthBox[i] = new JCheckBox(monthName[i]);
			monthBox[i].addItemListener(this);
			bMonth[i] = true;
			monthBox[i].setSelected(bMonth[i]);
			monthPanel.add(monthBox[i]);
			monthBox[i+6] = new JCheckBox(monthName[i+6]);
			monthBox[i+6].addItemListener(this);
			bMonth[i+6] = true;
			monthBox[i+6].setSelected(bMonth[i+6]);
			monthPanel.add(monthBox[i+6]);
		}
		topPanel.add(monthPanel);
		
		JPanel buttonPanel = new JPanel();
		topPanel.setBorder(emptyBorder5);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,10,10));
		allButton = new JButton("Full Year");
		allButton.addActionListener(this);
		noneButton = new JButton("Clear All");
		noneButton.addActionListener(this);
		buttonPanel.add(allButton);
		buttonPanel.add(noneButton);
		topPanel.add(buttonPanel);
		
		//overlay plot
		overlayPanel = new JPanel();
		overlayPanel.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Overlay Plot"),
				BorderFactory.createEmptyBorder(5,5,5,0)));
		overlayPanel.setLayout(new GridLayout(2,1,0,5));

		// Starts with every overlay listed; setOverlayList later narrows the list to what the
		// current plot allows.
		overlayPlot = new JComboBox(overlayName);		
		overlayPlot.addItemListener(this);
		overlayPlot.setSelectedIndex(0);
		overlayPanel.add(overlayPlot);
		comfortBox = new JCheckBox("Indoor Comfort Temperature");
		comfortBox.setSelected(bComfortLine);
		// An action listener rather than an item listener, so this box is handled in
		// actionPerformed.
		comfortBox.addActionListener(this);
		overlayPanel.add(comfortBox);
		topPanel.add(overlayPanel);

		//PCM wall %
		PCMPanel = new JPanel();
		PCMPanel.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Percent PCM"),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		// "None" plus the blank label fill the first row, leaving the four percentages on the
		// remaining two rows of the 3 by 2 grid.
		PCMPanel.setLayout(new GridLayout(3,2));
		PCMButton = new JRadioButton[PCMPer.length];
		PCMGroup = new ButtonGroup();
		for (int i = 0; i < PCMPer.length; i++) {
			PCMButton[i] = new JRadioButton(PCMPer[i]);
			PCMButton[i].addActionListener(this);
			PCMPanel.add(PCMButton[i]);
			if (i == 0)
				PCMPanel.add(new JLabel(" "));
			PCMGroup.add(PCMButton[i]);
		}
		PCMButton[iPCM].setSelected(true);
		topPanel.add(PCMPanel);
		// Stays hidden until the partner calls displayPCM(true).
		PCMPanel.setVisible(false);

		
		
		//section/next/previous panel
		bottomPanel = new JPanel();
		bottomPanel.setBorder(emptyBorder5);
		bottomPanel.setLayout(new GridLayout(2,1,0,0));

		JPanel bottomPanel1 = new JPanel();
		bottomPanel1.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		prevPlotButton = new JButton("< Previous");
		prevPlotButton.addActionListener(this);
		nextPlotButton = new JButton("Next >");
		nextPlotButton.addActionListener(this);
		returnButton = new JButton("Return to 3D Section");
		returnButton.addActionListener(this);

		bottomPanel1.add(prevPlotButton);
		bottomPanel1.add(nextPlotButton);
		bottomPanel.add(bottomPanel1);

		JPanel bottomPanel2 = new JPanel();
		bottomPanel2.setLayout(new FlowLayout(FlowLayout.CENTER));
		bottomPanel2.add(returnButton);
		bottomPanel.add(bottomPanel2);

		topPanel.add(bottomPanel);
		
		add(topPanel,BorderLayout.NORTH);
		
	}
	/**
	 * Showing the picker resets it to "None"; setSelected on a radio button fires no action event,
	 * so the partner is told directly.
	 */
	public void displayPCM(boolean bDisplayPCM) {
		if (bDisplayPCM) {
			PCMPanel.setVisible(true);
			iPCM = 0;
			((plotPanel) partnerPanel).setPCMInput(iPCM);
			PCMButton[0].setSelected(true);
		} else {
			PCMPanel.setVisible(false);
		}
	}
	public void changeInput() {
		((plotPanel) partnerPanel).setInput(bMonth);
	}
	/**
	 * Handles both deselect and select events the same way, by reading the control's current
	 * state, so a repeated event gives the same result.
	 */
	public void itemStateChanged(ItemEvent e) {
		for (int i = 0; i < 12; i++) {
			if (e.getSource() == monthBox[i]) {
				if (monthBox[i].isSelected()) {
					bMonth[i] = true;
				} else {
					bMonth[i] = false;
				}
				changeInput();
				return;
			}
		}
		if (e.getSource() == overlayPlot) {
			// While setOverlayList empties the combo the selected index is -1, and nothing is
			// stored.
			if (overlayPlot.getSelectedIndex() < 0)
				return;
			overlayChoice[whichPlot] = overlayPlot.getSelectedIndex();
			// The combo is filtered, so its index is turned into a name and looked up in
			// overlayName; e.g. on plot 3 the row allows 2 and 4 to 10, so combo index 2 is
			// "Global Horizontal Radiation" and overlay becomes 4. "None" matches no name and
			// leaves -1.
			String name = (String) overlayPlot.getItemAt(overlayChoice[whichPlot]);
			overlay[whichPlot] = -1;
			for (int i = 0; i < overlayName.length; i++) {
				if (name.compareTo(overlayName[i]) == 0) {
					overlay[whichPlot] = i;
				}
			}
			((plotPanel) partnerPanel).setInput(whichPlot,overlay[whichPlot]);
			return;
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		//months
		if (e.getSource() == allButton) {
			// Each setSelected fires itemStateChanged for boxes whose state changes, which updates
			// bMonth and the partner; boxes already in that state fire nothing.
			for (int i = 0; i < 12; i++)
				monthBox[i].setSelected(true);
			return;
		}
		if (e.getSource() == noneButton) {
			for (int i = 0; i < 12; i++)
				monthBox[i].setSelected(false);
			return;
		}
		//overlay
		if (e.getSource() == comfortBox) {
			if (comfortBox.isSelected()) {
				bComfortLine = true;
			} else {
				bComfortLine = false;
			}
			((plotPanel) partnerPanel).setInput(bComfortLine);
		} else if (e.getSource() == nextPlotButton) { //next plot
			whichPlot++;
			nextPlotButton.setEnabled(true);
			if (whichPlot == 0) {
				prevPlotButton.setEnabled(false);
			} else {
				prevPlotButton.setEnabled(true);
			}
			// Plot 12 is the last one unless the scheme has PCM, in which case plot 13 is still
			// reachable.
			if ((whichPlot == 12) && !((plotPanel)partnerPanel).hasPCM())
				nextPlotButton.setEnabled(false);
			// Plot 13 switches the partner to its chart view without indexing overlay or
			// overlayChoice, which hold 13 slots for plots 0 to 12; its help ID is helpTitles[55].
			if (whichPlot == 13) {
				mainFrame.OPQHelpDlg.setCurrentID(mainFrame.helpTitles[42 + whichPlot]);
				((plotPanel) partnerPanel).setWhichPlot(whichPlot);
				((plotPanel) partnerPanel).showChart();
			} else {
				mainFrame.OPQHelpDlg.setCurrentID(mainFrame.helpTitles[42 + whichPlot]);
				((plotPanel) partnerPanel).setInput(whichPlot, overlay[whichPlot]);
				setOverlayList(whichPlot);
			}
		} else if (e.getSource() == prevPlotButton) { //previous plot
			whichPlot--;
			if (whichPlot == 0) {
				prevPlotButton.setEnabled(false);
			} else {
				prevPlotButton.setEnabled(true);
			}
			if (whichPlot == 12) {
				nextPlotButton.setEnabled(false);
			} else {
				nextPlotButton.setEnabled(true);
			}
			// Help IDs start at helpTitles[42] for plot 0.
			mainFrame.OPQHelpDlg.setCurrentID(mainFrame.helpTitles[42 + whichPlot]);
			((plotPanel) partnerPanel).setInput(whichPlot, overlay[whichPlot]);
			setOverlayList(whichPlot);
		} else if (e.getSource() == returnButton) { //return to 3D section
			((plotPanel) partnerPanel).showSection();
		} else {
			// Any other source is a PCM radio button; its index matches PCMPer.
			for (int i = 0; i < PCMPer.length; i++) {
				if (e.getSource() == PCMButton[i]) {
					iPCM = i;
					((plotPanel) partnerPanel).setPCMInput(iPCM);
				}
			}
		}
	}
	/**
	 * Called by the partner's setInput(int); syncs the navigation buttons and resets this plot's
	 * overlay choice to "None" before rebuilding the list.
	 */
	public void setPlot(int whichPlot) {
		this.whichPlot = whichPlot;
		if (whichPlot == 0) {
			prevPlotButton.setEnabled(false);
		} else {
			prevPlotButton.setEnabled(true);
		}
		if ((whichPlot == 12) && !((plotPanel)partnerPanel).hasPCM()) {
			nextPlotButton.setEnabled(false);
		} else {
			nextPlotButton.setEnabled(true);
		}
		overlayChoice[whichPlot] = 0;
		setOverlayList(whichPlot);
	}
	private void setOverlayList(int whichPlot) {
		// The comfort line is offered only on plots 0 and 1, matching the partner's whichPlot <= 1
		// test.
		if (whichPlot > 1) {
			comfortBox.setEnabled(false);
		} else {
			comfortBox.setEnabled(true);
		}
		// Read before the rebuild because removing and adding items fires itemStateChanged, which
		// overwrites overlayChoice[whichPlot]; adding "None" to the emptied list selects it and
		// stores 0.
		int saveChoice = overlayChoice[whichPlot];
		overlayPlot.removeAllItems();
		overlayPlot.addItem("None");
		// E.g. plot 0 lists "None" and "Sol-Air Temperature"; plot 11 lists "None" and "Bearing
		// Angle".
		for (int i = 0;  i < overlayName.length; i++) {
			if (overlayMatch[whichPlot][i] > 0) {
				overlayPlot.addItem(overlayName[i]);
			}
		}
		// The saved index was made from the same overlayMatch row, so it falls within the rebuilt
		// list.
		overlayPlot.setSelectedIndex(saveChoice);
	}
}
