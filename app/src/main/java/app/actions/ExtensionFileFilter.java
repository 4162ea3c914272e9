/*
 * File-chooser filter that shows directories and files whose name ends with the listener's
 * extension, labelled with its description and extension.
 */
package app.actions;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class ExtensionFileFilter extends FileFilter {

    private FileChooserListener listener;

    ExtensionFileFilter(FileChooserListener listener) {
        super();
        this.listener = listener;
    }

    public final boolean accept(File f) {
        // Only the file name is lowercased, so the extension must be given in lower case to match.
        if (f.isDirectory() || f.getName().toLowerCase().endsWith(this.listener.extension))
            return true;

        return false;
    }

    public final String getDescription() {
        return listener.description + " " + listener.extension;
    }

}
