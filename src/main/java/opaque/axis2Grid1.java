/*
 * Draws a chart's plot items onto a grid with one or two value axes, as lines, dotted symbols or
 * bars, at hourly, daily, monthly or per-month day-profile resolution. Each constructor takes the
 * item array and counts from a customPlot and fixes the axis ranges. A range is either given,
 * derived from annual extremes, or auto-scaled from average hourly lows and highs. The ranges go
 * to the grid and, in some constructors, also into the chart's minV and maxV arrays, and then
 * sortPlot orders the items. paint fills the background, lets the superclass draw, then visits the
 * items in that order and hands each to a routine chosen by its axis and iFreq; every routine maps
 * a value to a screen y the same way. paint also measures the font into fields that the per-month
 * profile routine reads for its legend.
 */
package opaque;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

/**
 * axis2Grid1: class to plot bar charts or line graphs
 */
public class axis2Grid1 extends grid {
    /**
     * Same array object as the chart's plot, since the constructors assign the reference; it is
     * indexed through pOrder when painting.
     */
    plotItem plot[];
    /**
     * Number of entries of plot that are ordered and drawn.
     */
    int n;
    /**
     * Number of value axes; ranges are set for two axes only when it equals 2.
     */
    int nAxis=1;
    /**
     * Drawing order: pOrder[j] is the index in plot of the j-th item painted.
     */
    int pOrder[];
    customPlot chart;
    int cols;
    /**
     * Passed to every data getter as its unit flag; scale returns values unchanged when it is
     * true.
     */
    boolean bMetric = false;
    /**
     * knots holds the 25 points of a day profile written by plotDataMultiMonth; the two control
     * point arrays are filled by getCurveControlPoints.
     */
    Point2D.Double[] knots = new Point2D.Double[25], firstControlPoints = null,
    	secondControlPoints = null;
	/**
	 * Font measurements taken in paint and used to size and space the legend in
	 * plotDataMultiMonth.
	 */
	int charHeight, charAscent, stringWidth;   
	
    /**
     * Two-axis chart with caller-supplied ranges handed to the superclass; nAxis is set to 2
     * whatever the chart holds.
     */
    public axis2Grid1(customPlot c, int n, Font dialogFont, int x, int y, 
    		int w, int h, int rows, int cols, int minV, int maxV, 
    		int minV2, int maxV2, Color cB, Color cF, boolean bMetric) {
        super(dialogFont, x, y, w, h, rows, cols, minV, maxV, minV2, maxV2, cB, cF);
    	this.plot = c.plot;
        this.chart = c;
        this.n = n;
        this.cols = cols;
        this.bMetric = bMetric;
        this.nAxis = 2;
        // sortPlot must follow the assignments of plot and n, which it reads.
        sortPlot();
    }  
    
    private void sortPlot()
    {
        // Starts as the identity permutation, so with n of 0 or 1 nothing moves.
        pOrder = new int[n];
        for(int i=0; i<n; i++)
        	pOrder[i] = i;
            
        for(int i=0; i<n-1; i++)
            for(int j=i+1; j<n; j++) {
                // Exchange sort over indices: items whose allHours() is true move ahead of those
                // where it is false, and within each of these two groups a higher plotType moves
                // ahead. When only i is allHours neither test fires, so that pair stays. Because
                // paint draws in pOrder, bars (plotType 4) in a group are painted before lines (0
                // to 2) of the same group, which then lie on top.
                if (!plot[pOrder[i]].allHours() && plot[pOrder[j]].allHours()) {
                    int k = pOrder[i];
                    pOrder[i] = pOrder[j];
                    pOrder[j] = k;
                } else if ((!plot[pOrder[i]].allHours() || plot[pOrder[j]].allHours()) &&
                		(plot[pOrder[i]].plotType < plot[pOrder[j]].plotType)) {
                    int k = pOrder[i];
                    pOrder[i] = pOrder[j];
                    pOrder[j] = k;
                }
            }
        }           

  /**
   * Single-axis variant with one caller-supplied range.
   */
  public  axis2Grid1(customPlot c, int n, Font dialogFont, int x, int y, 
                int w, int h, int rows, int cols, 
                        int minV, int maxV, Color cB, Color cF)
        {
                super(dialogFont, x, y, w, h, rows, cols, minV, maxV, cB, cF);
        	this.plot = c.plot;
                this.chart = c;
                this.n = n;
        	this.cols = cols;
                nAxis = 1;
                sortPlot();
        }  
  
   /**
    * Derives each axis range from the annual lows and highs of the items on it (axis 0 feeds the
    * first range, any other axis value the second), rounds to steps of 10, and writes it to both
    * the grid and the chart's minV and maxV.
    */
   public  axis2Grid1(customPlot c, int n, int nAxis,Font dialogFont, int x, int y, 
           int w, int h, int rows, int cols, Color cB, Color cF) 
   {
       super(dialogFont, x, y, w, h, rows, cols, cB, cF);
       
       plot = c.plot;
       chart = c;
       this.n = n;
       this.nAxis = nAxis;
       this.cols = cols;
       // Each extreme starts at a huge sentinel so the first item on that axis replaces it; an
       // axis with no items keeps its sentinel.
       float dMinV = 10000000000.0f;
       float dMaxV = -10000000000.0f;
       float dMinV2 = 10000000000.0f;
       float dMaxV2 = -10000000000.0f;
       for (int i = 0; i<n; i++) {
    	   dataItem data = plot[i].data;
    	   if (plot[i].axis == 0) {
    		   // This constructor does not assign bMetric, so it still holds its false default
    		   // when the annual extremes are read.
    		   if (dMinV > data.getannualLow(bMetric))
    			   dMinV = data.getannualLow(bMetric);
    		   if (dMaxV < data.getannualHigh(bMetric))
    			   dMaxV = data.getannualHigh(bMetric);
    	   } else {
    		   if (dMinV2 > data.getannualLow(bMetric))
    			   dMinV2 = data.getannualLow(bMetric);
    		   if (dMaxV2 < data.getannualHigh(bMetric))
    			   dMaxV2 = data.getannualHigh(bMetric);
    	   }
       }
       // Lows round down and highs round up to a step of 10 via roundTo: a low of 37 gives
       // ((int)(36/10)+0)*10 = 30, and a high of 37 gives (3+1)*10 = 40.
       int minV = (int)roundTo(dMinV,10,0);
       int maxV = (int)roundTo(dMaxV,10,1);                       
       int minV2 = (int)roundTo(dMinV2,10,0);
       int maxV2 = (int)roundTo(dMaxV2,10,1);
       // With two axes both ranges go to the grid and the chart; otherwise only the first range is
       // used and the second-axis values computed above go nowhere.
       if (nAxis == 2) {
                setMinMax(minV,maxV,minV2,maxV2);
                chart.minV[0] = minV;
                chart.minV[1] = minV2;
                chart.maxV[0] = maxV;
                chart.maxV[1] = maxV2;
                
       }
       else {
                setMinMax(minV,maxV);
                chart.minV[0] = minV;
                chart.maxV[0] = maxV;
       }
       sortPlot();
   }  
   
