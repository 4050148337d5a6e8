/*
 * Builds the white first card of a wizard-style dialog: a logo panel fills the centre and a row of
 * Back, Next and Cancel buttons sits at the bottom right. The fonts are derived from the dialog
 * font passed in. Button clicks are passed back to the owning controlDialog, which either switches
 * to card 1 or is hidden and cancelled.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class firstPanel extends JPanel implements ActionListener {
   
   /**
    * Kept as given; midFont, largeFont and titleFont are built from its family and size in the
    * constructor.
    */
   protected Font dialogFont;
   protected Font plainFont;
   protected Font largeFont;
   protected Font titleFont;
   protected Font midFont;
   
	JButton nextButton, backButton, cancelButton;
	
	/**
	 * The owning dialog, which receives the switchCard and cancel calls from actionPerformed.
	 */
	controlDialog parent;
	
	JFrame mainParent;
	
	// constructor
	
	public firstPanel(JFrame mainParent, controlDialog parent, Font df, Font pf) {
		
		this.parent = parent;
		this.mainParent = mainParent;
		
		setBackground(Color.WHITE);
		
		
		// The derived fonts grow from the base size: a 12-point dialog font gives 17-point mid,
		// 18-point large and 24-point bold title fonts.
		dialogFont = df;
		String fontFamily = dialogFont.getFamily();
		midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+5);
    	largeFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+6);
    	titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+12);
    
    	plainFont = pf;
		
    	Border etchedBorder = BorderFactory.createEtchedBorder();
		Border emptyBorder = BorderFactory.createEmptyBorder(20,20,10,20);
	
		// The etched line is drawn outside, with padding of 20 px at the top and sides and 10 px
		// at the bottom inside it.
		Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
	
		this.setBorder(compound);
		
		this.setLayout(new BorderLayout());
	
		JPanel textPanel = new JPanel();
		textPanel.setLayout(new BorderLayout());
	
		logoPanel topPanel = new logoPanel(df,pf, mainFrame.logoImage);
		add(topPanel, BorderLayout.CENTER);
	
		new instructionPanel(df,pf);
		
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BorderLayout());
		bottomPanel.setBackground(Color.white);		
	    
	    JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(Color.WHITE);
	    // One row of three equal cells with 4 px gaps, so all three buttons take the width of the
	    // widest.
	    buttonPanel.setLayout(new GridLayout(1,3,4,0));
	    
	    backButton = new JButton("< Back");
		// Back starts disabled and has no branch in actionPerformed, so it does nothing on the
		// first card.
		backButton.setEnabled(false);
	    backButton.addActionListener(this);
	    buttonPanel.add(backButton);
	    
	    nextButton = new JButton("Next >");
	    nextButton.addActionListener(this);
	    buttonPanel.add(nextButton);
	    
	    cancelButton = new JButton("Cancel");
	    cancelButton.addActionListener(this);
	    buttonPanel.add(cancelButton);
		
	    bottomPanel.add(buttonPanel, BorderLayout.EAST);
	    
	    add(bottomPanel, BorderLayout.SOUTH);
	    
	}
	
	// implement ActionListener

	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() == nextButton) parent.switchCard(1);
		else if (e.getSource() == cancelButton) {
			// The dialog is hidden before cancel is called, so whatever cancel does happens with
			// the window already gone.
			parent.setVisible(false);
			parent.cancel();
		}
		
	}
	
}
