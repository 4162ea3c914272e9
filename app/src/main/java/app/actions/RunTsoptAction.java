/*
 * Shows a modal dialog for running the TSOpt solver. Four path panels show the current network
 * file, the solver executable, the request file and the parameter file. The run button hands off
 * to RunSolverListener, and the cancel button goes to HideDialogListener. The dialog and panels
 * are static and built once when the class loads, so their defaults come from the settings and
 * environment at that moment. Each invocation toggles visibility, and opening refreshes the
 * network and request paths from BlockTimeDisplay.
 */
package app.actions;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import app.core.AppSettings;
import app.gui.GridLayouts;

/**
 * The class <code>RunTsoptAction</code> represents the action to come up with
 * a dialog to run the TSOpt solver. The solver itself is executed in a new
 * worker thread; a new solution file may then be loaded to the graphic view
 * by user request.
 */
public final class RunTsoptAction extends AbstractAction {

	private static RunTsoptAction instance = new RunTsoptAction();

	/**
	 * Static, so the one dialog and its panels outlive each invocation and keep paths picked by
	 * the user between openings.
	 */
	static JDialog dialog;

	static FilePathPanel networkFileField;

	static FilePathPanel tsoptField;

	static FilePathPanel requestFileField;

	static FilePathPanel paramFileField;

	static {

		dialog = new JDialog();
		dialog.setModal(true);
		dialog.setResizable(false);
		dialog.setTitle(AppSettings.getBundleString("Run TSOpt dialog title"));
		dialog.setPreferredSize(new Dimension(280, 240));

		JPanel panel = new JPanel(new SpringLayout());
		dialog.add(panel);

		/**
		 * Network file field.
		 */
		networkFileField = new FilePathPanel(AppSettings
				.getBundleString("Network file"), "", "", "", false);
		// The network panel has no chooser button, because its path is always filled from the
		// loaded network when the dialog opens.
		panel.add(networkFileField);

		/**
		 * Tsopt executable field.
		 */
		String tsoptExecutablePath = System.getenv("TSOPT_BIN");
		tsoptField = new FilePathPanel(AppSettings
				.getBundleString("TSOpt executable"),
				"TSOpt executable", "", tsoptExecutablePath, true);
		panel.add(tsoptField);

		/**
		 * Retrieve tsopt path.
		 */
		String tsoptName = AppSettings
				.getProperty("TSOptExecutableName");
		String tsoptDirectory = System.getenv("TSOPT_BIN");
		String tsoptPath = AppSettings
				.getProperty("TSOPT_BIN_PATH");
		if (tsoptPath == null || tsoptPath.equals("")) {
			// Without a TSOPT_BIN_PATH setting, the path is joined from the TSOPT_BIN directory
			// and the TSOptExecutableName setting, so a directory /opt/tsopt and a name tsopt give
			// /opt/tsopt/tsopt.
			tsoptPath = tsoptDirectory + File.separator + tsoptName;
		}
		File executableFile = new File(tsoptPath);
		// The executable panel is pre-filled only when that file exists; otherwise its getPath
		// stays empty until the user picks a file.
		if (executableFile.exists()) {
            tsoptField.setPath(executableFile);
        }

		/**
		 * Request file field.
		 */
		String requestFileDirectory = System.getenv("TSOPT_DATA");
		requestFileField = new FilePathPanel(AppSettings
				.getBundleString("TSOpt request file"),
				"TSOpt request file", ".xml", requestFileDirectory, true);
		panel.add(requestFileField);

		/**
		 * Param file field.
		 */
		String paramFilePath = AppSettings
				.getProperty("TSOPT_PARAM_FILE_PATH");
		// A TSOPT_PARAM_FILE_PATH setting overrides TSOPT_DATA as the chooser's starting location.
		// Unlike the executable, no path is pre-filled here.
		if (paramFilePath == null || paramFilePath.equals("")) {
			paramFilePath = System.getenv("TSOPT_DATA");
		}
		paramFileField = new FilePathPanel(AppSettings
				.getBundleString("TSOpt param file"), "TSOpt param file", ".xml",
				paramFilePath, true);
		panel.add(paramFileField);

		/**
		 * Buttons.
		 */
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel.add(buttonPanel);
		JButton button = new JButton(AppSettings
				.getBundleString("TSOpt run button title"));
		buttonPanel.add(button);
		button.addActionListener(new RunSolverListener());
		button = new JButton(AppSettings.getBundleString("Cancel button title"));
		buttonPanel.add(button);
		button.addActionListener(new HideDialogListener());

		// The grid has one column and one row per component added above, so the four path panels
		// and the button row stack vertically with no padding.
		GridLayouts.makeCompactGrid(panel, panel.getComponentCount(), 1, 0, 0,
				0, 0);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
	}

	private RunTsoptAction() {

		putValue(NAME, AppSettings.getBundleString("Run TSOpt"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Run TSOpt"));
		putValue(AbstractAction.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/run_tsopt.png")));
		setEnabled(false);
	}

	public static RunTsoptAction getInstance() {

		return instance;
	}

	public final void actionPerformed(ActionEvent event) {

		// Invoking the action while the dialog is showing hides it instead of reopening it.
		boolean isVisible = !dialog.isVisible();

		if (isVisible) {
			dialog.setLocationRelativeTo(null);
			// Both getFile calls dereference BlockTimeDisplay's network and request context, so
			// both must be loaded before the dialog is opened.
			networkFileField.setPath(BlockTimeDisplay.trackNetwork.getFile());
			requestFileField
					.setPath(BlockTimeDisplay.requestContext.getFile());
		}
		dialog.setVisible(isVisible);
	}
}
