/*
 * Starts or stops the owning panel's animation timer, so one button both plays and pauses the
 * animation.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnimationToggleListener implements ActionListener {

	private AnimationPanel owner;

	AnimationToggleListener(AnimationPanel animationController) {
		this.owner = animationController;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (owner.animationTimer.isRunning()) {
			owner.animationTimer.stop();
		} else {
			// A slider already at its maximum is rewound to 0 so that playing again restarts the
			// animation instead of stopping at the end.
			if (owner.timeSlider.getValue() == owner.sliderMax) {
				owner.timeSlider.setValue(0);
			}
			owner.animationTimer.start();
		}
	}
}
