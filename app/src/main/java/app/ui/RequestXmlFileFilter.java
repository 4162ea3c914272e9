package app.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This filter filters *.xml files for use in file choosers.
 *
 */
final class RequestXmlFileFilter extends FileFilter {
	/**
	 * Create a new instance.
	 *
	 * @param action the parent action using this filter
	 */
	RequestXmlFileFilter( SaveRequestAction action ) {
		super();
	}

	/**
	 * Test whether or not the specified file is a directory or an XML file.
	 */
	public final boolean accept( File file ) {
		// Directories are accepted so the chooser can still navigate into them. The extension test
		// ignores case, so "A.XML" matches too.
		if( file.isDirectory() || file.getName().toLowerCase().endsWith( ".xml" ) ) {
			return true;
		}
		return false;
	}

	/**
	 * Give back a description of our filter.
	 */
	public final String getDescription() {
		return "TraVis Request File *.xml";
	}
}
