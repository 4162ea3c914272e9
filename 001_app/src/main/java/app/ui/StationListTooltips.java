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
        int col = locationToIndex(event.getPoint());
        if (col >= 0 && getCellBounds(col, col).contains(event.getPoint())) {
            Object toolTip = getModel().getElementAt(col);
            if (toolTip instanceof NetworkKnot) {
                NetworkKnot knot = (NetworkKnot) toolTip;
                return "<html>" + knot.getKnotName() + "<br>(" + knot.getKnotType() + ")</html>";
            } else
                return "Empty";
        }
        return "Empty";

    }
}
