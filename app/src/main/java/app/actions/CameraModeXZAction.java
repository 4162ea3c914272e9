package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.core.AppSettings;
import app.core.BaseAction;

/**
 * The class <code>CameraModeXZAction</code> represents the action to switch
 * the camera to x-z mode (side view).
 */
public final class CameraModeXZAction extends BaseAction {

	private static CameraModeXZAction instance = new CameraModeXZAction();

	private CameraModeXZAction() {
		putValue(NAME, AppSettings.getBundleString("Camera mode XZ"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Camera mode XZ"));
		// Starts unselected, while Camera3DAction starts selected.
		putValue(AbstractAction.SELECTED_KEY, new Boolean(false));
	}

	public static CameraModeXZAction getInstance() {
		return instance;
	}

	public final void actionPerformed(ActionEvent event) {
		// Only the camera changes; the major mode stays whatever another action set last.
		NetworkView.display.selectCamera(2);

		/**
		 * Update display.
		 */
		NetworkView.display.update(NetworkView.display);
	}
}
