/*
 * Editor dialog that works on a materialDataBase built from the given source. Picking a category
 * in categoryBox refills the list, and selecting a material loads it into the form through show.
 * New and Apply write the form back into a material through store. The form's pattern and colour
 * are held in matPattern and matColor until store copies them. Category edits renumber matType on
 * the remaining materials, and Save As writes mDB through saveAs.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Editor of a copy of a material database (or of a PCM database): its categories and materials,
 * each material's values as the database file holds them, and Save As to a file in the working
 * directory that the project card then offers.
 */
public class materialEditorDialog extends JDialog implements ActionListener {
	materialDataBase mDB;
	boolean bPCM;
	/**
	 * Both boxes hold the type names in database order, so a box index equals a matType value.
	 */
	JComboBox<String> categoryBox = new JComboBox<>(), matCategoryBox = new JComboBox<>();
	DefaultListModel<material> listModel = new DefaultListModel<>();
	JList<material> matJList = new JList<>(listModel);
	JTextField nameField = new JTextField(20), sourceField = new JTextField(20);
	/**
	 * For materials these are up to three thickness options; in the PCM database they hold the
	 * phase change temperature, its range and hsf, shown as properties 1 to 3.
	 */
	JTextField[] thickField = {new JTextField(), new JTextField(), new JTextField()};
	JTextField kField = new JTextField(), densityField = new JTextField(), shField = new JTextField(),
			rField = new JTextField();
	JCheckBox scaleBox = new JCheckBox("Scales"), addPCMBox = new JCheckBox("Add PCM");
	JButton patternButton = new JButton(), colorButton = new JButton();
	JButton newButton = new JButton("New"), applyButton = new JButton("Apply"), deleteButton = new JButton("Delete"),
			addCategoryButton = new JButton("Add Category"), deleteCategoryButton = new JButton("Delete Category"),
			saveButton = new JButton("Save As..."), closeButton = new JButton("Close");
	/**
	 * Pending pattern and colour shown in the form; a material gets them only when store runs.
	 */
	int matPattern = 1;
	colorIcon swatch = new colorIcon(60, 20, Color.white, "");
	Color matColor = Color.white;
	/**
	 * Material last loaded by show; Apply and Delete act on it, and it is null after a Delete.
	 */
	material selected;

