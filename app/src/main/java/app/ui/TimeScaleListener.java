/*
 * Stores each spinner change as the time scale factor setting and rebuilds the path and request
 * sets. It then reruns the selection merge on the path list and the element merge on the request
 * list.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.actions.BlockTimeDisplay;
import app.actions.MergeElementsAction;
import app.actions.SelectionMergeAction;
import app.core.AppSettings;

final class TimeScaleListener implements ChangeListener {
   TimeScaleListener(MainMenuBar menuBar, JSpinner spinner2)
   {
      spinner = spinner2;
   }

   @Override
   public final void stateChanged(ChangeEvent changeEvent)
   {
      AppSettings.setProperty("TimeScaleFactor", spinner.getValue().toString());
      BlockTimeDisplay.buildPathSets();
      BlockTimeDisplay.buildRequestSets();
      SelectionMergeAction.getInstance().actionPerformed(new ActionEvent(NetworkPanel.getPathList(), ActionEvent.ACTION_PERFORMED, null));
      MergeElementsAction.getInstance().actionPerformed(new ActionEvent(NetworkPanel.getRequestList(), ActionEvent.ACTION_PERFORMED, null));
   }

   private JSpinner spinner;
}
