/*
 * Keeps the ShowBlockingTimeTrackName setting in step with a toggle button and redraws the display
 * when it changes.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;

import app.core.AppSettings;

/**
 * Toggles whether the track names are shown in the blocking time view.
 * 
 */
public final class ShowTrackNamesAction extends AbstractAction {

	private static ShowTrackNamesAction instance = new ShowTrackNamesAction();

	private ShowTrackNamesAction() {
		putValue(Action.NAME, AppSettings.getBundleString("Show track names"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Show track names"));

		// The toggle starts from the stored setting; a missing value or any value other than
		// "true" (ignoring case) gives false.
		boolean showTrackName = new Boolean(AppSettings.getProperty("ShowBlockingTimeTrackName"));

		putValue(SELECTED_KEY, showTrackName);
	}
	
	public static ShowTrackNamesAction getInstance() {
		return instance;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The event source must be an AbstractButton. Its new check state is stored before the
		// display refresh is requested.
		AppSettings.setProperty("ShowBlockingTimeTrackName", Boolean.toString(((AbstractButton) e.getSource()).isSelected()));

		DisplayObserver.refreshDisplay();
	}

}
