/*
 * Singleton action that shows or hides edge labels on the network polygons and redraws the
 * display. Each toggle also saves the new state under ShowNetworkEdgeLabels, the key the
 * constructor reads to seed the checkbox.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import app.core.AppSettings;
import app.core.BaseAction;

/**
 * <p>
 * Aktion zum Ein- und Ausblenden der Kantenbeschriftungen im Display
 * <p>
 * 
 */
public final class ShowEdgeLabelsAction extends BaseAction {

    private static ShowEdgeLabelsAction instance = new ShowEdgeLabelsAction();

    private ShowEdgeLabelsAction() {

        putValue(Action.NAME, AppSettings.getBundleString("Show edge labels"));
        putValue(Action.SHORT_DESCRIPTION,
                AppSettings.getBundleString("Show edge labels"));

        // True only for the text true, ignoring case; a missing setting starts unselected.
        putValue(Action.SELECTED_KEY, new Boolean(AppSettings
                .getProperty("ShowNetworkEdgeLabels")));
    }

    public static ShowEdgeLabelsAction getInstance() {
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

        // The new state is the negation of the polygons' current label state, not the button's
        // selection.
        boolean enabled = !DisplayObserver.displayPolygons
                .isShowingPolygonLabels();
        DisplayObserver.displayPolygons.showPolygonLabels(enabled);
        // The display is updated for the changed polygon set so the labels appear or vanish.
        DisplayObserver.displayIf.update(DisplayObserver.displayPolygons);

        // Saved as the text true or false, which new Boolean(String) reads back.
        if (enabled) {
            AppSettings.setProperty("ShowNetworkEdgeLabels", "true");
        } else {
            AppSettings.setProperty("ShowNetworkEdgeLabels", "false");
        }
    }
}
