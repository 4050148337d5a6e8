/*
 * Draws one chart of a location or scheme data series, optionally with an overlay series and a
 * comfort reference line, and rebuilds it whenever the paired plotLegend reports a change. update
 * must supply a scheme before any setInput, since each input path reads currentScheme or locData.
 * Each setInput variant maps a plot number to a data item, wraps it in a new customPlot and passes
 * it to setData, which applies the month filter and repaints. paintComponent then lays out a 10 by
 * 24 grid and labels it from that customPlot; for plot 2 with PCM, setPCMInput swaps in a PCM
 * variant drawn on the "None" variant's scale.
 */
package opaque;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JFrame;

public class plotPanel extends graphPanel {

	locationData 	locData;					
	scheme			currentScheme;
	
	/**
	 * Divides the panel height; every caller shown passes 1.
	 */
	int nPlots = 1;
	
	boolean bMetric = false;
	
	/**
	 * Only slot 0 is painted; the callers shown always leave slot 1 null.
	 */
	customPlot[] newPlot = new customPlot[2];
	
	/**
	 * Kept here so setData can apply the selection to each newly built customPlot.
	 */
	boolean[] 	bMonth = new boolean[12];
	boolean		bComfortLine = false;
	
	/**
	 * Non-leap days per month, used as the day-axis length for single-month statistics.
	 */
	int[]		nDays = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	
	/**
	 * Last overlay index from the legend, -1 for none; reused when only the comfort flag changes.
	 */
	int whichOverlay = -1;
	
	int whichPCM = 0;
	/**
	 * Value range of the "None" PCM variant, set only during a paint with whichPCM 0.
	 */
	int minVPCM = 0;
	int maxVPCM = 0;
	
	public plotPanel( JFrame parent, Font dialogFont, Font plainFont )
	{
		super(parent, dialogFont, plainFont);
		newPlot[0] = null;
		newPlot[1] = null;
		for (int i = 0; i < 12; i++)
			bMonth[i] = true;
	}
	public void showChart() {
		((mainFrame) parent).showChart();
	}
	public void showSection() {
		((mainFrame) parent).showSection();
	}
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int w = getWidth();
		int h = getHeight()/nPlots;
		int nRows = 10;
		int nCols = 24;
		int borderY = 50;
		int borderXL = 50;
		int borderXR = 110;
		
		// E.g. 600 pixels tall: (600 - 100) / 12 = 41 per cell, a 410-pixel grid starting at y 91;
		// 800 wide gives round(640 / 24) = 27 per column, 648 in all.
		int cellHeight = (h - 2*borderY)/(nRows+2);
		int yRef = borderY + cellHeight;
		int height = nRows*cellHeight;
		int cellWidth = Math.round((float)(w-borderXL-borderXR)/(float)nCols);
		int xRef = borderXL;
		int width = nCols*cellWidth;
		
		axis2Grid1	grid2d;
		
