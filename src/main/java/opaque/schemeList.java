/*
 * Keeps surfaces in insertion order and applies one operation to each in turn. Material checks and
 * conversions stop at the first surface whose section reports a material name. Location,
 * recalculation, write and print passes visit every entry.
 */
package opaque;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

//vector of schemes

public class schemeList extends Vector {
  public schemeList(int n1, int n2) {
    super(n1, n2);
  }

  public void deleteEntry(scheme d) {
    removeElement(d);
  }

  public void addEntry(scheme d) {
    addElement(d);
  }

  /**
   * Returns the first non-null name from any surface's section in list order, or null when none
   * reports one or the list is empty.
   */
  public String checkMaterials(materialDataBase matDB) {
    String matName;
    Enumeration elems = this.elements();
    while (elems.hasMoreElements()) {
      scheme e = (scheme) elems.nextElement();
      if (null != (matName = e.composite.checkMaterials(matDB))) return matName;
    }
    return null;
  }

  public String checkPCMMaterials(materialDataBase matDB) {
    String matName;
    Enumeration elems = this.elements();
    while (elems.hasMoreElements()) {
      scheme e = (scheme) elems.nextElement();
      if (null != (matName = e.composite.checkPCMMaterials(matDB))) return matName;
    }
    return null;
  }


  /**
   * Returns at the first reported name, so surfaces later in the list are not converted on that
   * call.
   */
  public String convertMaterials(materialDataBase matDB, boolean bMetric) {
    String matName;
    Enumeration elems = this.elements();
    while (elems.hasMoreElements()) {
      scheme e = (scheme) elems.nextElement();
      if (null != (matName = e.composite.convertMaterials(matDB, bMetric))) return matName;
    }
    return null;
  }

  public void setLocation(locationData locData) {
    Enumeration elems = this.elements();
    while (elems.hasMoreElements()) {
      scheme e = (scheme) elems.nextElement();
      e.setLocation(locData);
      // calcData reads the location just assigned, so it must follow setLocation.
      e.calcData(); // recalc solar radiation per location
    }
  }

  /**
   * Only the sections are refreshed here; the solar series from calcData and the heat gain are not
   * recomputed.
   */
  public void recalcSchemes(materialDataBase matDB) {
    Enumeration elems = this.elements();
    while (elems.hasMoreElements()) {
      scheme e = (scheme) elems.nextElement();
      e.composite.updateMaterials(matDB);
      e.composite.calculate();
    }
  }

  /**
   * Counts positions while enumerating; an index below zero or past the end prints a message and
   * returns null.
   */
  public scheme getScheme(int schemeID) {
    int i = 0;
    Enumeration elems = this.elements();
    while (elems.hasMoreElements()) {
      scheme add = (scheme) elems.nextElement();
      if (i == schemeID)
        return add;
      i++;
    }
    System.out.println("schemelist cannot find scheme:  " + schemeID);
    return null;
  }

  public void read() {}

  public void write(PrintWriter output) {
    Enumeration elems = this.elements();
    while (elems.hasMoreElements()) {
      scheme e = (scheme) elems.nextElement();
      e.write(output);
    }
  }

  public void print() {
    Enumeration elems = this.elements();
    while (elems.hasMoreElements()) {
      scheme e = (scheme) elems.nextElement();
      e.print();

    }
  }
}
