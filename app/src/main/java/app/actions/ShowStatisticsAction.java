/*
 * Singleton action that opens the shared statistics chart held by NetworkPanel.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import app.core.AppSettings;
import app.ui.NetworkPanel;

/**
 * ShowStatisticsAction
 * 
 * 
 */
public final class ShowStatisticsAction extends AbstractAction {

    private static ShowStatisticsAction instance = new ShowStatisticsAction();

    private ShowStatisticsAction() {

        putValue(Action.NAME, AppSettings.getBundleString("Show statistics"));
        putValue(Action.SHORT_DESCRIPTION, AppSettings
                .getBundleString("Show statistics"));

        putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource(
                "/stats.png")));

        // Starts disabled; other code must enable it, so the chart is only reachable after that.
        setEnabled(false);
    }

    /**
     * Get the instance of ShowStatisticsAction (Singleton)
     * 
     * @return ShowStatisticsAction
     */
    public static ShowStatisticsAction getInstance() {
        return instance;
    }

    public final void actionPerformed(ActionEvent arg0) {
        // Calls display(true) on the existing chart object; nothing is built here.
        NetworkPanel.chart.display(true);
    }

}
