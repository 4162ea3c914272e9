/*
 * Singleton action that shows the shared map-viewer frame held by BlockTimeDisplay.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import app.core.AppSettings;

/**
 * Action um den Map Viewer anzuzeigen
 * 
 * 
 */
public final class ShowMapViewerAction extends AbstractAction {

    private static ShowMapViewerAction instance = new ShowMapViewerAction();

    private ShowMapViewerAction() {

        putValue(Action.NAME, AppSettings.getBundleString("Show Map Viewer"));
        putValue(Action.SHORT_DESCRIPTION, AppSettings
                .getBundleString("Show Map Viewer"));

        putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource(
                "/map_view.png")));
        // Starts disabled; other code must enable it before the menu item works.
        setEnabled(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public final void actionPerformed(ActionEvent e) {
        // Only makes the existing frame visible; it is not created or reset here.
        BlockTimeDisplay.mapViewerFrame.setVisible(true);
    }

    public static ShowMapViewerAction getInstance() {
        return instance;
    }

}