   /**
    * Takes the item and axis counts from the chart itself. For each axis flagged in bAutoScale it
    * replaces the chart's range with getAutoMin and getAutoMax before configuring the grid;
    * unflagged axes keep what the chart already holds.
    */
   public  axis2Grid1(customPlot c, Font dialogFont, int x, int y, 
           int w, int h, int rows, int cols, Color cB, Color cF, boolean bMetric)
   {
           super(dialogFont, x, y, w, h, rows, cols, cB, cF);
           
           plot = c.plot;
           chart = c;
           n = c.nItems;
           nAxis = c.nAxis;
   	   this.cols = cols;
           // bMetric must be set before the loop below because getAutoMin and getAutoMax read it,
           // as they read plot and n assigned above.
           this.bMetric = bMetric;
           int j;
           for (j=0; j < nAxis; j++) {
               if (c.bAutoScale[j]) {
                   c.minV[j] = getAutoMin(j);
                   c.maxV[j] = getAutoMax(j);
               }
           }
           if (nAxis == 2) {
               setMinMax(c.minV[0],c.maxV[0],c.minV[1],c.maxV[1]);
           }
           else {
               setMinMax(c.minV[0],c.maxV[0]);
               // The single-axis case also hands the same range to setMinMaxF.
               setMinMaxF(c.minV[0],c.maxV[0]);
           }
           sortPlot();
   }

   /**
    * Like the auto-scaling constructor, but every axis flagged for auto-scaling receives the same
    * caller-supplied minV and maxV instead of computed ones.
    */
   public  axis2Grid1(customPlot c, Font dialogFont, int x, int y, 
           int w, int h, int rows, int cols, int minV, int maxV, Color cB, Color cF, boolean bMetric)
   {
           super(dialogFont, x, y, w, h, rows, cols, cB, cF);
           
           plot = c.plot;
           chart = c;
           n = c.nItems;
           nAxis = c.nAxis;
   	   this.cols = cols;
           this.bMetric = bMetric;
           int j;
           for (j=0; j < nAxis; j++) {
               if (c.bAutoScale[j]) {
                   c.minV[j] = minV;
                   c.maxV[j] = maxV;
               }
           }
           if (nAxis == 2) {
               setMinMax(c.minV[0],c.maxV[0],c.minV[1],c.maxV[1]);
           }
           else {
               setMinMax(c.minV[0],c.maxV[0]);
               setMinMaxF(c.minV[0],c.maxV[0]);
           }
           sortPlot();
   }
   
   /**
    * These read the chart's arrays, so they reflect any range the constructors wrote there; i is
    * the axis index.
    */
   public int getMinV(int i) {
       return chart.minV[i];
   }
   public int getMaxV(int i) {
       return chart.maxV[i];
   }
   
   /**
    * Lowest average hourly low among items on the given axis, pulled down by 20% of its magnitude.
    * It is then rounded down with a step of 2, 5 or 10 chosen by magnitude. Items on other axes
    * are skipped; with none on this axis, fMin keeps its sentinel.
    */
   public int getAutoMin(int axis)
   {
           int i;
           int minV = 0;
           float fMin = 10000000000.0f;
           for (i = 0; i < n; i++) {
                   dataItem data = plot[i].data;
                   if (plot[i].axis !=  axis) continue;
                   if (fMin > data.getaveHourLow(bMetric)) fMin = data.getaveHourLow(bMetric);
           }
           // Values within 0.001 of zero count as zero and give a minimum of exactly 0. Example:
           // 50 becomes 40, then ((int)3.9-1)*10 = 20; -12 becomes -14.4, then ((int)-1.54-1)*10 =
           // -20.
           if (Math.abs(fMin-0) > 0.001000f) fMin -= 0.2f*Math.abs(fMin);
           if (Math.abs(fMin-0) < 0.001000f) minV = 0;
           else if (Math.abs(fMin) < 2) 
        	   		minV = (int)roundTo(fMin,2,-1);
           else if (Math.abs(fMin) < 5)
           			minV = (int)roundTo(fMin,5,-1);
           else minV = (int)roundTo(fMin,10,-1);
           return(minV);
   }
   
   /**
    * Highest average hourly high on the axis, scaled up by 10%, then rounded up with roundTo to a
    * step of 2, 5 or 10 by size. Example: a high of 30 gives 33, then ((int)3.2+1)*10 = 40; a high
    * of 4 gives 4.4, then ((int)0.68+1)*5 = 5.
    */
   public int getAutoMax(int axis)
   {
           int i;
           int maxV = 0;
           float fMax = -10000000000.0f;
           for (i = 0; i < n; i++) {
                   dataItem data = plot[i].data;
                   if (plot[i].axis !=  axis) continue;
                   if (fMax < 1.1f*data.getaveHourHigh(bMetric)) fMax = 1.1f*data.getaveHourHigh(bMetric);
           }
           if (fMax <= 2) 
        	   maxV = (int)roundTo(fMax,2,1);
           else if (fMax <= 5)
        	   maxV = (int)roundTo(fMax,5,1);
           else maxV = (int)roundTo(fMax,10,1);
           
           return(maxV);
   }
   
   /**
    * Evaluates the same expression as roundTo; see there for how v, n and dir combine.
    */
   public float truncateTo(float v, int n, int dir)
   {
           v = (((int)((v-1)/n)+dir)*n);
           return(v);
   }
   
