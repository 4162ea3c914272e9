/*
 * Singleton action that shows the shared conflicts dialog held by BlockTimeDisplay.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import app.core.AppSettings;

/**
 * Aktion um den Konfliktgraphen anzuzeigen
 * 
 * 
 */
public final class ShowConflictGraphAction extends AbstractAction {

    private static ShowConflictGraphAction instance = new ShowConflictGraphAction();

    private ShowConflictGraphAction() {

        putValue(Action.NAME, AppSettings.getBundleString("Show conflictgraph"));
        putValue(Action.SHORT_DESCRIPTION, AppSettings
                .getBundleString("Show conflictgraph"));

        putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource(
                "/show_conflictgraph.png")));
        // Enabled from the start, unlike actions such as CloseNetworkAction that begin disabled.
        setEnabled(true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public final void actionPerformed(ActionEvent e) {
        // Only makes the existing dialog visible; it is not rebuilt here, so it shows whatever
        // content it already holds.
        BlockTimeDisplay.conflictsDialog.setVisible(true);
    }

    public static ShowConflictGraphAction getInstance() {
        return instance;
    }

}
