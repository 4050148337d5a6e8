/*
 * Static drawing helpers that fill a rectangle at x0,y0 of size w by h with a pattern for a
 * material layer. The simple helpers set the color and a stroke of lineThickness, then draw lines,
 * arcs or rectangles. The col helpers stack one figure down the rectangle, grid and hatch combine
 * two passes, and aggregate scatters random polygons. None restore the Graphics2D color or stroke,
 * and slanted draws past the top and bottom, so only a clip keeps it inside the rectangle.
 */
package opaque;

import java.util.Random;

public class pattern 
{
	public static void solid(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, java.awt.Color c)
	{
	    g2D.setColor(c);
     	g2D.fillRect(x0, y0, w, h);
	}
	
	// draw semi-circular curve
	public static void curve(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, java.awt.Color c, int lineThickness)
	{
	    g2D.setColor(c);
	    g2D.setStroke(new java.awt.BasicStroke(lineThickness));
        // The left half gets a half ellipse bulging left, and the right half gets two quarter arcs
        // from ellipses shifted h/2 up and down; two lines join them through the middle at y0+h/2.
        g2D.drawArc(x0, y0, w/2, h, 90, 180);
        g2D.drawArc(x0+w/2, y0-h/2, w/2, h, 270, 90);
        g2D.drawArc(x0+w/2, y0+h/2, w/2, h, 0, 90);
        g2D.drawLine(x0+w/4, y0, x0+3*w/4, y0+h/2);
        g2D.drawLine(x0+w/4, y0+h, x0+3*w/4, y0+h/2);

	   
	}
	
	public static void colCurves(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, int h1, java.awt.Color c, int lineThickness)
	{
	    // h1 must be positive; each band is h1 tall, and the last band may extend below y0+h.
	    for (int y=y0; y< y0+h; y+=h1)
		   curve(g2D, x0, y, w, h1, c, lineThickness);
	}
	
	public static void verticalStripe(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, int inc, java.awt.Color c, int lineThickness)
	{
	    g2D.setColor(c);
	    g2D.setStroke(new java.awt.BasicStroke(lineThickness));
 		// inc must be positive or the loop never ends.
 		for (int x=x0; x< x0+w; x+=inc)
			g2D.drawLine(x, y0, x, y0+h);
	}
	public static void horizontalStripe(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, int inc, java.awt.Color c, int lineThickness)
	{
		// need to start first loop at corner of top of last stripe
	    int n = h/inc;
	    int inc0 = (h-n*inc)/2;
	    
	    g2D.setColor(c);
	    g2D.setStroke(new java.awt.BasicStroke(lineThickness));
       	for (int y=y0+inc0; y< y0+h; y+=inc)
			g2D.drawLine(x0, y, x0+w, y);
	  	
	}
	public static void randomStripe(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, int maxInc, java.awt.Color c, int lineThickness)
	{
        // The first gap is uniform from 0 to maxInc. Later gaps are a Gaussian sample times
        // maxInc, raised to at least 1, so spacing varies widely. Each line's ends are pulled in
        // by 0 to 3 pixels at random.
        Random r = new Random(); 
	    // multiplier is the size of fluctuation of stripe gap
    	int inc = (int) (Math.random()*maxInc);
	    
	    g2D.setColor(c);
	    g2D.setStroke(new java.awt.BasicStroke(lineThickness));
       	for (int y=y0+inc; y< y0+h; y+=inc)
       	{
			g2D.drawLine(x0+(int)(Math.random()*4), y, x0+w-(int)(Math.random()*4), y);
       		inc = (int) (r.nextGaussian()*maxInc);
       		if (inc<1)
       			inc = 1;	
       	}
	    r.nextGaussian();
	  	
	}
	public static void grid(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, int inc, java.awt.Color c, int lineThickness)
	{
		verticalStripe(g2D, x0, y0, w, h, inc, c, lineThickness);
	  	horizontalStripe(g2D, x0, y0, w, h, inc, c, lineThickness);
	}
	