   /**
    * Subtracts 1, divides by the step n, truncates toward zero, shifts by dir steps and multiplies
    * back. Example: v 37, n 10 gives (int)3.6 = 3, so dir 1 yields 40, dir 0 yields 30 and dir -1
    * yields 20. An exact multiple such as 40 with dir 1 stays 40, since 39/10 truncates to 3.
    * Because the cast truncates toward zero, v -7 with dir 0 yields 0.
    */
   public float roundTo(float v, int n, int dir)
   {
           v = (((int)((v-1)/n)+dir)*n);
           return(v);
   }
   
   /**
    * Converts a value to non-metric units according to scaleType; with bMetric true the value
    * passes through unchanged.
    */
   private float scale(float value, int scaleType, boolean bMetric)
   {
	   if (bMetric) return value;
	   float scaledValue = 0;
	   // Types 0 and 6 keep the value and the others multiply by a fixed factor; type 1, for
	   // example, turns 20 into 9/5*20+32 = 68.
	   switch (scaleType) {
	   	case 0:
	   	case 6: //no conversion
	   		scaledValue = value;
	   		break;
	   	case 1: //deg C to deg F
	   		scaledValue = 9f/5f*value+32f;
	   		break;
	   	case 2:
	   		scaledValue = .317f*value;
	   		break;
	   	case 3:
	   		scaledValue = 0.0929f*value;
	   		break;
	   	case 4: //m/s to mph
	   		scaledValue = 2.236932f*value;
	   		break;
	   	case 5: //cm to inch
	   		scaledValue = 0.3937f*value;
	   		break;
	   	// An unknown scaleType prints a message and returns 0, the initial scaledValue.
	   	default:
	   		System.out.println("scaleType "+scaleType+" shouldn not happen");
	   	}
	   return scaledValue;
   }
   
