/*
 * Button listener for a FilePathPanel: it opens a file chooser filtered by this listener's
 * extension and description, and writes an approved file back through owner.setPath.
 */
package app.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class FileChooserListener implements ActionListener {

    private String initialDir;
    /**
     * Read directly by ExtensionFileFilter for its description text.
     */
    final String description;
    final String extension;

    private FilePathPanel owner;

    FileChooserListener(FilePathPanel owner, String initialDir,
            String extension, String description) {
        super();
        this.owner = owner;

        this.initialDir = initialDir;
        this.extension = extension;
        this.description = description;
    }

    public final void actionPerformed(ActionEvent arg0) {
        JFileChooser fc = new JFileChooser(this.initialDir);

        // A non-empty path in the panel's text field replaces initialDir as the chooser's starting
        // location.
        String path = owner.pathField.getText();
        if (!path.equals(""))
            fc = new JFileChooser(path);

        fc.setFileFilter(new ExtensionFileFilter(this));

        // Cancel or an error leaves the panel unchanged.
        int result = fc.showOpenDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {

            File f = fc.getSelectedFile();
            owner.setPath(f);
        }
    }

}
