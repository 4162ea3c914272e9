package app.actions;

import java.util.Observable;

import jv.geom.PgPolygonSet;
import jv.project.PvDisplayIf;

import app.core.AppEvent;
import app.core.AppEventType;
import app.gui.EventNotifier;
import app.gui.ObserverBase;

/**
 * Observer that enables or disables display actions when a network or a
 * solution is opened or closed.
 */
public final class DisplayObserver extends ObserverBase
{

    /** Handle to JavaView's main display. */
    static PvDisplayIf displayIf;
    /**
     * Stores the polygon representation of a track network.
     */
    static PgPolygonSet displayPolygons = new PgPolygonSet(3);

    /**
     * Constructs an DisplayObserver reacting on certain events.
     *
     * @param eventNotifier the event notifier triggering this DisplayObserver's updates
     * @param displayif the main display
     */
    public DisplayObserver(EventNotifier eventNotifier, PvDisplayIf displayif)
    {

        super(eventNotifier);
        // Static, so each new instance replaces the handle shared by all instances.
        displayIf = displayif;
    }

    /**
     * Redraws the polygon representation of the track network.
     */
    public static void refreshDisplay()
    {
        // Passes the set as its own update source so that it is redrawn.
        displayPolygons.update(displayPolygons);
    }

    /**
     * Takes respective actions on received event.
     * 
     * @param o the observable object
     * @param arg the AppEvent passed as parameter
     */
    @Override
    public final void update(Observable o, Object arg)
    {

        // An argument that is not an AppEvent throws ClassCastException here, and a null one fails
        // on getType.
        AppEvent event = (AppEvent) arg;
        AppEventType type = event.getType();

        if (type.equals(AppEventType.NETWORK_OPENED))
        {
            // Replacing the static set makes refreshDisplay draw the newly opened network.
            displayPolygons = OpenNetworkAction.getCurrentPolygonSet();
            ShowVertexLabelsAction.getInstance().setEnabled(true);
            ShowEdgeLabelsAction.getInstance().setEnabled(true);

        } else if (type.equals(AppEventType.NETWORK_CLOSED))
        {
            // displayPolygons keeps the closed network's set until the next open.
            ShowVertexLabelsAction.getInstance().setEnabled(false);
            ShowEdgeLabelsAction.getInstance().setEnabled(false);

        } else if (type.equals(AppEventType.SOLUTION_OPENED))
        {

            SelectTrackByIdAction.getInstance().setEnabled(true);

        } else if (type.equals(AppEventType.SOLUTION_CLOSED))
        {

            SelectTrackByIdAction.getInstance().setEnabled(false);
        }
    }
}
