/*
 * Supplies hover text for a list of network knots, built from the entry under the mouse.
 */
package app.ui;

import java.awt.event.MouseEvent;

import javax.swing.JList;

import app.timetable.NetworkKnot;

final class StationListTooltips extends JList {
    StationListTooltips(NetworkPanel mainWindow) {
    }

    /**
     * Tooltips für die Knotenliste.
     */
    public final String getToolTipText(MouseEvent event) {
        int index = locationToIndex(event.getPoint());
        // The bounds check rejects points below the last cell, where locationToIndex still returns
        // the nearest index. A NetworkKnot shows its name and its type in parentheses on a second
        // line; anything else gives "Empty".
        if (index >= 0 && getCellBounds(index, index).contains(event.getPoint())) {
            Object item = getModel().getElementAt(index);
            if (item instanceof NetworkKnot) {
                NetworkKnot knot = (NetworkKnot) item;
                return "<html>" + knot.getKnotName() + "<br>(" + knot.getKnotType() + ")</html>";
            } else
                return "Empty";
        }
        return "Empty";

    }
}
