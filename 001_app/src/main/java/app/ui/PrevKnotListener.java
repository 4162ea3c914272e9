package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevKnotListener implements ActionListener {
    private ResultsFrame owner;

    PrevKnotListener(ResultsFrame parent, NetworkPanel menu) {
        this.owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // show previous train
        if (owner.trains != null) {
            // decrement train index
            // trains.size() is added to keep the index non-negative
            owner.showTrain((owner.currentIndex - 1 + owner.trains.size()) % owner.trains.size());
        }
    }
}
