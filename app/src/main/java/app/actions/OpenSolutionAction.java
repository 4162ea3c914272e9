/*
 * Loads a timetable solution into BlockTimeDisplay.timetable once a track network and a request
 * context are present. The event source picks the input: a ready Solution is taken as is, a File
 * is loaded directly, and anything else opens a file chooser seeded from the last used path or
 * TRAVIS_DATA. After loading, it publishes a CHECK_SOLUTION event, queues a SolutionLoadTask on
 * the event thread and fills the conflicts dialog. TsoptRunner uses the File path to open newly
 * generated solutions.
 */
package app.actions;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import app.timetable.Solution;
import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.gui.ObserverBase;

/**
 * The class <code>OpenSolutionAction</code> represents the action to open a
 * timetable solution file.
 */
public final class OpenSolutionAction extends AbstractAction {

	static OpenSolutionAction instance = new OpenSolutionAction();

	private OpenSolutionAction() {
		putValue(NAME, AppSettings.getBundleString("Open solution"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Open solution"));
		putValue(AbstractAction.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/open_solution.png")));
		setEnabled(false);
	}

	public static OpenSolutionAction getInstance() {
		return instance;
	}
	
	public static Solution getSolution() {
		return BlockTimeDisplay.timetable;
	}

	public final void actionPerformed(ActionEvent event) {
		// Without both a network and requests no Solution can be built, so the action silently
		// does nothing.
		if (BlockTimeDisplay.trackNetwork == null || BlockTimeDisplay.requestContext == null) {
			return;
		}
		 
		File selectedSolution = null;
		Object source = event.getSource();
		if(source instanceof Solution) {
			// Solution doesn't need to be constructed
			BlockTimeDisplay.timetable = (Solution)source;
		}
		else {
			if (source instanceof File) {
				selectedSolution = (File) source;
			} else {
				 
				JFileChooser fc = new JFileChooser();
	
				String filePath = AppSettings.getProperty("PreviousSolutionPath");
				// An empty or missing previous path falls back to the TRAVIS_DATA environment
				// variable. If that is unset too, the chooser opens at its default location.
				if (filePath == null || filePath.equals("") ) {
					filePath = System.getenv("TRAVIS_DATA");
				}
	
				if (filePath != null && !filePath.equals("")) {
					fc.setSelectedFile(new File(filePath));
				}
				fc.setFileFilter(new SolutionFileFilter(this));
				int returnVal = fc.showOpenDialog(null);
	
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					
					selectedSolution = fc.getSelectedFile();
				} else {
					// Cancelling the chooser leaves the current timetable and the stored path
					// untouched.
					return;
				}
			}
	
			// Store the selected path as default for the next file dialog.
			AppSettings.setProperty("PreviousSolutionPath", selectedSolution.getPath());
			
			// Load solution
			BlockTimeDisplay.timetable=new Solution(BlockTimeDisplay.trackNetwork, BlockTimeDisplay.requestContext , selectedSolution);
		}
		
		// Perform solution check
		ObserverBase.publish(new AppEvent(null, AppEventType.CHECK_SOLUTION));
		
		// Execute task at end of events pool
		SwingUtilities.invokeLater(new SolutionLoadTask(this));

		 
		// This runs at once, before the queued load task, and fills the conflicts dialog with the
		// timetable just assigned.
		BlockTimeDisplay.conflictsDialog.load(BlockTimeDisplay.trackNetwork, BlockTimeDisplay.timetable);
	}
}
