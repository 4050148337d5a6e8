/*
 * Holds the owning frame, two fonts, a linked legend panel and a plot index for a graph view. Its
 * update, clear, data and input methods do nothing at this level, so on its own the panel only
 * keeps this state.
 */
package opaque;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Base of the graph side of each view in contentPanel; on its own (view -1) it is an empty panel.
 */
public class graphPanel extends JPanel {
    JFrame parent;
    protected Font dialogFont;
    protected Font plainFont;
    legendPanel partner;
    /**
     * Plot index, 0 until setWhichPlot changes it; getPlot returns it as stored.
     */
    int whichPlot = 0;

    public graphPanel(JFrame parent, Font dialogFont, Font plainFont) {
        this.parent = parent;
        this.dialogFont = dialogFont;
        this.plainFont = plainFont;
    }

    public void setLegendPartner(legendPanel p) {
        partner = p;
    }

    public void setWhichPlot(int w) {
        whichPlot = w;
    }

    public int getPlot() {
        return whichPlot;
    }

    public void clear() {
    }

    public void update(scheme s) {
    }

    public void setData(customPlot[] newPlot, int nPlots, boolean bMetric) {
    }

    public void setInput(int whichPlot) {
    }

    public void setInput() {
    }

    public void setInput(boolean bStepped, int viewChoice, boolean bResetView) {
    }
}
