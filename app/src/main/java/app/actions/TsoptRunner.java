/*
 * Runs the solver command line on a separate thread in the given working directory, echoes its
 * error output to standard output and waits for it to exit. Afterwards, if the expected solution
 * file exists, it asks the user whether to load it. On yes, it closes any open solution and opens
 * the new file through the menu actions on the Swing event thread.
 */
package app.actions;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.core.AppSettings;

/**
 * The class <code>TsoptRunner</code> is a helper class that executes the
 * TSOpt solver in new thread.
 */
final class TsoptRunner extends Thread {

	private String command;

	private File directory;

	private String solutionDirectory;

	private String solutionFileName;

	/**----------------------------------------------------------------------
	 * Constructor
	 */
	TsoptRunner(RunSolverListener outer, String command, File directory,
			String solutionDirectory, String solutionFileName) {

		super();
		this.command = command;
		this.directory = directory;
		this.solutionDirectory = solutionDirectory;
		this.solutionFileName = solutionFileName;
	}

	/**----------------------------------------------------------------------
	 * Run
	 */
	public final void run() {

		try {

			// The command is split on whitespace, so a path containing spaces breaks into separate
			// words. Standard output is discarded, leaving only the error stream to drain.
			Process tsoptProc = new ProcessBuilder(command.trim().split("\\s+")).directory(directory)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			// Closing the solver's input at once gives it end-of-input instead of leaving it
			// waiting on stdin.
			tsoptProc.getOutputStream().close();

			/*
			 * Echo the solver's error stream until it is closed; its standard output is discarded.
			 */
			InputStream in = tsoptProc.getErrorStream();
			InputStreamReader isr = new InputStreamReader(in);
			try (BufferedReader br = new BufferedReader(isr)) {
				String line = null;
				while ((line = br.readLine()) != null) {
					System.out.println(line);
				}
			}
			// The error stream is read until it closes before waiting, so the solver cannot stall
			// on a full error pipe.
			tsoptProc.waitFor();

		} catch (InterruptedException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null, AppSettings
					.getBundleString("TSOpt execution error message"),
					AppSettings.getBundleString("Error message title"),
					JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}

		/*
		 * Load the generated solution into TraVis
		 */
		final File solutionFile = new File(solutionDirectory + "/" + solutionFileName);
		// The file check runs even after a failed start or an interrupted wait, so a file left
		// from an earlier run can also bring up the prompt.
		if (solutionFile.exists()) {
			int value = JOptionPane.showConfirmDialog(null, AppSettings
					.getBundleString("New solution file available message"),
					AppSettings.getBundleString("Information message title"),
					JOptionPane.YES_NO_OPTION);
			// With YES_NO_OPTION the yes button returns YES_OPTION, which has the same value as
			// OK_OPTION.
			if (value == JOptionPane.OK_OPTION) {
				// on the event thread, as the menu's actions run
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The current solution is closed only when the close action is enabled.
						// Passing the File as the event source makes OpenSolutionAction skip its
						// chooser.
						if (CloseSolutionAction.getInstance().isEnabled()) {
							CloseSolutionAction.getInstance().actionPerformed(
									new ActionEvent(TsoptRunner.this, ActionEvent.ACTION_PERFORMED,
											null));
						}
						OpenSolutionAction.getInstance().actionPerformed(
								new ActionEvent(solutionFile,
										ActionEvent.ACTION_PERFORMED, null));
					}
				});
			}
		}
	}
}
