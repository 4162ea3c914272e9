/*
 * Toggles relative vertex sizing in the track network view. The toggle button's state is saved as
 * the IsVertexSizeRelative setting. If a network is loaded, its vertex sizes are recomputed at
 * once; otherwise the stored setting only takes effect later.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

import app.core.AppSettings;

/**
 * The class <code>RelativeVertexSizeAction</code> represents the action to
 * render vertices in the track network with relative sizes.
 */
public final class RelativeVertexSizeAction extends AbstractAction {

	private static RelativeVertexSizeAction instance = new RelativeVertexSizeAction();

	private RelativeVertexSizeAction() {

		putValue(NAME, AppSettings.getBundleString("Relative vertex sizes"));
		putValue(SHORT_DESCRIPTION, AppSettings
				.getBundleString("Relative vertex sizes"));
		putValue(AbstractAction.SELECTED_KEY, new Boolean(AppSettings
				.getProperty("IsVertexSizeRelative")));
	}

	public static RelativeVertexSizeAction getInstance() {

		return instance;
	}

	public final void actionPerformed(ActionEvent event) {

		// The source must be an AbstractButton, and any other source fails the cast.
		boolean selected = ((AbstractButton) event.getSource()).isSelected();

		/**
		 * Store value.
		 */
		AppSettings.setProperty("IsVertexSizeRelative", Boolean
				.toString(selected));

		/**
		 * Refresh.
		 */
		if (BlockTimeDisplay.trackNetwork != null) {
            BlockTimeDisplay.network.updateVertexSizes();
        }
	}
}
