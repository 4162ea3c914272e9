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
        int col = locationToIndex(event.getPoint());
        if (col >= 0 && getCellBounds(col, col).contains(event.getPoint())) {
            Object toolTip = getModel().getElementAt(col);
            if (toolTip instanceof Track) {
                Track track = (Track) toolTip;
                return "<html> From " + track.getStartKnot().getKnotName() + "<br>to " + track.getEndKnot().getKnotName() + (track.isHighlighted() ? "<br>(single-sided)" : "") + "</html>";
            } else
                return toolTip.toString();
        }
        return "Empty";

    }
}
