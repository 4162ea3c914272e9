/*
 * Stores each spinner change as the path line width setting, rebuilds the path sets, and reruns
 * the selection merge on the path list.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.actions.BlockTimeDisplay;
import app.actions.SelectionMergeAction;
import app.core.AppSettings;

final class PathWidthListener implements ChangeListener {
   PathWidthListener(MainMenuBar menuBar, JSpinner spinner2)
   {
      spinner = spinner2;
   }

   @Override
   public final void stateChanged(ChangeEvent changeEvent)
   {
      AppSettings.setProperty("PathLineWidth", spinner.getValue() + "");
      BlockTimeDisplay.buildPathSets();

      SelectionMergeAction.getInstance().actionPerformed(new ActionEvent(NetworkPanel.getPathList(), ActionEvent.ACTION_PERFORMED, null));
   }

   private JSpinner spinner;
}
