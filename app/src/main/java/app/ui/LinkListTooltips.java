/*
 * Supplies hover text for a list of connections, built from the entry under the mouse.
 */
package app.ui;

import java.awt.event.MouseEvent;

import javax.swing.JList;

import app.timetable.Track;

final class LinkListTooltips extends JList {
    LinkListTooltips(NetworkPanel mainWindow) {
    }

    /**
     * Tooltips für die Verbindungsliste.
     */
    public final String getToolTipText(MouseEvent event) {
        int index = locationToIndex(event.getPoint());
        // locationToIndex returns the nearest cell even below the last entry. The bounds check
        // limits the tooltip to a pointer that is really over a cell; otherwise "Empty" is
        // returned.
        if (index >= 0 && getCellBounds(index, index).contains(event.getPoint())) {
            Object element = getModel().getElementAt(index);
            if (element instanceof Track) {
                Track track = (Track) element;
                // A Track gives a two-line HTML tooltip with the start and end knot names, plus a
                // third line when isHighlighted is true. Other elements show their toString.
                return "<html> From " + track.getStartKnot().getKnotName() + "<br>to " + track.getEndKnot().getKnotName() + (track.isHighlighted() ? "<br>(single-sided)" : "") + "</html>";
            } else
                return element.toString();
        }
        return "Empty";

    }
}
