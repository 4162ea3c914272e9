/*
 * Check box action for the map viewer's zoom slider. It starts checked according to the stored
 * setting, and each toggle updates the frame's flag, the setting and the map kit together.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;

import app.core.AppSettings;

public final class ShowZoomSliderAction extends AbstractAction {
	ShowZoomSliderAction(MapViewerFrame mapViewer) {
		this.mapViewer = mapViewer;
		putValue(NAME, "Show Zoom Slide");
		putValue(SHORT_DESCRIPTION, "Show Zoom Slide");
		putValue(MNEMONIC_KEY, KeyEvent.VK_S);
		putValue(Action.SELECTED_KEY, new Boolean(AppSettings.getProperty(MapViewerFrame.SHOW_ZOOM_SLIDER)));
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Events whose source is not a check box are ignored, because the new state is read from
		// the box.
		if (event.getSource() instanceof JCheckBox) {
			mapViewer.showZoomSlider = ((JCheckBox) event.getSource()).isSelected();
			AppSettings.setProperty(MapViewerFrame.SHOW_ZOOM_SLIDER, Boolean.toString(mapViewer.showZoomSlider));
			mapViewer.mapKit.setZoomSliderVisible(mapViewer.showZoomSlider);
		}
	}

	private MapViewerFrame mapViewer;
}
