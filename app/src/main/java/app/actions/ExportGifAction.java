package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import app.core.AppSettings;
import app.core.BaseAction;
import jv.project.PvViewerIf;

/** 
 * Lets the user export the current display as an GIF file.
 * 
 */
public final class ExportGifAction extends BaseAction {
	
	/** the instance to access this class through */
	private static ExportGifAction instance = new ExportGifAction();

	/** 
	 * creates the menu entry
	 */
	private ExportGifAction() {
		putValue(Action.NAME, AppSettings.getBundleString("Export gif"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Export gif"));
		// The leading slash resolves the image from the classpath root, not from this class's
		// package.
		putValue(SMALL_ICON, new ImageIcon(ExportGifAction.class.getResource("/image_gif.png")));
		// Starts disabled, so buttons and menu items bound to this action cannot start an export
		// until it is enabled.
		setEnabled(false);
	}

	/**
	 * @return the instance of this class
	 */
	public static ExportGifAction getInstance() {
		return instance;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		PvViewerIf viewer = NetworkView.display.getViewer();
		// GIF export dialog
		viewer.showDialog(52);
	}
}
