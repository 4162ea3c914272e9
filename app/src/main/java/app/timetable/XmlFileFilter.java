/*
 * File chooser filter that shows directories and files whose name ends in ".xml" in any letter
 * case, such as "NET.XML".
 */
package app.timetable;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * used as default filter
 */
final class XmlFileFilter extends FileFilter
{
	@Override
	public final boolean accept(File f)
	{
		if (f.isDirectory() || f.getName().toLowerCase().endsWith(".xml")) return true;
		return false;
	}

	@Override
	public final String getDescription()
	{
		return "TraVis Network *.xml";
	}
}
