/*
 * Singleton Swing action that flips antialiasing on the network display. Each call reads the
 * display's current flag, sets its negation and asks the display to redraw. The checkbox starts
 * from the NetworkDisplayEnabledAntiAlias setting, but toggling writes nothing back to the
 * settings.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import app.core.AppSettings;
import app.core.BaseAction;

/**
 * <p>
 * Aktion zum Ein- und Ausschalten des Antialiasing im Netzwerk-Display
 * <p>
 * 
 */
public final class AntiAliasToggleAction extends BaseAction {

    private static AntiAliasToggleAction instance = new AntiAliasToggleAction();

    private AntiAliasToggleAction() {

        putValue(Action.NAME,
                AppSettings.getBundleString("Enable antialiasing"));
        putValue(Action.SHORT_DESCRIPTION,
                AppSettings.getBundleString("Enable antialiasing"));

        // new Boolean(String) is true only for the text true, ignoring case, so a missing property
        // (null) or any other text starts the toggle unselected.
        putValue(Action.SELECTED_KEY, new Boolean(AppSettings
                .getProperty("NetworkDisplayEnabledAntiAlias")));
    }

    public static AntiAliasToggleAction getInstance() {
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

        // The new state is derived from the display, not from the event source, so the display
        // flips even if the button's selection disagrees with it.
        boolean enabled = !NetworkView.display.isEnabledAntiAlias();
        NetworkView.display.setEnabledAntiAlias(enabled);
        NetworkView.display.update(NetworkView.display);
    }
}
