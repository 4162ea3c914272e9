package app.ui;

import java.beans.PropertyVetoException;

import javax.swing.DefaultListModel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import app.timetable.SlotRequest;

/**
 * When the path window closes, the edited train is appended to the request editor, which is then
 * shown and focused.
 */
final class FrameClosedHandler extends InternalFrameAdapter {

    /**
     * The edited train.
     */
    private SlotRequest train;

    /**
     * The window that owns this listener.
     */
    private PathWindow frame;

    /**
     * The constructor.
     * @param frame The window
     * @param owner The owner frame
     * @param train The edited train
     * @see #frame
     * @see #train
     */
    FrameClosedHandler(
        PathWindow frame, RequestGeneratorFrame owner, SlotRequest train ) {

        this.frame = frame;
        this.train = train;
    }

    /**
     * Add the edited train to the request list and show the editor.
     * @param e The event
     */
    @Override
    public final void internalFrameClosed( InternalFrameEvent e ) {

        final RequestEditorFrame viewer = this.frame.owner.requestEditor;

        // Information
        final String entry = String.format(
                "Train from %s to %s (" +
                " %d stops | type: %s | number: %d | name: %s | TOC-ID: %s | Basic value: %.2f)",
                train.getArrivalStop().getKnotId(), train.getDepartureStop().getKnotId(),
                train.getChildren().size(), train.getTrainType(), train.getTrainNumber(),
                train.getTrainName(), train.getTocId(), train.getBasicValue());
        // Adjust the trains model 
        final DefaultListModel model = (DefaultListModel)viewer.list.getModel();
        // The display entry and the request are appended together, so list index and request index
        // stay aligned.
        model.addElement( entry );
        viewer.editor.requests.add(train);
        this.frame.owner.requestEditor.setVisible( true );
        
        try {
            
            // A vetoed selection is only printed; the editor stays visible.
            this.frame.owner.requestEditor.setSelected( true );

        } catch ( final PropertyVetoException vet ) {

            vet.printStackTrace();
        }
    }
    
}
