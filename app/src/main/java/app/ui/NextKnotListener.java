/*
 * Advances the owning results frame to its next knot when the action fires, wrapping from the last
 * knot back to the first.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextKnotListener implements ActionListener {
    private ResultsFrame owner;

    NextKnotListener(ResultsFrame parent, NetworkPanel panel) {
        this.owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // show next knot
        if (owner.knots != null) {
            // With 5 knots and currentIndex 4, (4 + 1) % 5 gives 0.
            owner.showKnot((owner.currentIndex + 1) % owner.knots.size());
        }
    }
}
