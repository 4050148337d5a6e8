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

public class framingDialog extends JDialog implements ItemListener, ActionListener {
	 
	JFrame parent;
	JPanel panelParent;
	int row;
	frameMaterial fMaterial;
	int iType;
	materialList insulList;
	materialDataBase matDB;
	
	// framing dialog components
	JTextField matBox; 			// framing material label
	JComboBox insulBox; 		// combobox for insulation showing properties
	
	JTextField wField; 			// framing width
	JTextField hField;			// framing height or thickness
	JTextField spField; 		// framing spacing
	JTextField inField;			// insulation thickness
	
	JRadioButton wallRadio[] = new JRadioButton[3];
	String wallText[] = {"25% (", "22% (", " 4% ("};
	
	JRadioButton roofRadio[] = new JRadioButton[3];
	String roofText[] = {"10% (", " 7% (", " 4% ("};
	
	/**
	 * Rows are indexed by iType (0 is wall, 1 is roof) and columns by oChoice. Each row's values
	 * match the percentage text on the radio buttons.
	 */
	float framePercent[][] = {{0.25f, 0.22f, 0.04f},{0.10f, 0.07f, 0.04f},{0.10f, 0.07f, 0.04f}};
	/**
	 * Spacings are in inches. scale() converts them for display only.
	 */
	int oc[] = {16, 24, 48};	// on center spacing
	int oChoice = 0;
	
	ButtonGroup wallGroup, roofGroup, infillGroup;
	JButton jbnInfill[] = new JButton[4];
	int iChoice = 0; 		// infill type choice
	int inChoice = 0; 		// insulation choice
		
	JButton OKButton, cancelButton;
	
	boolean bMetric;
	
