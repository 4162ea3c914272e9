/*
 * A single shared toggle action switches the network display's 3D look. Its selected state starts
 * from the NetworkDisplayEnabled3DLook setting. Each invocation sets the opposite of the display's
 * current flag and repaints through NetworkView.display, which the NetworkView constructor must
 * have assigned before the action fires.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.core.AppSettings;
import app.core.BaseAction;

/**
 * The class <code>Enable3DLookAction</code> represents the action to enable or
 * disable 3D rendering of the network.
 */
public final class Enable3DLookAction extends BaseAction {

	private static Enable3DLookAction instance = new Enable3DLookAction();

	private Enable3DLookAction() {

		putValue(NAME, AppSettings.getBundleString("Enable 3D look"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Enable 3D look"));
		putValue(AbstractAction.SELECTED_KEY, new Boolean(AppSettings
				.getProperty("NetworkDisplayEnabled3DLook")));
	}

	public static Enable3DLookAction getInstance() {

		return instance;
	}

	public final void actionPerformed(ActionEvent event) {

		// The new value comes from the display itself rather than the event source, and it is not
		// written back to the settings here.
		boolean enabled = !NetworkView.display.isEnabled3DLook();
		NetworkView.display.setEnabled3DLook(enabled);

		/**
		 * Update display.
		 */
		NetworkView.display.update(NetworkView.display);
	}
}
