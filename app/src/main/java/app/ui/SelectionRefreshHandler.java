package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.actions.MergeElementsAction;

/**
 * This listener passes selection changes of the request list on to the
 * merge action and refreshes the playback panel while it is busy.
 * @see app.actions.MergeElementsAction
 */
final class SelectionRefreshHandler implements ListSelectionListener {

    /**
     * The owner of this listener.
     */
    private NetworkPanel owner;

    /**
     * The constructor.
     * @param owner The owner.
     */
    SelectionRefreshHandler( NetworkPanel owner ) {

        super();
        this.owner = owner;
    }

    /**
     * This method forwards the selection change.
     * @param e
     *            The list selection event
     * 
     */
    @Override
    public final void
    valueChanged(
            final ListSelectionEvent e)
    {
        // Runs on every selection event, including those still adjusting, as a synthetic event
        // sourced from the request list with no command.
        MergeElementsAction.getInstance().actionPerformed( new ActionEvent(
                NetworkPanel.requestList, ActionEvent.ACTION_PERFORMED, null ) );
        // Refreshes only while busy; passing null means stateChanged must not read its event.
        if ( this.owner.busy ) {

            this.owner.playbackPanel.stateChanged( null );
        }
    }
}
