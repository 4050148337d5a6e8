/*
 * Combines a framing layer's own thermal resistance with that of the cavity layers added to it,
 * each weighted by its share of the area, and draws the layers stacked leftwards with a stud
 * pattern over the frame outline.
 */
package opaque;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class frameMaterial extends material
{
	public frameMaterial(material mat)
	{
		super(mat);		// call superclass constructor
	}
	
	public frameMaterial(int ID, boolean bMetric)
	{
		super(ID);		// call superclass constructor
		
		// Converts inches to millimetres, e.g. 16 spacing becomes 406.4.
		if (bMetric)
		{
			// metric units
			width = width * 25.4f;
			spacing = spacing * 25.4f;
		}
	}
	
	public frameMaterial(material mat, boolean bMetric)
	{
		super(mat);
		
		if (bMetric)
		{
			// metric units
			width = width * 25.4f;
			spacing = spacing * 25.4f;
		}
	}
	
	/**
	 * calculateR and draw read only the first nMat entries.
	 */
	public void addMat(material newMat)
	{
		mat[nMat] = newMat;
		nMat = nMat + 1;
	}
	
	public float calculateR(boolean bMetric)
	{
		mainFrame.debugOut("framing material calculateR " + name);
		
		// Thickness times R-value, weighted by area share, e.g. 3.5 × 1.25 × 0.25 = 1.09375.
		float totalR = (RValue * getThickness(bMetric)) * framingPercent;
		material subMat;
		
		// add together each material in the array
		for(int i=0;i<nMat;i++)
		{
			subMat = mat[i];
			
			// Layers flagged 1 give R-value per unit thickness; others give a fixed total.
			if (subMat.countRThk == 1)
				totalR = totalR + subMat.framingPercent * subMat.getThickness(bMetric) * subMat.RValue;
			else
				totalR = totalR + subMat.framingPercent * subMat.RValue;
		}
		
		return totalR;
	}
	
	/** override of drawing method */
	public void draw(Graphics2D g2, int x0, int y0, int h, float scale)
	{
		int x = x0;
		
		for(int i=0;i<nMat;i++)
		{
			mat[i].draw(g2, x, y0, h, scale);
			// Each layer's scaled thickness moves the next layer further left.
			x = x - Math.round(mat[i].thickness*scale);
		}
		
		int w = Math.round(thickness*scale);
		g2.setClip(null);		// clear previous clipping area
		// The one-pixel margin keeps the 2-pixel outline from being clipped.
		g2.clipRect(x0-w-1, y0-1, w+2, h+2);
		g2.setColor(matColor);
		g2.setStroke(new BasicStroke(2f));
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2.drawRect(x0-w, y0, w, h);
		
		// add wood studs as a colFill element
		pattern.colStuds(g2, x0-w, y0, w, h, (int)(width*scale), 2, matColor, Color.white, 2);
	}
}
