/*
 * Offers a 4 by 4 grid of pattern buttons for a materialEditorDialog parent. Button 0 reads Empty,
 * and the others show icons from Pattern3D.textureBufferedImageIcon. Clicking a pattern previews
 * it through changePattern with false and remembers it. OK applies the remembered pattern with
 * true, Cancel calls cancelPattern, and both dispose the dialog.
 */
package opaque;

public class patternDialog extends javax.swing.JDialog implements java.awt.event.ActionListener {
	
	/**
	 * The length 16 sets both the button count and the index range passed to changePattern.
	 */
	javax.swing.JButton[] jbnPattern = new javax.swing.JButton[16];
	int currentPattern;
	javax.swing.JButton OKButton;
	javax.swing.JButton cancelButton;
	javax.swing.JDialog parent;
	
	/**
	 * currentPattern must be 0 to 15. Outside that range jbInit throws before the grid and buttons
	 * are added, and the exception is only printed.
	 */
	public patternDialog(javax.swing.JDialog parent, int currentPattern) {
		super(parent);
		this.parent = parent;
		this.currentPattern = currentPattern;
		try {
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		    jbInit(currentPattern);
		}
	    catch(Exception e) {
			e.printStackTrace();
		}
	}
	
    private void jbInit(int currentPattern) throws Exception {
    	setTitle("Choose Material Pattern");
        getContentPane().setLayout(new java.awt.BorderLayout());
        
        javax.swing.JPanel mainPanel = new javax.swing.JPanel();
        mainPanel.setBorder(new javax.swing.border.EmptyBorder(10,10,10,10));
    	mainPanel.setLayout( new java.awt.GridLayout(4,4,5,5));
    	for (int i=0; i<jbnPattern.length; i++) {
    		jbnPattern[i] = new javax.swing.JButton();
    		jbnPattern[i].addActionListener(this);
    		jbnPattern[i].setPreferredSize(new java.awt.Dimension(70,70));
    		jbnPattern[i].setBorderPainted(true);
    		if (i> 0) {
               // Needs the icon array to hold entries for indexes 1 to 15.
               java.awt.image.BufferedImage   pImage = Pattern3D.textureBufferedImageIcon[i];
               javax.swing.ImageIcon pImageIcon = new javax.swing.ImageIcon( pImage); 
    			jbnPattern[i].setIcon(pImageIcon);
    		}
    		else
    			jbnPattern[i].setText("Empty");
    		
    		mainPanel.add(jbnPattern[i]);
    	}
    	jbnPattern[currentPattern].setSelected(true);
    	getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

      	javax.swing.JPanel panel5 = new javax.swing.JPanel();
      	panel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(5,10,5,10));
      	OKButton = new javax.swing.JButton("  OK  ");
      	OKButton.addActionListener(this);
      	panel5.add(OKButton);
      	cancelButton = new javax.swing.JButton("Cancel");
      	cancelButton.addActionListener(this);
      	panel5.add(cancelButton);
      	getContentPane().add(panel5, java.awt.BorderLayout.SOUTH);
    }


	 public void actionPerformed(java.awt.event.ActionEvent e) {
		 // this is a quick-and ugly method of searching for interface components
		for (int i=0; i<jbnPattern.length; i++) {
			if (e.getSource() == jbnPattern[i]) {
				((materialEditorDialog)parent).changePattern(i, false);
			    currentPattern = i;
			}
		}
		if (e.getSource() == OKButton) {
			((materialEditorDialog)parent).changePattern(currentPattern, true);
			dispose();
	    } else if (e.getSource() == cancelButton) {
	    		((materialEditorDialog)parent).cancelPattern();
				dispose();
	    }

	 }
}
