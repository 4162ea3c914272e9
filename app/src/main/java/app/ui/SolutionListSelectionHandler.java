package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.actions.SelectionMergeAction;

/**
 * This listener passes selection changes of the solution list
 * on to the selection merge action.
 */
final class SolutionListSelectionHandler implements ListSelectionListener {

    /**
     * The owner of this listener.
     */
    private NetworkPanel owner;

    /**
     * The constructor.
     * @param owner The owner.
     */
    SolutionListSelectionHandler( NetworkPanel owner ) {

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
        // Every selection event is forwarded, including those raised while the selection is still
        // adjusting. The owner's solution list is passed as the event source.
        SelectionMergeAction.getInstance().actionPerformed( new ActionEvent(
                this.owner.solutionList, ActionEvent.ACTION_PERFORMED, null ) );
    }

}
