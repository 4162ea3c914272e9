package app.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class PngFileFilter extends FileFilter
{
	/**
	 * The file filter for picture export
	 */
	PngFileFilter(ExportPngAction frame) {
	}

	/**
	 * Only allow directories and files ending with png
	 */
	public final boolean accept(File f) {
		// Directories are accepted so the user can browse into them.
		if (f.isDirectory())
			return true;
		// Case-sensitive, and no dot is required.
		if ( !f.getName().endsWith("png"))
			return false;
		else
		return true;
	}
	
	public final String getDescription() {
		return "Image (png)";
	}
}
