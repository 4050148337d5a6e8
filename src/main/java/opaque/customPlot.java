package opaque;

/**
 * One plot: its data items (the first on the left axis, overlays after it), the axis scales,
 * the months shown and an optional reference line.
 */
public class customPlot {
    plotItem[] plot = new plotItem[4];
    int nItems = 0;
    int nAxis;
    boolean[] bAutoScale = {true, true};
    int[] minV = new int[2];
    int[] maxV = new int[2];
    int[] axisType = new int[2];
    int startMonth = 0;
    int stopMonth = 11;
    boolean bOneMonth = false;
    int statChoices = 0;
    boolean bRefLine = false;
    float refLineValue;
    boolean[] bMonth = {true, true, true, true, true, true, true, true, true, true, true, true};

    public customPlot(int nAxis) {
        this.nAxis = nAxis;
    }

    public void addPlotItem(plotItem item) {
        plot[nItems++] = item;
        if (item.axis == 1) nAxis = 2;
    }

    public void setAxisType(int axis, int scaleType) {
        axisType[axis] = scaleType;
    }

    public void setStatChoices(int choice) {
        statChoices = choice;
    }

    public void setMonth(int m) {
        startMonth = stopMonth = m;
        bOneMonth = true;
    }

    public void setMonths(boolean[] months) {
        System.arraycopy(months, 0, bMonth, 0, 12);
    }

    public void setReferenceLine(float v) {
        bRefLine = true;
        refLineValue = v;
    }

    public void setReferenceLine(boolean b) {
        bRefLine = b;
    }

    /**
     * The unit label of the first item on the axis.
     */
    public String getAxisLabel(int axis, boolean bMetric) {
        for (int i = 0; i < nItems; i++)
            if (plot[i].axis == axis) return plot[i].data.getScaleLabel(bMetric);
        return "";
    }
}
