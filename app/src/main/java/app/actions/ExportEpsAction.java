package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import app.core.AppSettings;
import app.core.BaseAction;
import jv.project.PvViewerIf;

/** 
 * Lets the user export the current display as an EPS file.
 * 
 */
public final class ExportEpsAction extends BaseAction {
	
	/** the instance to access this class through */
	private static ExportEpsAction instance = new ExportEpsAction();

	/** 
	 * creates the menu entry
	 */
	private ExportEpsAction() {
		putValue(Action.NAME, AppSettings.getBundleString("Export eps"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Export eps"));
		putValue(SMALL_ICON, new ImageIcon(ExportEpsAction.class.getResource("/image_eps.png")));
		// Starts disabled. NetworkView enables it on NETWORK_OPENED and disables it on
		// NETWORK_CLOSED.
		setEnabled(false);
	}

	/**
	 * @return the instance of this class
	 */
	public static ExportEpsAction getInstance() {
		return instance;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Map transparency and the z-buffer are off only while the dialog is open. If showDialog
		// throws, they are not restored.
		NetworkView.currentMap.getGeometry().showTransparency(false);
		NetworkView.display.setEnabledZBuffer(false);
		PvViewerIf viewer = NetworkView.display.getViewer();
		// EPS export dialog
		viewer.showDialog(57);
		NetworkView.display.setEnabledZBuffer(true);
		// Always set back to true, whatever the map's state was before the export.
		NetworkView.currentMap.getGeometry().showTransparency(true);
		NetworkView.display.update(NetworkView.display);
	}
}