	public materialEditorDialog(JFrame parent, materialDataBase source, boolean bPCM) {
		super(parent, bPCM ? "PCM Database" : "Material Database");
		mDB = new materialDataBase(source);
		this.bPCM = bPCM;
		// Texture icons are built once at size 256 before changePattern reads
		// textureBufferedImageIcon[pattern].
		if (Pattern3D.textureBufferedImageIcon[1] == null) Pattern3D.makeTextureBufferedImage(256);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel left = new JPanel(new BorderLayout(5, 5));
		left.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 5));
		left.add(categoryBox, BorderLayout.NORTH);
		left.add(new JScrollPane(matJList), BorderLayout.CENTER);
		JPanel categoryButtons = new JPanel(new GridLayout(1, 2, 5, 0));
		categoryButtons.add(addCategoryButton);
		categoryButtons.add(deleteCategoryButton);
		left.add(categoryButtons, BorderLayout.SOUTH);
		getContentPane().add(left, BorderLayout.WEST);

		String[] thickName = bPCM ? new String[] {"Phase Change Temp (C):", "Phase Change Range (C):", "hsf (kJ/kg):"}
				: new String[] {"Thickness 1:", "Thickness 2:", "Thickness 3:"};
		JPanel form = new JPanel(new GridLayout(0, 2, 5, 3));
		form.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 10));
		form.add(new JLabel("Name:"));
		form.add(nameField);
		form.add(new JLabel("Category:"));
		form.add(matCategoryBox);
		form.add(scaleBox);
		form.add(addPCMBox);
		form.add(new JLabel("Pattern:"));
		form.add(patternButton);
		form.add(new JLabel("Colour:"));
		colorButton.setIcon(swatch);
		form.add(colorButton);
		for (int i = 0; i < 3; i++) {
			form.add(new JLabel(thickName[i]));
			form.add(thickField[i]);
		}
		form.add(new JLabel("Conductivity:"));
		form.add(kField);
		form.add(new JLabel("Density:"));
		form.add(densityField);
		form.add(new JLabel("Specific Heat:"));
		form.add(shField);
		form.add(new JLabel("r:"));
		form.add(rField);
		form.add(new JLabel("Source:"));
		form.add(sourceField);
		getContentPane().add(form, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (JButton b : new JButton[] {newButton, applyButton, deleteButton, saveButton, closeButton}) buttons.add(b);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		for (JButton b : new JButton[] {newButton, applyButton, deleteButton, saveButton, closeButton, addCategoryButton,
				deleteCategoryButton, patternButton, colorButton})
			b.addActionListener(this);
		categoryBox.addActionListener(this);
		// Only the final selection event with a material loads the form, so the null selection
		// caused by clearing the list is ignored.
		matJList.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && matJList.getSelectedValue() != null) show(matJList.getSelectedValue());
		});
		// Filling the list selects its first material, which the listener then shows.
		fillCategories(0);
		pack();
		setSize(getWidth(), Math.min(getHeight(), 820));
	}

	/**
	 * Select is clamped to the last type, e.g. select 5 with 3 types picks index 2; with no types
	 * nothing is selected and the list stays empty.
	 */
	void fillCategories(int select) {
		matCategoryBox.removeAllItems();
		for (int i = 0; i < mDB.nTypes; i++) matCategoryBox.addItem(mDB.getType(i));
		categoryBox.removeAllItems();
		for (int i = 0; i < mDB.nTypes; i++) categoryBox.addItem(mDB.getType(i));
		if (mDB.nTypes > 0) categoryBox.setSelectedIndex(Math.min(select, mDB.nTypes - 1));
		fillList();
	}

	// the materials of the chosen category
	void fillList() {
		listModel.clear();
		// With no category selected the index is -1, which no matType matches.
		int type = categoryBox.getSelectedIndex();
		for (int i = 0; i < mDB.matList.size(); i++)
			if (mDB.getMat(i).matType == type) listModel.addElement(mDB.getMat(i));
		if (!listModel.isEmpty()) matJList.setSelectedIndex(0);
	}

	void show(material M) {
		selected = M;
		nameField.setText(M.name);
		matCategoryBox.setSelectedIndex(M.matType);
		scaleBox.setSelected(M.bScale);
		addPCMBox.setSelected(M.bAddPCM);
		matPattern = M.matPattern;
		changePattern(matPattern, true);
		matColor = M.matColor;
		swatch.setColor(matColor);
		colorButton.repaint();
		// A PCM material shows properties 1 to 3; a plain material shows its first nThick options
		// and leaves the other fields blank.
		for (int i = 0; i < 3; i++)
			thickField[i].setText(M instanceof PCMMaterial ? "" + ((PCMMaterial) M).getProperty(i + 1)
					: i < M.nThick ? "" + M.thickOption[i] : "");
		kField.setText("" + M.conductance);
		densityField.setText("" + M.density);
		shField.setText("" + M.specificHeat);
		rField.setText("" + M.RValue);
		sourceField.setText(M.source == null ? "" : M.source);
	}

	/**
	 * A blank field reads as 0; text that does not parse throws NumberFormatException to the
	 * caller.
	 */
	static float value(JTextField f) {
		String s = f.getText().trim();
		return s.isEmpty() ? 0 : Float.parseFloat(s);
	}

	/**
	 * Puts the fields into M, as material.read would have read them from a database row.
	 */
	void store(material M) {
		M.name = nameField.getText().trim();
		M.matType = matCategoryBox.getSelectedIndex();
		M.bScale = scaleBox.isSelected();
		// 0 only for non-scaling materials of type 0; the section builder reads 1 as RValue per
		// unit thickness and multiplies it by the layer thickness.
		M.countRThk = !M.bScale && M.matType == 0 ? 0 : 1;
		M.bAddPCM = addPCMBox.isSelected();
		// The structural flag comes from the category name, so only materials filed under
		// "Framing" open the framing dialog in the section builder.
		M.bStructuralComp = "Framing".equals(mDB.getType(M.matType));
		M.matPattern = matPattern;
		M.matColor = matColor;
		if (M instanceof PCMMaterial)
			((PCMMaterial) M).setParameters(value(thickField[2]), value(thickField[0]), value(thickField[1]));
		else {
			M.nThick = 0;
			// Blank fields are skipped and filled ones packed, e.g. "", "2", "4" give nThick 2,
			// thickOption {2, 4} and thickness 2.
			for (int i = 0; i < 3; i++)
				if (!thickField[i].getText().trim().isEmpty()) M.thickOption[M.nThick++] = value(thickField[i]);
			M.thickness = M.thickOption[0];
		}
		M.conductance = value(kField);
		M.density = value(densityField);
		M.specificHeat = value(shField);
		M.RValue = value(rField);
		// A blank source is stored as null, which show turns back into an empty field.
		M.source = sourceField.getText().trim().isEmpty() ? null : sourceField.getText().trim();
	}

	boolean uniqueName(material M) {
		String name = nameField.getText().trim();
		// Because && binds tighter than ||, a non-empty name passes if it is M's own current name
		// (Apply without renaming) or unused in mDB; New passes null, so only the second test
		// applies.
		if (!name.isEmpty() && (M != null && name.equals(M.name) || mDB.isUniqueName(name))) return true;
		JOptionPane.showMessageDialog(this, "Material name \"" + name + "\" is empty or already in use.",
				"Warning -- Material Name not Unique", JOptionPane.ERROR_MESSAGE);
		return false;
	}

	public void changePattern(int pattern, boolean bFinal) {
		if (pattern > 0) {
			patternButton.setIcon(new ImageIcon(Pattern3D.textureBufferedImageIcon[pattern]));
			patternButton.setText("" + pattern);
		} else {
			patternButton.setIcon(null);
			patternButton.setText("Empty");
		}
		// With bFinal false only the button changes, so cancelPattern can restore it from
		// matPattern.
		if (bFinal) matPattern = pattern;
	}

	public void cancelPattern() {
		changePattern(matPattern, true);
	}

	/**
	 * Writes the database to f; a name not ending in matdb.csv (pcm.matdb.csv) gets that ending.
	 */
	void saveAs(File f) throws IOException {
		String ending = bPCM ? "pcm.matdb.csv" : "matdb.csv";
		String name = f.getPath();
		// The check ignores case, e.g. "walls.csv" and "walls" both become "walls.matdb.csv", and
		// "x.csv" in the PCM editor becomes "x.pcm.matdb.csv".
		if (!name.toLowerCase().endsWith(ending)) {
			if (name.toLowerCase().endsWith(".csv")) name = name.substring(0, name.length() - 4);
			f = new File(name + "." + ending);
		}
		// The writer is closed even when writing throws; the IOException goes to actionPerformed,
		// which reports it.
		try (PrintWriter pw = new PrintWriter(new FileWriter(f))) {
			if (bPCM) mDB.writePCM(pw, true);
			else mDB.write(pw, mDB.bMetric);
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object s = e.getSource();
		if (s == categoryBox) {
			fillList();
		} else if (s == newButton && uniqueName(null)) {
			// In the PCM editor a material in category 0 is created as a PCMMaterial, so store
			// fills in its phase change parameters.
			material M = bPCM && matCategoryBox.getSelectedIndex() == 0 ? new PCMMaterial(0) : new material(0);
			store(M);
			mDB.addMat(M);
			// Selecting the category fires categoryBox's action event, which refills the list so
			// the new material can be selected.
			categoryBox.setSelectedIndex(M.matType);
			matJList.setSelectedValue(M, true);
		} else if (s == applyButton && selected != null && uniqueName(selected)) {
			store(selected);
			// The list is refilled because Apply may have moved the material to another category.
			fillList();
			matJList.setSelectedValue(selected, true);
		} else if (s == deleteButton && selected != null) {
			mDB.deleteMat(selected);
			selected = null;
			fillList();
		} else if (s == addCategoryButton) {
			typeDialog dlg = new typeDialog(this, mDB);
			dlg.setLocationRelativeTo(this);
			dlg.setVisible(true);
			// fillCategories selects the last type.
			fillCategories(mDB.nTypes - 1);
		} else if (s == deleteCategoryButton && categoryBox.getSelectedIndex() >= 0) {
			int type = categoryBox.getSelectedIndex();
			// The walk runs backwards so deletions do not shift entries not yet visited; later
			// categories drop by one so matType still matches the type indices after the type is
			// removed.
			for (int i = mDB.matList.size() - 1; i >= 0; i--) {
				material M = mDB.getMat(i);
				if (M.matType == type) mDB.deleteMat(M);
				else if (M.matType > type) M.matType--;
			}
			mDB.deleteType(type);
			fillCategories(0);
		} else if (s == patternButton) {
			patternDialog dlg = new patternDialog(this, matPattern);
			dlg.pack();
			dlg.setLocationRelativeTo(this);
			dlg.setVisible(true);
		} else if (s == colorButton) {
			Color c = JColorChooser.showDialog(this, "Material Colour", matColor);
			if (c != null) {
				matColor = c;
				swatch.setColor(c);
				colorButton.repaint();
			}
		} else if (s == saveButton) {
			File f;
			// On macOS the platform chooser suggests a default name; elsewhere a Swing chooser
			// opens in the working directory, filtered to csv files.
			if (CCMacUtils.isMacOSX()) f = CCMacUtils.getDatabaseFileChoice(this, true, bPCM ? "new.pcm.matdb.csv" : "new.matdb.csv");
			else {
				JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
				fc.setAcceptAllFileFilterUsed(false);
				fc.addChoosableFileFilter(new ExampleFileFilter("csv", "Material database files"));
				f = fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
			}
			if (f != null) {
				try {
					saveAs(f);
				} catch (IOException ex) {
					// A failed save only shows the message, and the dialog stays open with its
					// edits.
					JOptionPane.showMessageDialog(this, "The database could not be saved: " + ex.getMessage(),
							"Save Material Database", JOptionPane.ERROR_MESSAGE);
				}
			}
		} else if (s == closeButton) {
			dispose();
		}
	}
}
