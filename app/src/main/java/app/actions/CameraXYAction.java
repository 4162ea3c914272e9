package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import app.core.AppSettings;
import app.core.BaseAction;

/**
 * Switches the display to the camera of the X-Y plane.
 * 
 */
public final class CameraXYAction extends BaseAction {

	/** the instance to access this class through */
	private static CameraXYAction instance = new CameraXYAction();

	/**
	 * creates the menu entry
	 */
	private CameraXYAction() {

		putValue(Action.NAME, AppSettings.getBundleString("Camera mode XY"));
		putValue(SHORT_DESCRIPTION, AppSettings
				.getBundleString("Camera mode XY"));
		// SELECTED_KEY makes toggle-style buttons bound to this action start unselected; Swing
		// keeps it in step with the button's selected state.
		putValue(SELECTED_KEY, false);

	}

	/**
	 * @return the instance of this class
	 */	
	public static CameraXYAction getInstance() {
		return instance;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		NetworkView.display.selectCamera(1);

		// The update follows the camera selection so the redraw uses the newly selected camera.
		NetworkView.display.update(NetworkView.display);
	}

}