    /**
     * Repaints the whole chart on each call: background, the superclass's drawing, every item in
     * pOrder, an optional reference line, then the bottom and right border lines.
     */
    @Override
    public void paint(Graphics g)
        {
                Graphics2D g2 = (Graphics2D) g;
                RenderingHints renderHints =
                new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                                   RenderingHints.VALUE_ANTIALIAS_ON);
                renderHints.put(RenderingHints.KEY_RENDERING,
                                RenderingHints.VALUE_RENDER_QUALITY);
                g2.setRenderingHints(renderHints);
                g2.setFont(dialogFont);
                charHeight = g2.getFontMetrics().getHeight();
                charAscent = g2.getFontMetrics().getAscent();
                // charHeight and stringWidth are read by plotDataMultiMonth for its legend, so
                // they must be set before the item loop below.
                stringWidth = g2.getFontMetrics().stringWidth("MAY");//width of a month label
                g2.setColor(backGround);
                // The background is filled before super.paint, so it does not cover what the
                // superclass draws.
                g2.fillRect(xLeft, yTop, width, height);
                super.paint(g);
                g2.setStroke(new BasicStroke(4));
                int xP = xLeft;
                int yP = yTop;
                // Left edge of each of the 12 month columns, k cells right of xLeft; only the
                // first 12 of the 20 slots are filled, and the routines index them by month.
                int[] xPoint = new int[20];
                int k,j;
                for (k=0; k<12; k++) {
                        xPoint[k] = xP + (int)(k*cellWidth);
                }
                // Items are drawn in pOrder, so later items overdraw earlier ones.
                for (j = 0; j < n; j++) {
                        plotItem p = plot[pOrder[j]];
                        dataItem data = p.data;
                        // First-axis items scale against maxValue and interval, second-axis items
                        // against maxValue2 and interval2. iFreq picks the resolution: 0 is every
                        // hour of every day, 1 is one day profile per month, 2 is daily and 3 is
                        // monthly.
                        if (p.axis == 0) {
                                        switch (p.iFreq) {
                                        case 0:
                                        	plotData0(g2, p, xP, yP, xPoint, maxValue, interval, chart.startMonth, chart.stopMonth);
                                        	break;
                                        case 1:
                                        	// First-axis items with iFreq 1 use the per-month
                                        	// profile routine. They get the integer scale when
                                        	// intervalF exceeds 1 and the float scale
                                        	// maxValueF/intervalF otherwise.
                                        	if (intervalF > 1f) plotDataMultiMonth(g2, p, xP, yP, xPoint, maxValue, interval, chart.startMonth, chart.stopMonth);
                                        	else plotDataMultiMonth(g2, p, xP, yP, xPoint, maxValueF, intervalF, chart.startMonth, chart.stopMonth);
                                        	break;
                                        case 2:
                                        	plotData2(g2, p, xP, yP, xPoint, maxValue, interval, chart.startMonth, chart.stopMonth);
                                        	break;
                                        case 3:
                                        	plotData3(g2, p, xP, yP, xPoint, maxValue, interval);
                                        	break;
                                        default: break;
                                        }
                        } else { //second value axis
                                        switch (p.iFreq) {
                                        case 0:
                                        		plotData0(g2, p, xP, yP, xPoint, maxValue2, interval2, chart.startMonth, chart.stopMonth);
                                        		break;
                                        case 1:
                                                // Second-axis items with iFreq 1 go to plotData
                                                // rather than the per-month profile routine.
                                                plotData(g2, p, xP, yP, xPoint, maxValue2, interval2, chart.startMonth, chart.stopMonth);
                                                break;
                                        case 2:
                                                plotData2(g2, p, xP, yP, xPoint, maxValue2, interval2, chart.startMonth, chart.stopMonth);
                                                break;
                                        case 3:
                                                plotData3(g2, p, xP, yP, xPoint, maxValue2, interval2);
                                                break;
                                        default: break;
                                        }
                        }
                }
            if (chart.bRefLine) {
                g2.setStroke(new BasicStroke(3));
                g2.setColor(Color.black);
                // The reference line always uses the first-axis scale with the same value-to-y
                // mapping as the items, and spans cols cells.
                int yRefLine = yP+Math.round((maxValue-chart.refLineValue)*cellHeight/interval);
                g2.drawLine(xLeft,yRefLine,xLeft+(int)(cellWidth*cols),yRefLine);
            }            
            g2.setStroke(new BasicStroke(1));
            g2.setColor(Color.black);
                // Bottom and right borders are drawn last, with a 1-pixel black stroke, so they
                // lie above every item.
                g2.drawLine(xLeft, yP+height, xLeft+(int)(cellWidth*cols), yP+height);
                g2.drawLine(xLeft+(int)(cellWidth*cols), yP, xLeft+(int)(cellWidth*cols), yP+height);
        }
    
    /**
     * Plots every hourly value of every day of months startMonth to stopMonth. Each day gets
     * cellWidth/numDays pixels (at least 1) inside its month's column, split into 24 hourly slots.
     * Line types join consecutive hours across day and month boundaries; the first point only sets
     * the starting position.
     */
    private void plotData0(Graphics2D g2, plotItem p, int xP, int yP, int[] xPoint, 
    		int maxValue, int interval, int startMonth, int stopMonth) 
    {
        int yPLast = yP+height;
        int yPLastT = 0;
        float dx = cellWidth / 24f;
        dataItem data = p.data;
		int h,i,d;
		float xPLast = xPoint[0];
        boolean bFirst = true;
        for (i = startMonth; i <= stopMonth; i++) {
            	float fbarWidth = Math.max(cellWidth/data.month[i].numDays,1);
            	for (d = 0; d < data.month[i].numDays; d++) {
            		// Across several months a day is offset from its own month's column; for a
            		// single month the days start at the first column. Example: cellWidth 62 and
            		// 31 days give fbarWidth 2, so day 10 starts 20 pixels right of the column
            		// edge.
            		if (stopMonth > startMonth)
            			xP = xPoint[i]+(int)(d*fbarWidth);
            		else xP = xPoint[0]+(int)(d*fbarWidth);
                	g2.setColor(p.cOut);
                    g2.setStroke(new BasicStroke(p.plotType+1));
            		int yPointAve=0;
                    int maxh = 24;
                    // With fbarWidth 2, hbarWidth is about 0.083, so (int)(h*hbarWidth) is 0 for
                    // hours 0 to 11 and 1 for hours 12 to 23, and hourly points share pixel
                    // columns.
                    float hbarWidth = fbarWidth / 24F;
                    for (h = 0; h < maxh; h++) {
                    	float xPh = xP + (int)(h*hbarWidth);
                        // Value-to-y mapping shared by all routines: the grid top is maxValue and
                        // every interval units span one cellHeight. Example: maxValue 40, interval
                        // 10, cellHeight 30 and a value of 25 give yP + 45.
                        yPointAve = yP+Math.round((maxValue-data.getValue(bMetric,i,d,h))*cellHeight/interval);
                        switch(p.plotType) {
                        case 0: //line plot
                        case 1: //line plot w/ open symbol
                        case 2: //line plot w/ filled symbol
                        	// bFirst suppresses only the very first segment, because xPLast and
                        	// yPLast hold placeholders until one point has been visited.
                        	if (!bFirst) 
                        			g2.drawLine((int)xPLast, yPLast, (int)xPh, yPointAve);
                        	break;
                        case 3:
                        	//fill correct symbol
                        	g2.setColor(p.cOut);
                        	// A 4-pixel circle is filled with the item colour and outlined in
                        	// black with a 1-pixel stroke; that stroke stays in effect for the
                        	// rest of the day's hours.
                        	g2.fillOval((int)xPh-2,yPointAve-2,4,4);
                    	    //outline this symbol
                        	g2.setColor(Color.black);
                    	    g2.setStroke(new BasicStroke(1));
                    	    g2.drawOval((int)xPh-2,yPointAve-2,4,4);
                    	    break;
                        case 4: //bar
                        	// Bars run from the value down to the grid bottom yP+height and are at
                        	// least 2 pixels wide, so adjacent hourly bars overlap.
                        	g2.fillRect((int)xPh,yPointAve,Math.max(Math.round(hbarWidth),2),yP+height-yPointAve);
                    	    break;
                    	default:break;
                    	}
                    	// The position is remembered after every hour, so the next segment starts
                    	// here even when it belongs to the next day or month.
                    	bFirst = false;
                    	xPLast = xPh;
                    	yPLast = yPointAve;
                    }
            	}
        }
    }

    /**
     * Plots a one-day profile for each month from startMonth to stopMonth, stepping cellWidth/24
     * per hour so that 24 hours fill one column. iValue picks the hourly average, minimum or
     * maximum, or with 3 every day's value at that hour. Lines run on across months because bFirst
     * is never reset.
     */
    private void plotData(Graphics2D g2, plotItem p, int xMax, int yP, int[] xPoint, 
    		int maxValue, int interval, int startMonth, int stopMonth) 
    {
        int yPLast = yP+height;
        int yPLastT = 0;
        float dx = cellWidth / 24f;
        dataItem data = p.data;
		int h,i,d;
		float xPLast = xPoint[0];
        boolean bFirst = true;
        for (i = startMonth; i <= stopMonth; i++) {
            float xP;
            int stopHour;
            // With several months each profile starts at its own month column and covers hours 0
            // to 23; a single month starts at the first column and adds a 25th point at h 24.
            if (stopMonth > startMonth) {
                xP = xPoint[i]; //start of this month
                stopHour = 23;
            }
            else {
                xP = xPoint[0];
                stopHour = 24;
            }
            // Bars never get the extra point, so a single-month bar chart still has 24 bars.
            if (p.plotType == 4) stopHour = 23;
            for (h = 0; h <= stopHour; h++) {
                int hh = h;
                int ii = i;
                // The extra point is hour 0 of the month after startMonth, wrapping 11 to 0, so
                // the line closes at the column's right edge with the next midnight.
                if (h == 24) {
                    hh = 0;
                    ii = startMonth+1;
                    if (ii > 11) ii = 0;
                }
                g2.setColor(p.cOut);
                g2.setStroke(new BasicStroke(p.plotType+1));
                int yPointAve =0;
                int maxd = 1;
                // For iValue 3 each hour yields numDays points stacked at the same x. Lines to all
                // of them start at the previous hour's remembered point, which holds that hour's
                // last-day value.
                if (p.iValue == 3) maxd = data.month[ii].numDays;
                for (d = 0; d < maxd; d++) {
                    switch (p.iValue) {
                        case 0: //hourly average
                                 yPointAve = yP+Math.round((maxValue-data.getAveHour(bMetric,ii, hh))*cellHeight/interval);
                                 break;
                        case 1: //hourly minimum
                            yPointAve = yP+Math.round((maxValue-data.getMinHour(bMetric,ii, hh))*cellHeight/interval);
                            break;
                        case 2: //hourly maximum
                            yPointAve = yP+Math.round((maxValue-data.getMaxHour(bMetric,ii, hh))*cellHeight/interval);
                            break;
                        case 3:
                            yPointAve = yP+Math.round((maxValue-data.getValue(bMetric,ii, d, hh))*cellHeight/interval);
                        break;
                    }
                    switch(p.plotType) {
                        case 0: //line plot
                        case 1: //line plot w/ open symbol
                        case 2: //line plot w/ filled symbol
                            if (!bFirst) 
                                g2.drawLine((int)xPLast, yPLast, (int)xP, yPointAve);
                            break;
                        case 3:
                            //fill correct symbol
                            g2.setColor(p.cOut);
                    	    g2.fillOval((int)xP-2,yPointAve-2,4,4);
                    	    //outline this symbol
                        	g2.setColor(Color.black);
                    	    g2.setStroke(new BasicStroke(1));
                    	    g2.drawOval((int)xP-2,yPointAve-2,4,4);
                    	    break;
                        case 4: //bar
                    	    g2.fillRect((int)xP,yPointAve,Math.round(dx+1),yP+height-yPointAve);
                    	    break;
                    }
                }
                bFirst = false;
                xPLast = xP;
                yPLast = yPointAve;
                xP += dx;
            }
        }
    }
    /**
     * Computes Bezier control points for a smooth curve through the points in knots, one pair per
     * segment between neighbouring knots, and stores them in firstControlPoints and
     * secondControlPoints. The x and y coordinates are solved separately with the same tridiagonal
     * system.
     */
    private void getCurveControlPoints() 
    { 
    	if (knots == null) {
    		System.out.println("no knots");
    		return; 
    	}
      	// n counts segments, one fewer than knots; knots is created with 25 slots, so n is 24
      	// unless the array is replaced.
      	int n = knots.length-1; 
      	if (n < 1) { 
    		System.out.println("At least two knot points required"); 
    		return; 
      	} 
      	if (n == 1) { //Special case: Bezier curve should be a straight line. 
    		firstControlPoints = new Point2D.Double[1]; 
    		//3P1 = 2P0 + P3 
    		firstControlPoints[0].x = (2 * knots[0].x + knots[1].x) / 3; 
    		firstControlPoints[0].y = (2 * knots[0].y + knots[1].y) / 3; 
    		secondControlPoints = new Point2D.Double[1];
    		//P2 = 2P1 - P0 	
    		secondControlPoints[0].x = 2 * firstControlPoints[0].x - knots[0].x; 
    		secondControlPoints[0].y = 2 * firstControlPoints[0].y - knots[0].y; 
    		return; 
    	} 

      	//Calculate first Bezier control points 
      	//Right hand side vector 
      	
      	double[] rhs = new double[n]; 
      	
      	//Set right hand side x values 

      	for (int i = 1; i < n-1; ++i) 
    		rhs[i] = 4 * knots[i].x + 2 * knots[i + 1].x; 
      	// The first-row and last-row right-hand sides are K[0]+2K[1] and (8K[n-1]+K[n])/2,
      	// matching the diagonal 2, 4 ... 4, 3.5 that GetFirstControlPoints assumes.
      	rhs[0] = knots[0].x + 2 * knots[1].x; 
      	rhs[n - 1] = (8 * knots[n - 1].x + knots[n].x) / 2.0; 
      	// Get first control points X-values 
      	double[] x = GetFirstControlPoints(rhs); 

      	// Set right hand side y values 
      	for (int i = 1; i < n - 1; ++i) 
    		rhs[i] = 4 * knots[i].y + 2 * knots[i + 1].y; 
      	// rhs is rebuilt from y values; this reuse works because the x solution is already held in
      	// its own returned array.
      	rhs[0] = knots[0].y + 2 * knots[1].y; 
      	rhs[n - 1] = (8 * knots[n - 1].y + knots[n].y) / 2.0; 
      	//Get first control points Y-values 
      	double[] y = GetFirstControlPoints(rhs); 

//		Fill output arrays.
		firstControlPoints = new Point2D.Double[n]; 
		// Before the last segment, the second control point mirrors the next segment's first
		// control point about their shared knot (2K[i+1]-P1[i+1]), so the curve's direction
		// matches on both sides of each inner knot. The last one lies halfway between the final
		// knot and the last first control point.
		secondControlPoints = new Point2D.Double[n]; 
		for (int i = 0; i < n; ++i) {
		//First control point 
			firstControlPoints[i] = new Point2D.Double((float)x[i], (float)y[i]); 
		//Second control point 
			if (i < n - 1) 
				secondControlPoints[i] = 
						new Point2D.Double(2*knots[i + 1].x - x[i + 1], 2*knots[i + 1].y - y[i + 1]); 
			else 
				secondControlPoints[i] = new Point2D.Double((knots[n].x + x[n - 1]) / 2, (knots[n].y + y[n - 1]) / 2); 
		}
    
    } 
