/*
 * Keeps projects in a growable Vector and finds them by position; read and write do nothing.
 */
package opaque;

import java.util.Enumeration;
import java.util.Vector;

public class projectList extends Vector {
public projectList(int len, int inc) {
	super(len, inc);
}

public void deleteEntry(project P) {
	this.removeElement(P);
}

public void addEntry(project P) {
	this.addElement(P);
}

/**
 * Walks the elements, counting positions; an index below 0 or past the end prints a message and
 * returns null.
 */
public project getProject(int index) {
	int i = 0;
	for (Enumeration e = elements(); e.hasMoreElements();) {
		project P = (project) e.nextElement();
		if (i == index)
			return (P);
		i++;
	}
	System.out.println("cannot find project:  " + index);
	return (null);
}

public void read() {
}

public void write() {
}

public void print() {
	for (Enumeration e = elements(); e.hasMoreElements();) {
		project P = (project) e.nextElement();
		P.print();
	}
}
}
