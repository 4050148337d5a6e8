/*
 * Builds and runs a wizard page that names an opaque-element scheme, shows the project's location
 * climate data, lets the user override the comfort and design temperatures, and picks surface
 * type, orientation, tilt, absorptivity and ground reflectance. fillValues loads every field from
 * the project's current scheme, or from a default scheme when the project's currentScheme is
 * negative. Document listeners raise a flag for each of the three temperature fields the user
 * edits, and fillValues clears those flags last. When Next is pressed, the input is checked, a
 * scheme is created or updated, the flagged temperatures are written to the project's location
 * data, the scheme's data is set and calculated, and the parent dialog is told to switch to card
 * 1.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel is its own listener for all five listener kinds, and each handler tells components
 * apart by comparing the event source or document with its fields.
 */
public class newSchemePanel extends JPanel implements ItemListener,
		ActionListener, FocusListener, DocumentListener, KeyListener {
	controlDialog parent;
	Font dialogFont;
	String schemeName;

	JTextField nameField, locField, latField, comfortField, designLowField,
			designHighField;
	/**
	 * Both arrays hold one read-only field per month, with index 0 for January to match
	 * monthLabel; fillValues fills them from locData.maxTemp and minTemp.
	 */
	JTextField maxTempField[] = new JTextField[12];
	JTextField minTempField[] = new JTextField[12];

	String monthLabel[] = { " Jan ", " Feb ", " Mar ", " Apr ", " May ",
			" Jun ", " Jul ", " Aug ", " Sep ", " Oct ", " Nov ", " Dec " };

	/**
	 * Index 0 is Wall, 1 is Roof and 2 is Floor, but only indices 0 and 1 are added to the panel,
	 * the group and the item listener.
	 */
	JRadioButton typeRadio[] = new JRadioButton[3];
	ButtonGroup typeGroup;
	/**
	 * typeChoice is the index of the selected radio button and is passed to setType when Next is
	 * pressed.
	 */
	int typeChoice = 0;
	/**
	 * The index is fixed by the addCombo calls: 0 is orientation, 1 is tilt, 2 is absorptivity and
	 * 3 is ground reflectance.
	 */
	OComboBox inputBox[] = new OComboBox[4];

	/**
	 * Next overwrites these from the combo boxes; the starting values equal the first entry of
	 * each combo's value list.
	 */
	float orientation = 0F, surfaceTilt = 90F, absorbtivity = 0.26F,
			groundReflectance = 0.20F;
	JButton nextButton, backButton, cancelButton;

	/**
	 * A true flag means the user changed that field since the last fillValues, so Next writes that
	 * value back to locData.
	 */
	boolean bUpdateComfort, bUpdateDesignLow, bUpdateDesignHigh;
	materialDataBase matDB;
	project newProject;
	scheme newScheme, defaultScheme;
	/**
	 * fillValues(boolean) sets this flag, and when it is true the Back button is shown.
	 */
	boolean bNew = true;

	public newSchemePanel(controlDialog parent, Font dialogFont,
			project newProject, materialDataBase matDB) {
		this.parent = parent;
		this.dialogFont = dialogFont;
		this.newProject = newProject;
		this.matDB = matDB;
		// defaultScheme supplies the type and element values when the project has no current
		// scheme.
		defaultScheme = new scheme(newProject, "Default", 0);
		// If building the UI throws, the stack trace is printed and construction goes on with
		// whatever components were created.
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void fillValues() {
		if (newProject.currentScheme < 0) {
			// When nSchemes is 2, the suggested name is "Scheme 3".
			nameField.setText("Scheme " + (newProject.nSchemes + 1));
		} else {
			nameField.setText(newProject.getCurrentScheme().name);
		}
		// The hemisphere comes from the sign of the latitude, so a latitude of -33.9 gives "South"
		// and 0 gives "North".
		String dir = "North";
		if (newProject.locData.latitude < 0F)
			dir = "South";
		locField.setText(newProject.locData.name + "  (Latitude "
				+ newProject.locData.latitude + "" + (char) 176 + " " + dir
				+ ")");
		// Multiplying by 10, rounding and dividing by 10 keeps one decimal: 21.347 becomes 213.47,
		// then 213, then 21.3.
		comfortField.setText(" "
				+ Math.round(newProject.locData.getComfortTemp() * 10f) / 10f);
		designLowField
				.setText(" "
						+ Math
								.round(newProject.locData.winterDesignLow * 10f) / 10f);
		designHighField
				.setText(" "
						+ Math
								.round(newProject.locData.summerDesignHigh * 10f) / 10f);
		for (int i = 0; i < maxTempField.length; i++) {
			maxTempField[i]
					.setText(new Float(Math
							.round(newProject.locData.maxTemp[i] * 10f) / 10f)
							.toString());
			minTempField[i]
					.setText(new Float(Math
							.round(newProject.locData.minTemp[i] * 10f) / 10f)
							.toString());
		}
		// A negative currentScheme means a new scheme, so the radio button and combos come from
		// defaultScheme instead.
		if (newProject.currentScheme < 0) {
			typeRadio[defaultScheme.iType].setSelected(true);
			inputBox[0].setValue(defaultScheme.orientation);
			inputBox[1].setValue(defaultScheme.surfaceTilt);
			inputBox[2].setValue(defaultScheme.absorbtivity);
			inputBox[3].setValue(defaultScheme.groundReflectance);
		} else {
			typeRadio[newProject.getCurrentScheme().iType].setSelected(true);
			inputBox[0].setValue(newProject.getCurrentScheme().orientation);
			inputBox[1].setValue(newProject.getCurrentScheme().surfaceTilt);
			inputBox[2].setValue(newProject.getCurrentScheme().absorbtivity);
			inputBox[3].setValue(newProject.getCurrentScheme().groundReflectance);
		}
		// setText removes the old text and inserts the new, and that fires removeUpdate and
		// insertUpdate, which set these flags. They are cleared last so that values filled in here are not taken as user
		// edits.
		bUpdateComfort = false;
		bUpdateDesignLow = false;
		bUpdateDesignHigh = false;
	}

	/**
	 * Makes Next the root pane's default button so Enter triggers it; removeUpdate clears the
	 * default button again.
	 */
	public void setNextDefault() {
		getRootPane().setDefaultButton(nextButton);
		nextButton.requestFocusInWindow();
	}
	
	/**
	 * A false argument does not hide the Back button, so it stays visible if an earlier call with
	 * true showed it.
	 */
	public void fillValues(boolean bNew) {
		this.bNew = bNew;
		if (bNew)
			backButton.setVisible(true);
		fillValues();
	}

	/**
	 * Lays out the name and location row, the climate table, the element inputs and the Back, Next
	 * and Cancel buttons.
	 */
	private void jbInit() throws Exception {
		Border etchedBorder = BorderFactory.createEtchedBorder();
		Border emptyBorder = BorderFactory.createEmptyBorder(20, 20, 10, 20);
		Border emptyBorder2 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		Border compound = BorderFactory.createCompoundBorder(
				etchedBorder, emptyBorder), compound2 = BorderFactory
				.createCompoundBorder(etchedBorder, emptyBorder2);

		setBorder(compound);
		setLayout(new BorderLayout());

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new FlowLayout());

		JPanel namePanel = new JPanel();
		namePanel.setLayout(new GridLayout(2, 2, 10, 0));
		namePanel.setBackground(Color.white);

		JLabel nameTitle = new JLabel("SCHEME NAME:");
		nameTitle.setHorizontalAlignment(JLabel.LEFT);
		nameTitle.setFont(dialogFont);
		namePanel.add(nameTitle);

		JLabel locTitle = new JLabel("LOCATION:");
		locTitle.setHorizontalAlignment(JLabel.LEFT);
		locTitle.setFont(dialogFont);
		namePanel.add(locTitle);

		// The name field gets the document listener too; its edits match none of the temperature
		// checks, but removeUpdate still clears the default button.
		nameField = new JTextField("Scheme ");
		nameField.getDocument().addDocumentListener(this);
		nameField.addKeyListener(this);
		namePanel.add(nameField);

		locField = new JTextField();
		locField.setEditable(false);
		namePanel.add(locField);

		JPanel climatePanel = new JPanel();
		climatePanel.setBorder(compound2);

		TitledBorder title = BorderFactory.createTitledBorder("CLIMATE DATA");
		title.setTitleFont(dialogFont);
		climatePanel.setBorder(title);
		climatePanel.setBackground(Color.white);
		climatePanel.setLayout(new BorderLayout());

		JPanel tempPanel = new JPanel();
		tempPanel.setBackground(Color.white);
		tempPanel.setBorder(emptyBorder2);
		tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.X_AXIS));

		JPanel tempLabelPanel = new JPanel();
		tempLabelPanel.setBackground(Color.white);
		tempLabelPanel.setLayout(new GridLayout(3, 1));
		tempLabelPanel.add(new JLabel(" "));
		tempLabelPanel.add(new JLabel("Max Temp  "));
		tempLabelPanel.add(new JLabel("Min Temp  "));

		JPanel monthPanel = new JPanel();
		monthPanel.setBackground(Color.white);
		// Components fill the 3 x 12 grid in the order they are added: month labels first, then
		// the maximum fields, then the minimum fields.
		monthPanel.setLayout(new GridLayout(3, 12));

		for (int i = 0; i < 12; i++)
			monthPanel.add(new JLabel(monthLabel[i]));

		for (int i = 0; i < 12; i++) {
			maxTempField[i] = new JTextField(3);
			maxTempField[i].setEditable(false);
			monthPanel.add(maxTempField[i]);
		}
		for (int i = 0; i < 12; i++) {
			minTempField[i] = new JTextField(3);
			minTempField[i].setEditable(false);
			monthPanel.add(minTempField[i]);
		}

		tempPanel.add(tempLabelPanel);
		tempPanel.add(monthPanel);

		JPanel latPanel = new JPanel();
		latPanel.setBackground(Color.white);
		latPanel.setLayout(new BoxLayout(latPanel, BoxLayout.X_AXIS));
		latPanel.setBorder(emptyBorder2);

		latPanel.add(new JLabel("  Indoor Comfort Temp:  "));
		comfortField = new JTextField(3);
		comfortField.getDocument().addDocumentListener(this);
		comfortField.addKeyListener(this);
		latPanel.add(comfortField);

		latPanel.add(new JLabel("  Winter Design Low:  "));
		designLowField = new JTextField(3);
		latPanel.add(designLowField);
		designLowField.getDocument().addDocumentListener(this);
		designLowField.addKeyListener(this);

		latPanel.add(new JLabel("  Summer Design High:  "));
		designHighField = new JTextField(3);
		designHighField.getDocument().addDocumentListener(this);
		designHighField.addKeyListener(this);
		latPanel.add(designHighField);

		climatePanel.add(tempPanel, "North");
		climatePanel.add(latPanel, "Center");

		JPanel elementPanel = new JPanel();

		TitledBorder title2 = BorderFactory
				.createTitledBorder("OPAQUE ELEMENT DATA");
		title2.setTitleFont(dialogFont);
		elementPanel.setBorder(title2);
		elementPanel.setBackground(Color.white);
		elementPanel.setLayout(new GridLayout(1, 2, 0, 0));

		JPanel rightPanel = new JPanel();
		rightPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 5));
		rightPanel.setLayout(new GridLayout(5, 1));
		rightPanel.setBackground(Color.white);

		rightPanel.add(new JLabel("Type of Surface"));
		rightPanel.add(new JLabel("Direction Surface Facing"));
		rightPanel.add(new JLabel("Surface Tilt"));
		rightPanel.add(new JLabel("Absorptivity of Outer Surface"));
		rightPanel.add(new JLabel("Surrounding Ground Reflectance"));

		elementPanel.add(rightPanel);

		JPanel leftPanel = new JPanel();
		leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 50));
		leftPanel.setLayout(new GridLayout(5, 1));
		leftPanel.setBackground(Color.white);

		JPanel surfacePanel = new JPanel();
		surfacePanel.setLayout(new GridLayout(1, 2));
		surfacePanel.setBackground(Color.white);
		typeGroup = new ButtonGroup();
		typeRadio[0] = new JRadioButton("Wall");
		typeRadio[1] = new JRadioButton("Roof");
		typeRadio[2] = new JRadioButton("Floor");
		// Only Wall and Roof are set up here.
		for (int i = 0; i < 2; i++) {
			surfacePanel.add(typeRadio[i]);
			typeRadio[i].setBackground(Color.white);
			typeRadio[i].addItemListener(this);
			typeRadio[i].setEnabled(true);
			typeGroup.add(typeRadio[i]);
		}
		typeRadio[2].setEnabled(false);

		leftPanel.add(surfacePanel);

		// The labels and values are parallel arrays with the same index; entry 0 shows the current
		// value, and the range is -180 to 180.
		String dirList[] = { "0.00", "East : -90", "North: 180", "South:   0",
				"West :  90" };
		float dirValue[] = { 0F, -90F, 180F, 0F, 90F };
		addCombo("Direction Surface Facing", 0, dirList,
				dirValue, -180F, 180F, leftPanel);

		String tiltList[] = { "90.00", "Horizontal : 0", "Slant : 45",
				"Vertical: 90" };

		float tiltValue[] = { 90F, 0F, 45F, 90F };
		addCombo("Surface Tilt", 1, tiltList, tiltValue, 0F, 90F,
				leftPanel);

		// This has to come after the tilt combo is created, because selecting a radio button fires
		// itemStateChanged, which calls inputBox[1].setValue; if the order were swapped,
		// inputBox[1] would still be null.
		typeRadio[typeChoice].setSelected(true);

		String absList[] = { "0.26",
				"Aluminum foil, new  0.05",
				"Aluminum foil, oxidized  0.15",
				"Asphalt, new  0.93",
				"Brick, dark red glazed  0.70",
				"Brick, light  0.52",
				"Concrete  0.45",
				"Earth, moist  0.93",
				"Grass, dark green  0.94",
				"Gravel  0.87",
				"Gray Paint, dark  0.70",
				"Gray Paint, light  0.40",
				"Snow  0.26",
				"Vegetation  0.75",
				"White Paint  0.26",
				"White Paint, weathered  0.45" };
		float[] absValue = { 0.26F, 0.05F, 0.15F, 0.93F, 0.70F, 0.52F, 0.45F,
				0.93F, 0.94F, 0.87F, 0.70F, 0.40F, 0.26F, 0.75F, 0.26F, 0.45F };
		addCombo("Absorbtivity of Outer Surface", 2, absList,
				absValue, 0F, 1F, leftPanel);

		// There are ten labels here and ten values in reflectValue, paired by index, and entered
		// values are limited to 0 to 1.
		String reflectList[] = { "0.20", "Asphalt  0.18", "Concrete  0.32",
				"Grass  0.26", "Gravel  0.13f", "Sand  0.4",
				"Snow  0.4", "Soil (Dark & Wet)  0.08",
				"Soil (Light & Dry)  0.2", "Water  0.07", };

		float[] reflectValue = { 0.20F, 0.18F, 0.32F, 0.26F, 0.13F, 0.40F,
				0.40F, 0.08F, 0.20F, 0.07F };

		addCombo("Surrounding Ground Reflectance", 3,
				reflectList, reflectValue, 0F, 1F, leftPanel);

		elementPanel.add(leftPanel);

		JPanel comboTopPanel = new JPanel();
		comboTopPanel.setLayout(new BoxLayout(comboTopPanel, BoxLayout.Y_AXIS));

		comboTopPanel.setBackground(Color.WHITE);
		comboTopPanel.setBorder(compound2);
		comboTopPanel.add(namePanel);
		comboTopPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		comboTopPanel.add(climatePanel);
		comboTopPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		comboTopPanel.add(elementPanel);
		comboTopPanel
				.setSize(new Dimension(200, comboTopPanel.getPreferredSize().height));

		topPanel.add(comboTopPanel);
		add(topPanel, "Center");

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
		bottomPanel.add(buttonPanel, "East");
		add(bottomPanel, "South");
	}

	/**
	 * Creates combo i as an editable box with a range, then registers the panel for its action and
	 * focus events and adds a focus listener to each child component so focusLost can find the
	 * box.
	 */
	private void addCombo(String name, int i, String[] boxList, float[] valList,
			float minVal, float maxVal, JPanel parentPanel) {
		int j;
		inputBox[i] = new OComboBox(boxList, valList, minVal, maxVal, name);
		inputBox[i].setEditable(true);
		inputBox[i].addActionListener(this);
		inputBox[i].addFocusListener(this);
		Component comps[] = inputBox[i].getComponents();
		for (j = 0; j < comps.length; j++) {
			comps[j].addFocusListener(this);
		}
		Dimension pSize = inputBox[i].getPreferredSize();
		// Keeps the preferred height but fixes the width at 200 pixels.
		inputBox[i].setPreferredSize(new Dimension(200, pSize.height));
		parentPanel.add(inputBox[i]);
	}

	/**
	 * Records which of the two active radio buttons fired the event and forces the tilt to match:
	 * Roof (index 1) sets 0, and Wall (index 0) sets 90.
	 */
	public void itemStateChanged(ItemEvent e) {
		int i;
		for (i = 0; i < 2; i++) {
			if (e.getSource() == typeRadio[i]) {
				typeChoice = i;
				if (typeChoice > 0) {// must be horizontal for roofs/floors
					inputBox[1].setValue(0F);
				} else {// must be vertical for walls
					inputBox[1].setValue(90F);
				}
			}
		}
	}

	/**
	 * Action events from the combo boxes also come here and match none of the three buttons.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == nextButton) {
			schemeName = nameField.getText();
			if (schemeName.isEmpty()) {
				JOptionPane.showMessageDialog(this,
						"Please enter a Scheme name to continue.", "Scheme Name",
						JOptionPane.PLAIN_MESSAGE);
				return;
			}
			// The temperatures are read once before the scheme is touched, so text that is not
			// a number leaves it as it was.
			try {
				// The values are read only to test them, so a bad entry such as "abc" stops Next
				// before any scheme or location data changes.
				getValue(comfortField); getValue(designLowField); getValue(designHighField);
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(this,
						"Please enter numbers for the comfort and design temperatures.", "Temperatures",
						JOptionPane.PLAIN_MESSAGE);
				return;
			}
			// With no current scheme a new one is built; otherwise the current scheme is renamed
			// in place.
			if (newProject.currentScheme < 0)
				newScheme = new scheme(newProject, schemeName, 0);
			else {
				newScheme = newProject.getCurrentScheme();
				newScheme.setName(schemeName);
			}
			// Only fields the user edited are written back; unchanged ones keep the values already
			// in locData.
			if (bUpdateComfort)
				newProject.locData.setComfortTemp(getValue(comfortField));
			if (bUpdateDesignLow)
				newProject.locData.setDesignLow(getValue(designLowField));
			if (bUpdateDesignHigh)
				newProject.locData.setDesignHigh(getValue(designHighField));
			// This runs after the temperature updates, so the scheme takes the edited location
			// data.
			newScheme.setLocation(newProject.locData);
			newScheme.setType(typeChoice, matDB);
			orientation = inputBox[0].getValue();
			surfaceTilt = inputBox[1].getValue();
			absorbtivity = inputBox[2].getValue();
			groundReflectance = inputBox[3].getValue();
			newScheme.setData(orientation, surfaceTilt, absorbtivity,
					groundReflectance);
			// calcData runs after setData so that it uses the orientation, tilt, absorptivity and
			// reflectance just read from the combos.
			newScheme.calcData();
			// Only a newly built scheme is added; an existing one was already updated in place.
			if (newProject.currentScheme < 0)
				newProject.addScheme(newScheme);
			parent.switchCard(1);
		} else if (e.getSource() == backButton) {
			// Back asks the parent dialog to show card 1 with a false flag.
			parent.showCard(1, false);
		}else if (e.getSource() == cancelButton) {
			parent.cancel();
			parent.setVisible(false);
		}
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Finds which combo owns the child component that lost focus and calls that combo's focusLost;
	 * events from the combo itself match no child and do nothing.
	 */
	public void focusLost(FocusEvent e) {
		int i, j;
		Component comps[];
		for (i = 0; i < 4; i++) {
			comps = inputBox[i].getComponents();
			for (j = 0; j < comps.length; j++) {
				if (e.getSource() == comps[j]) {
					inputBox[i].focusLost();
				}
			}
		}
	}

	/**
	 * An empty field gives 0. Text that is not a number makes Float.valueOf throw
	 * NumberFormatException, which Next checks for before it uses a value.
	 */
	public float getValue(JTextField textBox) {
		// For example, "18.5" gives 18.5 and "" gives 0.
		String s = textBox.getText();
		if (s.isEmpty())
			return 0F;
		return Float.valueOf(s).floatValue();
	}

	/**
	 * Typing into a field marks it edited, as removing text does in removeUpdate.
	 */
	public void insertUpdate(DocumentEvent ev) {
		// Each flag is ORed, so an insert in one field never clears another field's flag, and
		// name-field inserts set none of them.
		bUpdateComfort |= ev.getDocument() == comfortField.getDocument();
		bUpdateDesignLow |= ev.getDocument() == designLowField.getDocument();
		bUpdateDesignHigh |= ev.getDocument() == designHighField.getDocument();
	}

	/**
	 * Removing text from a field marks it edited. Each flag makes the Next button write that field
	 * back to the project's location data.
	 */
	public void removeUpdate(DocumentEvent ev) {
		// Unlike insertUpdate, this uses else-if because each event comes from only one document.
		if (ev.getDocument() == comfortField.getDocument()) {
			bUpdateComfort = true;
		} else if (ev.getDocument() == designLowField.getDocument()) {
			bUpdateDesignLow = true;
		} else if (ev.getDocument() == designHighField.getDocument()) {
			bUpdateDesignHigh = true;
		}
		// Every removal, including those caused by setText in fillValues, leaves no default button
		// until setNextDefault runs again.
		getRootPane().setDefaultButton(null);
	}

	public void changedUpdate(DocumentEvent ev) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Enter moves focus from the name field to comfort, then to design low, then to design high,
	 * and focus stays on design high there.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		int key = e.getKeyCode();
		
		if (e.getSource() == nameField) {
			if (key == KeyEvent.VK_ENTER){
				comfortField.requestFocusInWindow();
			} 
		} else if (e.getSource() == comfortField) {
			if (key == KeyEvent.VK_ENTER){
				designLowField.requestFocusInWindow();
			} 
		} else if (e.getSource() == designLowField) {
			if (key == KeyEvent.VK_ENTER){
				designHighField.requestFocusInWindow();
			} 
		} else if (e.getSource() == designHighField) {
			if (key == KeyEvent.VK_ENTER){
				designHighField.requestFocusInWindow();
			} 
		} 
	}

}
