/*
 * Saves each spinner change as the block time length setting, refreshes the display, and then
 * adapts the spinner's step size to the current value.
 */
package app.ui;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.actions.DisplayObserver;
import app.core.AppSettings;

final class BlockTimeLengthListener implements ChangeListener {
   BlockTimeLengthListener(MainMenuBar menuBar, JSpinner spinner)
   {
      this.spinner = spinner;
      stepLength = Double.parseDouble(AppSettings.getProperty("BlockTimeLengthStep"));
      model = (SpinnerNumberModel)this.spinner.getModel();
   }

   @Override
   public final void stateChanged(ChangeEvent changeEvent)
   {
      AppSettings.setProperty("BlockTimeLength", spinner.getValue().toString());
      DisplayObserver.refreshDisplay();

      // With a configured step of 1.0, values under 2.0 get step 0.1. Once the value reaches 2.0
      // while the step is still 0.1, the step returns to 1.0 and the value is set to 2.0. That set
      // fires this listener again, which now changes nothing.
      if (model.getNumber().doubleValue() < stepLength * 2.0D) {
         model.setStepSize(stepLength / 10.0D);
      } else if (model.getStepSize().doubleValue() < stepLength) {
         model.setStepSize(stepLength);
         model.setValue(1.0D + stepLength);
      }
   }

   private double stepLength;
   private SpinnerNumberModel model;
   private JSpinner spinner;
}
