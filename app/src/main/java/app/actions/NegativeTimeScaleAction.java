/*
 * Toggles the reversed time axis. The button's selected state is stored as the NegativeTimeScale
 * setting, and then whichever block time geometries exist are rebuilt so they reflect it. Request
 * sets are rebuilt and the request list selection is replayed through MergeElementsAction. Path
 * sets are rebuilt and the path list selection is replayed through SelectionMergeAction.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

import app.core.AppSettings;
import app.ui.NetworkPanel;

/**
 * The class <code>NegativeTimeScaleAction</code> represents the action to
 * reverse the time scalariziation.
 */
public final class NegativeTimeScaleAction extends AbstractAction {

	private static NegativeTimeScaleAction instance = new NegativeTimeScaleAction();

	private NegativeTimeScaleAction() {

		putValue(NAME, AppSettings.getBundleString("Negative time scalariziation"));
		putValue(SHORT_DESCRIPTION, AppSettings
				.getBundleString("Negative time scalariziation"));
		putValue(AbstractAction.SELECTED_KEY, new Boolean(AppSettings
				.getProperty("NegativeTimeScale")));

	}

	public static NegativeTimeScaleAction getInstance() {

		return instance;

	}

	public final void actionPerformed(ActionEvent event) {

		// The source must be an AbstractButton, and its selection decides the stored value, not
		// the action's own SELECTED_KEY.
		boolean selected = ((AbstractButton) event.getSource()).isSelected();

		if (selected) {
			AppSettings.setProperty("NegativeTimeScale", "true");
		} else {
			AppSettings.setProperty("NegativeTimeScale", "false");
		}

		/**
		 * Update display.
		 */
		if (BlockTimeDisplay.requestContext != null) {
			// Rebuilding must come before the merge, because the merge reads the per-request sets.
			// The synthetic event carries the request list as its source because the merge reads
			// the selection from it.
			BlockTimeDisplay.buildRequestSets();
			MergeElementsAction.getInstance().actionPerformed(new ActionEvent(NetworkPanel.getRequestList(), ActionEvent.ACTION_PERFORMED, null));
		}
		if (BlockTimeDisplay.timetable != null) {
			BlockTimeDisplay.buildPathSets();
			SelectionMergeAction.getInstance().actionPerformed(new ActionEvent(NetworkPanel.getPathList(), ActionEvent.ACTION_PERFORMED, null));
		}
	}
}
