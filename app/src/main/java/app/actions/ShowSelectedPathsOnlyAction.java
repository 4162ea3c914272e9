/*
 * Singleton toggle that saves whether only selected paths are shown, under ShowOnlySelectedPaths,
 * and then asks DisplayObserver to refresh. It changes no display state itself.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;

import app.core.AppSettings;

/**
 * Action um zu konfigurieren ob nur selektierte Routen im Display angezeigt
 * werden.
 * 
 * 
 */
public final class ShowSelectedPathsOnlyAction extends AbstractAction {

    private static ShowSelectedPathsOnlyAction instance = new ShowSelectedPathsOnlyAction();

    private ShowSelectedPathsOnlyAction() {

        putValue(Action.NAME, AppSettings
                .getBundleString("Show only selected Paths"));
        putValue(Action.SHORT_DESCRIPTION, AppSettings
                .getBundleString("Show only selected Paths"));

        // True only for the text true, ignoring case; a missing setting starts unselected.
        putValue(Action.SELECTED_KEY, new Boolean(AppSettings
                .getProperty("ShowOnlySelectedPaths")));
    }

    /**
     * @return The singleton instance
     */
    public static ShowSelectedPathsOnlyAction getInstance() {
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

        // The state comes from the event source, which must be an AbstractButton; any other source
        // throws ClassCastException.
        boolean selected = ((AbstractButton) e.getSource()).isSelected();

        AppSettings.setProperty("ShowOnlySelectedPaths", Boolean
                .toString(selected));

        // The refresh runs after the setting is saved, so it sees the new value.
        DisplayObserver.refreshDisplay();
    }
}
