package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import jv.geom.PgPointSet;
import jv.project.PgGeometryIf;
import jv.project.PvViewerIf;

import app.core.AppSettings;

/**
 * Exports the current display to a <it>*.eps</it> format file. It uses the JavaView export dialog for
 * this purpose.
 */
public final class ExportBlockTimeEpsAction extends AbstractAction {

	/**
	 * Singleton implementation.
	 */
	private static ExportBlockTimeEpsAction INSTANCE = new ExportBlockTimeEpsAction();

	/**
	 * Private constructor that prevents instantiation by other classes. Sets
	 * tooltip text and icon shown in the GUI and disables the action.
	 */
	private ExportBlockTimeEpsAction() {
		putValue(Action.NAME, AppSettings.getBundleString("Export eps"));
		putValue(Action.SHORT_DESCRIPTION, AppSettings
				.getBundleString("Export eps"));
		putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource(
				"/image_eps.png")));
		setEnabled(false);
	}

	/**
	 * Returns instance of this singleton class.
	 * @return the unique instance of ExportBlockTimeEpsAction
	 */
	public static ExportBlockTimeEpsAction getInstance() {
		return INSTANCE;
	}

	/**
	 * Exports the current display to a <it>*.eps</it> format file, using the JavaView export dialog.
	 */
	@Override
   public final void actionPerformed(ActionEvent e) {
		// Only objects whose class is exactly PgPointSet lose transparency here, not subclasses.
		// The z-buffer is also turned off while the dialog runs.
		for (int i = 0; i < BlockTimeDisplay.blockDisplay.getNumGeometries(); i++) {
			PgGeometryIf si = BlockTimeDisplay.blockDisplay.getGeometries()[i];
			if (si.getClass().equals(PgPointSet.class))
				((PgPointSet) si).showTransparency(false);
		}
		BlockTimeDisplay.blockDisplay.setEnabledZBuffer(false);
		PvViewerIf vw = BlockTimeDisplay.blockDisplay.getViewer();
		// Restoration runs only after showDialog returns normally. If it throws, transparency and
		// the z-buffer stay off.
		vw.showDialog(57);
		BlockTimeDisplay.blockDisplay.setEnabledZBuffer(true);
		// Transparency is set back to true for every matching set, whatever its state was before
		// the export.
		for (int i = 0; i < BlockTimeDisplay.blockDisplay.getNumGeometries(); i++) {
			PgGeometryIf si = BlockTimeDisplay.blockDisplay.getGeometries()[i];
			if (si.getClass().equals(PgPointSet.class))
				((PgPointSet) si).showTransparency(true);
		}
		// Repaint so the restored transparency and z-buffer take effect.
		BlockTimeDisplay.blockDisplay.update(BlockTimeDisplay.blockDisplay);

	}
}
