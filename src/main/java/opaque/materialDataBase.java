/*
 * Keeps a catalog of building materials: a materialList of material and PCMMaterial entries, plus
 * parallel arrays of category names and codes that each material's matType indexes. read parses a
 * comma-separated file or bundled resource whose first line gives the units, whose next two lines
 * are headers, and whose remaining lines are either category rows (non-empty first field) or
 * material rows (empty first field) belonging to the latest category. The write methods emit that
 * same layout, grouping materials under their category and optionally converting units. A running
 * ID counter numbers each material read or added, and lookups and deletions pass through to the
 * materialList.
 */
package opaque;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class materialDataBase  {
    /**
     * Set by read and used by getName to build a display name.
     */
    String fileName;
    materialList matList;
    /**
     * Fixed at 50 slots, filled from index 0 up to nTypes; a material's matType is an index into
     * this array and typeCode.
     */
    String[] typeName = new String[50];
    String[] typeCode = new String[50];
    /**
     * ID is the next number to hand out; it only grows, so deleted materials leave gaps.
     */
    int nTypes = 0, ID = 0;
    /**
     * bMetric gives the units of the stored values; bConvert records whether the last read
     * converted them.
     */
    boolean bMetric = false, bConvert = false;;

    public materialDataBase()  {
        // Starts with room for 50 entries and grows one slot at a time.
        matList = new materialList(50,1);
    }
    public materialDataBase(materialDataBase mDat)  {
    	material M, newMat;
    	PCMMaterial newPCMMat;
        matList = new materialList(50,1);
        Enumeration enumeration = mDat.matList.elements();
        while (enumeration.hasMoreElements()) {
            M = (material) enumeration.nextElement();
            // PCM entries are copied with the PCMMaterial copy constructor, so they keep their
            // subclass.
            if (M.isPCM()) {
            	newPCMMat = new PCMMaterial((PCMMaterial)M);
                matList.addEntry(newPCMMat);            	
            } else {
            	newMat = new material(M);
            	matList.addEntry(newMat);            	
            }
        }
        nTypes = mDat.nTypes;
        for (int i=0; i< nTypes; i++) {
            typeName[i] = mDat.typeName[i];
            typeCode[i] = mDat.typeCode[i];
        }
        ID = mDat.ID;
        bMetric = mDat.bMetric;
    }

    /**
     * Replaces this catalog's contents with mDat's, building every entry with the plain material
     * copy constructor whatever its subclass.
     */
    public void copy(materialDataBase mDat)  {
        matList = new materialList(50,1);
        Enumeration enumeration = mDat.matList.elements();
        while (enumeration.hasMoreElements()) {
            material M = (material) enumeration.nextElement();
            material newMat = new material(M);
            matList.addEntry(newMat);
        }
        nTypes = mDat.nTypes;
        for (int i=0; i< nTypes; i++) {
            typeName[i] = mDat.typeName[i];
            typeCode[i] = mDat.typeCode[i];
        }
        ID = mDat.ID;
        bMetric = mDat.bMetric;
        bConvert = mDat.bConvert;
    }
    
    /**
     * Keeps the ID counter and fileName, so materials added afterwards continue the old numbering.
     */
    public void clear() {
        nTypes = 0;
        matList.clear();
        bMetric = false; 
        bConvert = false;
    };

    /**
     * Returns true for an empty list; matching is exact and case-sensitive.
     */
    public boolean isUniqueName(String newName) {
        Enumeration enumeration = matList.elements();
        while (enumeration.hasMoreElements()) {
            material M = (material) enumeration.nextElement();
            if (M.name.compareTo(newName) == 0) return false;
        }
        return true;
    }
    public boolean isUniqueType(String name) {
        for (int i=0; i<nTypes; i++) {
            if (typeName[i].compareTo(name) == 0) return false;
        }
        return true;
    }

    /**
     * The separator is '/' on Mac OS X and '\\' elsewhere; the name after it loses its last four
     * characters, so "C:\data\walls.csv" gives "walls". A path with no separator gives lastIndexOf
     * -1, and +1 keeps the whole string.
     */
    public String getName() {
    	String name = null;
        if (CCMacUtils.isMacOSX()) 
        	name = fileName.substring(fileName.lastIndexOf('/')+1);
        else
        	name = fileName.substring(fileName.lastIndexOf('\\')+1);
        name = name.substring(0,name.length()-4);
        return name;
    }

    /**
     * Neither nTypes nor matList is reset, so reading into a non-empty catalog appends categories
     * and materials. bDefault selects a classpath resource instead of a file-system path.
     */
    public boolean read(String fileName, boolean bDefault) {
        InputStream fi = null;
        material newMat;
        String line, field, units;
        PCMMaterial newPCMMat;
        StringTokenizer tok;
    	
    	this.fileName  = fileName;
        if (bDefault) {
        	fi = opaque_2.class.getResourceAsStream(fileName);
        }
        mainFrame.debugOut("materialDataBase read read file name " + fileName);
        if (fi == null) System.out.println("materialDataBase read: input  stream is null");
        BufferedReader fr = null;
        try  {
        	if (!bDefault)
        		fr = new BufferedReader(new FileReader(fileName));
            else
            	fr = new BufferedReader(new InputStreamReader(fi));
            if (fr == null) return  false;
            line = fr.readLine();
            // Characters 6 to 8 of "Units,METRIC,..." are "MET", and of "Units,IMPERIAL,..." are
            // "IMP". A first line shorter than 9 characters throws
            // StringIndexOutOfBoundsException, which is not caught here.
            units = line.substring(6,9);
            bMetric = false;
            if (units.compareTo("MET") == 0) bMetric = true;
            if (bMetric) System.out.println("Data base in metric");
            else System.out.println("Data Base in imperial");  
            // Skips the column-name and units header lines that write emits after the units line.
            for (int i=0; i< 2; i++)  line = fr.readLine();
            while ((line = fr.readLine()) != null) {
                // With delimiters returned as tokens, an empty first field shows up as ",", which
                // marks a material row. For "WB,Wallboard,,," the first token is "WB", the second
                // is "," and the third is "Wallboard".
                tok = new StringTokenizer(line, ",", true);
                field = tok.nextToken();
                if (field.compareTo(",") != 0) {
                    typeCode[nTypes] = field;
                    field = tok.nextToken();  field = tok.nextToken();
                    typeName[nTypes] = field;
                    nTypes++;
                } else {
                    // Material rows belong to the most recent category, nTypes-1; a material row
                    // before any category row would index -1.
                    if (typeName[nTypes-1].compareTo("Phase Change Material") == 0) {
                    	newPCMMat = new PCMMaterial(ID);
                    	newPCMMat.read(line, nTypes-1);
                        matList.addEntry(newPCMMat);                    	
                    } else {
                        newMat = new material(ID);
                        newMat.read(line, nTypes-1);
                        // Materials under the "Framing" category are flagged structural, which
                        // materialList.sumR uses to switch to its parallel-path calculation.
                        if (typeName[nTypes-1].compareTo("Framing")==0) newMat.bStructuralComp = true;
                        matList.addEntry(newMat);
                    }
                    ID++;
                }
            }
            return true;
        } catch (IOException ex) {
            System.out.println("Can't read material database");
            return false;
        } finally {
            try { if (fr != null) fr.close(); } catch (IOException ex) { }
        }
    }
    
    /**
     * Same file layout as the other read, but bConvert picks the parser: values are read as
     * stored, or converted with readI when the file is metric and readM when it is imperial. A row
     * that raises NumberFormatException is reported in a dialog and skipped.
     */
    public boolean read(String fileName, boolean bConvert, boolean bDefault) {
    	material newMat;
        InputStream fi = null;
        String line, field, units;
        PCMMaterial newPCMMat;
        StringTokenizer tok;
    	
    	// The category name here must be exactly "Phase Change" for a row to be read as a PCM
    	// material.
    	this.bConvert = bConvert;
    	this.fileName  = fileName;
        if (bDefault) {
        	fi = opaque_2.class.getResourceAsStream(fileName);
        }
        BufferedReader fr = null;
        try  {
        	if (!bDefault)
        		fr = new BufferedReader(new FileReader(fileName));
            else
            	fr = new BufferedReader(new InputStreamReader(fi));
            line = fr.readLine();
        	units = line.substring(6,9);
            bMetric = false;
            if (units.compareTo("MET") == 0) 
            	bMetric = true;
            System.out.println(line + " " + units);
            if (bMetric) 
            	System.out.println("Data base in metric");
            else 
            	System.out.println("Data Base in imperial");  
            for (int i=0; i< 2; i++)  line = fr.readLine();
            while ((line = fr.readLine()) != null) {
                tok = new StringTokenizer(line, ",", true);
                field = tok.nextToken();
                if (field.compareTo(",") != 0) {
                    typeCode[nTypes] = field;
                    field = tok.nextToken();  field = tok.nextToken();
                    typeName[nTypes] = field;
                    nTypes++;
                } else {
                	boolean bAddOK = true;
                    if (typeName[nTypes-1].compareTo("Phase Change") == 0) {
                    	newPCMMat = new PCMMaterial(ID);
            			try {
                    		if (!bConvert)
                    			newPCMMat.read(line, nTypes-1);
                    		else if (bMetric) 
                    			newPCMMat.readI(line, nTypes-1);
                    		else 
                    			newPCMMat.readM(line, nTypes-1);
                    	} catch (NumberFormatException e)  {
                    		JOptionPane.showMessageDialog(null, 
                        			"Illegal entry in PCM material data base line: \n" + line +
                        			"\n Material ignored (be sure there is no comma in material name).", 
                        			"Alert: Illegal PCM Material Data Base Entry",  
                        			JOptionPane.ERROR_MESSAGE);
                    		bAddOK = false;
                    	}
                    	if (bAddOK)
                    		matList.addEntry(newPCMMat);
                    } else {
                        newMat = new material(ID);
                    	try  {
                    		if (!bConvert)
                    			newMat.read(line,nTypes-1);
                    		else if (bMetric) 
                    			newMat.readI(line, nTypes-1);
                    		else 
                    			newMat.readM(line, nTypes-1);
                    	} catch (NumberFormatException e)  {
                    		JOptionPane.showMessageDialog(null, 
                        		"Illegal entry in material data base line: \n" + line +
                        		"\n Material ignored (be sure there is no comma in material name).", 
                        		"Alert: Illegal Material Data Base Entry",  
                        		JOptionPane.ERROR_MESSAGE);
                    		bAddOK = false;
                    	}
                    	if (bAddOK) {
                    		if (typeName[nTypes-1].compareTo("Framing")==0) 
                    			newMat.bStructuralComp = true;
                    		matList.addEntry(newMat);
                    	}
                    }
                    // ID advances even for rejected rows, so skipped entries leave gaps in the
                    // numbering.
                    ID++;
                }
            }
            return true;
        } catch (IOException ex) {
        	mainFrame.debugOut.println("Can't read material database");
            return false;
        } finally {
            try { if (fr != null) fr.close(); } catch (IOException ex) { }
        }
    }

    public material getMat(String name) {
        return matList.getMat(name);
    }

    public material getMat(int index) {
        return matList.getMat(index);
    }
    
    /**
     * The sublist holds the same material objects, not copies, so edits through it change this
     * catalog.
     */
    public materialList getSubMatList(int type) {
        materialList subMatList = new materialList(10,1);
        material M;
        Enumeration enumeration = matList.elements();
        while (enumeration.hasMoreElements()) {
            M = (material) enumeration.nextElement();
            if (M.matType == type) subMatList.add(M);
        }
        return subMatList;
    }

    /**
     * Uses each material's matType to look up its category name, so every matType must be below
     * nTypes.
     */
    public materialList getSubMatList(String name) {
        materialList subMatList = new materialList(10,1);
        material M;
        Enumeration enumeration = matList.elements();
        while (enumeration.hasMoreElements()) {
            M = (material) enumeration.nextElement();
            if (typeName[M.matType].compareTo(name)== 0) subMatList.add(M);
        }
        return subMatList;
    }

    /**
     * Writes the units line and the two header lines that read skips, then each category row
     * followed by its materials in list order. This costs one pass over the list per category, and
     * materials whose matType has no category row are not written.
     */
    public void write(PrintWriter output)  {
        if (bMetric)
            output.println("Units,METRIC,,,,,,,,,,,,,,");
        else
            output.println("Units,IMPERIAL,,,,,,,,,,,,,,");
        output.println("ID,Name,Category,Scales,Add PCM,Pattern,Color,Color,Color,"+
            "Thick1,Thick2,Thick3,Conductivity,Density,Specific_Heat,r,Source");
        if (bMetric)
            output.println(",,,\"(y,n)\",\"(y,n)\",,r,g,b,mm,mm,mm,W/(mK),kg/m3,kJ/(kgK),per m,");
        else
            output.println(",,,\"(y,n)\",\"(y,n)\",,r,g,b,in,in,in,Btu?in/h?ft2??F,lb/ft3,Btu/lb??F,per in,");
        for (int i=0; i< nTypes; i++) {
            output.println(typeCode[i]+","+typeName[i]+",,,,,,,,,,,,,,,");
            material M;
            Enumeration enumeration = matList.elements();
            while (enumeration.hasMoreElements()) {
                M = (material) enumeration.nextElement();
                if (M.matType == i)  M.writeData(output, typeCode[i]);
            }
        }
    }
    
    /**
     * Each material is written as stored when the units already match; writeDataM converts stored
     * imperial values to metric, and writeDataI converts stored metric values to imperial.
     */
    public void write(PrintWriter output, boolean bMetricOut)  {
        if (bMetricOut)
            output.println("Units,METRIC,,,,,,,,,,,,,,");
        else
            output.println("Units,IMPERIAL,,,,,,,,,,,,,,");
        output.println("ID,Name,Category,Scales,Add PCM,Pattern,Color,Color,Color,"+
            "Thick1,Thick2,Thick3,Conductivity,Density,Specific_Heat,r,Source");
        if (bMetricOut)
            output.println(",,,\"(y,n)\",\"(y,n)\",,r,g,b,mm,mm,mm,W/(mK),kg/m3,kJ/(kgK),per m,");
        else
            output.println(",,,\"(y,n)\",\"(y,n)\",,r,g,b,in,in,in,Btu?in/h?ft2??F,lb/ft3,Btu/lb??F,per in,");
        for (int i=0; i< nTypes; i++) {
            output.println(typeCode[i]+","+typeName[i]+",,,,,,,,,,,,,,,");
            material M;
            Enumeration enumeration = matList.elements();
            while (enumeration.hasMoreElements()) {
                M = (material) enumeration.nextElement();
                if (M.matType == i) { 
                	if (bMetric == bMetricOut)
                		M.writeData(output, typeCode[i]);
                	else if (!bMetric && bMetricOut)
                		M.writeDataM(output, typeCode[i]);
                	else  // bMetric && !bMetricOut
                		M.writeDataI(output, typeCode[i]);
                }
            }
        }
    }

    
    /**
     * The units line is always METRIC whatever bMetricOut says; only the units header row follows
     * bMetricOut.
     */
    public void writePCM(PrintWriter output, boolean bMetricOut)  {
        output.println("Units,METRIC,,,,,,,,,,,,,,");
        output.println("ID,Name,Category,Scales,Add PCM,Pattern,Color,Color,Color,"+
            "PCTemp,dPCTemp,hsf,Conductivity,Density,Specific_Heat,r,Source");
        if (bMetricOut)
            output.println(",,,\"(y,n)\",\"(y,n)\",,r,g,b,mm,mm,mm,W/(mK),kg/m3,kJ/(kgK),per m,");
        else
            output.println(",,,\"(y,n)\",\"(y,n)\",,r,g,b,in,in,in,Btu?in/h?ft2??F,lb/ft3,Btu/lb??F,per in,");
        for (int i=0; i< nTypes; i++) {
            output.println(typeCode[i]+","+typeName[i]+",,,,,,,,,,,,,,,");
            material M;
            Enumeration enumeration = matList.elements();
            while (enumeration.hasMoreElements()) {
                M = (material) enumeration.nextElement();
                if (M.matType == i) { 
                	// Category 0 must hold only PCMMaterial entries, otherwise the cast throws
                	// ClassCastException; the lookup by name returns the first entry with that
                	// name.
                	if (i == 0) {
                		PCMMaterial MPCM = (PCMMaterial) matList.getMat(M.name);
                		MPCM.writeData(output, typeCode[i]);
                	} else
                		M.writeData(output, typeCode[i]);
                }
            }
        }
    }


    /**
     * Overwrites M's ID with the next counter value and appends M at the end of the list.
     */
    public void addMat(material M) {
        M.ID = ID;
        matList.addEntry(M);
        ID++;
    }

    public void deleteMat(int index) {
        matList.deleteEntry(index);
    }

    public void deleteMat(String name) {
        matList.deleteEntry(name);
    }

    public void deleteMat(material M) {
        matList.deleteEntry(M);
    }

    public void addType(String name, String code) {
        typeName[nTypes] = name;
        typeCode[nTypes] = code;
        nTypes++;
    }

    /**
     * Shifts later categories down one slot; the matType values of existing materials are not
     * changed here.
     */
    public void deleteType(int index) {
        for (int i=index; i< nTypes-1; i++) {
            typeName[i] = typeName[i+1];
            typeCode[i] = typeCode[i+1];
        }
        nTypes--;
    }

    /**
     * name must be an existing category, since getTypeIndex returns -1 for an unknown name.
     */
    public void deleteType(String name) {
        int index = getTypeIndex(name);
        deleteType(index);
    }

    public String getType(int index) {
        return typeName[index];
    }

    /**
     * Returns the first exact match, or -1 when no category has that name.
     */
    public int getTypeIndex(String name) {
        for (int i=0; i< nTypes; i++)
            if (typeName[i].compareTo(name) == 0) return i;
        return -1;
    }

    public void print() {
        matList.print();
    }
}
