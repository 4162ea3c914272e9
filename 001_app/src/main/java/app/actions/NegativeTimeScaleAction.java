package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

import app.core.AppSettings;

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

		boolean isCheckBox = ((AbstractButton) event.getSource()).isSelected();

		if (isCheckBox) {
			AppSettings.setProperty("NegativeTimeScale", "true");
		} else {
			AppSettings.setProperty("NegativeTimeScale", "false");
		}

		/**
		 * Update display.
		 */
		if (BlockTimeDisplay.requestContext != null) {
			BlockTimeDisplay.buildRequestSets();
			BlockTimeDisplay.requestSet.setNumElements(0);
			BlockTimeDisplay.requestSet.setNumVertices(0);
			BlockTimeDisplay.requestSet.update(BlockTimeDisplay.requestSet);
		}
		if (BlockTimeDisplay.timetable != null) {
			BlockTimeDisplay.buildPathSets();
			BlockTimeDisplay.pathSet.setNumPolygons(0);
			BlockTimeDisplay.pathSet.setNumVertices(0);
			BlockTimeDisplay.pathSet.update(BlockTimeDisplay.pathSet);
		}
	}
}
