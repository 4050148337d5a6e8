/*
 * Dialog that edits a frame material's size and spacing and fills its cavity with insulation
 * and/or air, then hands it to a sectionBuilderPanel. jbInit builds stacked panels. The wall or
 * roof radio buttons set the column index oChoice, which picks both the spacing shown from oc and
 * the framing fraction from framePercent[iType]. The infill buttons set iChoice and the insulation
 * combo sets inChoice. On OK every field is parsed first, then the frame gets its framing percent,
 * width and spacing, and one or two cavity materials sized to the remaining fraction are added
 * before addFMaterial is called and the dialog is disposed.
 */
package opaque;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class framingDialogNew extends JDialog implements ItemListener, ActionListener	{
	
	JFrame parent;
	JPanel panelParent;
	
	/**
	 * Passed through unchanged to addFMaterial to say where the material goes.
	 */
	int row;
	frameMaterial fMaterial;
	/**
	 * Row index into framePercent; 0 enables the wall radios and 1 enables the roof radios.
	 */
	int iType;
	materialList insulList;
	materialDataBase matDB;
	
	JTextField matBox;
	JComboBox insulBox;
	JTextField wField, hField, spField, inField;
	
	/**
	 * Index i matches column i of oc and framePercent: 0 to 2 are wood at 16, 24 and 48 o.c., and
	 * 3 and 4 are metal at 16 and 24 o.c.
	 */
	JRadioButton[] wallRadio = new JRadioButton[5];
	String[] wallText = {"25%", "22%", " 4%", "15%", "12%"};
	
	JRadioButton[] roofRadio = new JRadioButton[3];
	String[] roofText = {"10%", " 7%", " 4%"};
	
	/**
	 * Rows follow iType; the floor/ceiling rows use only their first three columns, which match
	 * the three roof radios.
	 */
	float[][] framePercent = {{.25f, .22f, .04f, .15f, .12f},{.1f, .07f, .04f, 0, 0}, {.1f, .07f, .04f, 0, 0}};
	/**
	 * Spacings in inches; scale converts them to whole millimetres for display in metric mode.
	 */
	int[] oc = {16, 24, 48, 16, 24 };
	/**
	 * The spacing column shared by both radio groups; itemStateChanged updates it and OK reads it.
	 */
	int oChoice = 0;
	
	ButtonGroup wallGroup;
	ButtonGroup roofGroup;
	ButtonGroup infillGroup;
	
	JButton[] jbnInfill = new JButton[4];
	
	/**
	 * Infill button index: 0 means no insulation, 1 and 2 mean partial insulation with air on
	 * opposite sides, and 3 means insulation at full frame depth.
	 */
	int iChoice = 0;
	/**
	 * Combo index; 0 is the blank entry, and k > 0 maps to insulList.get(k-1).
	 */
	int inChoice = 0;
	
	JButton OKButton, cancelButton;
	
	boolean bMetric;
	
	// constructor
	
    public framingDialogNew(JDialog parent, frameMaterial fMaterial, int row, int iType, materialList insulList, materialDataBase matDB) {
	
        super(parent);
        
        this.row = row;
        this.fMaterial = fMaterial;
        this.iType = iType;
        this.insulList = insulList;
        this.matDB = matDB;
        
        try { 
            this.setDefaultCloseOperation ( DISPOSE_ON_CLOSE );
            jbInit();
    	}
    	catch(Exception e) {
            e.printStackTrace();
    	}

    }
	
	public framingDialogNew(JFrame parent, JPanel panelParent, frameMaterial fMaterial, int row, int iType, materialList insulList, materialDataBase matDB, boolean bMetric) {
		
		super(parent);
		
		this.parent = parent;
		this.panelParent = panelParent;
		this.row = row;
		this.fMaterial = fMaterial;
		this.iType = iType;
		this.insulList = insulList;
		this.matDB = matDB;
		this.bMetric = bMetric;
		
		try { 
			this.setDefaultCloseOperation ( DISPOSE_ON_CLOSE );
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
    	}

    }
	
	/**
	 * For example, 16 in becomes round(406.4) = 406 mm and 24 in becomes round(609.6) = 610 mm.
	 */
	private int scale(int value) {	
		if (bMetric) return Math.round(value*25.4f);
		return value;
	}
	
	private void jbInit() throws Exception {
		
		setTitle("Framing Properties");
		
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		
		// panel 1
		
		String unitsLabel = "(inches)";
		if (bMetric) unitsLabel = "(mm)";
		
		JPanel panel1 = new JPanel();
	    panel1.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	    panel1.setLayout(new GridLayout(4,2,5,5));
		
		panel1.add(new JLabel("Framing Material"));
		matBox = new JTextField(fMaterial.name);
		matBox.setEditable(false);
		panel1.add(matBox);
		
		panel1.add(new JLabel("Framing Size "+unitsLabel));
	    JPanel sizePanel = new JPanel();
	    sizePanel.setLayout(new BoxLayout(sizePanel, BoxLayout.X_AXIS));
	    // The leading spaces are harmless because getValue parses through Float.valueOf, which
	    // trims surrounding whitespace.
	    wField = new JTextField("  "+fMaterial.width);
	    wField.setMaximumSize(new Dimension(100, (int)wField.getPreferredSize().getHeight()));
	    wField.addActionListener(this);
	    hField = new JTextField("  "+fMaterial.thickness);
	    hField.setMaximumSize(new Dimension(100, (int)hField.getPreferredSize().getHeight()));
	    hField.addActionListener(this);	
	    sizePanel.add(wField);
	    sizePanel.add(new JLabel("  X  "));
	    sizePanel.add(hField);
	    sizePanel.add(Box.createHorizontalGlue());
	    panel1.add(sizePanel);
	    
	    panel1.add(new JLabel("Framing Spacing "+unitsLabel));	    
	    JPanel spacePanel = new JPanel();
	    spacePanel.setLayout(new BoxLayout(spacePanel, BoxLayout.X_AXIS));
	    // Read-only: only the radio buttons change it, through itemStateChanged.
	    spField = new JTextField("   "+scale(oc[oChoice]));
	    spField.setEditable(false);
	    spField.setMaximumSize(new Dimension(100, (int)spField.getPreferredSize().getHeight()));
	    spacePanel.add(spField);
	    String ocLabel = " \" o.c.";
	    if (bMetric) ocLabel = " mm o.c.";
	    spacePanel.add(new JLabel(ocLabel));
	    spacePanel.add(Box.createHorizontalGlue());
	    panel1.add(spacePanel);
	    
	    panel1.add(new JLabel("Recommended Framing Percentage:"));
	    panel1.add(new JLabel(" "));
	    
	    getContentPane().add(panel1);
	    
	    // panel 2
	    
	    JPanel panel2 = new JPanel();
	    panel2.setBorder(BorderFactory.createEmptyBorder(0,10,5,10));
	    panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
	    
	    JPanel wallPanel = new JPanel();
	    wallPanel.setBorder(BorderFactory.createTitledBorder("Wall"));
	    wallPanel.setLayout(new GridLayout(4,3));
	    
	    JPanel roofPanel = new JPanel();
	    roofPanel.setBorder(BorderFactory.createTitledBorder("Floor/Ceiling"));
	    roofPanel.setLayout(new GridLayout(4,2));
	    
	    wallPanel.add(new JLabel("  Spacing"));
	    wallPanel.add(new JLabel("  Wood"));
	    wallPanel.add(new JLabel("  Metal"));
	    roofPanel.add(new JLabel("  Spacing"));
	    roofPanel.add(new JLabel(" "));
	    
	    wallGroup = new ButtonGroup();
	    roofGroup = new ButtonGroup();
	    
	    // Runs for i = 0 to 2. Each pass adds one grid row per panel: a spacing label, wood radio
	    // i and either metal radio i+3 (for i < 2) or a blank filler, plus a roof label and roof
	    // radio i.
	    for (int i = 0; i < wallText.length-2; i++) {
	    		    	
	    	wallPanel.add(new JLabel("  "+scale(oc[i])+ocLabel));

	    	wallRadio[i] = new JRadioButton(wallText[i]);
	    	wallRadio[i].addItemListener(this);
	    	if (iType == 0) wallRadio[i].setEnabled(true);
	    	else wallRadio[i].setEnabled(false);
	    	wallPanel.add(wallRadio[i]);
	    	wallGroup.add(wallRadio[i]);
	    	
	    	if (i < 2) {
	    	
	    		wallRadio[i+3] = new JRadioButton(wallText[i+3]);
	    		wallRadio[i+3].addItemListener(this);
	    		if (iType == 0) wallRadio[i+3].setEnabled(true);
	    		else wallRadio[i+3].setEnabled(false);
	    		wallPanel.add(wallRadio[i+3]);
	    		wallGroup.add(wallRadio[i+3]);
	    	}
	    	else wallPanel.add(new JLabel(" "));
	    	
	    	roofPanel.add(new JLabel("  "+scale(oc[i])+ocLabel));
	    	
	    	roofRadio[i] = new JRadioButton(roofText[i]);
	    	roofRadio[i].addItemListener(this);
	    	if (iType == 1) roofRadio[i].setEnabled(true);
	    	else roofRadio[i].setEnabled(false);
	    	roofPanel.add(roofRadio[i]);
	    	roofGroup.add(roofRadio[i]);
	    	
	    }
	    
	    // Selecting a roof button resets oChoice, so the roof default comes before the wall one.
	    roofRadio[0].setSelected(true);
	    // Pattern 11 starts on wood at 16 o.c.; anything else starts on metal at 16 o.c., on a
	    // wall only: a roof keeps oChoice 0, its 10% default. The spacing shows 16 either way.
	    if (fMaterial.matPattern == 11) {
	      wallRadio[0].setSelected(true);
	    }
	    else {
	      wallRadio[3].setSelected(true);
	      oChoice = iType == 0 ? 3 : 0;
	    }
	    
	    if (iType == 0) {
	    	wallPanel.setEnabled(true);
	    	roofPanel.setEnabled(false);
	    }
	    else {
	    	roofPanel.setEnabled(true);
	    	wallPanel.setEnabled(false);
	    }
	   
	    
	    panel2.add(wallPanel);
	    panel2.add(roofPanel);
	    
	    getContentPane().add(panel2);
	    
	    // panel 3
	    
	    JPanel panel3 = new JPanel();
	    panel3.setBorder(BorderFactory.createEmptyBorder(5,10,5,10));
	    
	    JPanel infillPanel = new JPanel();
		infillPanel.setBorder(BorderFactory.createCompoundBorder(
				 BorderFactory.createTitledBorder("Infill Insulation"), 
				 BorderFactory.createEmptyBorder(5,10,5,10)));
		infillPanel.setLayout(new GridLayout(1,4,20,0));
		
		infillGroup = new ButtonGroup();
		
		ImageIcon[] infillIcon = new ImageIcon[4];
		
		for (int i = 1; i <= 4; i++) {
						
			// Loads infill1.gif to infill4.gif; a missing image gives a null icon and an empty
			// button.
			infillIcon[i-1] = createImageIcon("infill"+i+".gif");		
			jbnInfill[i-1] = new JButton(infillIcon[i-1]);
		    jbnInfill[i-1].addActionListener(this);
		    jbnInfill[i-1].setPreferredSize(new Dimension(60,60));
		    infillGroup.add(jbnInfill[i-1]);
			infillPanel.add(jbnInfill[i-1]);

		}
	    
	    panel3.add(infillPanel);
	    
	    getContentPane().add(panel3);
	    
	    // panel 4
	    
	    JPanel panel4 = new JPanel();
	    panel4.setBorder(BorderFactory.createEmptyBorder(5,10,5,10));
	    panel4.setLayout(new GridLayout(1,2,0,0));
	    
	    JPanel panel4a = new JPanel();
	    panel4a.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    panel4a.setLayout(new GridLayout(2,1,0,5));
	    
	    panel4a.add(new JLabel("<html>Insulation between<br>framing</html>"));
	    if (bMetric) panel4a.add(new JLabel("<html>Insulation Thickness<br>(mm)</html>"));
	    else panel4a.add(new JLabel("<html>Insulation Thickness<br>(inches)</html>"));	    
	    panel4.add(panel4a);
	    
	    JPanel panel4b = new JPanel();
	    panel4b.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
	    panel4b.setLayout(new GridLayout(2,1,0,5));
	    
	    String[] insulType = {"                     ", "Fibreglass Insulation", "Polystyrene Insulation"};
	    
	    insulBox = new JComboBox();
	    
	    insulBox.addItem("                       ");
	    
	    // Entries follow insulList order after the blank entry, which is why insulList is indexed
	    // with inChoice-1.
	    for (Enumeration insuls = insulList.elements(); insuls.hasMoreElements(); ) {
			
			material insulation = (material) insuls.nextElement();
			insulBox.addItem(insulation.name);
		
	    }	    
	    
	    insulBox.addItemListener(this);
	    insulBox.setSelectedIndex(0);
	    
	    panel4b.add(insulBox);
	    
	    JPanel panel4bb = new JPanel();
	    panel4bb.setLayout(new BoxLayout(panel4bb, BoxLayout.X_AXIS));
	    
	    inField = new JTextField();
	    inField.setText("     0");
	    inField.setColumns(6);
	    inField.setHorizontalAlignment(JTextField.RIGHT);
	    inField.setEnabled(true);
	    inField.setMinimumSize(new Dimension(300, (int)inField.getPreferredSize().getHeight()));
	    inField.setMaximumSize(new Dimension(400, (int)inField.getPreferredSize().getHeight()));
	    inField.addActionListener(this);
	    
	    panel4bb.add(inField);
	    panel4bb.add(Box.createHorizontalGlue());
	    
	    panel4b.add(panel4bb);
	    
	    panel4.add(panel4b);
	    
	    getContentPane().add(panel4);
	    
	    // doClick runs actionPerformed for button 0, so the dialog opens with no infill: the combo
	    // is blanked and disabled and the thickness is 0. It must come after insulBox and inField
	    // exist.
	    jbnInfill[iChoice].setSelected(true);
	    jbnInfill[iChoice].doClick();
	    
	    JPanel panel5 = new JPanel();
	    panel5.setBorder(BorderFactory.createEmptyBorder(5,10,5,10));
	    
	    OKButton = new JButton("  OK  ");
	    OKButton.addActionListener(this);
	    panel5.add(OKButton);
	    
	    cancelButton = new JButton("Cancel");
	    cancelButton.addActionListener(this);
	    panel5.add(cancelButton);
	    
	    getContentPane().add(panel5);
	    
	}
	
	
	// implement ItemListener
	
	public void itemStateChanged(ItemEvent e) {
		
		// Deselection events also arrive here. ButtonGroup deselects the old button before the new
		// one reports, so oChoice ends on the newly selected index.
		for (int i = 0; i < wallRadio.length; i++) {
			
			if (e.getSource() == wallRadio[i]) {
				
				oChoice = i;
				spField.setText("   "+scale(oc[oChoice]));
				return;
			}
			
		}
		
		for (int i = 0; i < roofRadio.length; i++) {
			
			if (e.getSource() == roofRadio[i]) {
				
				oChoice = i;
				spField.setText("   "+scale(oc[oChoice]));
				return;
			}
			
		}
		
		if (e.getSource() == insulBox) {
			
			material insulation;
			
			// With the blank entry (0), inField is left as it was.
			inChoice = insulBox.getSelectedIndex();				
			
			if (inChoice > 0) {
				
				insulation = (material) insulList.get(inChoice-1);
				
				// Full-depth infill copies the frame thickness and locks the field. Otherwise the
				// insulation's own thickness is shown, and OK caps it at the frame thickness.
				if (iChoice == 3) {
											
					inField.setText("  "+getValue(hField));
					inField.setEnabled(false);
					
				}
				else inField.setText("  "+insulation.thickness);
				
			}
			
		}
	}

	// implement ActionListener

	public void actionPerformed(ActionEvent e) {
		
		// Infill buttons are matched first and return, so OK and Cancel are only tested for other
		// sources.
		for (int i = 0; i < 4; i++) {
			
			if (e.getSource() == jbnInfill[i]) {
				iChoice = i;
				// Partial infill takes the first insulation, so insulList needs at least one
				// entry. The thickness shown is capped at the frame's: 3.5 insulation in a 2.5
				// frame shows 2.5.
				if (iChoice > 0 && iChoice < 3) {
					insulBox.setEnabled(true);	
					insulBox.setSelectedIndex(1);
					inChoice = 1;
					material insulation = (material) insulList.get(inChoice-1);
					inField.setText("  "+Math.min(insulation.thickness, getValue(hField)));
					inField.setEnabled(true);
				}
				else if (iChoice == 3) {
					insulBox.setEnabled(true);	
					insulBox.setSelectedIndex(1);
					inChoice = 1;
					material insulation = (material) insulList.get(inChoice-1);
					inField.setText("  "+getValue(hField));
					inField.setEnabled(false);
				}
				else {
					// Selecting index 0 fires itemStateChanged with inChoice 0, which leaves
					// inField for the next line to reset.
					insulBox.setSelectedIndex(0);
					insulBox.setEnabled(false);
					inField.setText("     0");
					inField.setEnabled(false);
				}
				return;
			}
		}
		
		if (e.getSource() == OKButton) {
			
			// Every size is read once before anything is changed, so text that is not a number
			// leaves the material as it was.
			try {
				getValue(hField); getValue(wField); getValue(spField); getValue(inField);
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(this, "Framing and insulation sizes must be numbers.","Warning -- Size Not a Number",JOptionPane.WARNING_MESSAGE);
				return;
			}
			// For example, a wall (iType 0) with metal at 16 o.c. (oChoice 3) gets 0.15.
			fMaterial.setFramingPercent(framePercent[iType][oChoice]);
			
			float fThickness = getValue(hField);
			
			fMaterial.width = getValue(wField);
			// The field holds the scaled value, so in metric mode the spacing is stored in
			// millimetres.
			fMaterial.spacing = getValue(spField);
			
			material newIMat, newAMat;
			
			// The blank insulation entry leaves the cavity to air, as with no infill.
			if (iChoice > 0 && inChoice > 0) {
			
				// The cavity share beside the framing, for example 1 - 0.15 = 0.85.
				float insulPercent = 1.0f-framePercent[iType][oChoice];
			
				newIMat = new material( (material) insulList.get(inChoice-1));
				newIMat.setFramingPercent(insulPercent);
				
				// Full-depth infill fills the frame as it is now, whatever the locked field shows.
				float inThickness = iChoice == 3 ? fThickness : getValue(inField);
				
				if (inThickness > fThickness) {
					JOptionPane.showMessageDialog(this, "Insulation thickness must be less than or equal to frame thickness.","Warning -- Insulation Thickness Modified",JOptionPane.WARNING_MESSAGE);
					inThickness = fThickness;
				}
				
				newIMat.setThickness(inThickness);	
				
				newIMat.setDraw(false);
				
				// The leftover depth becomes air: a 5.5 frame with 3.5 of insulation gives 2.0 of
				// air. Infill 1 adds the air before the insulation and infill 2 adds it after.
				if (fThickness > inThickness) {
				
					newAMat = new material(matDB.getMat("Air Space (wall)"));
					newAMat.setFramingPercent(insulPercent);
					float airThickness = fThickness-inThickness;
					newAMat.setThickness(airThickness);
					newAMat.setDraw(false);
					
					if (iChoice == 1) {
						fMaterial.addMat(newAMat);
						fMaterial.addMat(newIMat);
					}
					else {
						fMaterial.addMat(newIMat);
						fMaterial.addMat(newAMat);
					}
				}
				else fMaterial.addMat(newIMat);				
				
			}
			else {
				
				// With no insulation, the whole frame depth is air at the cavity share.
				newAMat = new material(matDB.getMat("Air Space (wall)"));
				newAMat.setFramingPercent(1.0f-framePercent[iType][oChoice]);
				float airThickness = fThickness;
				newAMat.setThickness(airThickness);
				newAMat.setDraw(false);
				fMaterial.addMat(newAMat);
			}
			
			((sectionBuilderPanel)panelParent).addFMaterial(fMaterial, row, fThickness);
			
			dispose();
			
		}
		else if (e.getSource() == cancelButton) {
			
			dispose();
			
		}
		
	}
	
	// method to return float frame/insul thickness
	
	public float getValue(JTextField field) {
		
		// Throws NumberFormatException on empty or non-numeric text; OK checks every field first.
		String s = field.getText();
		
		// Float.valueOf trims surrounding whitespace, so padded text such as "  3.5" parses.
		return (Float.valueOf(s)).floatValue();
		
	}


	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path) {
	    // The path is resolved relative to the package of opaque_2.
	    URL imgURL = opaque_2.class.getResource(path);
	    if (imgURL != null) {
	        return new ImageIcon(imgURL);
	    } else {
	        System.out.println("Couldn't find image in system: " + path);
	        return null;
	    }
	}
	
}
