package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevKnotListener implements ActionListener {
    private ResultsFrame owner;

    PrevKnotListener(ResultsFrame parent, NetworkPanel panel) {
        this.owner = parent;
    }

    /**
     * Steps back with wrap-around: with 5 knots, index 0 goes to (0 - 1 + 5) % 5 = 4. The list
     * must be non-empty, since its size is the divisor.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // show previous knot
        if (owner.knots != null) {
            // decrement knot index
            // knots.size() is added to keep the index non-negative
            owner.showKnot((owner.currentIndex - 1 + owner.knots.size()) % owner.knots.size());
        }
    }
}
