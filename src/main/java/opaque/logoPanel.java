/*
 * A white panel that paints a logo, a title, a descriptive paragraph, a manual section with a link
 * line and usage hints. paintComponent sizes everything from font metrics, switches to another
 * font set when the content does not fit, and records the link's rectangle in xLeft, xRight, yTop
 * and yBottom. mousePressed tests presses against that rectangle and opens the web page, using
 * FileManager on macOS and BrowserControl elsewhere.
 */
package opaque;

import com.apple.eio.FileManager;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.JPanel;

public class logoPanel extends JPanel implements MouseListener {
	
	protected Font dialogFont;
	protected Font plainFont;
	protected Font largeFont;
	protected Font titleFont;
	protected Font midFont;
			
	BufferedImage logoImage;
	
	String[] sentence = {"OPAQUE calculates U-value, Time Lag and Decrement Factor for wall, roof,",
			     "or floor opaque surfaces composed of a single or multiple layers. These",
			     "properties can be used to calculate the Heat Gain or Loss through the",
			     "surface which is constructed by the user from a library of materials and",
			     "displayed in two or three dimensions.  Plots of Outdoor and Sol-Air",
			     "Temperature, Radiation variables, and Heat Flow through the envelope",
			     "can be displayed.  A unique feature of OPAQUE allows the inclusion of  ", 
			     "microencapsulated Phase Change Material (PCM) in one of the layers of ",
			     "the composite surface and uses an efficient approximation algorithm to ",
			     "determine Average Daily Energy Reduction when PCM is included."
			     };
	
	/**
	 * The paint loops use this count, while getMaxLine measures every entry of sentence.
	 */
	int nSentence=10;
	
	String[] sentence1 = {"The manual is available for download on the Northfield Institute Building Science Lab",
			"ENERGY DESIGN TOOLS website:"};
	int nSentence1=2;
	
	String[] sentence2 = {"When in doubt what to do next, simply take the default input presented and click NEXT in the lower",
			"right corner of the current data window.  On any display where you do not understand a term, click",
			"on HELP on the MAIN MENU."};
	int nSentence2=3;
	
	int xLeft, xRight, yTop, yBottom;
	
