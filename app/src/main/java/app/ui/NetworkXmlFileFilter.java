package app.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * FileFilter for XML files, only shows all directories and files with .xml extension.
 */
final class NetworkXmlFileFilter extends FileFilter {
	
	NetworkXmlFileFilter(OpenNetworkAction action) {}
	
	@Override
	public final boolean accept(File f) {
		// Directories must pass so the chooser can still navigate into them; the extension check
		// ignores case, so ".XML" also matches.
		if ( f.isDirectory() || f.getName().toLowerCase().endsWith(".xml") )
			return true;
		else
			return false;
	}

	@Override
	public final String getDescription() {
		return "TraVis Network *.xml";
	}
	
}
