package opaque;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Editable combo box of presets ("East : -90") paired with their values; a typed number within
 * min and max is taken as the value too.
 */
public class OComboBox extends JComboBox<String> {
	float[] values;
	float min, max;
	String name;
	float value;

	public OComboBox(String[] labels, float[] values, float min, float max, String name) {
		super(labels);
		this.values = values;
		this.min = min;
		this.max = max;
		this.name = name;
		value = values[0];
	}

	public void setValue(float v) {
		value = v;
		setSelectedItem(String.format("%.2f", v));
	}

	/**
	 * The paired value of a chosen preset, else the number last typed.
	 */
	public float getValue() {
		int i = getSelectedIndex();
		if (i > 0) return values[i];
		return value;
	}

	/**
	 * Takes the text typed in the editor as the value when it is a number in range.
	 */
	public void focusLost() {
		Object text = getEditor().getItem();
		int i = getSelectedIndex();
		if (text == null || (i > 0 && text.equals(getItemAt(i)))) return;
		try {
			float v = Float.parseFloat(text.toString().trim());
			if (v < min || v > max) {
				JOptionPane.showMessageDialog(this, name + " must be between " + min + " and " + max + ".",
						name, JOptionPane.PLAIN_MESSAGE);
				setValue(value);
			} else setValue(v);
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, name + " must be a number.", name, JOptionPane.PLAIN_MESSAGE);
			setValue(value);
		}
	}
}