	/**
	 * Builds three fonts from the dialog font's family: mid is plain at +2 points, large is bold
	 * at +6 and title is bold at +8.
	 */
	public logoPanel(Font df, Font pf, BufferedImage logoImage){
	
		this.logoImage=logoImage;
		
		this.setBackground(Color.WHITE);
		
		dialogFont=df;
		    String fontFamily = dialogFont.getFamily();
		    midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+2);
		    largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+6);		
		    titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+8);
		plainFont=pf;
		    
		
		this.addMouseListener(this);
		
	}
	
	/**
	 * Measures the widest paragraph line in midFont pixels; paintComponent uses it to centre the
	 * whole block.
	 */
	public int getMaxLine(Graphics g){
		int maxL=0;
		for(int i=0; i<sentence.length; i++){
			int k=g.getFontMetrics(midFont).stringWidth(sentence[i]);
			if(k>maxL) maxL=k;
		}
		return maxL;
	}
	
	/**
	 * Copies the image into an ABGR image drawn with SRC_OVER at the given alpha, so 0.5 gives
	 * half opacity, and leaves the source image unchanged.
	 */
	public BufferedImage loadTranslucentImage(BufferedImage loaded, float transparency){
		
BufferedImage aimg = new BufferedImage(loaded.getWidth(), loaded.getHeight(), BufferedImage.TYPE_4BYTE_ABGR );

Graphics2D g   = aimg.createGraphics();
g.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER , transparency ) );
g.drawImage( loaded, null, 0, 0 );
g.dispose();
return aimg;
	}
	
	public int calcSize(){
		return 0;
	}
	
	public void paintComponent(Graphics g1) {
		super.paintComponent(g1);
		Graphics2D g = (Graphics2D)g1;
		
		
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);

		int h = getHeight(); int w = getWidth();
		
		int maxL = getMaxLine(g);
		
		int titleH = g.getFontMetrics(titleFont).getHeight();
		int charH = g.getFontMetrics(midFont).getHeight();
		int charW = g.getFontMetrics(midFont).charWidth('C');
		
		// The logo is drawn 20 widths of 'C' on each side, so its size follows the font.
		int imgW=charW;
		
		// maxH is the height of the title plus the paragraph, and maxH1 is the height of the logo
		// plus one title line.
		int maxH=(int)(1.5*titleH)+sentence.length*charH;
		int maxH1=1*titleH+20*imgW;
		
		// switch to the alternate font set when the content does not fit the panel
		if(maxL+20*imgW+8>w||maxH>h||maxH1>h){
			String fontFamily = dialogFont.getFamily();
			midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+2);
			largeFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+3);		
			titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+9);
			
			maxL = getMaxLine(g);
			
			titleH = g.getFontMetrics(titleFont).getHeight();
			charH = g.getFontMetrics(midFont).getHeight();
			charW = g.getFontMetrics(midFont).charWidth('C');
			
			imgW=charW;
			
			maxH=(int)(1.5*titleH)+sentence.length*charH;
		}
		
		g.setFont(titleFont);
		
		
		// Centres the logo, an 8-pixel gap and the text; for example, w=800, maxL=500 and imgW=10
		// give (800-710)/2 = 45.
		int x=(w-(maxL+20*imgW+10))/2;
		int y=1*titleH;  // from the top of the paint panel.
		
		float scale = 1.F;
		int topY = y-titleH+(int)(20*charW/scale);
		
		           // Scales the whole source image into a square of 20*imgW pixels, with its top
		           // at half a title height above the title baseline.
		           g.drawImage(logoImage, x,  y-(int)(0.5*titleH),  x+20*imgW,  y-(int)(0.5*titleH)+(int)(20*imgW/scale), 0, 0, logoImage.getWidth(this) , logoImage.getHeight(this), null);

		// The text column starts 8 pixels right of the logo.
		g.drawString("OPAQUE 3.0", x+20*charW+8, y);
		
		g.setColor(Color.black); g.setFont(midFont);
		// Line i sits at y+(i+2)*charH-charH/2, which leaves about one and a half lines between
		// the title and the first line.
		charH=g.getFontMetrics().getHeight();for(int i=0; i<nSentence; i++) g.drawString(sentence[i], x+20*charW+8, y+(i+2)*charH-charH/2);
		
		// manual line loop
		g.setFont(largeFont); y+=(nSentence+3)*charH;
		g.drawString("OPAQUE Tutorial and User's Manual", x+5*charW, y);
		g.setFont(midFont);
		for(int i=0; i<nSentence1; i++) g.drawString(sentence1[i], x+5*charW, y+(i+2)*charH-charH/2);
		g.setColor(Color.blue); y+=(nSentence1+2)*charH;
		g.drawString("http://www.thermal-lab.example", x+12*charW, y);
		// clickable area of the link, checked in mousePressed
		xLeft=x+12*charW; xRight=xLeft+43*charW; yBottom=y; yTop=y-charH;
		g.setColor(Color.black);
		for(int i=0; i<nSentence2; i++) g.drawString(sentence2[i], x+5*charW, y+(i+2)*charH-charH/2);
	}
	
	public void mousePressed(MouseEvent e){
		int x = e.getX(); int y = e.getY();
		// All four bounds are inclusive, and they come from the most recent paint.
		if(x>=xLeft && x<=xRight && y<=yBottom && y>=yTop) {
			if(CCMacUtils.isMacOSX()){
				try { FileManager.openURL("http://www.thermal-lab.example/software"); }
				catch(IOException ex) {System.out.println("MAC openURL call failed");}
			}
			else {
				BrowserControl.displayURL("http://www.thermal-lab.example/software");
			}
		}
	}
	public void mouseClicked(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
}
