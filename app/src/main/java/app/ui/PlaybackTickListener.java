package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer listener that advances the animation time slider by one step per tick.
 */
final class PlaybackTickListener implements ActionListener {

    private AnimationPanel owner;

    PlaybackTickListener(AnimationPanel panel, NetworkPanel parent) {
        this.owner = panel;
    }

    /**
     * <p>Forwards the {@link JSlider} by one step.</p>
     *
     * @param e the event triggering the action.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // increment the value
        int value = owner.timeSlider.getValue();
        // The maximum test uses the value read before this increment, so playback stops on the
        // tick after the slider already stood at sliderMax.
        owner.timeSlider.setValue(value + 1);

        // test for maximum
        if (value == owner.sliderMax) {
            // toggle button off
            owner.playButton.setSelected(false);
            // stop slider
            owner.animationTimer.stop();
        }
    }
}
