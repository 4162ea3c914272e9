package app.actions;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import jv.geom.PgPolygonSet;

import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.gui.ObserverBase;

/**
 * This action closes a currently opened solution.
 */
public final class CloseSolutionAction extends AbstractAction
{

    /**
     * Singleton implementation.
     */
    private static CloseSolutionAction INSTANCE = new CloseSolutionAction();

    /**
     * Private constructor that sets tooltip text and icon
     * shown in the GUI and disables it.
     */
    private CloseSolutionAction()
    {
        putValue(Action.NAME, AppSettings.getBundleString("Close solution"));
        putValue(Action.SHORT_DESCRIPTION, AppSettings.getBundleString("Close solution"));
        putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/close_solution.png")));
        // Starts disabled, so there is nothing to close until a solution has enabled it.
        setEnabled(false);
    }

    /**
     * Returns instance of this singleton class.
     *
     * @return the unique instance of CloseSolutionAction
     */
    public static CloseSolutionAction getInstance()
    {
        return INSTANCE;
    }

    /**
     * Closes currently opened solution by deleting it from GUI.
     * 
     * @param e the action event triggering this CloseSolutionAction
     */
    @Override
   public final void actionPerformed(ActionEvent e)
    {
        // values() is a view of pathSets. The loop only reads it, so the map keeps its entries and
        // only the display loses the sets.
        Collection<PgPolygonSet> pa = BlockTimeDisplay.pathSets.values();

        Iterator<PgPolygonSet> i = pa.iterator();
        while (i.hasNext()) {
            PgPolygonSet pathSet = i.next();
            // Sets that are not currently shown are skipped, so only displayed geometry is removed
            // and repainted.
            if (BlockTimeDisplay.display.containsGeometry(pathSet)) {
                BlockTimeDisplay.display.removeGeometry(pathSet);
                BlockTimeDisplay.display.update(pathSet);
            }
        }
        // Published after every path set is off the display.
        ObserverBase.publish(new AppEvent(this, AppEventType.SOLUTION_CLOSED));
    }
}
