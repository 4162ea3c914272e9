/*
 * Stretches the time axis of the block time display. It sets the display's third clip range from
 * the time horizon, the TimeScaleFactor setting, the NegativeTimeScale flag and a percentage read
 * from the event source. It returns early until both a timetable and a request context are loaded.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSlider;

import app.core.AppSettings;

/**
 * The class <code>TimeScaleAction</code> represents the action to scale the
 * time axis.
 */
public final class TimeScaleAction extends AbstractAction {

	private static TimeScaleAction instance = new TimeScaleAction();

	public static TimeScaleAction getInstance() {

		return instance;

	}

	public final void actionPerformed(ActionEvent event) {

		if (BlockTimeDisplay.timetable == null
				|| BlockTimeDisplay.requestContext == null) {
            return;
        }

		double lambda0 = 0.001;
		String lambdaStr = AppSettings
				.getProperty("TimeScaleFactor");
		// TimeScaleFactor must hold a number; a missing value makes parseDouble throw.
		lambda0 *= Double.parseDouble(lambdaStr);

		/**
		 * Invert time axis.
		 */
		if (AppSettings.getProperty("NegativeTimeScale") != null
				&& Boolean.parseBoolean(AppSettings
						.getProperty("NegativeTimeScale"))) {
            lambda0 = -lambda0;
        }

		/**
		 * Get slider scaling factor.
		 */
		double sliderScale = 1.0;
		if (event.getSource() instanceof JSlider) {
            // Slider and Integer sources are read as percentages, and any other source keeps the
            // scale at 1.0.
            sliderScale = ((JSlider) event.getSource()).getValue() / 100.0;
        } else if (event.getSource() instanceof Integer) {
            sliderScale = ((Integer) event.getSource()).intValue() / 100.0;
        }

		/**
		 * Calculate new clipping.
		 */
		double minClipBound = lambda0 * sliderScale
				* BlockTimeDisplay.timetable.getTimeHorizon();
		// Only one side of the range moves: a negative product becomes the lower bound, otherwise
		// the upper. For example, factor 1, slider 50 and horizon 3600 give 0.001 × 0.5 × 3600 =
		// 1.8, so the bounds are {0, 1.8}, or {−1.8, 0} with the negative flag set.
		double[] clipBounds = new double[] { 0, 0 };
		if (minClipBound < 0) {
            clipBounds[0] = minClipBound;
        } else {
            clipBounds[1] = minClipBound;
        }
		BlockTimeDisplay.display.setClipBounds(2, clipBounds);

		/**
		 * Update display.
		 */
		BlockTimeDisplay.display.update(BlockTimeDisplay.display);
	}
}
