package app.actions;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The class <code>RequestFileFilter</code> is a helper class determining the
 * file suffixes of request files that can be opened by the appropriate menu
 * action.
 */
final class RequestFileFilter extends FileFilter {

	RequestFileFilter(OpenRequestAction outer) {
	}

	/**
	 * 
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	public final boolean accept(File file) {
		// Directories are always accepted so the chooser can still navigate into folders.
		if (file.isDirectory()) {
            return true;
        }

		String name = file.getName();

		// Matching ignores case, so both req.xml and REQ.XML are listed.
		if (name.toLowerCase().endsWith(".xml")) {
            return true;
        }

		return false;
	}

	/**
	 * 
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	public final String getDescription() {
		return "Request File (*.xml)";
	}

}
