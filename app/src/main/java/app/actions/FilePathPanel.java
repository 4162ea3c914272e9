package app.actions;

import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The class <code>FilePathPanel</code> is a helper class that implements a
 * panel showing the given file path. It may be activated optionally to enforce
 * the user to select the path.
 */
final class FilePathPanel extends JPanel {

	/** Display component */
	JTextField pathField;

	/** Selected file path */
	private String path;

	/**
	 * @param title
	 *            border title
	 * @param message
	 *            text handed to the file chooser
	 * @param fileExtension
	 *            file extension handed to the file chooser
	 * @param path
	 *            initial path handed to the file chooser
	 * @param isEditable
	 *            whether a button to choose the file is shown
	 */
	public FilePathPanel(String title, String message, String fileExtension,
			String path, boolean isEditable) {

		// The constructor argument path only seeds the file chooser. getPath returns an empty
		// string until setPath is called.
		this.path = "";

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBorder(new TitledBorder(title));

		pathField = new JTextField();
		// Read-only, so the text changes only through setPath, which keeps the field and path in
		// step.
		pathField.setEditable(false);
		this.add(pathField);

		// Without isEditable no chooser button exists, and the path can be set only by calling
		// setPath directly.
		if (isEditable) {

			JButton button = new JButton("...");
			this.add(button);
			button.addActionListener(new FileChooserListener(this, path,
					fileExtension, message));
		}
	}

	/**
	 * @return the selected file path
	 */
	public final String getPath() {
		return path;
	}

	/**
	 * @param file
	 *            the selected file
	 */
	public final void setPath(File file) {
		// file must be non-null. Both the stored path and the shown text use the absolute form.
		path = file.getAbsolutePath();
		pathField.setText(file.getAbsolutePath());
	}
}
