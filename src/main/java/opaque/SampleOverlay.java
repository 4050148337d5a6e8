/*
 * Draws a 2D temperature-profile overlay onto a GL drawable: a labelled temperature scale and a
 * polyline showing how the temperature falls through each drawn material layer of a composite
 * section, for a winter low and, when not animating, a summer high. Callers store the section,
 * temperatures, scale range and model/content sizes through the setters. drawAll calls validate,
 * which runs paint only while the valid flag is false and then sets it. setDraw and invalidate
 * clear that flag, but setSection, setTemp and setTempScale do not, so new values appear only
 * after a later invalidate or setDraw. A section whose parent iType is 0 is laid out with a
 * vertical scale and layers stepping left; any other type gets a horizontal scale with layers
 * stepping upward.
 */
package opaque;

import com.jogamp.nativewindow.NativeSurface;
import com.jogamp.opengl.GLDrawable;
import com.jogamp.opengl.GLException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Enumeration;

final class SampleOverlay extends PaintableOverlay {
    private final GLDrawable _drawable;

    /**
     * Gates both drawAll and the body of paint; while false nothing but the transparent clear is
     * painted.
     */
    boolean bDraw = false;

    /**
     * Set true by validate after a paint; false makes the next validate repaint the whole overlay.
     */
    private boolean _valid;
    /**
     * Content size in content units; paint divides the pixel size by it to get pixels per content
     * unit (hS, vS).
     */
    private float _contentWidth;
    private float _contentHeight;
    /**
     * Model width sets the length of the vertical wall scale and model height the length of the
     * horizontal roof scale, both in content units.
     */
    private float _modelWidth;
    private float _modelHeight;
    /**
     * Written by the constructor and setScale but read in this class only by debug output.
     */
    private float _width;
    private float _height;
    /**
     * Defaults give (80-30)/5 = 10 intervals, so 11 labelled ticks.
     */
    int minTemp=30, maxTemp=80, tempInv=5;
    
    section composite;
    float outTemp, outTempH, inTemp,solairTemp;
    String tempText, tempHText, date;
    boolean bAnimate;
    Font dialogFont;
    Color overlayC=new Color(0,0,0);
    /**
     * Read in this class only by debug output.
     */
    float _scaleX;
    float _scaleY;
    /**
     * Fully transparent, so clearRect erases to see-through pixels rather than opaque black.
     */
    private static final Color CLEAR_COLOR = new Color(0, 0, 0, 0);
   
    /**
     * Draws one horizontal tick with the full stroke and, when bHalf, a half-width minor tick
     * yInt2 pixels below, shortened by hS. The label goes right of x2 and is right-aligned by
     * padding. With a wide range fw is two char widths and fw1 one, so "5" shifts by 2 chars, "45"
     * by 1 and "105" by 0, and their right edges line up. The label baseline is half the ascent
     * below the tick.
     */
    private void drawTic(Graphics2D g2,float meanScale,float hS,boolean bHalf, int x1,int x2,int y,int yInt2, int fh, int fw, int fw1,int temp) {
    		int lineL=(int)hS;
		g2.setStroke(new BasicStroke(meanScale));		
		g2.setColor(overlayC);
		g2.drawLine(x1, y,x2,y);
		g2.setStroke(new BasicStroke(meanScale/2.0f));		 		
		if(bHalf)
			g2.drawLine(x1,y+yInt2,x2-lineL,y+yInt2);
		g2.setColor(Color.black);
		if(temp>=100 || temp <=-10)
			g2.drawString(""+temp,x2+5,y+fh/2);
		else if(temp>=10 || (temp >-10 && temp <0))
			g2.drawString(""+temp,x2+5+fw1,y+fh/2);
		else if(temp >=0 && temp <10)
			g2.drawString(""+temp,x2+5+fw,y+fh/2);
	}
    
