/*
 * Pairs one graph panel with its matching legend for the main screen, choosing both from whichOne.
 * In every view except -1 the graph is also linked to its legend. The legend goes on the west and
 * the graph in the center. Updates, input changes and clearing are forwarded to the graph, and
 * setSize(int,int) resizes only the legend.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JPanel;

//contentPanel holds a graph and its legend for the main screen
public class contentPanel extends JPanel {
    public legendPanel legend = null;
    public graphPanel graphics;//public to allow updating from mainFrame
    private int whichOne;
  //whichOne  Which pane is needed?
        //-1=graphics view
	    //0=3D Section
	    //1=2D Section
	    //2=2D Hourly Plot
	    //3=ER Plot

    public contentPanel(JFrame parent,Font df,Font pf, int frameWidth, int whichOne) {
        setLayout(new BorderLayout());
        this.whichOne = whichOne;
        int w = frameWidth;
        // A newly created panel has not been laid out yet, so this height is normally 0;
        // BorderLayout stretches the west legend to the full height anyway.
        int h = getHeight();
        switch(whichOne) {
            // Only the -1 view builds its legend without calling setLegendPartner on the graph.
            case -1:
                //graphics view
                graphics = new graphPanel(parent,df,pf);
                legend = new legendPanel(df,pf,graphics);
                break;

            case 0://3D Section
                graphics = new section3DPanel(parent,df,pf);
                legend = new sectionLegend(df,pf,graphics);
                //give the legend a link to the graphics object
                graphics.setLegendPartner(legend);

                break;
            case 1://2D Section
                graphics = new sectionPanel(parent,df,pf);
                legend = new sectionLegend(df,pf,graphics);
                //give the legend a link to the graphics object
                graphics.setLegendPartner(legend);
                break;

            case 2://2D Hourly Plot
                graphics = new plotPanel(parent,df,pf);
                legend = new plotLegend(df,pf,graphics);
                //give the legend a link to the graphics object
                graphics.setLegendPartner(legend);
                break;

            case 3://ER Plot
                graphics = new ERPlotPanel(parent,df,pf);
                legend = new ERPlotLegend(df,pf,graphics);
                //give the legend a link to the graphics object
                graphics.setLegendPartner(legend);
                break;

        }
        add(legend,BorderLayout.WEST);
        //the plot view legends are narrower than the others, 250 vs 300
        if(whichOne<2)
           legend.setPreferredSize(new Dimension(300,h));
        else
           legend.setPreferredSize(new Dimension(250,h));
        add(graphics,BorderLayout.CENTER);

    }


    /**
     * Clearing the graph is followed by cleanup, which stops a section view's animation.
     */
    public void clear() {
        graphics.clear();
        cleanup();
    }

    //main calculation routine
    public void update(scheme currentScheme) {
        //update the scheme and calculate the data
        graphics.update(currentScheme);
    }

    public void setInput(customPlot[] newPlot,int nPlots,boolean bMetric) {
        graphics.setData(newPlot,nPlots,bMetric);
    }

    public void setInput(int whichPlot) {
        graphics.setInput(whichPlot);
    }

    public void setInput() {
        graphics.setInput();
    }
    /**
     * Only the section views (0 and 1) animate; the other graphs have nothing to stop.
     */
    public void  cleanup() {
        if (graphics instanceof section3DPanel) ((section3DPanel) graphics).quitAnimate();
    }

    public void repaintPanel() {
        legend.repaint();
    }

    /**
     * This does not call the superclass. It only sets the legend's preferred width to 30% of w for
     * views below 2 and 22% otherwise; w=1000 gives 300 or 220.
     */
    public void setSize( int w, int h) {
        mainFrame.debugOut("setSize whichOne "+whichOne+" frame w "+w+" frame h "+h);
        if(whichOne<2)
            legend.setPreferredSize(new Dimension(Math.round(0.30f*w),h));
        else
            legend.setPreferredSize(new Dimension(Math.round(0.22f*w),h));
        mainFrame.debugOut("legend w "+legend.getWidth()+" h "+legend.getHeight());

    }

    /**
     * The view number comes from the graph's getPlot, not from the whichOne given to the
     * constructor.
     */
    public int getWhichView() {
        return graphics.getPlot();
    }

}
