/*
 * Builds a modal dialog for adding a material category to a materialDataBase, offering only the
 * single-letter codes that no existing type in mDB.typeCode already uses. The constructor compacts
 * the alphabet array in place, so each combo box index maps straight to the alphabet entry at that
 * index, and actionPerformed relies on that mapping when OK is pressed. OK checks that the name is
 * non-empty and unique through mDB.isUniqueType, then calls mDB.addType and disposes. Cancel or
 * closing the window disposes without adding anything.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class typeDialog extends JDialog implements ActionListener, ItemListener, WindowListener
{
	JTextField typeName;
	JComboBox typeCombo;
	/**
	 * Holds the candidate codes; the constructor shifts used letters out of it, so afterwards only
	 * the first nOpts entries are meaningful and they are in the same order as the combo items.
	 */
	String alphabet[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", 
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	JButton OKButton = new JButton();
	JButton cancelButton = new JButton();
	materialDataBase mDB;
	JDialog parent;

	public typeDialog(JDialog parent, materialDataBase mDB)
	{
		// Modal to the owning dialog, so showing it blocks the caller until dispose is called.
		super(parent, true);	
		this.mDB = mDB;
		this.parent = parent;
		getContentPane().setLayout(new BorderLayout());
		JPanel topPanel = new JPanel();
		Border etchedBorder = BorderFactory.createEtchedBorder();
		Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 5, 10);
		Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
		topPanel.setBorder(emptyBorder);
		topPanel.setLayout(new FlowLayout());

		// make a new pulldown list box for Alphabet code
		JLabel codeLabel = new JLabel("Category Code");
		topPanel.add(codeLabel);
		boolean bMatch = false;
		int nOpts = 26;
		// search for already existing codes and remove from list
		for (int i=0; i< mDB.nTypes; i++)
		{
			bMatch = false;
			for (int j=0; !bMatch && j < nOpts; j++)
			{
				if (mDB.typeCode[i].compareTo(alphabet[j]) == 0)
				{
					System.out.println("found match " + j);
					for (int k=j; k < nOpts - 1; k++)
					{
						alphabet[k] = alphabet[k+1];
					}
					// reduce the list length
					nOpts--;
					bMatch = true;
					j = -1;
				}
			}
		}
		// If all 26 letters are already taken, nOpts is 0: the list stays empty and OK is disabled.
		String codeOptions[] = new String[nOpts];
		for (int i = 0; i < nOpts; i++)
		{
			// The spaces only pad the displayed item; the code saved later is read from alphabet,
			// not from this text.
			codeOptions[i] = " " + alphabet[i] + " ";
		}
		typeCombo = new JComboBox(codeOptions);
		if (nOpts > 0) typeCombo.setSelectedIndex(0);
		OKButton.setEnabled(nOpts > 0);
		topPanel.add(typeCombo);

		// category name field
		JLabel nameLabel = new JLabel("Category Name");
		topPanel.add(nameLabel);
		// Sizes the field for 25 wide characters, freezes that as its preferred size, then clears
		// it, so the empty field still lays out wide in the FlowLayout.
		typeName = new JTextField("MMMMMMMMMMMMMMMMMMMMMMMMM");
		typeName.setPreferredSize(typeName.getPreferredSize());
		typeName.setText("");
		
		addComponentListener(
				new ComponentAdapter()
				{
					// Puts the caret in the name field each time the dialog appears.
					public void componentShown(ComponentEvent ce)
					{
						typeName.requestFocusInWindow();
					}
				} );
		topPanel.add(typeName);
		getContentPane().add(topPanel, BorderLayout.NORTH);

		// add buttons on bottom
		JPanel buttonPanel = new JPanel();
		OKButton.setText("OK");
		buttonPanel.add(OKButton);
		OKButton.addActionListener(this);
		cancelButton.setText("Cancel");
		buttonPanel.add(cancelButton);
		cancelButton.addActionListener(this);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setTitle("Add New Material Category");
		pack();
		// Closing through the window control disposes the dialog without calling addType, the same
		// as Cancel.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	}
	
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == OKButton)
		{
			String name = typeName.getText();
			// An index into the compacted alphabet; it is never -1 here because OK is disabled
			// when no code is left.
			int code = typeCombo.getSelectedIndex();
			if (name.isEmpty())
			{
				JOptionPane.showMessageDialog(this, 
						"Category Name must be entered. Select the Cancel button if you do not want to create a new category.",
						"Warning -- Category Name not Entered",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			// A duplicate name leaves the dialog open so the user can change it.
			if (!mDB.isUniqueType(name))
			{
				JOptionPane.showMessageDialog(this, 
						"Category name already in use.  Specify a new name.",
						"Warning -- Category Name not Unique",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Only reached with a non-empty, unique name; dispose then releases the modal caller.
			mDB.addType(name, alphabet[code]);	
			dispose();
		}
		else if (e.getSource() == cancelButton)
		{
			System.out.println("typedialog CANCEL BUTTON");
			dispose();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		System.out.println("typedialog item state changed ");
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}
	
}