    /**
     * Vertical counterpart of drawTic: the tick runs from y1 to y2, and the minor tick sits xInt2
     * to the right and hangs lineL pixels down from y1. The label sits below y2. With a wide range
     * (fw = 2c, fw1 = c) the offsets 1.5c, c and 0.5c centre labels of three, two and one
     * characters.
     */
    private void drawTicV(Graphics2D g2,float meanScale,float hS,boolean bHalf, int x,int y1,int y2,int xInt2, int fh, int fw,int fw1,int temp) {
    	int lineL=(int)hS;
    	g2.setStroke(new BasicStroke(meanScale));		
		g2.setColor(overlayC);
		
		g2.drawLine(x, y1,x,y2);
		g2.setStroke(new BasicStroke(meanScale/2.0f));		 	
		if(bHalf)
			g2.drawLine(x+xInt2,y1,x+xInt2,y1+lineL);			
		g2.setColor(Color.black);
		if(temp>=100 || temp <=-10)
			g2.drawString(""+temp,x-(fw+fw1)/2,y2+fh+5);
		else if(temp>=10 || (temp >-10 && temp <0))
			g2.drawString(""+temp,x-fw/2,y2+fh+5);
		else if(temp >=0 && temp <10)
			g2.drawString(""+temp,x-fw1/2,y2+fh+5);
	}
  /**
   * Repaints the whole overlay at surface size width by height. hScale and vScale are the pixel
   * units per window unit that validate passes in.
   */
  private void paint(Graphics2D g2, boolean contentsLost,
			int width, int height, int hScale, int vScale) {
		// Fonts are scaled by vScale so text keeps its size on high-density surfaces.
		Font dFont = new Font(dialogFont.getFamily(), dialogFont.getStyle(), Math.round(dialogFont.getSize()*vScale));
		Font bigFont = new Font(dialogFont.getFamily(), Font.BOLD, Math.round((dialogFont.getSize()+4)*vScale));
		Font smallFont= new Font(dialogFont.getFamily(), Font.PLAIN, Math.round(dialogFont.getSize()*vScale));
		g2.setFont(dFont);
		// Material thickness is divided by mult before it is scaled to pixels, so in metric mode
		// it is divided by 25.4.
		float mult=1.0f;
		if(composite.isMetric())
			mult=25.4f;
		if(composite.isMetric()) {
			tempText=Math.round(outTemp)+"\u00b0"+" C";
			tempHText=Math.round(outTempH)+"\u00b0"+" C";
		}
		else {
			tempText=Math.round(outTemp)+"\u00b0"+" F";
			tempHText=Math.round(outTempH)+"\u00b0"+" F";
		}
		// Clears the whole surface and marks it dirty, so a repaint never leaves pixels from an
		// earlier profile.
		g2.setBackground(CLEAR_COLOR);
		g2.clearRect(0, 0, width, height);
		markDirty(0, 0, width, height);
		int hBorder=5*vScale, vBorder=5*hScale;
		int xMessage=hBorder;
		// Integer arithmetic reduces this to hScale+vScale; units of 1,1 give a 2-pixel scale
		// stroke and a 3-pixel profile stroke.
		float meanScale=2*(hScale+vScale)/2;
		mainFrame.debugOut("Overlay paint meanscale "+meanScale+" hScale "+hScale+" vScale "+vScale+" width "+width+" height "+height);
		mainFrame.debugOut("Overlay paint _width "+_width+" _height "+_height+" _scaleX "+_scaleX+" _scaleY "+_scaleY);
		
		// Integer division, so a range that is not a multiple of tempInv drops the remainder; a
		// zero tempInv throws ArithmeticException.
		int n=(maxTemp-minTemp)/tempInv;

		float vS=height/_contentHeight;
		float hS=width/_contentWidth;
		mainFrame.debugOut("contentWidth "+_contentWidth+" contentHeight "+_contentHeight+" vS "+vS+" hS "+hS);
		FontMetrics fM= g2.getFontMetrics();
		// Right margin for the footer messages: 13 content units from the right edge, less the
		// width of the scale caption.
		xMessage=(int)(13*hS-fM.stringWidth("Degrees C"));
		if(bDraw==false) return;
		// A section containing PCM gets only a notice and no scale or profile.
		if(composite.nPCM>0) {
			g2.setColor(new Color(0,0,0));
    			g2.setFont(smallFont);
       			String message="Temperature profile not currently displayed if PCM included in the composite section.";    
       			int length=g2.getFontMetrics().stringWidth(message);
	       	g2.drawString(message,width-length-xMessage,height-2*g2.getFontMetrics().getHeight()-5*vScale );				
			return;
		}
		// fw starts as the width of '1'. When any label can have three characters, fw is doubled
		// and fw1 holds one character width, which drawTic and drawTicV use to align labels.
		int fh=fM.getAscent();
		int fw=fM.charWidth('1');
	    int fw1=0;
	    
	    if(maxTemp>=100 || minTemp<=-10 ) {
			fw1=fw;
			fw=2*fw;
	    }
		// Wall layout: the vertical scale stands 13 content units from the right edge. It runs
		// from y1 at minTemp (bottom) to y2 at maxTemp (top) and is centred vertically.
		if(composite.parent.iType==0) {
			int x1=(int)(width-13*hS), x2=x1+(int)(1.5*hS);
			int y1=(int)(height/2+(_modelWidth/2.0f)*vS), y2=y1-(int)(_modelWidth*vS);
			// Example: 200 pixels spanning 30..80 in steps of 5 gives yInt = 20 pixels per
			// interval and pixDeg = 4 pixels per degree.
			float yInt=(y1-y2)/(float)n;
			float pixDeg=(y1-y2)/(float)(maxTemp-minTemp);
			mainFrame.debugOut.println("wall x1, x2, y1, y2 "+x1+" "+x2+" "+y1+" "+y2+" yInt "+yInt+" pixDeg "+pixDeg);
			if(bDraw) {
				int y=0;
				int yInt2=Math.round(yInt/2);
				g2.setStroke(new BasicStroke(meanScale));		
				g2.setColor(overlayC);					
				if(composite.isMetric())					
					g2.drawString("Degrees C",x1,y2-20*vScale);
				else
					g2.drawString("Degrees F",x1,y2-20*vScale);
				g2.drawLine(x1,y1,x1,y2);
				int temp=minTemp;
				// The bottom tick has no minor tick, because one would fall below the scale. Each
				// later tick gets a minor tick half an interval below it, between it and the
				// previous tick.
				drawTic(g2,meanScale,hS,false,x1,x2,y1,yInt2,fh,fw,fw1,temp);
				for(int i=1;i<n;i++) {					
					y=y1-(Math.round(i*yInt));
					temp+=tempInv;
					drawTic(g2,meanScale,hS,true,x1,x2,y,yInt2,fh,fw,fw1,temp);					
				}	
				temp+=tempInv;
				drawTic(g2,meanScale,hS,true,x1,x2,y2,yInt2,fh,fw,fw1,temp);					
				
			}
			if(composite==null) return;
			int strokeWidth=Math.round(meanScale*1.5f);
			g2.setStroke(new BasicStroke(strokeWidth));
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON );	
			g2.setColor(overlayC);
			// Both traces start right of centre at the inside temperature's height on the scale.
			// y3 follows the winter trace and y3H the summer trace.
			int x3=(int)(width/2+10*hS)+strokeWidth/2;
			int y3=y1-(int)((inTemp-minTemp)*pixDeg);
			int y3H=y3;
			int x4=x3+15*hScale;
			int y4=y3;
			int y4H=y3H;
			mainFrame.debugOut("x3, x4, y3, y4 "+x3+" "+x4+" "+" y3 "+y3+" y4 "+y4);		
			// Each layer's share of the temperature difference is its R times the total U, that is
			// R over total R. Example: R 2 of a total 10 with inside 70 and outside 20 gives prop
			// 0.2, a 10-degree drop and, at pixDeg 4, 40 pixels.
			double TotalU=1.0/composite.matList.getTotalR(composite.isMetric());
			mainFrame.debugOut("Draw flow U-value "+TotalU+" total tempdrop "+(inTemp-outTemp));
			Enumeration elements=composite.matList.elements();
			boolean bFirst=true;
			while(elements.hasMoreElements()) {
				material M=(material)elements.nextElement();
				if(M.bDraw) {
					float prop=(float)(TotalU*M.calculateR(composite.isMetric()));
					float tempDrop=prop*(inTemp-outTemp);
					float tempDropH=prop*(inTemp-outTempH);
					mainFrame.debugOut("Material "+M.name+" thickness "+M.thickness+" R "+M.calculateR(composite.isMetric())+" prop "+prop+" tempdrop "+tempDrop);
					// A zero-thickness first layer is drawn as a 20-pixel-wide quarter arc
					// spanning the drop, with the arc below the start for a fall and above it for
					// a rise, plus a short horizontal stub. A vertical line then runs from the
					// drop's midpoint to its full depth.
					if(M.thickness==0 && bFirst) {
						if(tempDrop>=0) 
							g2.drawArc(x3-strokeWidth/2,y3, 20,Math.round(tempDrop*pixDeg),90,90);
						else
							g2.drawArc(x3-strokeWidth/2,y3+Math.round(tempDrop*pixDeg), 20,-Math.round(tempDrop*pixDeg),180,90);
						g2.drawLine(x3+10,y3, x3+20, y3);
						if(bAnimate==false) {
							if(tempDropH>=0) 
								g2.drawArc(x3-strokeWidth/2,y3H, 20,Math.round(tempDropH*pixDeg),90,90);
							else
								g2.drawArc(x3-strokeWidth/2,y3H+Math.round(tempDropH*pixDeg), 20,-Math.round(tempDropH*pixDeg),180,90);
							g2.drawLine(x3+10,y3H, x3+20, y3H);
						}
						x4=x3;
						y4=y3+Math.round(tempDrop*pixDeg);
						y3+=Math.round(tempDrop*pixDeg)/2;
						y4H=y3H+Math.round(tempDropH*pixDeg);
						y3H+=Math.round(tempDropH*pixDeg)/2;
						mainFrame.debugOut("0 x3, x4, y3, y4 "+x3+" "+x4+" "+" y3 "+y3+" y4 "+y4);					
						g2.drawLine(x3-strokeWidth/2, y3, x4-strokeWidth/2, y4);							
						if(bAnimate==false) 
							g2.drawLine(x3-strokeWidth/2, y3H, x4-strokeWidth/2, y4H);																				
					}				
					else {
						// Other layers step left by their scaled thickness while falling by their
						// drop. A later zero-thickness layer falls straight down.
						if(M.thickness==0)
							x4=x3;
						else
							x4=x3-Math.round((M.thickness/mult)*hS);
						y4=y3+Math.round(tempDrop*pixDeg);
						y4H=y3H+Math.round(tempDropH*pixDeg);
						mainFrame.debugOut("x3, x4, y3, y4 "+x3+" "+x4+" "+" y3 "+y3+" y4 "+y4);					
						g2.drawLine(x3-strokeWidth/2, y3, x4-strokeWidth/2, y4);		
						if(bAnimate==false) 
							g2.drawLine(x3-strokeWidth/2, y3H, x4-strokeWidth/2, y4H);																				
					}		
					// The end of each layer becomes the start of the next; both traces share x and
					// move apart only in y.
					x3=x4;
					y3=y4;
					y3H=y4H;
					bFirst=false;
				}				
			}
			// A 15-pixel horizontal lead-out at the outside end carries the end labels.
			g2.drawLine(x4-strokeWidth/2, y4, x4-15-strokeWidth/2, y4);
			if(bAnimate==false) 
				g2.drawLine(x4-strokeWidth/2, y4H, x4-15-strokeWidth/2, y4H);																				
				
			g2.setColor(new Color(0,0,0));
    		g2.setFont(smallFont);
    		int h=g2.getFontMetrics().getHeight();
        		// Each trace gets a caption above-left of its end and its rounded temperature just
        		// below.
        		if(bAnimate==false) {
        			String message="Winter Design Low ";    
        			int length=g2.getFontMetrics().stringWidth(message);
    	       		g2.drawString(message,x4-length-15-strokeWidth/2,y4-h*3/4);
        			message=tempText;
        			length=g2.getFontMetrics().stringWidth(message);
    	       		g2.drawString(message,x4-length-30-strokeWidth/2,y4+h/4);
        			message="Summer Design High ";    
        			length=g2.getFontMetrics().stringWidth(message);
    	       		g2.drawString(message,x4-length-15-strokeWidth/2,y4H-h*3/4);				
        			message=tempHText;
        			length=g2.getFontMetrics().stringWidth(message);
    	       		g2.drawString(message,x4-length-30-strokeWidth/2,y4H+h/4);				
        		}
        		else {
        			String message=date;    
        			int length=g2.getFontMetrics().stringWidth(message);

        			message=tempText;
        			length=g2.getFontMetrics().stringWidth(message);
    	       		g2.drawString(message,x4-length-30-strokeWidth/2,y4+h/4);				        			
        		}
		}
		else {					
			// Roof layout: the horizontal scale is centred on the model height and sits 5 content
			// units below the vertical centre, with minTemp at x1 on the left.
			int x1=(int)(width/2-(_modelHeight/2f)*hS), x2=x1+(int)(_modelHeight*hS);
			int y1=(int)(height/2+5*vS), y2=y1+(int)(2*vS);
			float xInt=(x2-x1)/(float)n;
			float pixDeg=(x2-x1)/(float)(maxTemp-minTemp);
			mainFrame.debugOut.println("roof x1, x2, y1, y2 "+x1+" "+x2+" "+y1+" "+y2+" xInt "+xInt+" pixDeg "+pixDeg);
			if(bDraw) {
				int x=0;
				int xInt2=Math.round(xInt/2);
				g2.setStroke(new BasicStroke(meanScale));	
				g2.setColor(overlayC);					

				// The caption is centred under the scale, below the tick labels.
				int L=fM.stringWidth("Degrees C");
				if(composite.isMetric())
					g2.drawString("Degrees C",(x1+x2)/2-L/2, y1+(int)(2*hS)+2*fh+10*vScale);								
				else
					g2.drawString("Degrees F",(x1+x2)/2-L/2, y1+(int)(2*hS)+2*fh+10*vScale);								
				g2.drawLine(x1,y1,x2,y1);
				int temp=minTemp;
				// The first and interior ticks get a minor tick half an interval to their right.
				// The last tick at x2 gets none, because one would fall past the scale end.
				drawTicV(g2,meanScale,hS,true,x1,y1,y1+(int)(2*hS),xInt2,fh,fw,fw1,temp);					
				for(int i=1;i<n;i++) {					
					x=x1+Math.round(i*xInt);
					temp+=tempInv;
					drawTicV(g2,meanScale,hS,true,x,y1,y1+(int)(2*hS),xInt2,fh,fw,fw1,temp);	
				}
				temp+=tempInv;
				drawTicV(g2,meanScale,hS,false,x2,y1,y1+(int)(2*hS),xInt2,fh,fw,fw1,temp);	
			}
			if(composite==null) return;
			int strokeWidth=Math.round(meanScale*1.5f);
			g2.setStroke(new BasicStroke(strokeWidth));
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON );	
			g2.setColor(overlayC);
			int x3,y3,x3H,x4,x4H,y4;
			// The trace starts at the vertical centre at the inside temperature's x. Each layer
			// then moves up by its scaled thickness and left by its scaled drop, and the summer x
			// (x3H) shares the same y values.
			y3=height/2+strokeWidth/2;
			x3=x1+(int)((inTemp-minTemp)*pixDeg);
			x3H=x3;
			double TotalU=1.0/composite.matList.getTotalR(composite.isMetric());
			mainFrame.debugOut("Draw flow U-value "+TotalU+" total tempdrop "+(inTemp-outTemp));	
			boolean bFirst=true;
			Enumeration elements=composite.matList.elements();
			while(elements.hasMoreElements()) {
				material M=(material)elements.nextElement();
				if(M.bDraw) {
					float prop=(float)(TotalU*M.calculateR(composite.isMetric()));
					float tempDrop=prop*(inTemp-outTemp);
					float tempDropH=prop*(inTemp-outTempH);
					mainFrame.debugOut("Material "+M.name+" thickness "+M.thickness+" R "+M.calculateR(composite.isMetric())+" prop "+prop+" tempdrop "+tempDrop);
					y4=y3-Math.round((M.thickness/mult)*vS);
					x4=x3-Math.round(tempDrop*pixDeg);
					x4H=x3H-Math.round(tempDropH*pixDeg);
					mainFrame.debugOut("x3, x4, y3, y4 "+x3+" "+x4+" "+" y3 "+y3+" y4 "+y4);					
					// Only the first layer gets a 15-pixel lead-in below the start.
					if(bFirst)
						g2.drawLine(x3,y3-strokeWidth/2+15, x3,y3-strokeWidth/2);
					g2.drawLine(x3,y3-strokeWidth/2, x4,y4-strokeWidth/2);							
					if(bAnimate==false) 
						g2.drawLine(x3H,y3-strokeWidth/2, x4H,y4-strokeWidth/2);																				
					x3=x4;
					y3=y4;
					x3H=x4H;
					bFirst=false;
				}
			}

