/*
 * Shows current heap use in the owning status panel's right label each time an action event fires,
 * then calls updateUI so the panel repaints with the new text.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MemoryUsageListener implements ActionListener {

    private StatusPanel owner;

    MemoryUsageListener(StatusPanel parent) {
        this.owner = parent;
    }

    /**
     * <p>Updates the memory usage status info.</p>
     *
     * @param e the event triggering the action.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // totalMemory is divided by 1048576 to give whole MB, and its share of maxMemory gives the
        // percentage; for example, 256 MB of 1024 MB shows 25.00 %.
        final String message = String.format("Memory usage: %d MB | %3.2f %%",
                (Runtime.getRuntime().totalMemory() / 1048576L),
                100.0 * Runtime.getRuntime().totalMemory() / Runtime.getRuntime().maxMemory()
        );
        owner.rightLabel.setText(message);
        owner.updateUI();
    }
}