		//PCM variants reuse the scale of the "None" plot so they can be compared
		if ((whichPlot == 2) && hasPCM()) {
			// Relies on "None" being painted first; displayPCM(true) selects index 0 whenever plot
			// 2 is entered.
			if (whichPCM == 0) {
				grid2d = new axis2Grid1(newPlot[0],dialogFont, xRef, yRef, width, height, nRows, nCols, Color.white, Color.black, bMetric);
				minVPCM = grid2d.getMinV(0);
				maxVPCM = grid2d.getMaxV(0);
			} else {
				grid2d = new axis2Grid1(newPlot[0],dialogFont, xRef, yRef, width, height, nRows, nCols, minVPCM, maxVPCM, Color.white, Color.black, bMetric);
			}
		} else {
			grid2d = new axis2Grid1(newPlot[0], dialogFont, xRef, yRef, width, height, nRows, nCols, Color.white, Color.black, bMetric);
		}
		grid2d.paint(g);
		if (newPlot[0].nItems == 1) {
			grid2d.writeGraphTitle(g, newPlot[0].plot[0].data.name);
		} else {
			grid2d.writeGraphTitle(g, newPlot[0].plot[0].data.name + " & " + newPlot[0].plot[1].data.name);
		}
		// Full-year plots get month labels; single-month plots get a day scale (statistics 0 or 2)
		// or a 0 to 24 hour scale (statistics 1).
		if (!newPlot[0].bOneMonth) { 
			grid2d.writeMonths(g);
		} else if (newPlot[0].statChoices == 0 || newPlot[0].statChoices == 2) { //monthly statistics
			grid2d.writeXScale(g, 1, nDays[newPlot[0].startMonth], 1);
			grid2d.writeMonths(g,2,newPlot[0].startMonth, " (Days)");			
		} else if (newPlot[0].statChoices == 1) { //time of day statistics
			grid2d.writeXScale(g, 0, 24, 1);
			grid2d.xTitle(g,"Hours");
			// The lag note appears only for heat gain on a wall without PCM, rounded from the
			// absolute lag.
			if ((newPlot[0].plot[0].data.name.compareTo("Heat Gain/Heat Loss") == 0) && (currentScheme.composite.nPCM == 0))
				grid2d.xTitle2(g,"Note the impact of the " + Math.round(Math.abs(currentScheme.composite.timeLag)) + " hour thermal time lag.");
		} 
		if (newPlot[0].nItems > 0) {
			grid2d.hashMarks(g);
			grid2d.labelAxisLeft(g, newPlot[0].getAxisLabel(0, bMetric));
		}
		// A second series with its own units gets hash marks and a label on the right.
		if (newPlot[0].nAxis == 2) {
			grid2d.hashMarksRightRight(g);
			grid2d.labelAxisRight(g, newPlot[0].getAxisLabel(1, bMetric));
		}
	}
	/**
	 * With no plot loaded nothing is stored, the month array included.
	 */
	public void setInput(boolean[] bMonth) {
		if (newPlot[0] != null) {
			newPlot[0].setMonths(bMonth);
			if (newPlot[1] != null)
				newPlot[1].setMonths(bMonth);
			// Copied element by element so later edits to the legend's array do not change this
			// panel's copy.
			for (int i = 0; i < 12; i++) this.bMonth[i] = bMonth[i];
			repaint();
		} else
			return;
	}
	/**
	 * References are kept as given; the panel's current month selection is applied to each
	 * non-null plot.
	 */
	public void setData(customPlot[] newPlot, int nPlots, boolean bMetric) {
		this.bMetric = bMetric;
		this.newPlot[0] = newPlot[0];
		this.newPlot[1] = newPlot[1];
		this.nPlots = nPlots;
		if (this.newPlot[0] != null)
			(this.newPlot[0]).setMonths(bMonth);
		if (this.newPlot[1] != null)
			(this.newPlot[1]).setMonths(bMonth);
		repaint();
	}
	/**
	 * Mapping: 0 is location item 0, 1 to 2 are scheme items 0 to 1, 3 to 5 are location items 1
	 * to 3, and 6 up are scheme items plot - 4 (plot 7 gives item 3).
	 */
	public void setInput(int plot) {
		whichPlot = plot;
		((plotLegend)partner).setPlot(whichPlot);
		dataItem data;
		if (plot == 0) { //outdoor Temp
			data = locData.getDataItem(plot);
		} else if ((plot >= 3) && (plot <= 5)) { //insolation
			data = locData.getDataItem(plot - 2);
		} else if ((plot >= 1) && (plot <= 2)) { //sol-air temperature & heat flow
			data = currentScheme.getDataItem(plot - 1);
		} else { //remaining scheme results
			data = currentScheme.getDataItem(plot - 4);
		}			
		// The PCM picker is shown only for plot 2 when the scheme has PCM; displayPCM(true) itself
		// calls setPCMInput(0).
		if ((whichPlot == 2) && hasPCM()) {
			((plotLegend) partner).displayPCM(true);
		} else 
			((plotLegend) partner).displayPCM(false);
		
		plotItem pItem = new plotItem(data,0,1,0,Color.black,2);
		customPlot[] cPlot = new customPlot[2];
		cPlot[0] = new customPlot(1);
		cPlot[1] = null; //always null
		
		cPlot[0].addPlotItem(pItem);
		cPlot[0].setAxisType(0, pItem.data.scaleType);
		cPlot[0].setStatChoices(1);
		cPlot[0].setMonth(0);
		// The comfort line is drawn only on plots 0 and 1.
		if (bComfortLine && (whichPlot <= 1)) {
			cPlot[0].setReferenceLine(locData.getComfortTemp());
		} else {
			cPlot[0].setReferenceLine(false);
		}
		setData(cPlot, 1, currentScheme.isMetric());
	}
	/**
	 * Same as setInput(int) but without notifying the legend, and with an optional overlay series.
	 */
	public void setInput(int plot, int overlayIndex) {
		whichPlot = plot;
		whichOverlay = overlayIndex;
		dataItem data;
		if (plot == 0) { //outdoor Temp
			data = locData.getDataItem(plot);
		} else if ((plot >= 3) && (plot <= 5)) { //insolation
			data = locData.getDataItem(plot - 2);
		} else if ((plot >= 1) && (plot <= 2)) { //sol-air temperature & heat flow
			data = currentScheme.getDataItem(plot - 1);
		} else { //remaining scheme results
			data = currentScheme.getDataItem(plot - 4);
		}			
		if ((whichPlot == 2) && hasPCM()) {
			((plotLegend) partner).displayPCM(true);
		} else 
			((plotLegend) partner).displayPCM(false);

		plotItem pItem = new plotItem(data,0,1,0,Color.black,2);
		customPlot[] cPlot = new customPlot[2];
		cPlot[0] = new customPlot(1);
		cPlot[1] = null; //always null - the overlay goes into cPlot[0]
		
		cPlot[0].addPlotItem(pItem);
		cPlot[0].setAxisType(0, pItem.data.scaleType);
		cPlot[0].setStatChoices(1);
		cPlot[0].setMonth(0);
		if (bComfortLine && (whichPlot <= 1)) {
			cPlot[0].setReferenceLine(locData.getComfortTemp());
		} else {
			cPlot[0].setReferenceLine(false);
		}
		if (overlayIndex < 0) {
			setData(cPlot, 1, currentScheme.isMetric());
		} else {
			// Overlay indices use the same mapping as plots, e.g. overlay 4 is location item 2.
			if (overlayIndex == 0) { //outdoor Temp
				data = locData.getDataItem(overlayIndex);
			} else if ((overlayIndex >= 3) && (overlayIndex <= 5)) { //insolation
				data = locData.getDataItem(overlayIndex - 2);
			} else if ((overlayIndex >= 1) && (overlayIndex <= 2)) { //sol-air temperature & heat flow
				data = currentScheme.getDataItem(overlayIndex - 1);
			} else { //remaining scheme results
				data = currentScheme.getDataItem(overlayIndex - 4);
			}
			// Added to the same customPlot as a second item, so the title becomes "first &
			// second".
			plotItem overlayItem = new plotItem(data,0,1,0,Color.black, 1);
			cPlot[0].addPlotItem(overlayItem);
			setData(cPlot, 1, currentScheme.isMetric());
		}
	}
	/**
	 * Rebuilds the current plot and overlay so the new comfort flag takes effect.
	 */
	public void setInput(boolean bOverlayLine) {
		bComfortLine = bOverlayLine;
		setInput(whichPlot, whichOverlay);
	}
	/**
	 * Rebuilds without an overlay, and through setPlot resets the legend's overlay choice for this
	 * plot.
	 */
	public void setInput() {
		setInput(whichPlot);
	}
	
	public int getPlot() {
		return whichPlot;
	}
	/**
	 * Must be called before any setInput or setPCMInput, which read the scheme and its location
	 * data.
	 */
	public void update(scheme currentScheme) {
		this.currentScheme = currentScheme;
		locData = currentScheme.locData;
	}
	public boolean hasPCM() {
		if (currentScheme.composite.nPCM > 0)
			return true;
		else
			return false;	
	}
	/**
	 * Copies the chosen variant's heat gain series into slot 8 of the scheme's data list, then
	 * rebuilds the chart from scheme item 1, the item plot 2 uses, with no overlay or comfort
	 * line; whichPCM tells paintComponent which scale to use.
	 */
	public void setPCMInput(int iPCM) {

		currentScheme.dataList[8].copy(currentScheme.outPCM.heatGain[iPCM]);
		
		whichPCM = iPCM;
		dataItem data;
		data = currentScheme.getDataItem(1);
		
		plotItem pItem = new plotItem(data,0,1,0,Color.black,2);
		customPlot[] cPlot = new customPlot[2];
		cPlot[0] = new customPlot(1);
		cPlot[1] = null; //always null
		
		cPlot[0].addPlotItem(pItem);
		cPlot[0].setAxisType(0, pItem.data.scaleType);
		cPlot[0].setStatChoices(1);
		cPlot[0].setMonth(0);
		setData(cPlot, 1, currentScheme.isMetric());
	}
}
