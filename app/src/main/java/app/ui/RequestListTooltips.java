package app.ui;

import java.awt.event.MouseEvent;

import javax.swing.JList;

import app.timetable.SlotRequest;

/**
 * This class builds a list that displays tooltips for the list elements.
 */
final class RequestListTooltips extends JList {

    /**
     * The constructor.
     * @param owner The owning panel
     */
    RequestListTooltips( NetworkPanel owner ) {

        super();
    }

    /**
     * Build a tip.
     * @param e The mouse event that triggered the display
     * @return The text to display
     */
    @Override
    public final String getToolTipText( MouseEvent e ) {

        final int index = this.locationToIndex( e.getPoint() );

        // locationToIndex returns the nearest cell even when the pointer is below the last row,
        // and -1 for an empty list. The bounds check keeps a tooltip from showing for a row the
        // mouse is not over.
        if ( index < 0
                || !this.getCellBounds( index, index ).contains( e.getPoint() ) ) {

            return "Empty";
        } else {

            final Object item = this.getModel().getElementAt( index );
            // Elements that are not SlotRequests get the same "Empty" text as a miss.
            if (item instanceof SlotRequest)
            {
                final SlotRequest request = (SlotRequest)item;
                return "<html> TOC-ID: " + request.getTocId()
                        + "<br>Train: " + request.getTrainName() + "</html>";
            }
            else return "Empty";
        }
    }
}
