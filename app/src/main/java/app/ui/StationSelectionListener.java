/*
 * On every change of the knot list selection, gathers each route of the current solution that
 * passes through any selected knot. It hands that set to the selection merge action.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.actions.SelectionMergeAction;
import app.timetable.NetworkKnot;
import app.timetable.Route;

/**
 * Wählt Routen aus, wenn die Knoten ausgewählt wurden.
 */
final class StationSelectionListener implements ListSelectionListener {
    StationSelectionListener(NetworkPanel mainWindow) {
    }

    public final void valueChanged(ListSelectionEvent e) {
        Object knots[] = NetworkPanel.knotList.getSelectedValues();
        Set<Route> selectedRoutes = new HashSet<Route>();
        // Without a solution the set stays empty, but the merge action is still called. A route
        // lying on several selected knots is kept only once.
        if (NetworkPanel.solution != null) {
            for (Route route : NetworkPanel.solution.getTrains()) {
                for (Object knot : knots) {
                    // Each selected value is cast to NetworkKnot, so the list must hold only
                    // knots.
                    if (route.hasNodeId((((NetworkKnot) knot).getKnotId())))
                        selectedRoutes.add(route);
                }
            }
        }
        // The route set goes to the merge action as the event source, with the command "Station
        // selected".
        SelectionMergeAction.getInstance().actionPerformed(new ActionEvent(selectedRoutes,
                ActionEvent.ACTION_PERFORMED,
                "Station selected"));
    }
}
