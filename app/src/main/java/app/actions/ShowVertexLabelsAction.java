/*
 * Singleton action that shows or hides vertex labels on the network polygons and redraws. Each
 * toggle saves the new state under ShowNetworkVertexLabels, the key the constructor reads to seed
 * the checkbox.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import app.core.AppSettings;
import app.core.BaseAction;

/**
 * <p>
 * Aktion zum Ein- und Ausblenden der Knotenbeschriftungen im Display
 * <p>
 * 
 */
public final class ShowVertexLabelsAction extends BaseAction {

    private static ShowVertexLabelsAction instance = new ShowVertexLabelsAction();

    private ShowVertexLabelsAction() {

        putValue(Action.NAME, AppSettings.getBundleString("Show vertex labels"));
        putValue(Action.SHORT_DESCRIPTION,
                AppSettings.getBundleString("Show vertex labels"));

        // True only for the text true, ignoring case; a missing setting starts unselected.
        putValue(Action.SELECTED_KEY, new Boolean(AppSettings
                .getProperty("ShowNetworkVertexLabels")));
    }

    public static ShowVertexLabelsAction getInstance() {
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

        // The new state is the negation of the polygons' current vertex-label state, not the
        // button's selection.
        boolean enabled = !DisplayObserver.displayPolygons.isShowingVertexLabels();
        DisplayObserver.displayPolygons.showVertexLabels(enabled);
        // The display is updated for the changed polygon set so labels appear or vanish.
        DisplayObserver.displayIf.update(DisplayObserver.displayPolygons);

        // Saved as the text true or false, which new Boolean(String) reads back.
        if (enabled) {
            AppSettings.setProperty("ShowNetworkVertexLabels", "true");
        } else {
            AppSettings.setProperty("ShowNetworkVertexLabels", "false");
        }
    }
}
