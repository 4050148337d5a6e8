/*
 * A Vector of material layers with lookups by name, name prefix or position, and with deletion,
 * thickness, name-width, drawing and output helpers. sumR combines layer resistances into a total:
 * it adds them in series, or, when a structural layer supplies a framing fraction, it averages a
 * frame path and a cavity path by area.
 */
package opaque;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class materialList extends Vector {
    public materialList(int len, int inc) {
        super(len, inc);
    }

    /**
     * Structural entries are copied as frameMaterial and all others as material; capacityIncrement
     * is Vector's protected field, reachable from this subclass.
     */
    public materialList(materialList mL) {
        super(mL.capacity(),mL.capacityIncrement);
        Enumeration enumeration = mL.elements();
        while (enumeration.hasMoreElements()) {
            material M = (material) enumeration.nextElement();
            if (M.bStructuralComp) {
                frameMaterial copyM = new frameMaterial(M);
                addEntry(copyM);
            } else {
                material copyM = new material(M);
                addEntry(copyM);
            }
        }
    }

    public void deleteEntry(material M) {
        removeElement(M);
    }

    /**
     * An out-of-range index gives null from getMat, and removing null leaves a list that holds no
     * null entries unchanged.
     */
    public void deleteEntry(int index) {
        deleteEntry(getMat(index));
    }

    public void deleteEntry(String name) {
        material Mat = getMat(name);
        deleteEntry(Mat);
    }

    public void addEntry(material M, int index) {
        insertElementAt(M, index);
    }

    public void addEntry(material M) {
        addElement(M);
    }

    public void read() {}

    /**
     * Exact, case-sensitive match on the first entry with that name; prints a message and returns
     * null when none matches.
     */
    public material getMat(String name) {
        Enumeration enumeration = elements();
        while (enumeration.hasMoreElements()) {
            material M = (material) enumeration.nextElement();
            if (M.name.equals(name)) return M;
        }
           System.out.println("material list getMat - cannot find material:  " + name);
    return null;
    }

    /**
     * Matches the first n characters of each name; a name shorter than n throws
     * StringIndexOutOfBoundsException.
     */
    public material getMat(String name, int n) {
        Enumeration enumeration = elements();

        while (enumeration.hasMoreElements()) {
            material M = (material) enumeration.nextElement();
            if (M.name.substring(0,n).equals(name)) return M;
        }

        System.out.println("cannot find material:  "+name);
        return null;
    }

    /**
     * id is a position in the list, not the material's ID field; a negative or too large position
     * returns null.
     */
    public material getMat(int id) {
        int i = 0;

        Enumeration enumeration = elements();
        while (enumeration.hasMoreElements()) {
            material M = (material) enumeration.nextElement();
            if (i == id) return M;
            i++;
        }
        return null;
    }

    public material getFirstMat() {
        return getMat(0);
    }

    /**
     * For an empty list this asks for position -1 and returns null.
     */
    public material getLastMat() {
    return getMat(elementCount-1);
    }

    /**
     * Returns the framing fraction of the first structural layer, or 0 when there is none.
     */
    public float hasStructuralComp() {
        Enumeration enumeration = elements();
        while (enumeration.hasMoreElements()) {
            material M = (material) enumeration.nextElement();
            if (M.isStructural()) return M.getFramingPercent();
        }
        return 0;
    }

    /**
     * When a layer's countRThk is 1, its RValue counts per unit thickness, and metric thickness
     * goes from mm to m; for example 90 mm at RValue 25 gives 0.09*25 = 2.25.
     */
    public double sumR(boolean bMetric) {
    double totalR=0.0;

        float framingPercent = hasStructuralComp();

        // Below a 0.001 framing fraction the layers add in series, each scaled by its own
        // framingPercent field.
        if (framingPercent < 0.001f) {
            Enumeration enumeration = elements();
            while (enumeration.hasMoreElements()) {
                material M = (material) enumeration.nextElement();
                float thk = M.thickness;
                if (bMetric) thk /= 1000.0f;
                if (M.countRThk == 1)
                    totalR += M.framingPercent*thk*M.RValue;
                else
                    totalR += M.framingPercent*M.RValue;
            }
            return totalR;
        }

        // have structural component so weight resistances in parallel based on framing fraction
        double RCavity = 0., RFrame = 0.;
        Enumeration enumeration = elements();
        while (enumeration.hasMoreElements()) {
            material M = (material) enumeration.nextElement();
            float thk = M.thickness;
            if (bMetric) thk /= 1000.0f;
            double RLayer;
            if (M.countRThk == 1)
                RLayer = thk*M.RValue;
            else
                RLayer = M.RValue;
            // Structural layers go only into the frame path and undrawn layers only into the
            // cavity path; drawn layers lie across both paths, so they are added to both.
            if (M.isStructural())
                RFrame += RLayer;
            else {
                if (!M.bDraw)
                    RCavity += RLayer;
                else {
                    RFrame  += RLayer;
                    RCavity += RLayer;
                }
            }
        }

        // Adds the two paths' conductances weighted by area; with a fraction of 0.25, RCavity 4
        // and RFrame 2, U = 0.75/4 + 0.25/2 = 0.3125 and R = 3.2. A zero path resistance gives an
        // infinite conductance in double arithmetic, not an exception.
        double totalU = (1.0/RCavity)*(1.0f-framingPercent)+(1.0/RFrame)*framingPercent;
        totalR = 1.0/totalU;
        return totalR;
    }

    /**
     * Same series sum as sumR's first branch, applied whether or not a structural layer exists.
     */
    public double getTotalR(boolean bMetric) {
    double totalR = 0;

        Enumeration enumeration = elements();
        while (enumeration.hasMoreElements()) {
            material M = (material) enumeration.nextElement();
            float thk = M.thickness;
            if (bMetric) thk /= 1000.0f;
            if (M.countRThk == 1)
                totalR += M.framingPercent*thk*M.RValue;
            else
                totalR += M.framingPercent*M.RValue;
        }
    return totalR;
    }

    /**
     * Adds only drawn layers, in their stored thickness units with no conversion.
     */
    public float sumThickness() {
    material M;
    float totalThk = 0;

        Enumeration enumeration = elements();
        while (enumeration.hasMoreElements()) {
            M = (material) enumeration.nextElement();
        if (M.bDraw) totalThk += M.thickness;
        }
        return totalThk;
    }

    /**
     * Pixel width of the widest name under FM, or 0 for an empty list.
     */
    public int getMaxNameLength(FontMetrics FM) {
        int maxL = 0;

        Enumeration enumeration = elements();
        while (enumeration.hasMoreElements()) {
        int L;
            material M = (material) enumeration.nextElement();
            L = FM.stringWidth(M.name);
            if (L > maxL) maxL = L;
        }
        return maxL;
    }

    public void write(PrintWriter output) {
        Enumeration enumeration = elements();
        while (enumeration.hasMoreElements()) {
            material M = (material) enumeration.nextElement();
            M.write(output);
        }
    }

    /**
     * Draws one name per line, starting at y and moving down ySpace pixels each time.
     */
    public void drawList(Graphics2D g2, int x, int y, int ySpace)  {
        Enumeration enumeration = elements();
        while (enumeration.hasMoreElements()) {
            material M = (material) enumeration.nextElement();
            g2.drawString(M.name, x, y);
            y += ySpace;
        }
    }

    public void print()  {
        Enumeration enumeration = elements();
        while (enumeration.hasMoreElements()) {
            material M = (material) enumeration.nextElement();
            System.out.println("print material " + M.name);
        }
    }
}
