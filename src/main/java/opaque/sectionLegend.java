/*
 * Builds a Swing side panel for a wall, roof or floor section, showing its layers in a read-only
 * table with a properties summary, plus view and animation controls. The companion panel passed to
 * the constructor is cast to section3DPanel and supplies the section through getComposite().
 * update() reads that section to fill the table and labels, and paintLegend() draws a similar
 * material list straight onto a Graphics2D. Button and radio events set fields here, then push
 * them to the companion through setInput, startAnimate, pauseAnimate and stopAnimate. The
 * animation controls stay disabled until the Section projection is chosen for a section with no
 * PCM layers.
 */
package opaque;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class sectionLegend extends legendPanel {
	
	/**
	 * Read-only table over data; its renderer greys out layers that the section marks as not
	 * drawn.
	 */
	JTable table;
	JPanel surfacePanel;
	/**
	 * Indexed by the section's iType in update(), so iType must be 0, 1 or 2.
	 */
	String typeName[] = {"Wall", "Roof", "Floor"};
	/**
	 * Count of table rows filled by the last update(); clearTable() blanks only these rows before
	 * they are refilled.
	 */
	int nRow = 0;

	JScrollPane tablePane;
	String columnNames[] = { "Material", "in","R Value" }; 
	/**
	 * Backing store of 20 rows by 3 columns; every cell starts as an empty string.
	 */
	Object[][] data = new Object[20][columnNames.length];

	// link to the section
	section composite;

	// Section Surface properties
	JLabel RLabel;
	JLabel ULabel;
	JLabel decLabel;
	JLabel timeLagLabel;
	JLabel thickLabel;
	JLabel thickTextLabel;
	JLabel dirLabel;
	JLabel tiltLabel;
	JLabel absLabel;
	JLabel refLabel;
	JLabel uTextLabel;

	// View Properties
	JRadioButton viewRadio[] = new JRadioButton[2];
	ButtonGroup viewGroup;
	/**
	 * 0 selects the Axonometric radio and 1 the Section radio; passed to the companion panel as
	 * the view choice.
	 */
	int viewChoice = 0;
	JRadioButton stepRadio[] = new JRadioButton[2];
	ButtonGroup stepGroup;
	/**
	 * stepRadio, stepGroup and stepChoice are never built or read in this class; the Cutaway check
	 * box drives bStepped instead.
	 */
	int stepChoice = 0;
	JCheckBox stepBox;
	JButton resetButton; // resets view to default angle
	/**
	 * One-shot flag: set by the Reset View button, sent once through changeInput(), then cleared.
	 */
	boolean bResetView = false;
	boolean bStepped   = false; 


	// animation properties

	JRadioButton animateRadio[] = new JRadioButton[2];
	ButtonGroup animateGroup;
	/**
	 * 0 is Monthly and 1 is Daily, matching the animateRadio indices; sent to startAnimate.
	 */
	int animateChoice = 0;		// default to monthly
	
	JButton stopButton;
	JButton startButton;
	JButton nextButton;
	
	boolean bAnimate    = false;  // animation or not
	/**
	 * Toggled by the Pause/Resume button and cleared whenever Start begins a new run.
	 */
	boolean bPause      = false;

	// select a month
	JComboBox selectMonth;
	/**
	 * Index 0 to 11 into the months array shown in selectMonth.
	 */
	int monthChoice = 0;		// default to January

	// Buttons to call up other dialogs & plots
	JButton sectionButton;
	JButton plotButton;

	public sectionLegend(Font dialogFont, Font plainFont, JPanel partnerPanel) {

		super(dialogFont,plainFont, partnerPanel);

		// two vertical panels, totally independent

		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

		// top panel - for the data table
		JPanel topPanel = new JPanel();
		topPanel.setBorder(emptyBorder0);
		topPanel.setLayout(new BoxLayout(topPanel,BoxLayout.Y_AXIS));

		for (int i = 0; i < data.length; i++){
			for (int j = 0; j < columnNames.length; j++){
				data[i][j] = new Object();
				data[i][j] = "";
			}
		}
		// When rows are added change nRow to keep count of them

		table = new JTable(data, columnNames) {

			// Always false, so the table is display only and cells change only through setValueAt.
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				return false;
			}
			
			  public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
			      Component c = super.prepareRenderer(renderer, row, column);
			      // Fetches the section on every cell paint, so the greying follows the current
			      // section even between calls to update().
			      composite = ((section3DPanel) sectionLegend.this.partnerPanel).getComposite();
			      if (composite != null){
			    	  c.setForeground(Color.black);
			    	  // Maps the view row back to the model row so that it matches the section's
			    	  // material index.
			    	  int modelRow = convertRowIndexToModel(row);
			    	  material mat = composite.getMat(modelRow);
			    	  if (mat != null){
			    		  // A layer is greyed only when getMat returns a material whose bDraw is
			    		  // false; otherwise the cell stays black.
			    		  if (!mat.bDraw) c.setForeground(Color.gray);
			    	  }
			      }
			      return c;
			      }
		};
		
		Font dlgFont = getFont();

		// Find the size of the longest string in the table
		
		int L = getFontMetrics(dlgFont).stringWidth("LW Concrete Block (12 in. filled)") + 4;
		// W is used for both numeric columns, so each is sized to the word "Inches" plus 4 pixels.
		int W = getFontMetrics(dlgFont).stringWidth("Inches") + 4;

		TableColumn column = null;
		for (int i = 0; i < columnNames.length; i++) {
			column = table.getColumnModel().getColumn(i);
			if (i  == 0) {
				column.setPreferredWidth(L);
			} else {
				column.setPreferredWidth(W);
			}
		}

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);

		// The material names in the left column, stay left justified

		for (int i=1; i<columnNames.length; i++) {
			TableColumn tc = table.getColumn(columnNames[i]);
			tc.setCellRenderer(renderer);
		}

		// instead of 20 rows show about 10 and make it scrollable
		
		int h = table.getRowHeight() * (data.length-10);
		
		// Width is one material column plus two numeric columns. The height h covers rowHeight
		// times (20 - 10), which is 10 rows.
		table.setPreferredScrollableViewportSize(new Dimension(L + 2*W, h ));
		table.setFillsViewportHeight(true);
		table.setRowSelectionAllowed(false);   
		table.setColumnSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
		table.setShowGrid(false);
		
		// use a scroll pane in case materials overflow panel
		
		tablePane = new JScrollPane(table);
		
		// surfacePanel
		//
		surfacePanel = new JPanel();
		surfacePanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Section Properties"), 
				BorderFactory.createEmptyBorder(5,5,5,0)));

		surfacePanel.setLayout(new BoxLayout(surfacePanel, BoxLayout.X_AXIS));

		JPanel sLabelPanel = new JPanel();
		JPanel sValuePanel = new JPanel();
		// Both grids have 10 rows, so each label is paired with the value on the same row,
		// including the blank spacer row.
		sLabelPanel.setLayout(new GridLayout(10,1));
		sValuePanel.setLayout(new GridLayout(10,1));
		
		sLabelPanel.add(new JLabel("Orientation (Degrees from South):"));
		
		dirLabel = new JLabel("0.0",SwingConstants.CENTER);
		sValuePanel.add(dirLabel);
		
		sLabelPanel.add(new JLabel("Tilt (Degrees from Horizontal):"));
		
		tiltLabel = new JLabel("0.0",SwingConstants.CENTER);
		sValuePanel.add(tiltLabel);
		
		sLabelPanel.add(new JLabel("Surface Absorptivity (%):"));
		
		absLabel = new JLabel("0.0",SwingConstants.CENTER);
		sValuePanel.add(absLabel);
		
		sLabelPanel.add(new JLabel("Ground Reflectance (%):"));
		
		refLabel = new JLabel("0.0",SwingConstants.CENTER);
		sValuePanel.add(refLabel);

		sLabelPanel.add(new JLabel(" "));
		sValuePanel.add(new JLabel(" "));
		
		thickTextLabel = new JLabel("Total Thickness (in): ");
		sLabelPanel.add(thickTextLabel);
		thickLabel = new JLabel("0.0",SwingConstants.CENTER);
		sValuePanel.add(thickLabel);

		sLabelPanel.add(new JLabel("Total R Value:"));

		RLabel = new JLabel("0.0",SwingConstants.CENTER);
		sValuePanel.add(RLabel);
		
		uTextLabel = new JLabel("Total U Value:");
		sLabelPanel.add(uTextLabel);
		
		ULabel = new JLabel("0.0",SwingConstants.CENTER);
		sValuePanel.add(ULabel);

		sLabelPanel.add(new JLabel("Decrement Factor:"));

		decLabel = new JLabel("0.0",SwingConstants.CENTER);
		sValuePanel.add(decLabel);
		
		sLabelPanel.add(new JLabel("Time Lag:"));

		timeLagLabel = new JLabel("0.0",SwingConstants.CENTER);
		sValuePanel.add(timeLagLabel);
		

		surfacePanel.add(sLabelPanel);
		surfacePanel.add(sValuePanel);

		// Add the components to the master top Panel
		
		topPanel.add(surfacePanel);
		topPanel.add(Box.createRigidArea(new Dimension(0,5)));
		topPanel.add(tablePane);
		topPanel.add(Box.createRigidArea(new Dimension(0,5)));
		
		//
		// create and add a panel for the buttons
		//
	
		JPanel goPanel = new JPanel();
		goPanel.setLayout(new FlowLayout());
	
		sectionButton = new JButton("Edit Section");
		sectionButton.addActionListener(this);
	
		plotButton = new JButton("Display Plots");
		plotButton.addActionListener(this);
		
		goPanel.add(sectionButton);
		goPanel.add(plotButton);
		
		topPanel.add(goPanel);
		
		add(topPanel);

		// 
		// bottomPanel  - for the 3D view buttons
		//

		JPanel bottomPanel = new JPanel();
		bottomPanel.setBorder(emptyBorder0);
		bottomPanel.setLayout(new BoxLayout(bottomPanel,BoxLayout.Y_AXIS));

		//
		// viewPanel - View: projection and cutaway
		//
		
		JPanel viewPanel = new JPanel();
		viewPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("View "),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		
		viewPanel.setLayout(new GridLayout(1,2));
					
		JPanel projectionPanel = new JPanel();
		projectionPanel.setLayout(new GridLayout(2,1));
		
		projectionPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Projection "),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		
		viewGroup = new ButtonGroup();
		viewRadio[0] = new JRadioButton("Axonometric");
		viewRadio[1] = new JRadioButton("Section");
		
		for (int i=0; i<=1; i++) {
			projectionPanel.add(viewRadio[i]);
			viewRadio[i].addItemListener(this);
			// "JComponent.sizeVariant" set to "small" is the Mac look-and-feel hint for compact
			// controls; the same call is repeated for the other controls below.
			if (CCMacUtils.isMacOSX() ) viewRadio[i].putClientProperty("JComponent.sizeVariant", "small");
			viewGroup.add(viewRadio[i]);
		}
			
		// Stepped Panel
		
		JPanel stepPanel = new JPanel();
		stepPanel.setBorder(BorderFactory.createEmptyBorder(10,5,10,5));
		stepPanel.setLayout(new GridLayout(2,1));
		
		stepBox = new JCheckBox("Cutaway");
		stepBox.addItemListener(this);
		if (CCMacUtils.isMacOSX() ) stepBox.putClientProperty("JComponent.sizeVariant", "small");	
		stepPanel.add(stepBox);
					
		resetButton = new JButton("Reset View");
		resetButton.addActionListener(this);
		if (CCMacUtils.isMacOSX() ) resetButton.putClientProperty("JComponent.sizeVariant", "small");
		stepPanel.add(resetButton);
			
		//
		// Add the component panels to viewPanel
		//
		viewPanel.add(projectionPanel);
		viewPanel.add(stepPanel);
		
		// 
		// animatePanel - select dropdown list & 
		// Start Stop buttons, radio buttons for Monthly or Daily  
		//
		
		JPanel animatePanel = new JPanel();
		animatePanel.setLayout(new BoxLayout(animatePanel, BoxLayout.X_AXIS));
		
		JPanel timePanel = new JPanel();
		timePanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Animate "),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		timePanel.setLayout(new GridLayout(2,3,5,5));

		animateGroup = new ButtonGroup();
		animateRadio[0] = new JRadioButton("Monthly");
		animateRadio[1] = new JRadioButton("Daily");
		
		for (int i=0; i<=1; i++) {
			animateRadio[i].addItemListener(this);
			if (CCMacUtils.isMacOSX() ) animateRadio[i].putClientProperty("JComponent.sizeVariant", "small");
			animateGroup.add(animateRadio[i]);
			timePanel.add(animateRadio[i]);
		}
		
		startButton = new JButton("Start");
		startButton.addActionListener(this);
		if (CCMacUtils.isMacOSX() ) startButton.putClientProperty("JComponent.sizeVariant", "small");	
		timePanel.add(startButton);
			
		stopButton = new JButton("Pause");
		stopButton.addActionListener(this);
		if (CCMacUtils.isMacOSX()) stopButton.putClientProperty("JComponent.sizeVariant", "small");
		// Pause starts disabled and is turned on only while an animation runs; enableAnimate does
		// not touch it.
		stopButton.setEnabled(false);
	
		String months[] = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN",
				"JUL", "AUG", "SEP", "OCT","NOV", "DEC"};
	
		selectMonth = new JComboBox(months);
		selectMonth.addActionListener(this);
		if (CCMacUtils.isMacOSX() ) selectMonth.putClientProperty("JComponent.sizeVariant", "small");	
		timePanel.add(selectMonth);
		
		nextButton = new JButton("Month >");
		nextButton.addActionListener(this);
		if (CCMacUtils.isMacOSX() ) nextButton.putClientProperty("JComponent.sizeVariant", "small");	
		timePanel.add(nextButton);
		
		timePanel.add(stopButton);
		
		// Add the timePanel to animate panel
				
		animatePanel.add(timePanel);
		
		// add control panel
		
		JPanel controlPanel = new JPanel();
		controlPanel.setBorder(BorderFactory.createEmptyBorder(20,5,17,0));
		controlPanel.setLayout(new GridLayout(2,1,0,5));
		
		// Disable the animate panels, until a nonPCM surface comes along
		
		enableAnimate(false);

		// add the two panels to the master bottom Panel
		
		bottomPanel.add(viewPanel);
		bottomPanel.add(timePanel);
		
		add(bottomPanel);
		
		// initialize the buttons
		
		viewRadio[viewChoice].setSelected(true);
		if (bStepped) stepBox.setSelected(true);
		else		  stepBox.setSelected(false);
		animateRadio[animateChoice].setSelected(true);
		selectMonth.setSelectedIndex(monthChoice);
		
	} // end sectionLegend

	public void ChangeName(JTable table, int col_index, String col_name) {
		// Only sets the header value. The caller must repaint for the new header text to appear,
		// as update() does.
		table.getTableHeader().getColumnModel().getColumn(col_index).setHeaderValue(col_name);
	}

	public void paintComponent(Graphics g) { 
		super.paintComponent(g);  
		Graphics2D g2 = (Graphics2D) g;  
	} 

	public void paintLegend(Graphics2D g) {
		

		// Draw a white box with a header row (Material, Thickness, R Value)
		// followed by the list of materials in the section.

		int border = 20;

		g.setFont(dialogFont);
		int x = (width/2);
		int Lname = g.getFontMetrics().getAscent();
		int sHeight = g.getFontMetrics().getHeight() + 5;
		// The header baseline sits 2 pixels above y. The box top is one sHeight above y.
		int y = (height/8) + 3*sHeight;
		int yText = y - 2;
		
		composite = ((section3DPanel) partnerPanel).getComposite();
		
		if (composite != null) {
			
			// draw a simple white widget to contain the materials
			
			g.setColor(Color.white);
			int w1 = composite.getMaxNameLength(g.getFontMetrics()) + 4;
			int w2 = g.getFontMetrics().stringWidth("Thickness") + 4;
			int w  = (w1 + 2*w2 + border);
			int n = composite.nMaterials;
			// The box height is one sHeight for the header and one per material. Its top is one
			// sHeight above y, so it starts at the header line.
			g.fillRect(border - w/2, y - sHeight, width - 2*border - w, (n+1)*sHeight);
			g.setColor(Color.gray);
			g.drawRect(border - w/2, y - sHeight, width - 2*border -w , (n+1)*sHeight);
				
			g.setColor(Color.black);
			// Draw the header
			
			int xPoint1 = border + w1/2;
			// Column centres, with border 20, w1 100 and w2 60: xPoint1 = 20 + 50 = 70, xPoint2 =
			// 70 + 50 + 30 = 150, xPoint3 = 150 + 60 = 210.
			int xPoint2 = xPoint1 + w1/2 + w2/2;
			int xPoint3 = xPoint2 + w2;
			
			centerStringH(g, "Material", xPoint1, yText);
			centerStringH(g, "Thickness", xPoint2, yText);
			centerStringH(g, "R Value", xPoint3, yText);
			
			yText += sHeight;
			
			// Material rows start one line below the header, sHeight apart, from the left edge of
			// the name column (xPoint1 - w1/2 = border).
			composite.matList.drawList(g, xPoint1 - w1/2, yText, sHeight);
					
		}
	}

	/**
	 * Uses the composite field, so it must be set first, as update() does before calling this.
	 */
	public void setTableRow(material M, int row) {
		
		table.setValueAt(" " + M.name, row, 0);
		// The thickness column shows the raw value in the section's own units, mm or in, to match
		// the header set by update().
		table.setValueAt(M.thickness, row, 1);
		
		// If metric convert thickness to meters
		float thk = M.thickness;
		// For metric sections, thk converts mm to metres, so 100 mm becomes 0.1.
		if (composite.parent.isMetric()) thk /= 1000.0f;
		// if the R value is per unit thickness, scale it by the thickness
		if (M.countRThk == 1) table.setValueAt(format(M.RValue*thk, 2), row, 2);
		else table.setValueAt(format(M.RValue, 2), row, 2);
		

	}
	public void clearTableRow(int row) {
		for (int j=0; j<columnNames.length; j++) 
			table.setValueAt("", row, j);
	}	

	public void clearTable() {
		// Clears only rows 0 to nRow-1 left by the previous update(); later rows are already
		// blank.
		for (int i=0; i<nRow; i++) clearTableRow(i);
	}
	
	// When a new surface appears, reset the view buttons
	
	public void reset() {
		viewChoice = 0;
		// If the selection changes, these setSelected calls fire itemStateChanged, which in turn
		// calls changeInput().
		viewRadio[viewChoice].setSelected(true);
		bStepped = false;
		stepBox.setSelected(false);
	}
	
	// When surface properties change fill out the Legend Panels
	
	public void update() {
		
		// Assumes the companion already holds a section; composite and its parent are dereferenced
		// without checks.
		composite = ((section3DPanel) partnerPanel).getComposite();
		
		if (composite.parent.isMetric()) {
			// Column 1 is the thickness column, so its header follows the section's unit system.
			ChangeName(table,1,"mm");
			thickTextLabel.setText("Total Thickness (mm): ");
			
		} else {
			ChangeName(table,1,"in");
			thickTextLabel.setText("Total Thickness (in): ");
		}
		
		repaint();
		
		int iType = composite.parent.iType;
		// The border title is rebuilt on each update so it names the surface type, for example
		// "Roof Section Properties".
		surfacePanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder( 
						typeName[iType] + " Section Properties"), 
						BorderFactory.createEmptyBorder(5,5,5,0)));
		
		clearTable();

		nRow = 0;

		Enumeration enum1 = composite.matList.elements();
		while (enum1.hasMoreElements()) {
			material M = (material) enum1.nextElement();
			// Rows are filled in matList order, and nRow ends at the number of materials so the
			// next clearTable() knows how far to clear.
			setTableRow(M, nRow);
			nRow++;
		}

		// Compute the effective R or U value, given PCM percentage...
		
		double u = composite.UValue;
		
		uTextLabel.setText("Total U Value:");
		
		if (composite.nPCM > 0) {
			for (int i = 0; i < 5; i++){
				// Logs the U value for indices 0 to 4 from outPCM, for diagnostics only.
				mainFrame.debugOut("sectionLegend PMCOut i " + i + " u[i] " + composite.parent.outPCM.getUValue(i, composite.parent.isMetric()));
			}
			// Converts the PCM fraction to an index in steps of 0.05. For example, perPCM 0.15
			// gives index 3, and the label shows 15%.
			int i = Math.round(composite.MPCM.perPCM/0.05f);
			mainFrame.debugOut("sectionLegend iChoice " + i);
			int perPCM = Math.round(composite.MPCM.perPCM * 100);
			u = composite.parent.outPCM.getUValue(i, composite.parent.isMetric());
			uTextLabel.setText("Total U Value (" + perPCM + "% PCM):");

		}
		
		thickLabel.setText( "" + format(composite.thickness,2));
		// R is shown as 1/u, so a u of 0.25 gives 4.00. Because u is a double, a u of zero gives
		// Infinity rather than an exception.
		RLabel.setText( "" + format(1/u, 2));
		ULabel.setText( "" + format(u, 3));
		
		// Decrement factor and time lag are shown only for sections with no PCM; otherwise both
		// show NA.
		if (composite.nPCM == 0) {
			decLabel.setText("" + format(composite.decrementFactor, 2));
			timeLagLabel.setText("" + format(composite.timeLag,2));
		} else {
			decLabel.setText(" NA ");
			timeLagLabel.setText(" NA ");
			
		}
		
		dirLabel.setText("" + format(composite.parent.orientation,2));
		tiltLabel.setText("" + format(composite.parent.surfaceTilt,2));
		// Absorptivity and reflectance are stored as fractions and shown as whole percentages, so
		// 0.9 is shown as 90.
		absLabel.setText("" + format(composite.parent.absorbtivity*100,0));
		refLabel.setText("" + format(composite.parent.groundReflectance*100,0));
		
	}


	// Buttons to open & close various additional windows
	
	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() == sectionButton) {
			// Resets this panel's buttons, then stops the companion's animation separately, before
			// opening another window.
			stopAnimate();
			((section3DPanel) partnerPanel).stopAnimate();
			((mainFrame) ((section3DPanel) partnerPanel).parent).
			showDlg(4, false);
		}	else if (e.getSource() == plotButton) {
			stopAnimate();
			((section3DPanel) partnerPanel).stopAnimate();
			((mainFrame) ((section3DPanel) partnerPanel).parent).
			showPlot(0);
		}
		
		// View buttons
		
		if (e.getSource() == resetButton) {
			bResetView = true;
			// The reset flag travels through changeInput(), which clears it after sending.
			changeInput();
		
		// animation buttons
	
		} else if (e.getSource() == nextButton) {
			monthChoice +=1;
			// Wraps December (11) back to January (0). setSelectedIndex also fires this listener
			// through selectMonth, which stores the same index again.
			if (monthChoice > 11) monthChoice = 0;
			selectMonth.setSelectedIndex(monthChoice);
		} else if (e.getSource() == selectMonth) {
			monthChoice = selectMonth.getSelectedIndex();
		} else if (e.getSource() == startButton) {
			// Start and Stop share one button. Each press flips bAnimate and either launches the
			// companion with the chosen month and mode or stops it.
			bAnimate = !bAnimate;
			if (bAnimate) {
				startButton.setText("Stop");
				bPause = false;
				stopButton.setEnabled(true);
				((section3DPanel) partnerPanel).startAnimate(monthChoice, animateChoice);
			} else {
				startButton.setText("Start");
				stopButton.setText("Pause");
				stopButton.setEnabled(false);
				((section3DPanel) partnerPanel).stopAnimate();
			}
		} else if (e.getSource() == stopButton) {
			// Pause/Resume toggles only the pause state; bAnimate stays set until Stop is pressed.
			bPause = !bPause;
			if (bPause){
				stopButton.setText("Resume");
				((section3DPanel) partnerPanel).pauseAnimate(true);
				
			} else {
				stopButton.setText("Pause");
				((section3DPanel) partnerPanel).pauseAnimate(false);
			}
		}
	
	}

	// 	"Stop" the animation if running
	
	public void stopAnimate() {
		
		// Only resets this panel's button state and flag; callers must stop the companion panel
		// themselves, as actionPerformed does.
		if (bAnimate) {
			startButton.setText("Start");
			stopButton.setText("Pause");
			stopButton.setEnabled(false);
			bAnimate = !bAnimate;
			
		}
	}
	
	// Enable or disable all the animation radios and buttons
	
	private void enableAnimate(boolean bEnable) {
		
		// The Pause button is left out here; its enabled state follows Start and Stop.
		animateRadio[0].setEnabled(bEnable);
		animateRadio[1].setEnabled(bEnable);
		startButton.setEnabled(bEnable);
		selectMonth.setEnabled(bEnable);
		nextButton.setEnabled(bEnable);
		
	}
	
	// 
	// choice changes updates changeInput() 
	
	public void itemStateChanged(ItemEvent e) {
		
		// None of the branches check getStateChange, so a radio's deselect event also runs its
		// branch and reaches changeInput().
		if (e.getSource() == viewRadio[0]) {
			viewChoice = 0;
			// Moving to Axonometric ends any running animation, both here and in the companion,
			// and disables the animation controls.
			if (bAnimate) {
				bAnimate = false;
				startButton.setText("Start");
				stopButton.setText("Pause");
				stopButton.setEnabled(false);
				((section3DPanel) partnerPanel).stopAnimate();
				
			}
			enableAnimate(false);
			resetButton.setEnabled(true);

		} else if (e.getSource() == viewRadio[1]) {
				viewChoice = 1;
				// Reads composite, so a section must have been loaded before the Section radio is
				// chosen.
				if (composite.nPCM == 0) enableAnimate(true);
				else					 enableAnimate(false);
				resetButton.setEnabled(false);
			
		} else if (e.getSource() == stepBox) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				bStepped = true;
			} else {
				bStepped = false;
			}
		}
		
		if (e.getSource() == animateRadio[0]) {
			animateChoice = 0;
		} else if (e.getSource() == animateRadio[1]) {
			animateChoice = 1;
		}
		
		// Every item event ends by sending the current view and cutaway state to the companion,
		// including changes of the Monthly/Daily choice.
		changeInput();
	}

	// Update the choices for the section3DPanel
	
	public void changeInput() {
			
		((section3DPanel) partnerPanel).setInput(bStepped, viewChoice, bResetView);
		// Cleared after sending, so a view reset is requested only once per Reset View press.
		bResetView = false;
	}
	


}
