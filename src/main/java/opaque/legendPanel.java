/*
 * A bordered Swing panel with helpers for placing text when painting. The constructor keeps two
 * fonts and a partner panel, builds a set of borders and applies one of them. The helpers centre a
 * string horizontally, centre it vertically, right-justify it and round a number to a given count
 * of decimal places. The event and data methods do nothing here, except that any item state change
 * is forwarded to changeInput, which is itself empty.
 */
package opaque;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class legendPanel extends JPanel implements ActionListener, ItemListener {
	/**
	 * Three-letter month labels, with index 0 for January through 11 for December.
	 */
	String[] months = {"JAN", "FEB", "MAR", "APR",
			  "MAY", "JUN", "JUL", "AUG",
		          "SEP", "OCT", "NOV", "DEC"};
	
	protected Font dialogFont;
	protected Font plainFont;
	/**
	 * Both values are overwritten from the component's current size on every paint.
	 */
	protected int width, height;
	
	public JPanel partnerPanel;
	
	Border raisedbevel;
	Border etchedBorder;
	Border loweredbevel;
	Border emptyBorder;
	Border compound;
	Border emptyBorder10;
	Border emptyBorder5;
	Border emptyBorder0;
	Border emptyBorder00;
	Border compound5;
	Border compound0;
	Border compound00;
	
	public legendPanel(Font df, Font pf, JPanel pp) {
		
		
		dialogFont=df;
		plainFont=pf;
		
		partnerPanel=pp;
		
		// Initialize the borders.
		raisedbevel = BorderFactory.createRaisedBevelBorder();
		etchedBorder =  BorderFactory.createEtchedBorder();
		loweredbevel = BorderFactory.createLoweredBevelBorder();
		emptyBorder = BorderFactory.createEmptyBorder(0,5,0,5);
		emptyBorder5 = BorderFactory.createEmptyBorder(5,5,5,5);
		emptyBorder10 = BorderFactory.createEmptyBorder(10,10,10,10);
		
		// The nesting puts the etched line outermost, the lowered bevel inside it and 5 pixels of
		// padding innermost; this is the border installed on the panel.
		compound = BorderFactory.createCompoundBorder(
	                        BorderFactory.createCompoundBorder(
		        	etchedBorder, loweredbevel), emptyBorder5);
		
		emptyBorder0 = BorderFactory.createEmptyBorder(0,0,0,0);
		emptyBorder00 = BorderFactory.createEmptyBorder(0,5,0,5);
		compound5 = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder5);
		compound0 = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder0);
		compound00 = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder00);
		
		this.setBorder(compound);
		
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		
		// Reading the size at paint time keeps the stored values in step with resizing.
		this.width=getWidth();this.height=getHeight();
		       			
	        String fontFamily = dialogFont.getFamily();
	       
		// The title-style font uses the dialog font's family, in bold, 6 points larger.
		Font largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+6); g2.setFont(largeFont);
		
		int x=getWidth()/2;
		
	}
		
	public void centerStringH(Graphics2D g, String s, int x, int y){
		// place the string centered at x and at vertical distance y.
		int xL, yL, sWidth=g.getFontMetrics().stringWidth(s), sHeight=g.getFontMetrics().getHeight();
		// The left edge is x minus half the rendered width; for example, a 40-pixel string at
		// x=100 starts at 80, and y is used unchanged as the baseline.
		xL = x-sWidth/2; yL=y;
		g.drawString(s, xL, yL);
	}
	
	public void centerStringV(Graphics2D g, String s, int x, int y){
		// place the string centered at x and at vertical distance y.
		// this is for vertical text.
		int xL, yL, sWidth=g.getFontMetrics().stringWidth(s), sHeight=g.getFontMetrics().getAscent();
		// Adding half the ascent lowers the baseline so the glyphs sit roughly centred on y; x is
		// the left edge, not a centre.
		xL = x; yL=y+sHeight/2;
		g.drawString(s, xL, yL);
	}
	
	
	public int rightJustify(Graphics2D g, String s, int x){
		// Write the string s so that it ends at x; return the actual
		// horizontal position of the left of the string.  You have to
		// then use g.drawString(); separately.
		int xL=0; int sWidth=g.getFontMetrics().stringWidth(s);
		// For example, a string 30 pixels wide that must end at x=200 starts at 170.
		xL = x-sWidth;
		return xL;
	}
	
	public void rightJustify(Graphics2D g, String s, int x, int y){
		// Draw the string s so that it ends at x, at vertical position y.
		int xL=0; xL=rightJustify(g, s, x);
		g.drawString(s, xL, y);
	}
	
	public float format(double value, int nPlaces){
		  // Scales by 10^nPlaces, rounds half up to a whole number, then scales back; for example,
		  // format(3.14159, 2) gives 314.159, then 314, then 3.14, and a negative nPlaces such as
		  // -2 turns 1234 into 1200.
		  return (float)(Math.round(value*Math.pow(10, nPlaces))/Math.pow(10, nPlaces));
	}

	public void changeInput(){
		
	}
	
	public void actionPerformed(ActionEvent e) {}
	
	public void itemStateChanged(ItemEvent e ) {
		// Both selection and deselection events arrive here.
		changeInput();
	}
	
	public void restart(){}
	
	public void reset(){}

	public void changeData(int offset, int i, float value){}
	
	public void changeData(customPlot[] newPlot, int nPlots){}
	
	/**
	 * Returns null here, so a caller must handle a missing composite.
	 */
	public section getComposite(){return null;}
	
	public void update(){};

	public void displayPCM(boolean bDisplay){};
	

}
