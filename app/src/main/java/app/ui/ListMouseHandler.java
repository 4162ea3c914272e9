package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import app.actions.BlockTimeDisplay;
import app.core.AppEvent;
import app.core.AppEventType;
import app.gui.ObservingPanel;
import app.timetable.Route;

/**
 * This is the mouse handler for the train list.
 */
final class ListMouseHandler extends MouseAdapter {

    /**
     * The owner of this listener.
     */
    private NetworkPanel owner;

    /**
     * The constructor.
     * @param owner The owner of this listener
     */
    ListMouseHandler( NetworkPanel owner ) {

        super();
        this.owner = owner;

    } // End of the constructor

    /**
     * Select / deselect element from solution.
     * @param e The event
     */
    @Override
    public final void mouseClicked( MouseEvent e ) {
        int index;
        if ( e.getClickCount() == 2 ) {
            // A double click removes the route under the pointer; a click below the last row maps
            // to the last route.
            if ( ( index = this.owner.solutionList.locationToIndex(
                    e.getPoint() ) ) >= 0 ) {
                Route r =(Route)this.owner.solutionList.getModel().
                        getElementAt( index );
            BlockTimeDisplay.getConflictsDialog().removeTrain(r);
            // Published after removal so observers see the updated solution.
            ObservingPanel.publish( new AppEvent( this,
                    AppEventType.LNDW_SOLUTION_UPDATED ));
            }
        }
    }

    /**
     * Show the popup menu.
     * @param e The mouse event
     */
    @Override
    public final void mouseReleased( MouseEvent e ) {
        // Checked on both press and release, since platforms report the popup trigger on different
        // ones.
        if ( e.isPopupTrigger() ) {
            this.showPopup( e );
        }
    }

    /**
     * Show the popup menu.
     * @param e The mouse event
     */
    @Override
    public final void mousePressed( MouseEvent e ) {
        if ( e.isPopupTrigger() ) {
            this.showPopup( e );
        }
    }

    /**
     * This method shows the popup menu.
     * @param e The mouse event
     */
    private void showPopup( MouseEvent e ) {

        // Built fresh on each trigger, so the menu holds one load entry per difficulty currently
        // returned by copyValues.
        final JPopupMenu popup = new JPopupMenu();
        final ConflictsDialog dialog =
                BlockTimeDisplay.getConflictsDialog();
        popup.add( new ResetAction( dialog ) );
        popup.add( new LoadOptimalAction( dialog ) );
        popup.addSeparator();
        for ( final Difficulty diff : Difficulty.copyValues() ) {
            popup.add( new LoadSolutionAction( dialog, diff ) );
        }
        popup.show( this.owner.solutionList, e.getX(), e.getY() );
    }
}
