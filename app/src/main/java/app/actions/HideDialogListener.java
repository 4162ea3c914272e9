/*
 * Listener that hides the shared RunTsoptAction dialog, whatever the event.
 */
package app.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideDialogListener implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        // Only hides the dialog, so its fields keep their values for the next showing.
        RunTsoptAction.dialog.setVisible(false);        
    }

    
}
