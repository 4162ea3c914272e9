/*
 * Keeps the map's bounding box flag, the stored setting and the check box in step with each other.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;

import app.core.AppSettings;

/**
 * Schaltet die Anzeige der Bounding Box in der Karte ein oder aus.
 */

public final class ShowBoundingBoxAction extends AbstractAction {
    ShowBoundingBoxAction(MapViewerFrame mapOptions) {
        this.mapOptions = mapOptions;

        // Menü-Labels einrichten
        putValue(NAME, "Show Bounding Box");
        putValue(SHORT_DESCRIPTION, "Show Bounding Box");
        putValue(MNEMONIC_KEY, KeyEvent.VK_X);
        // The Boolean constructor gives true only for the text true, in any case. A missing or
        // different setting starts the check box cleared.
        putValue(SELECTED_KEY,
                new Boolean(AppSettings.getProperty("MapViewer: Show Bounding Box")));
    }

    public final void actionPerformed(ActionEvent actionevent) {
        // Other sources are ignored, because the new state is read from the check box itself. The
        // value is stored as true or false, and then updateUI is called on the map kit.
        if (actionevent.getSource() instanceof JCheckBox) { // nur bei Auslösung über das Kontrollfeld
            mapOptions.showBoundingBox = ((JCheckBox) actionevent.getSource()).isSelected();
            AppSettings.setProperty("MapViewer: Show Bounding Box", Boolean.toString(mapOptions.showBoundingBox));
            mapOptions.mapKit.updateUI();
        }
    }

    private MapViewerFrame mapOptions;
}