			// 15-pixel lead-outs above the last points carry the stacked labels.
			g2.drawLine(x3,y3-strokeWidth/2, x3,y3-strokeWidth/2-15);
			if(bAnimate==false) 
				g2.drawLine(x3H,y3-strokeWidth/2, x3H,y3-strokeWidth/2-15);																				
				
			g2.setColor(new Color(0,0,0));
    		g2.setFont(smallFont);
    		int h=g2.getFontMetrics().getHeight();
        		// Three lines (season, design label, temperature) are stacked above each trace end
        		// and centred on its x.
        		if(bAnimate==false) {
        			String message="Winter";
        			int length=g2.getFontMetrics().stringWidth(message);
    	       		g2.drawString(message,x3-length/2,y3-15-3*h);
        			message="Design Low ";    
        			length=g2.getFontMetrics().stringWidth(message);
    	       		g2.drawString(message,x3-length/2,y3-15-2*h);
        			message=tempText;
        			length=g2.getFontMetrics().stringWidth(message);
    	       		g2.drawString(message,x3-length/2,y3-15-h);
        			message="Summer";    
        			length=g2.getFontMetrics().stringWidth(message);
    	       		g2.drawString(message,x3H-length/2,y3-15-3*h);				
        			message="Design High ";
        			length=g2.getFontMetrics().stringWidth(message);
    	       		g2.drawString(message,x3H-length/2,y3-15-2*h);				
        			message=tempHText;
        			length=g2.getFontMetrics().stringWidth(message);
    	       		g2.drawString(message,x3H-length/2,y3-15-h);				
        		}
        		else {
        			String message=date;    
        			int length=g2.getFontMetrics().stringWidth(message);

        			message=tempText;
        			length=g2.getFontMetrics().stringWidth(message);
    	       		g2.drawString(message,x3-length/2,y3-15-h);				        			
        		}
		
		}
        // Animation header: the date and the rounded outdoor temperature in bold at the top left,
        // scaled by the pixel units.
        g2.setColor(new Color(0,0,0));
        g2.setFont(bigFont);
        if(bAnimate) {
        	g2.drawString(""+date,40*hScale, 40*vScale);
        	if(composite.isMetric())
        		g2.drawString("   "+Math.round(outTemp)+" Degrees C",40*hScale,60*vScale);
        	else
        		g2.drawString("   "+Math.round(outTemp)+" Degrees F",40*hScale,60*vScale);
        }
        // The second footer line reuses the first line's width, so both share a left edge
        // right-aligned to the xMessage margin.
        g2.setFont(smallFont);
		String message="This temperature profile represents Quasi Steady State: it does not account for thermal time lag.";
   		String message2="It also assumes the surface is shaded.";
		int length=g2.getFontMetrics().stringWidth(message);
		g2.drawString(message,width-length-xMessage,height-2*g2.getFontMetrics().getHeight()-5*vScale );		
		g2.drawString(message2,width-length-xMessage,height-g2.getFontMetrics().getHeight()-5*vScale );		
	}

	/**
	 * Stores the section without invalidating; paint reads its units, layer list and parent type.
	 */
	public void setSection(section composite) {
		this.composite=composite;
	}
	
	/**
	 * With bAnimate true, paint hides the summer trace and labels and shows the date header. No
	 * repaint happens until something invalidates.
	 */
	public void setTemp(float outTemp, float outTempH, float inTemp,String date, boolean bAnimate) {
		this.outTemp=outTemp;
		this.outTempH=outTempH;
		this.inTemp=inTemp;
		this.date=date;
		this.bAnimate=bAnimate;
	}
	
	/**
	 * Sets the scale range and tick step; tempInv must be non-zero, as paint divides by it.
	 */
	public void setTempScale(int minTemp,int maxTemp,int tempInv) {
		this.minTemp=minTemp;
		this.maxTemp=maxTemp;
		this.tempInv=tempInv;
	}
	/**
	 * Only the model sizes affect drawing; the width and height are kept for debug output.
	 */
	public void setScale(float mWidth, float mHeight,float width, float height) {
		_modelWidth=mWidth;
		_modelHeight=mHeight;
		_width=width;	
		_height=height;
	}
	
	public void setScale(float scaleX, float scaleY) {
		_scaleX=scaleX;
		_scaleY=scaleY;
	}
	
	/**
	 * Invalidating here makes the next drawAll repaint, so toggling takes effect without a
	 * separate invalidate call.
	 */
	public void setDraw(boolean bDraw) {
		this.bDraw=bDraw;
		invalidate();
	}
	
    /**
     * Zero values make the float scales hS and vS infinite.
     */
    public void setContentDimensions(float contentWidth, float contentHeight) {
    	_contentWidth = contentWidth;
    	_contentHeight = contentHeight;
    }
    
    
    /**
     * _valid starts false, so the first drawAll paints.
     */
    SampleOverlay(GLDrawable drawable, float cWidth, float cHeight, Font dialogFont1, int width, int height) {
        super(drawable);
        dialogFont=dialogFont1;
        _drawable = drawable;
        _contentWidth = cWidth;
        _contentHeight = cHeight;
        _width=width;
        _height=height;
    }

    public boolean isValid() { return _valid; }

    public void invalidate() {
        _valid = false;
    }

    /**
     * Paints at the drawable's current surface size, disposes the graphics, then marks the overlay
     * valid, so repeated drawAll calls reuse the result until the next invalidate.
     */
    public void validate() {
        if (!_valid) {
            Graphics2D g2 = createGraphics();
            int width = _drawable.getSurfaceWidth();
            int height = _drawable.getSurfaceHeight();
         mainFrame.debugOut("Overlay validate width, height: "+width+","+height);
         NativeSurface nativeSurface = _drawable.getNativeSurface();
         // pixel units per window unit, used as the horizontal and vertical scale
         int[] units = new int[] { 1, 1 };
         nativeSurface.convertToPixelUnits(units);
         mainFrame.debugOut("Overlay validate native Surface units "+units[0]+" "+units[1]);
            paint(g2, contentsLost(), width, height, units[0], units[1]);
            g2.dispose();
            _valid = true;
        }
    }

    /**
     * With bDraw false, neither validate nor the superclass drawing runs, so the overlay is not
     * drawn at all.
     */
    public void drawAll() throws GLException {
    	if(bDraw==false) return;
    	validate();
        super.drawAll();
    }  
}