	public static void slanted(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, int inc, int shift, int direction, java.awt.Color c, int lineThickness)
	{
	    g2D.setColor(c);
	    g2D.setStroke(new java.awt.BasicStroke(lineThickness));
       	// Lines start shift above the top and end shift below the bottom, so the slanted lines
       	// also reach the corners. direction 1 slopes down to the right and -1 up to the right;
       	// shift 20 and h 100 give start rows from y0-20 to just under y0+120.
       	for (int y=y0-shift; y< y0+h+shift; y+=inc)
			g2D.drawLine(x0, y, x0+w, y+direction*shift);
	}
	public static void hatch(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, int inc, int shift, java.awt.Color c, int lineThickness)
	{
		// Overlaying both slopes gives a crossed hatch.
		slanted(g2D, x0, y0, w, h, inc, shift, 1, c, lineThickness);
		slanted(g2D, x0, y0, w, h, inc, shift, -1, c, lineThickness);
	}
	public static void stud(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, java.awt.Color c, java.awt.Color bc, int lineThickness)
	{
		  g2D.setColor(bc);
	      g2D.fillRect(x0, y0, w, h);	
		  g2D.setColor(c);
		  g2D.setStroke(new java.awt.BasicStroke(lineThickness));
		  g2D.drawRect(x0, y0, w, h);
		  // The outline plus both diagonals draws a crossed box over the fill color bc.
		  g2D.drawLine(x0, y0, x0+w, y0+h);
		  g2D.drawLine(x0, y0+h, x0+w, y0);
	}
	public static void colStuds(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, int h1, int n, java.awt.Color c, java.awt.Color bc, int lineThickness)
	{
		// n must be nonzero. Figures are centered in n equal slots: h=100 and n=2 put centers at
		// y0+25 and y0+75. x is inset by lineThickness-1 on each side.
		int inc = h/n;
		int y = y0+inc/2;
		for (int i=0; i<n; i++)
		{
          	stud(g2D, x0+lineThickness -1, y-h1/2, w-2*(lineThickness-1), h1, c, bc, lineThickness);
          	y+=inc;
		}
	}
	public static void Ibeam(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, java.awt.Color c, int lineThickness)
	{
		  g2D.setColor(c);
		  g2D.setStroke(new java.awt.BasicStroke(lineThickness));
		  // Two vertical sides joined at mid-height by a horizontal line.
		  g2D.drawLine(x0, y0, x0, y0+h);
		  g2D.drawLine(x0+w, y0, x0+w, y0+h);
		  g2D.drawLine(x0, y0+h/2, x0+w, y0+h/2);
	}
	public static void colIbeam(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, int h1, int n, java.awt.Color c, int lineThickness)
	{
		// Same slot layout as colStuds, with Ibeam figures.
		int inc = h/n;
		int y = y0+inc/2;
		for (int i=0; i<n; i++)
		{
          	Ibeam(g2D, x0+lineThickness -1, y-h1/2, w-2*(lineThickness-1), h1, c, lineThickness);
          	y+=inc;
		}
	}
	
	public static void shingle(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, int inc, int shift, int direction, java.awt.Color c, int lineThickness)
	{
	    g2D.setColor(c);
	    g2D.setStroke(new java.awt.BasicStroke(lineThickness));

        // Stopping shift above the bottom keeps each line's lower end, y+shift, inside the
        // rectangle; direction 1 runs down to the right, any other value down to the left.
        for (int y=y0; y< y0+h-shift; y+=inc)
        {	
        	if (direction == 1)
  	      		g2D.drawLine(x0, y, x0+w, y+shift);
  	      	else
  	      		g2D.drawLine(x0+w, y, x0, y+shift);
		
        }
	}
	
	public static void polygon(java.awt.Graphics2D g2D, int x0, int y0, int radius, int nSides, java.awt.Color c, int lineThickness)
	{
	   // rad turns the per-side angle from degrees to radians. The walk starts at angle 0, radius
	   // pixels right of the center, and each step draws one side to the next vertex.
	   float rad = 0.017450f;
	   g2D.setColor(c);
	   g2D.setStroke(new java.awt.BasicStroke(lineThickness));
	   float degrees = rad*(360/(float)nSides);
	   float theta = 0;
	   
	   int x1 =  x0+radius;  // start angle
       int y1 =  y0;
     
	   
	   for (int i=1; i<=nSides; i++)
	   {
		   theta += degrees;
		   int x2 = (int) Math.round(radius * Math.cos(theta)) + x0;
		   int y2 = (int) Math.round(radius * Math.sin(theta)) + y0;
		   g2D.drawLine(x1, y1, x2, y2);
		   x1 = x2;
		   y1 = y2;
	   }
	}
	
	// aggregate
	public static void aggregate(java.awt.Graphics2D g2D, int x0, int y0, int w, int h, int n, float sizeFactor, java.awt.Color c, int lineThickness)
	{
	   int maxSize = 3;
	   int x, y;

       for (int i=0;i<n;i++)
       {
          // Radii are 0 to 2 pixels and side counts 3 to 9, since counts below 3 are raised to 3;
          // centers are uniform over the rectangle.
          int radius = (int) (Math.random()*maxSize);	
          int nSides = (int) (Math.random()*10);	 
          if (nSides < 3)
        	  nSides = 3;
          x = (int) (Math.random()*w) + x0;
          y = (int) (Math.random()*h) + y0;
	   	  polygon(g2D, x, y, radius, nSides, c, lineThickness);	  
       }
	}
}