/// <summary> 
/// Solves a tridiagonal system for one of coordinates (x or y) of first Bezier control points. 
/// </summary> 
/// <param name="rhs">Right hand side vector.</param> 
/// <returns>Solution vector.</returns>
    private static double[] GetFirstControlPoints(double[] rhs) 
    { 
    	// Thomas algorithm for a tridiagonal matrix whose off-diagonals are 1 and whose diagonal
    	// is 2 in the first row, 4 inside and 3.5 in the last.
    	int n = rhs.length;
    	double[] x = new double[n]; // Solution vector. 
    	double[] tmp = new double[n]; // Temp workspace. 

    	double b = 2.0; 
    	x[0] = rhs[0] / b; 
    	for (int i = 1; i < n; i++) 
    	// Decomposition and forward substitution. 
    	{ 
    		// tmp keeps 1/b, the elimination factor reused during back-substitution, and b becomes
    		// the reduced diagonal of row i.
    		tmp[i] = 1 / b; 
    		b = (i < n - 1 ? 4.0 : 3.5) - tmp[i]; 
    		x[i] = (rhs[i] - x[i - 1]) / b; 
    	} 
    	// Runs from row n-2 back to 0. Example with rhs {4, 8}: x0 = 2, tmp1 = 0.5, b = 3, x1 =
    	// (8-2)/3 = 2, then x0 = 2-0.5*2 = 1; check 2*1+2 = 4 and 1+3.5*2 = 8.
    	for (int i = 1; i < n; i++) 
    	x[n - i - 1] -= tmp[n - i] * x[n - i]; //Backsubstitution. 
    	return x; 
    }
    
    /**
     * Draws a 25-point day profile in its own colour, one cell per hour, for each month enabled in
     * chart.bMonth; for iValue 0 it also tracks each month's highest point. For plotType 2 and
     * above it then draws a legend right of the profiles, listing enabled months by peak with the
     * peak value. When any peak is nonzero, leader lines join each peak to its legend row.
     */
    private void plotDataMultiMonth(Graphics2D g2, plotItem p, int xMax, int yP, int[] xPoint, 
    		float maxValue, float interval, int startMonth, int stopMonth) {
    	
    	// Months share a colour in groups of three by index: 0 to 2 blue, 3 to 5 green, 6 to 8
    	// orange, 9 to 11 red.
    	final Color[] monthColor = {Color.blue, Color.blue, Color.blue, 
    			Color.green, Color.green, Color.green,
    			Color.orange, Color.orange, Color.orange,
    			Color.red, Color.red, Color.red};
    	int stringWidth2 = 0;
        float[] yPointMax = new float[12];
        float[] xPointMax = new float[12];
        float[] aveHour = new float[12];
    	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
                RenderingHints.VALUE_ANTIALIAS_ON);
    	int yPLast = yP+height;
        int yPLastT = 0;
        // dx is a full cell, so each hour takes one column and the 25 points span 24 columns from
        // the start x.
        float dx = cellWidth ;
        dataItem data = p.data;
		int h,i,d;
		float xPLast = xPoint[0];
        boolean bFirst = true;
        int whichPlot = 0;
    	// Which months are drawn comes from bMonth; startMonth and stopMonth only choose where
    	// each profile starts.
    	for (i = 0; i <= 11; i++) {
    	if (chart.bMonth[i]) {
            float xP;
            int stopHour;
            if (stopMonth > startMonth) {
                xP = xPoint[i]; //start of this month
                stopHour = 23;
            }
            else {
                xP = xPoint[0];
                stopHour = 24;
            }
            if (p.plotType == 4) stopHour = 23;//bar chart
            int startHour=0;
            // With sun limiting, the 16th day's sunrise (floored) and sunset (rounded) bound the
            // hours that are drawn and searched for a peak. Example: sunrise 6.4 and sunset 18.6
            // give hours 6 to 19.
            if (data.isSunLimit ()) {
        	  stopHour = Math.round(data.month[i].day[15].sunset);
        	  startHour = (int) Math.floor(data.month[i].day[15].sunrise);
            }
            // The peak search starts at the grid bottom; screen y grows downward, so a smaller y
            // means a larger value.
            yPointMax[i] = yP + height;
            xPointMax[i] = xP;
            for (h = 0; h <= 24; h++) {
                int hh = h;
                int ii = i;
                // h 0 reads hour 23 and h 1 to 24 read hours 0 to 23, so hour 23 appears at both
                // ends of the profile.
                if (h == 0) hh = 23; //hour needs to be 0 - 23
                else hh = h-1;
                g2.setColor(monthColor[i]);
                g2.setStroke(new BasicStroke(p.plotType));
                float yPointAve = 0;
                float yPointAveCtl = 0;
                float yPointAve2 = 0;
                int maxd = 1;
                for (d = 0; d < maxd; d++) {
                    switch (p.iValue) {
                        case 0: //line shows hourly average
                        	// Only iValue 0 stores knots and tracks the peak; knots[h] gets the
                        	// unrounded position of each of the 25 points, matching the 25 slots
                        	// of knots.
                        	knots[h] = new Point2D.Double();
                        	knots[h].y = yP+(maxValue-data.getAveHour(bMetric,ii, hh))*cellHeight/interval;
                        	knots[h].x = xP;
                            yPointAve = yP+(maxValue-data.getAveHour(bMetric,ii, hh))*cellHeight/interval;
                            if (data.isSunLimit ()) {
                          	  if (hh >= startHour && hh <= stopHour) {
                          	   	if (yPointAve <= yPointMax[i]){
                            	    yPointMax[i] = yPointAve;
                              	    xPointMax[i] = xP;
                              	    aveHour[i] = data.getAveHour(bMetric,ii, hh);
                          		}
                          	  }
                            }
                            else {
                            	// Without sun limiting h 0 is skipped, so hour 23 is judged only
                            	// at its final position; the <= test lets a later equal value win.
                            	if (yPointAve <= yPointMax[i] && h > 0){
                                	yPointMax[i] = yPointAve;
                                	xPointMax[i] = xP;
                                	aveHour[i] = data.getAveHour(bMetric,ii, hh);
                                }
                            }
                            break;
                        case 1: //hourly minimum
                            yPointAve = yP+Math.round((maxValue-data.getMinHour(bMetric,ii, hh))*cellHeight/interval);
                            break;
                        case 2: //hourly maximum
                            yPointAve = yP+Math.round((maxValue-data.getMaxHour(bMetric,ii, hh))*cellHeight/interval);
                            break;
                        case 3:
                            yPointAve = yP+Math.round((maxValue- data.getValue(bMetric,ii, d, hh))*cellHeight/interval);
                        break;
                    }
                    switch(p.plotType) {
                        case 0: //line plot
                        case 1: //line plot w/ open symbol
                        case 2: //line plot w/ filled symbol
                        	// Stroke width here is plotType itself; outside the sun-limited hours
                        	// no segment is drawn, but the position is still updated below.
                        	g2.setStroke(new BasicStroke(p.plotType));
                            if (whichPlot == 0 || whichPlot == 2 ) {
                                if (bFirst == false) {
                                	if (data.isSunLimit ()) {
                                   	  if (hh >= startHour && hh <= stopHour) {
                                     	    	g2.drawLine((int)xPLast, yPLast, (int)xP, (int)yPointAve);
                                      }
                                    }
                                    else
                                    	g2.drawLine((int)xPLast, yPLast, (int)xP, (int)yPointAve);
                                }
                            } 
                            break;
                        case 3:
                            //fill correct symbol
                    	    g2.fillOval((int)xP-2,(int)yPointAve-2,4,4);
                    	    //outline this symbol
                    	    g2.setColor(Color.black);
                    	    g2.setStroke(new BasicStroke(1));
                    	    g2.drawOval((int)xP-2,(int)yPointAve-2,4,4);
                    	    break;
                        case 4: //bar
                    	    // Bars are dx+1 wide and run from the value to the grid bottom, so
                    	    // neighbouring bars overlap by a pixel.
                    	    g2.fillRect((int)xP,(int)yPointAve,Math.round(dx+1),yP+height-(int)yPointAve);
                    	    break;
                    }
                }
                xPLast = xP;
                yPLast = (int)yPointAve;
                bFirst = false;
                xP += dx;
            }
            // Resetting bFirst keeps the next month's profile from joining this month's last
            // point.
            bFirst = true;
    	}
            // Label width is measured for all 12 months, enabled or not, formatted as in the
            // legend: whole numbers when interval exceeds 1, else one truncated decimal.
            // stringWidth2 keeps the widest.
            int w2 = g2.getFontMetrics().stringWidth(""+aveHour[i]);
            if (interval > 1) {
                w2 = g2.getFontMetrics().stringWidth(""+Math.round(aveHour[i]));
            }
            else w2 = g2.getFontMetrics().stringWidth(""+Math.round((int)(aveHour[i]*10))/10.0f);
            if (w2 > stringWidth2) stringWidth2 = w2;
        }
    	  // The legend is drawn only for plotType 2 and above.
    	  if (p.plotType < 2) return;
        //find order of months
        int monthSort[] = new int[12];
        for (i=0; i<12; i++) monthSort[i]=i;
        // Exchange sort of month indices by ascending peak y, so the month with the highest peak
        // value is listed first.
        for (i=0; i<12-1; i++) {
            for (int j=i+1; j<12; j++) {
                if (yPointMax[monthSort[j]] < yPointMax[monthSort[i]]) {
                    int k = monthSort[i];
                    monthSort[i] = monthSort[j];
                    monthSort[j] = k;
                }
            }
        }
        //look for aveHour[] != 0
        boolean bDrawLines = false;
        int n = 0;
        for (i=0; i<12; i++) {
            // bDrawLines turns true if any month has a nonzero peak value; n counts enabled months
            // to set the legend height.
            if (Math.abs(aveHour[i]-0) > 0.00010000) bDrawLines = true;
            if (chart.bMonth[i]) n++;
        }
        float y = yP;
        // The legend sits 25 cells right of xMax, one cell beyond the last profile point. It is as
        // wide as two month labels plus the widest value.
        float x = xMax + Math.round(dx*25);
        g2.setStroke(new BasicStroke(1));
        int k = 0;
        if (n > 0) {
        	g2.setColor(Color.white);
        	// Each row takes 1.5 character heights; with charHeight 12 that gives 18-pixel rows
        	// and a box 18n pixels tall.
        	g2.fillRect(Math.round(x-5), Math.round(yP), Math.round(2*stringWidth+stringWidth2), Math.round(n*(charHeight+charHeight/2)));
	        g2.setColor(Color.black);
	        g2.drawRect(Math.round(x-5), Math.round(yP), Math.round(2*stringWidth+stringWidth2), Math.round(n*(charHeight+charHeight/2)));
        }
        for (i=0; i<12; i++) {
        if (chart.bMonth[monthSort[i]]) {//dont print disabled months
        	g2.setColor(monthColor[monthSort[i]]);
        	// Row k's baseline is yP + k*1.5*charHeight + charHeight; the value starts 1.5
        	// month-label widths right of the name. One decimal is kept by truncation, so 23.47
        	// shows as 23.4.
        	g2.drawString(months[monthSort[i]],x,y+k*(charHeight+charHeight/2)+charHeight);
        	if (interval > 1)
            	g2.drawString(""+Math.round(aveHour[monthSort[i]]),x+(int)(1.5*stringWidth),y+k*(charHeight+charHeight/2)+charHeight);
        	else
            	g2.drawString(""+(float)((int)(aveHour[monthSort[i]]*10))/10.0f,x+(int)(1.5*stringWidth),y+k*(charHeight+charHeight/2)+charHeight);
        	g2.setColor(Color.black);
        	// Each leader line runs from the month's peak point to the box's left edge, at the
        	// middle of that month's row.
        	if (bDrawLines)
        		g2.drawLine((int)xPointMax[monthSort[i]], (int)yPointMax[monthSort[i]], (int)x-5, (int)y+k*(charHeight+charHeight/2)+charHeight/2);
        	k++;
        }
        }
    }
    
    /**
     * Plots daily values for months startMonth to stopMonth, each day given cellWidth/numDays
     * pixels (at least 1) in its month's column. iValue 0 to 2 draw the daily average, low or high
     * once per day; iValue 3 draws all 24 hourly values of each day across its slot. Lines run on
     * across day and month boundaries.
     */
    private void plotData2(Graphics2D g2, plotItem p, int xP, int yP, int[] xPoint, int maxValue, 
    		int interval, int startMonth, int stopMonth) {
        int yPLast = yP+height;
        int yPLastT = 0;
        float dx = cellWidth / 24f;
        dataItem data = p.data;
		int h,i,d;
		float xPLast = xPoint[0];
        boolean bFirst = true;
        for (i = startMonth; i <= stopMonth; i++) {
            int stopDay = data.month[i].numDays;
            // A single-month line chart gets one extra point at d equal to numDays, placed one
            // slot past the last day and taken from day 0 of the next month (11 wraps to 0).
            // Multi-month charts and bars stop at the month's last day.
            if (startMonth < stopMonth || p.plotType == 4) stopDay = data.month[i].numDays-1;
            	float fbarWidth = Math.max(cellWidth/data.month[i].numDays,1);
            	for (d = 0; d <= stopDay; d++) {
            		int dd=d;
            		int ii=i;
            		if (d==data.month[i].numDays) {
            			dd = 0;
            			ii = i+1;
            			if (ii > 11) ii = 0;
            		}
            		if (stopMonth > startMonth)
            			xP = xPoint[i]+(int)(d*fbarWidth);
            		else xP = xPoint[0]+(int)(d*fbarWidth);
                	g2.setColor(p.cOut);
                    g2.setStroke(new BasicStroke(p.plotType+1));
            		int yPointAve=0;
                    int maxh = 1;
                    if (p.iValue == 3) maxh = 24;
                    // The extra next-month point uses a single value even for iValue 3, so only
                    // hour 0 of that day is drawn.
                    if (d == data.month[i].numDays) maxh = 1;
                    float hbarWidth = fbarWidth / maxh;
                    for (h = 0; h < maxh; h++) {
                    	// Hour offsets are truncated to whole pixels, so narrow day slots put
                    	// several hours in the same pixel column.
                    	float xPh = xP + (int)(h*hbarWidth);
                    	switch(p.iValue) {
                    	case 0:
                        yPointAve = yP+Math.round((maxValue-data.getDailyAve(bMetric,ii, dd))*cellHeight/interval);
                        break;
                    	case 1:
                        	yPointAve = yP+Math.round((maxValue-data.getDailyLow(bMetric,ii, dd))*cellHeight/interval);
                        	break;
                    	case 2:
                        	yPointAve = yP+Math.round((maxValue-data.getDailyHigh(bMetric,ii, dd))*cellHeight/interval);
                        	break;
                    	case 3:
                        		yPointAve = yP+Math.round((maxValue-data.getValue(bMetric,ii, dd, h))*cellHeight/interval);
                	    	break;
                    	default: break;
                    	}
                        switch(p.plotType) {
                        case 0: //line plot
                        case 1: //line plot w/ open symbol
                        case 2: //line plot w/ filled symbol
                        	if (!bFirst) 
                        			g2.drawLine((int)xPLast, yPLast, (int)xPh, yPointAve);
                        	break;
                        case 3:
                        	//fill correct symbol
                        	g2.setColor(p.cOut);
                    	    g2.fillOval((int)xPh-2,yPointAve-2,4,4);
                    	    //outline this symbol
                        	g2.setColor(Color.black);
                    	    g2.setStroke(new BasicStroke(1));
                    	    g2.drawOval((int)xPh-2,yPointAve-2,4,4);
                    	    break;
                    	case 4: //bar
                        	g2.fillRect((int)xPh,yPointAve,Math.max(Math.round(hbarWidth),2),yP+height-yPointAve);
                    	    break;
                    	default:break;
                    	}
                    	bFirst = false;
                    	xPLast = xPh;
                    	yPLast = yPointAve;
                    }
            	}
        }
    }

    /**
     * Plots one value per month for all 12 months, regardless of startMonth and stopMonth; iValue
     * 0 to 6 picks which monthly getter supplies the value.
     */
    private void plotData3(Graphics2D g2, plotItem p, int xP, int yP, int[] xPoint, int maxValue, 
    		int interval) {
        int yPLast = yP+height;
        int yPLastT = 0;
        float dx = cellWidth ;
        dataItem data = p.data;
		int i;
		float xPLast = xPoint[0];
        boolean bFirst = true;
        for (i = 0; i < 12; i++) {
            float xPh;
            // Bars start at the month column's left edge and fill it; lines and symbols sit at the
            // column centre, so cellWidth 40 puts index 2's point at 80+20 = 100 pixels from
            // xLeft.
            if (p.plotType == 4) xPh = xPoint[i];
            else 
            	//put the midpoint of the plot in the middle of the month
            	xPh = xPoint[i]+cellWidth/2;
                int yPointAve = 0;
            	g2.setColor(p.cOut);
            	g2.setStroke(new BasicStroke(p.plotType+1));
                switch(p.iValue) {
                case 0:
                yPointAve = yP+Math.round((maxValue-data.getValue(bMetric,i))*cellHeight/interval);
                break;
            	case 1:
                	yPointAve = yP+Math.round((maxValue-data.getAveDayLow(bMetric,i))*cellHeight/interval);
                	break;
            	case 2:
                	yPointAve = yP+Math.round((maxValue-data.getAveDayHigh(bMetric,i))*cellHeight/interval);
                	break;
            	case 3:
                    yPointAve = yP+Math.round((maxValue-data.getMonthlyLow(bMetric,i))*cellHeight/interval);
            	    break;
            	case 4:
                    yPointAve = yP+Math.round((maxValue-data.getMonthlyHigh(bMetric,i))*cellHeight/interval);
            	    break;
            	case 5:
                    yPointAve = yP+Math.round((maxValue-data.getdesignLow(bMetric,i))*cellHeight/interval);
            	    break;
            	case 6:
                    yPointAve = yP+Math.round((maxValue-data.getdesignHigh(bMetric,i))*cellHeight/interval);
            	    break;
            	default: break;
            	}
                switch(p.plotType) {
                case 0: //line plot
                case 1: //line plot w/ open symbol
                case 2: //line plot w/ filled symbol
                	if (!bFirst) 
                			g2.drawLine((int)xPLast, yPLast, (int)xPh, yPointAve);
                	break;
                case 3:
                    //fill correct symbol
            	    g2.fillOval((int)xPh-2,yPointAve-2,4,4);
            	    //outline this symbol
                	g2.setColor(Color.black);
            	    g2.setStroke(new BasicStroke(1));
            	    g2.drawOval((int)xPh-2,yPointAve-2,4,4);
            	    break;
            	case 4: //bar
                	g2.setStroke(new BasicStroke(1));
                	// Bars are filled in the item colour and outlined in black with a 1-pixel
                	// stroke, one cell wide so neighbouring bars meet.
                	g2.fillRect((int)xPh,yPointAve,(int)dx,yP+height-yPointAve);
            	    g2.setColor(Color.black);
            	    g2.drawRect((int)xPh,yPointAve,(int)dx,yP+height-yPointAve);
            	    break;
            	default:break;
            	}
            	// The point is remembered so the next month's line starts here; xPh is recomputed
            	// from xPoint at the top of each pass.
            	bFirst = false;
            	xPLast = xPh;
            	yPLast = yPointAve;
                xPh += dx;
        }
}

}
