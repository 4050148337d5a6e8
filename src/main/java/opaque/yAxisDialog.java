/*
 * Declares a modal dialog owned by a frame, with fields for two axes, each having a pair of scale
 * radio buttons, min and max text fields with labels, a button group and a scale choice, plus OK
 * and Cancel buttons.
 */
package opaque;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class yAxisDialog extends JDialog implements ItemListener, ActionListener
{
	JRadioButton scaleRadio[][] = new JRadioButton[2][2];
	JTextField inputMin[] = new JTextField[2];
	JTextField inputMax[] = new JTextField[2];
	JLabel labelMin[] = new JLabel[2];
	JLabel labelMax[] = new JLabel[2];
	ButtonGroup scaleGroup[] = new ButtonGroup[2];
	int scaleChoice[] = new int [2];
	JPanel axisPanel[] = new JPanel[2]; 
	customPlot chart;
	JButton OKButton = new JButton();
	JButton cancelButton = new JButton();
	
	public yAxisDialog(JFrame parent, Font dialogFont, customPlot chart)
	{
		// Modal, so showing the dialog blocks the caller until the dialog closes.
		super(parent, true);
	}
	
	public void itemStateChanged(ItemEvent e)
	{
	}
	
	public void setEnabled(int j, boolean btrue)
	{
	}
	
	public void actionPerformed(ActionEvent actionEvent)
	{
	}	
	
	private float scale(float value, int scaleType, boolean bMetric)
	{
		return (float) 0.0;
	}
	
}
