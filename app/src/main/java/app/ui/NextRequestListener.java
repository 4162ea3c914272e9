/*
 * Moves the owning request stops frame to the next slot request when the action fires, wrapping
 * from the last request back to the first.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextRequestListener implements ActionListener {
    private RequestStopsFrame owner;

    NextRequestListener(RequestStopsFrame parent, NetworkPanel panel) {
        this.owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // show next request
        if (owner.requests != null) {
            // With 3 requests and index 2, (2 + 1) % 3 gives 0.
            owner.showRequest((owner.index + 1) % owner.requests.size());
        }
    }
}
