/*
 * Singleton action that closes the open request. It drops the shared request context, takes every
 * request geometry set currently shown off the block-time display, and publishes REQUEST_CLOSED.
 * The action starts disabled.
 */
package app.actions;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import jv.geom.PgElementSet;

import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.gui.ObserverBase;

/**
 * Aktion um eine offene Request zu Schließen.
 * 
 * Beim Schließen werden die Kontexte aus dem Display geräumt.
 * 
 */
public final class CloseRequestAction extends AbstractAction {

    private static CloseRequestAction instance = new CloseRequestAction();

    private CloseRequestAction() {

        
        putValue(Action.NAME, AppSettings.getBundleString("Close request"));
        putValue(Action.SHORT_DESCRIPTION,
                AppSettings.getBundleString("Close request"));

        putValue(Action.SMALL_ICON, new ImageIcon(this.getClass()
                .getResource("/close_request.png")));
        // Stays disabled until other code enables it.
        setEnabled(false);
    }

    public static CloseRequestAction getInstance() {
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
        // LP solutions loaded after this point are built with a null request context, since
        // OpenLpSolutionAction passes this field to each new Solution.
        BlockTimeDisplay.requestContext = null;

        // The requestSets map keeps its entries; only the display is emptied of them.
        Iterator<PgElementSet> requestSetIter = BlockTimeDisplay.requestSets
                .values().iterator();
        while (requestSetIter.hasNext()) {
            PgElementSet set = requestSetIter.next();

            // Sets already absent from the display are skipped, so closing twice does no harm to
            // the display.
            if (BlockTimeDisplay.display.containsGeometry(set)) {
                BlockTimeDisplay.display.removeGeometry(set);
                // Each removed set is passed to update so the display refreshes for that geometry.
                BlockTimeDisplay.display.update(set);
            }
        }

        ObserverBase.publish(new AppEvent(this, AppEventType.REQUEST_CLOSED));
    }
}
