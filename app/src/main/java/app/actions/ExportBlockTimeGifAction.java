/*
 * Exports the block time display by opening a dialog on the viewer of
 * BlockTimeDisplay.blockDisplay. The single shared instance is created disabled, so other code
 * must enable it before its menu entry can be used.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import app.core.AppSettings;
import jv.project.PvViewerIf;

/**
 * The class <code>ExportBlockTimeGifAction</code> represents the action to export the
 * block time display into a gif image file.
 */
public final class ExportBlockTimeGifAction extends AbstractAction {

	private static ExportBlockTimeGifAction instance = new ExportBlockTimeGifAction();

	private ExportBlockTimeGifAction() {

		putValue(NAME, AppSettings.getBundleString("Export gif"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Export gif"));
		putValue(AbstractAction.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/image_gif.png")));
		// Starts disabled, and nothing in this class enables it again.
		setEnabled(false);
	}

	public static ExportBlockTimeGifAction getInstance() {

		return instance;
	}

	public final void actionPerformed(ActionEvent event) {

		PvViewerIf viewer = BlockTimeDisplay.blockDisplay.getViewer();
		// The dialog number is passed to the viewer as given.
		viewer.showDialog(52);
	}
}
