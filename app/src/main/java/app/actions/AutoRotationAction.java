/*
 * Singleton action that switches automatic rotation, meaning the display's animation flag, on or
 * off and redraws. The AutoRotation setting only seeds the initial selected state and is never
 * updated here.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import app.core.AppSettings;
import app.core.BaseAction;

/**
 * <p>
 * Aktion zum Ein- und Ausschalten der automatischen Rotation im Display
 * <p>
 * 
 */
public final class AutoRotationAction extends BaseAction {

    private static AutoRotationAction instance = new AutoRotationAction();

    private AutoRotationAction() {

        putValue(Action.NAME, AppSettings.getBundleString("Enable auto rotation"));
        putValue(Action.SHORT_DESCRIPTION, AppSettings.getBundleString("Enable auto rotation"));
 
        // True only for the text true, ignoring case; a missing property gives false.
        putValue(Action.SELECTED_KEY, new Boolean(AppSettings.getProperty("AutoRotation")));
    }

    public static AutoRotationAction getInstance() {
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
        // The display's own animation flag is negated, so the outcome does not depend on the
        // button that fired the event.
        boolean enabled = !DisplayObserver.displayIf.isEnabledAnimation();
        DisplayObserver.displayIf.setEnabledAnimation(enabled);
        DisplayObserver.displayIf.update(DisplayObserver.displayIf);
    }
}
