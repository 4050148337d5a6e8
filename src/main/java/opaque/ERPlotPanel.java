/*
 * Draws a bar chart of monthly average daily energy reduction from the scheme given to update, and
 * redraws it whenever the legend pushes new display flags through setInput. The scheme's outPCM
 * data is read on every paint, so update must run before the first paint. The vertical range is 0
 * to 100, 0 to 50, or scaled to the data, and the chart sits on a grid of 12 month columns and 10
 * rows. showPlot and showSection pass navigation on to the owning mainFrame.
 */
package opaque;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JFrame;

/**
 * <p>Graph panel drawing the monthly Average Daily Energy Reduction for each
 * %PCM.</p>
 */
public class ERPlotPanel extends graphPanel {

  scheme currentScheme;
  locationData locData;
  
  boolean[] bDisplay;
  boolean bStack;
  boolean bSpace;
  boolean bScale;

  public ERPlotPanel(JFrame parent, Font dialogFont, Font plotFont) {
    super(parent, dialogFont, plotFont);
    currentScheme = null;
    locData = null;
    
    bDisplay = new boolean[4];
        for(int i = 0; i<4; i++) {bDisplay[i] = true;}
        bStack = true;
        bScale = false;
        bSpace = false;
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    int w = this.getWidth();
    int h = this.getHeight();
    
    int nRows = 10;
    int nCols = 12;
    
    int minV = 0;
    int maxV = 100;
    // Maximum as a whole percent: 0.437 becomes 44.
    float maxPer = Math.round(currentScheme.outPCM.getMaxMER(4)*100);
    if(bScale) {
      // Rounds up to the next ten: 44 gives ceil(4.4)*10 = 50, while an exact 40 stays 40.
      maxV = (int) (Math.ceil(maxPer/10)*10);
    } else if(currentScheme.outPCM.getMaxMER(4)<.5) {
      maxV = 50;
    }
    int borderY = 10;
    int borderX = 20;
    
    // Four spare columns and two spare rows leave room around the grid: w=820 gives (820-20)/16 =
    // 50 pixels per cell, and the grid starts one cell in from the border.
    int cellWidth = (w-1*borderX)/(nCols+4);
    int cellHeight = (h-2*borderY)/(nRows+2);
    
    int xRef = borderX+cellWidth;
    int yRef = borderY+cellHeight;
    int width = nCols*cellWidth;
    int height = nRows*cellHeight;
    
    ERGrid grid2d = new ERGrid(dialogFont,xRef,yRef,width,height,
        nRows,nCols,minV,maxV,Color.white,Color.black);
    grid2d.setData(currentScheme.outPCM.avgMER,currentScheme.outPCM.avgER,bDisplay,bStack,bSpace); //pass PCM% and ERs fraction
    grid2d.paint(g);
    grid2d.writeGraphTitle(g,"Average Daily Energy Reduction");
    grid2d.writeMonths(g);
    grid2d.hashMarks_Per(g);
  }

  public void setInput(boolean[] bPCM, boolean bStack, 
      boolean bScale, boolean bSpace) {
    // Copies the first four flags, so bPCM needs at least four entries; repaint then redraws using
    // them.
    for(int i = 0; i<4; i++) {bDisplay[i]=bPCM[i];}
    this.bStack = bStack;
    this.bScale = bScale;
    this.bSpace = bSpace;
    this.repaint();
  }
  
  public void setInput() {
    this.repaint();
  }
  
  public void update(scheme currentScheme) {
    this.currentScheme = currentScheme;
    this.locData = currentScheme.locData;
  }

  public void showPlot() {
    ((mainFrame)parent).showPlot(12);
  }

  public void showSection() {
    ((mainFrame)parent).showSection();
  }
}
