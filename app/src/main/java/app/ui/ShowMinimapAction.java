/*
 * Check box action for the map viewer's minimap. It starts checked according to the stored
 * setting, and each toggle updates the frame's flag, the setting and the map kit together.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;

import app.core.AppSettings;

public final class ShowMinimapAction extends AbstractAction {
	ShowMinimapAction(MapViewerFrame mapViewer) {
		this.mapViewer = mapViewer;
		putValue(NAME, "Show Minimap");
		putValue(SHORT_DESCRIPTION, "Show Minimap");
		putValue(MNEMONIC_KEY, KeyEvent.VK_M);
		putValue(Action.SELECTED_KEY, new Boolean(AppSettings.getProperty(MapViewerFrame.SHOW_MINIMAP)));
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Events whose source is not a check box are ignored, because the new state is read from
		// the box.
		if (event.getSource() instanceof JCheckBox) {
			mapViewer.showMinimap = ((JCheckBox) event.getSource()).isSelected();
			AppSettings.setProperty(MapViewerFrame.SHOW_MINIMAP, Boolean.toString(mapViewer.showMinimap));
			mapViewer.mapKit.setMiniMapVisible(mapViewer.showMinimap);
		}
	}

	private MapViewerFrame mapViewer;
}
