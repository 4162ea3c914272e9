/*
 * Chooser filter that accepts directories and any file ending in .sol or .xml, ignoring case; the
 * action argument is unused.
 */
package app.actions;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class SolutionFileFilter extends FileFilter {

    SolutionFileFilter(OpenSolutionAction action) {
    }

    public final boolean accept(File f) {
        if (f.isDirectory() 
        		|| f.getName().toLowerCase().endsWith(".sol")
        		|| f.getName().toLowerCase().endsWith(".xml"))
            return true;

        return false;
    }

    public final String getDescription() {
        // Fixed text, independent of the action passed in.
        return "TraVis Solution (*.sol | *.xml)";
    }

}
