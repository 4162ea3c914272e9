/*
 * Singleton action that closes the open network. It removes the network polygons from the display,
 * redraws, resets edits in the main frame and only then publishes NETWORK_CLOSED. The action
 * starts disabled, so other code must enable it once a network is open.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.core.BaseAction;
import app.gui.ObserverBase;
import app.ui.MainFrame;

/**
 * <p>
 * Aktion zum Schließen des geöffneten Netzwerks
 * <p>
 * 
 */
public final class CloseNetworkAction extends BaseAction {

    private static CloseNetworkAction instance = new CloseNetworkAction();

    private CloseNetworkAction() {

        putValue(Action.NAME, AppSettings.getBundleString("Close network"));
        putValue(Action.SHORT_DESCRIPTION,
                AppSettings.getBundleString("Close network"));

        putValue(Action.SMALL_ICON, new ImageIcon(this.getClass()
                .getResource("/close_network.png")));
        setEnabled(false);
    }

    public static CloseNetworkAction getInstance() {
        return instance;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public final void actionPerformed(ActionEvent e) {

        // The shared displayPolygons geometry is removed but not cleared, so the same object can
        // be shown again later.
        DisplayObserver.displayIf.removeGeometry(DisplayObserver.displayPolygons);
        DisplayObserver.displayIf.update(DisplayObserver.displayIf);

        MainFrame.resetEdits();

        // Published last, after the display and edits are already reset, so listeners see the
        // closed state.
        ObserverBase.publish(new AppEvent(this, AppEventType.NETWORK_CLOSED));
    }
}
