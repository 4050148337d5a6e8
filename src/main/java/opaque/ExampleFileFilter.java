/*
 * Lets a Swing file chooser list folders and files that end in one extension, matched without
 * regard to case.
 */
package opaque;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one file extension; folders always pass.
 */
public class ExampleFileFilter extends FileFilter {
	String extension;
	String description;

	public ExampleFileFilter(String extension, String description) {
		this.extension = extension.toLowerCase();
		this.description = description;
	}

	@Override
	public boolean accept(File f) {
		// Folders pass so the user can browse into them, and "x.OPQ" matches the extension "opq".
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension);
	}

	@Override
	public String getDescription() {
		return description + " (*." + extension + ")";
	}
}
