package main.java.guru.vfrflight.bean;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows directories and the files whose extension is one of the given
 * ones, compared without regard to case ("KML" also shows "track.kml").
 */
public class ExtensionFileFilter extends FileFilter {

	private final String description;

	private final String[] extensions;

	public ExtensionFileFilter(String description, String[] extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		String extension = name.substring(dot + 1);
		for (String e : extensions) {
			if (e.equalsIgnoreCase(extension)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public String[] getExtensions() {
		return extensions;
	}
}
