package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This is the mouse handler for the train list.
 */
final class DoubleClickHandler extends MouseAdapter {

    /**
     * The owner of this listener.
     */
    private NetworkPanel owner;

    /**
     * The constructor.
     * @param owner The owner of this listener
     */
    DoubleClickHandler( NetworkPanel owner ) {

        super();
        this.owner = owner;

    } // End of the constructor

    @Override
    public final void mouseClicked( MouseEvent e ) {
        // Single clicks are ignored, and nothing opens until a request set exists; the stops
        // window gets the list index at the click point.
        if ( e.getClickCount() == 2 && NetworkPanel.requestSet!= null) {
                new RequestStopsFrame (this.owner,
                        NetworkPanel.requestList.locationToIndex
                        (e.getPoint() ) );
            }
        }    
}
