package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class makes the status bar clear.
 */
final class ClearStatusListener implements ActionListener {

    /**
     * The frame whose status bar is cleared.
     */
    private PathWindow frame;

    /**
     * The constructor.
     * @param frame The frame
     */
    ClearStatusListener( PathWindow frame ) {

        super();
        this.frame = frame;
    }

    /**
     * Set the status label.
     * @param e The event
     */
    @Override
    public final void actionPerformed( ActionEvent e ) {

        // Writes a single space instead of removing the text; the frame and its status label must
        // exist when the event fires.
        this.frame.statusLabel.setText( " " );
    }
}
