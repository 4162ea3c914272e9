package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import app.core.AppSettings;
import jv.project.PvViewerIf;

/**
 * The class <code>ExportGifAction2</code> represents the action to export the
 * block time display into a gif image file.
 */
public final class ExportGifAction2 extends AbstractAction {

	private static ExportGifAction2 instance = new ExportGifAction2();

	private ExportGifAction2() {

		putValue(NAME, AppSettings.getBundleString("Export gif"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Export gif"));
		putValue(AbstractAction.SMALL_ICON, new ImageIcon(getClass()
				.getResource("/image_gif.png")));
		setEnabled(false);
	}

	public static ExportGifAction2 getInstance() {

		return instance;
	}

	public final void actionPerformed(ActionEvent event) {

		PvViewerIf viewer = BlockTimeDisplay.blockDisplay.getViewer();
		viewer.showDialog(52);
	}
}