	public framingDialog(JDialog parent, frameMaterial fMaterial, int row, int iType, materialList insulList, materialDataBase matDB)
	{
		super(parent);
		this.row = row;
		this.fMaterial = fMaterial;
		this.iType = iType;
		this.insulList = insulList;
		this.matDB = matDB;
		
		try
		{
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();	// UI setup and display
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public framingDialog(JFrame parent, JPanel panelParent, frameMaterial fMaterial, int row, int iType, materialList insulList, materialDataBase matDB, boolean bMetric)
	{
		super(parent);
		this.parent = parent;
		this.panelParent = panelParent;
		this.row = row;
		this.fMaterial = fMaterial;
		this.iType = iType;
		this.insulList = insulList;
		this.matDB = matDB;
		this.bMetric = bMetric;
		
		try
		{
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();	// UI setup and display
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private int scale(int value)
	{
		// For example, 16 inches becomes 406 mm when bMetric is set.
		if (bMetric) return Math.round(value*25.4f);
		else return value;
	}
	
	/** Create UI components */
	private void jbInit() throws Exception
	{	
		// create layered dialog for specification user control properties and return data
		setTitle("Framing Properties");
		
		// add use layout to add components verticlly line
		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
		
		// step 1 - title and framing name
		JPanel panel;
		
		String unitsLabel = "(inches)";
		if (bMetric) unitsLabel = "(mm)";
		
		panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.setLayout(new GridLayout(4, 2, 5, 5));
		
		// line space with labels
		panel.add(new JLabel("Framing Material"));
		matBox = new JTextField(fMaterial.name);
		matBox.setEditable(false);	// name is display only
		panel.add(matBox);
		
		panel.add(new JLabel("Framing Size " + unitsLabel));
		JPanel sizePanel = new JPanel();
		sizePanel.setLayout(new BoxLayout(sizePanel, BoxLayout.X_AXIS));
		// The leading spaces are for display only. getValue trims them when parsing, and any other
		// non-numeric text throws NumberFormatException.
		wField = new JTextField("  " + fMaterial.width);	// add 2 spaces in text display
		wField.setMaximumSize(new Dimension(100, (int)wField.getPreferredSize().getHeight()));
		wField.addActionListener(this);
		hField = new JTextField("  " + fMaterial.thickness);	// add 2 spaces in text display
		hField.setMaximumSize(new Dimension(100, (int)hField.getPreferredSize().getHeight()));
		hField.addActionListener(this);
		sizePanel.add(wField);
		sizePanel.add(new JLabel("  X  "));
		sizePanel.add(hField);
		sizePanel.add(Box.createHorizontalGlue());
		panel.add(sizePanel);
		
		panel.add(new JLabel("Framing Spacing " + unitsLabel));
		JPanel spacePanel = new JPanel();
		spacePanel.setLayout(new BoxLayout(spacePanel, BoxLayout.X_AXIS));
		// The spacing field is read back into fMaterial.spacing on OK, so in metric mode it holds
		// millimetres.
		spField = new JTextField( "   " + scale(oc[oChoice]));	// center in display
		spField.setEditable(false);		// disable editing for this field
		spField.setMaximumSize(new Dimension(100, (int)spField.getPreferredSize().getHeight()));
		spacePanel.add(spField);
		String ocLabel = " \" o.c.";
		if (bMetric)
			ocLabel = " mm o.c.";
		JLabel fLabel2 = new JLabel(ocLabel);
		spacePanel.add(fLabel2);
		spacePanel.add(Box.createHorizontalGlue());
		panel.add(spacePanel);
		
		panel.add(new JLabel("Framing Percentage:"));
		panel.add(new JLabel(" "));
		
		getContentPane().add(panel);
		
		// step 2 - framing percent
		panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 5, 10));
		panel.setLayout(new GridLayout(1, 2, 10, 0));
		
		// wall framing
		JPanel wPanel = new JPanel();
		wPanel.setBorder(BorderFactory.createTitledBorder("Wall"));
		wPanel.setLayout(new GridLayout(3, 1));
		
		// floor-ceiling framing
		JPanel rPanel = new JPanel();
		rPanel.setBorder(BorderFactory.createTitledBorder("Floor/Ceiling"));
		rPanel.setLayout(new GridLayout(3, 1));

		wallGroup = new ButtonGroup();
		roofGroup = new ButtonGroup();
		
		
		for(int i=0;i<wallText.length;i++)
		{
			// Wall and roof radios share the oChoice index, so both groups keep the same spacing
			// selection.
			wallRadio[i] = new JRadioButton(wallText[i] + scale(oc[i]) + ocLabel + ")");
			wallRadio[i].addItemListener(this);
			
			// only enable framing options matching the section type
			if (iType == 0)		// wall
				wallRadio[i].setEnabled(true);
			else
				wallRadio[i].setEnabled(false);
				
			wPanel.add(wallRadio[i]);
			wallGroup.add(wallRadio[i]);
			
			roofRadio[i] = new JRadioButton(roofText[i] + scale(oc[i]) + ocLabel + ")");
			roofRadio[i].addItemListener(this);
			
			// only enable framing options matching the section type
			if (iType == 1)		// roof
				roofRadio[i].setEnabled(true);
			else
				roofRadio[i].setEnabled(false);
			
			rPanel.add(roofRadio[i]);
			roofGroup.add(roofRadio[i]);
		}
		
		// select default spacing
		wallRadio[oChoice].setSelected(true);
		roofRadio[oChoice].setSelected(true);
		
		if(iType == 0)
		{
			wPanel.setEnabled(true);
			rPanel.setEnabled(false);
		}
		else
		{
			rPanel.setEnabled(true);
			wPanel.setEnabled(false);
		}
			
		
		panel.add(wPanel);
		panel.add(rPanel);
				
		getContentPane().add(panel);
		
		// step 3 - infill style selection
		// infill styles in 4 configurations
		panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		
		JPanel infillPanel = new JPanel();
		infillPanel.setBorder(BorderFactory.createCompoundBorder(
			                     BorderFactory.createTitledBorder("Infill Insulation"),
			                     BorderFactory.createEmptyBorder(5, 10, 5, 10)));
		infillPanel.setLayout(new GridLayout(1, 4, 20, 0));
		
		infillGroup = new ButtonGroup();
		ImageIcon infillIcon[] = new ImageIcon[4];
		
		// load icons, create buttons, link with action listener
		for(int i=1;i<=4;i++)
		{
			infillIcon[i-1] = createImageIcon("infill" + i + ".gif");
			jbnInfill[i-1] = new JButton(infillIcon[i-1]);
			jbnInfill[i-1].addActionListener(this);
			jbnInfill[i-1].setPreferredSize(new Dimension(60, 60));
			infillGroup.add(jbnInfill[i-1]);
			infillPanel.add(jbnInfill[i-1]);
		}
		
		panel.add(infillPanel);
		getContentPane().add(panel);
	
		// step 4 - select insulation used and add thickness (if needed)
		panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		panel.setLayout(new GridLayout(1, 2, 0, 0));
		
		JPanel panela = new JPanel();
		panela.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		panela.setLayout(new GridLayout(2, 1, 0, 5));
		panela.add(new JLabel("<html>Insulation between<br>framing</html>"));
		if (bMetric)
			panela.add(new JLabel("<html>Insulation Thickness<br>(mm)</html>"));
		else
			panela.add(new JLabel("<html>Insulation Thickness<br>(inches)</html>"));
		panel.add(panela);
		
		JPanel panelb = new JPanel();
		panelb.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		panelb.setLayout(new GridLayout(2, 1, 0, 5));
		
		 String insulType[]={"                     ","Fibreglass Insulation", "Polystyrene Insulation"};
		 
		insulBox = new JComboBox<String>();		// load in insulation names from list
		// The blank first entry takes index 0, so combo index n matches insulList entry n-1.
		insulBox.addItem("                       ");	// add first blank item
				
		Enumeration enumer = insulList.elements();
		while (enumer.hasMoreElements())
		{
			material insulation = (material)enumer.nextElement();
			insulBox.addItem(insulation.name);		
		}
		insulBox.addItemListener(this);
		// At this point iChoice is 0, so the listener does not load a material.
		insulBox.setSelectedIndex(0);
		panelb.add(insulBox);
		
		JPanel panelbb = new JPanel();
		panelbb.setLayout(new BoxLayout(panelbb, BoxLayout.X_AXIS));
		
		inField = new JTextField();
		inField.setText("     0");
		inField.setColumns(6);
		inField.setHorizontalAlignment(JTextField.RIGHT);
		inField.setEnabled(true);
		
		inField.setMinimumSize(new Dimension(300, (int)inField.getPreferredSize().getHeight()));
		inField.setMaximumSize(new Dimension(400, (int)inField.getPreferredSize().getHeight()));
		
		inField.addActionListener(this);
		panelbb.add(inField);
		panelbb.add(Box.createHorizontalGlue());
		panelb.add(panelbb);

		panel.add(panelb);
		
		getContentPane().add(panel);
		
		// doClick runs actionPerformed for the default infill, which sets the enabled state of the
		// combo and the thickness field. It must come after insulBox and inField are created.
		jbnInfill[iChoice].setSelected(true);
		jbnInfill[iChoice].doClick();
		
		// add OK and Cancel buttons
		panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		
		// add OK button
		OKButton = new JButton("  OK  ");
		OKButton.addActionListener(this);
		panel.add(OKButton);
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		panel.add(cancelButton);
	
		getContentPane().add(panel);
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		// on center spacing radio buttons
		for(int i=0;i<3;i++)
		{
			// Both radio groups fire deselect and select events. Either one sets oChoice, so the
			// last event processed wins.
			if (e.getSource() == wallRadio[i])
			{
				// set spacing and framing percent choice
				oChoice = i;
				spField.setText("   " + scale(oc[oChoice]));	// center in display
				return;
			}
			if (e.getSource() == roofRadio[i])
			{
				// set spacing and framing percent choice
				oChoice = i;
				spField.setText("   " + scale(oc[oChoice]));	// center in display
				return;
			}
		}
		
		// insulation select combo box events
		if (e.getSource() == insulBox)
		{
			// insulation type selected, get index and material
			inChoice = insulBox.getSelectedIndex();
			
			// Index 0 is the blank item and leaves the thickness field unchanged.
			if (inChoice > 0)
			{
				material insulation = (material)insulList.get(inChoice-1);
				// Style 3 fills the cavity, so the thickness follows the frame depth and cannot be
				// edited.
				if (iChoice == 3)
				{
					// insolation thickness equals framing thickness
					inField.setText("  " + getValue(hField));
					inField.setEnabled(false);
				}
				else
					inField.setText("  " + insulation.thickness);
			}
		}
	}
	
	/** Check for user's choices */
	public void actionPerformed(ActionEvent e)
	{
		// check for infill style button choice
		for(int i=0;i<4;i++)
		{
			if (e.getSource() == jbnInfill[i])
			{
				// set infill style choice
				iChoice = i;
				
				// select the first insulation and enable user edit
				if (iChoice > 0 && iChoice < 3)
				{
					insulBox.setEnabled(true);
					// This fires itemStateChanged, which may overwrite the field before the min()
					// below is applied.
					insulBox.setSelectedIndex(1);		// select first insulation
					inChoice = 1;
					
					// get insulation material from list
					material insulation = (material)insulList.get(inChoice-1);	// zero index
					
					// insulation thickness limited to framing thickness
					inField.setText("  " + Math.min(insulation.thickness,  getValue(hField)));
					inField.setEnabled(true);
				}
				else if (iChoice == 3)
				{
					insulBox.setEnabled(true);
					insulBox.setSelectedIndex(1);		// select first insulation
					inChoice = 1;
					
					// get insulation material from list
					material insulation = (material)insulList.get(inChoice-1);	// zero index
					
					// insulation fills the framing thickness
					inField.setText("  " + getValue(hField));
					inField.setEnabled(false);
				}
				else
				{
					// set no insulation selected
					insulBox.setSelectedIndex(0);
					insulBox.setEnabled(false);
					inField.setText("     0");
					inField.setEnabled(false);
				}
				
				return;
			}
		}
		
		// OK button pressed
		if (e.getSource() == OKButton)
		{
			System.out.println("Framing dialog OK");
			
			// Every size is read once before anything is changed, so text that is not a number
			// leaves the material as it was.
			try
			{
				getValue(hField); getValue(wField); getValue(spField); getValue(inField);
			}
			catch (NumberFormatException ex)
			{
				JOptionPane.showMessageDialog(this,
					        "Framing and insulation sizes must be numbers.",
					        "Warning -- Size Not a Number",
					        JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			// set framing material framing percentage
			fMaterial.setFramingPercent(framePercent[iType][oChoice]);
			
			float fThickness = getValue(hField);	// framing thickness
			
			// set framing width and spacing
			fMaterial.width = getValue(wField);
			// The stored spacing is the displayed value, so it is in millimetres in metric mode.
			fMaterial.spacing = getValue(spField);
			
			// The blank insulation entry leaves the cavity to air, as with no infill.
			if (iChoice > 0 && inChoice > 0)
			{
				// iChoice = 1-3, load in insulation
				// calculate cavity insulation percent
				float insulPercent = 1 - framePercent[iType][oChoice];
				
				// load insulation from list
				material newIMat = new material((material)insulList.get(inChoice-1));
				newIMat.setFramingPercent(insulPercent);
				
				// set insulation thickness; full-depth infill fills the frame as it is now
				float inThickness = iChoice == 3 ? fThickness : getValue(inField);
				
				// The insulation is capped at the frame depth so the cavity layers always sum to
				// fThickness.
				if (inThickness > fThickness)
				{
					JOptionPane.showMessageDialog(this,
						        "Insulation thickness must be less than or equal to frame thickness.",
						        "Warning -- Insulation Thickness Modified",
						        JOptionPane.WARNING_MESSAGE);
					inThickness = fThickness;
				}
				newIMat.setThickness(inThickness);
				System.out.println("insulation thickness " + newIMat.width + " inthick " + inThickness);
				newIMat.setDraw(false);		// turn of material drawing - symbol in icon
				
				// Any remaining depth becomes an air layer, so the cavity stays as deep as the
				// frame.
				if (fThickness > inThickness)
				{
					// create air space section
					material newAMat = new material(matDB.getMat("Air Space (wall)"));
					newAMat.setFramingPercent(insulPercent);
					float airThickness = fThickness - inThickness;
					newAMat.setThickness(airThickness);
					newAMat.setDraw(false);		// turn of material drawing - symbol in icon
			
					// layer order depends on infill style
					if (iChoice == 1)
					{
						fMaterial.addMat(newAMat);
						fMaterial.addMat(newIMat);
					}
					else
					{
						fMaterial.addMat(newIMat);
						fMaterial.addMat(newAMat);
					}
						
				}
				else
				{
					// fill wall with only insulation
					fMaterial.addMat(newIMat);
				}
			}
			else
			{
				// fill the cavity with air
				material newAMat = new material(matDB.getMat("Air Space (wall)"));
				newAMat.setFramingPercent(1-framePercent[iType][oChoice]);
				// With no infill, the whole frame depth is air.
				float airThickness = fThickness;
				newAMat.setThickness(airThickness);
				newAMat.setDraw(false);		// turn of material drawing - symbol in icon
				fMaterial.addMat(newAMat);
			}
			
			// framing material done, close dialog
			((sectionBuilderPanel)panelParent).addFMaterial(fMaterial, row, fThickness);
			
			dispose();
		}else if (e.getSource() == cancelButton)
		{
			// cancel framing button pressed without update
			dispose();
		}	
	}
	
	/** Get float value from JTextField object */
	public float getValue(JTextField field)
	{
		String s =  field.getText();
		// Float.valueOf ignores the leading and trailing spaces added for display. Empty text
		// throws.
		return Float.valueOf(s).floatValue();
	}
	
	/** Module to load image icon */
	protected static ImageIcon createImageIcon(String path)
	{
		// The image is looked up relative to opaque_2's package. A missing file returns null,
		// which gives a button with no icon.
		URL imgURL = opaque_2.class.getResource(path);
		if (imgURL != null)
		{
			return new ImageIcon(imgURL);
		}
		else
		{
			System.out.println("Couldn't find image in system: " + path);		
			return null;
		}
	}
}
