/*
 * A growable Vector of locationData records, with add, remove, lookup by name and print-all. read
 * adds one default record for each matching header line in a text file and does not take values
 * from the file.
 */
package opaque;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class locList extends Vector {
	public locList(int len, int inc){
		// len is the initial capacity and inc the growth step; under Vector's rules, an inc of
		// zero or less doubles the capacity instead.
		super(len, inc);
	}

	public void deleteEntry(locationData L){
		this.removeElement(L);
	}
	
	public void addEntry(locationData L){
		this.addElement(L);
	}
	
	/**
	 * Adds one default locationData per line starting with "[Cit"; only four characters are
	 * compared. The rest of the line is not parsed.
	 */
	public void read(String fileName){
		try (BufferedReader fr = new BufferedReader( new FileReader(fileName))) {
		String line;
		while((line = fr.readLine()) != null){
			// Only the first four characters, "[Cit", are compared, so any line that starts with
			// them counts.
			if(line.regionMatches(0, "[City", 0, 4)){
				locationData newLoc = new locationData(); addEntry(newLoc);
			}
		}
		}catch(IOException ex){
			// A missing or unreadable file only prints a message, and any entries added before the
			// error stay in the list.
			System.out.println("Can't read location database");
		}
	}
	
	public locationData getLoc(String name){
		// Linear scan that compares names exactly and case-sensitively; the first match wins, and
		// when nothing matches it prints a message and returns null.
		Enumeration e = this.elements();
		while(e.hasMoreElements()){
			locationData L = (locationData)e.nextElement();
			if(L.name.equals(name)) return L;
		}
		System.out.println("cannot find location:  "+name);
		return null;
	}
	
	public void write(){}

	public void print(){
		Enumeration e = this.elements();
		while(e.hasMoreElements()){
			locationData L = (locationData)e.nextElement();
			L.print();
		}
	}

}
