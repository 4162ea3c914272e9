package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When fired, this resets the status panel to a single space, the same blank used by
 * ClearGeneratorStatusListener.
 */
final class ClearStatusPanelListener implements ActionListener {
    private StatusPanel owner;

    /**
     * Only the panel reference is stored; nothing is set until the action fires.
     */
    ClearStatusPanelListener(StatusPanel parent) {
        this.owner = parent;
    }

    /**
     * <p>Updates the status info by invoking the {@link StatusPanel#setStatus(String)} method.</p>
     *
     * @param e the event triggering the action.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // reset
        owner.setStatus(" ");
    }
}
