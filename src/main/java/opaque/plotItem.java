/*
 * Holds the display settings for one plotted series and writes them out as text. A series is tied
 * either to a dataItem, whose name is copied at construction, or to an integer data index. It
 * carries outline and fill colours with on/off flags, a plot type, an axis and a frequency/value
 * pair. Constructors that omit a setting keep the field defaults: black colours, outline on, fill
 * off and zeros.
 */
package opaque;

import java.awt.Color;
import java.io.PrintWriter;

public class plotItem {
  int dataIndex;
  dataItem data;
  String dataName;
  Color cOut = Color.black;
  Color cFill = Color.black;
  boolean bOut = true;
  boolean bFill  = false;
  int plotType = 0;

  int iFreq = 0;
  int iValue = 0;

  int axis = 0;

  public plotItem() {
  }

  /**
   * Constructors taking a dataItem read its name at once, so the item must be non-null.
   */
  public plotItem(dataItem item, int iPlotType, int iAxis, Color c, Color cf,
                  boolean bOut, boolean bFill) {
    this.data = item;
    this.dataName = data.name;
    this.plotType = iPlotType;
    this.axis = iAxis;
    this.cOut = c;
    this.cFill = cf;
    this.bOut = bOut;
    this.bFill = bFill;
  }

  /**
   * Index-based constructors leave data and dataName null, so write needs data to be set before it
   * is called.
   */
  public plotItem(int iDataIndex, int iPlotType, int iAxis, Color c,
                  Color cf, boolean bOut, boolean bFill) {
    this.dataIndex = iDataIndex;
    this.plotType = iPlotType;
    this.axis = iAxis;
    this.cOut = c;
    this.cFill = cf;
    this.bOut = bOut;
    this.bFill = bFill;
  }


  public plotItem(dataItem item, int iPlotType, int iAxis, Color c) {
    this.data = item;
    this.dataName = data.name;
    this.plotType = iPlotType;
    this.axis = iAxis;
    this.cOut = c;
  }

  public plotItem(int iDataIndex, int iPlotType, int iAxis, Color c) {
    this.dataIndex = iDataIndex;
    this.plotType = iPlotType;
    this.axis = iAxis;
    this.cOut = c;
  }

  public plotItem(dataItem item, int iAxis, int iFreq, int iValue, Color c, int plotType) {
     this.data = item;
     this.dataName = data.name;
     this.axis = iAxis;
     this.iFreq = iFreq;
     this.iValue = iValue;
     this.cOut = c;
     this.plotType = plotType;
   }

  public plotItem(int iDataIndex, int iAxis, int iFreq, int iValue, Color c, int plotType) {
     this.dataIndex = iDataIndex;
     this.axis = iAxis;
     this.iFreq = iFreq;
     this.iValue = iValue;
     this.cOut = c;
     this.plotType = plotType;
   }

  /**
   * Shares the same dataItem reference rather than copying it, so the source must have data set.
   */
  public plotItem(plotItem plot) {
    this.data = plot.data;
    this.dataName = data.name;
    this.cOut = plot.cOut;
    this.cFill = plot.cFill;
    this.bOut = plot.bOut;
    this.bFill = plot.bFill;
    this.plotType = plot.plotType;
    this.iFreq = plot.iFreq;
    this.iValue = plot.iValue;
    this.axis = plot.axis;
  }

  /**
   * True only for iFreq 1 or 2 with iValue 3, e.g. iFreq 2 and iValue 3 gives true, while iFreq 3
   * gives false.
   */
  public boolean allHours() {
    if((iFreq >= 1) && (iFreq <= 2) && (iValue == 3)) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Writes nine lines: name, outline RGB, fill RGB, outline flag, fill flag as 1 or 0, then
   * plotType, iFreq, iValue and axis; a reader must use this order, and alpha is not written.
   */
  public void write(PrintWriter output) {
    output.println(data.name);
    output.println(cOut.getRed() + " " + cOut.getGreen() + " "  +cOut.getBlue());
    output.println(cFill.getRed() + " " + cFill.getGreen() + " "  +cFill.getBlue());
    if(bOut) {
      output.println("1");
    }
    else {
      output.println("0");
    }
    if(bFill) {
      output.println("1");
    }
    else {
      output.println("0");
    }
    output.println(plotType);
    output.println(iFreq);
    output.println(iValue);
    output.println(axis);
  }
}
