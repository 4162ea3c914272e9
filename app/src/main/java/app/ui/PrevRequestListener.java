/*
 * Moves the owning request stops frame back to the previous slot request when the action fires,
 * wrapping from the first request to the last.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevRequestListener implements ActionListener {
    private RequestStopsFrame owner;

    PrevRequestListener(RequestStopsFrame parent, NetworkPanel panel) {
        this.owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // show prev request
        if (owner.requests != null) {
            // Adding the list size keeps the operand non-negative: at index 0 of 3, (0 - 1 + 3) %
            // 3 gives 2.
            owner.showRequest((owner.index - 1 + owner.requests.size()) % owner.requests.size());
        }
    }
}
