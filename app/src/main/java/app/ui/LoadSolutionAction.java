/*
 * Loads the network, request and solution files of one difficulty level, reusing whatever already
 * matches. Each part is compared with the open one by absolute file path. Only when nothing is
 * open or the paths differ is the current part closed, if its close action is enabled, and the
 * difficulty's file opened in its place.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.actions.BlockTimeDisplay;
import app.actions.CloseNetworkAction;
import app.actions.CloseRequestAction;
import app.actions.CloseLpSolutionAction;
import app.actions.CloseSolutionAction;
import app.actions.OpenNetworkAction;
import app.actions.OpenRequestAction;
import app.actions.OpenSolutionAction;
import app.core.AppEvent;
import app.core.AppEventType;

public final class LoadSolutionAction extends AbstractAction {
   LoadSolutionAction(ConflictsDialog controller, Difficulty difficulty) {
      this.conflictsDialog = controller;
      putValue(NAME, "Load " + difficulty.name());
      putValue(SHORT_DESCRIPTION, "Load " + difficulty.name());
      this.difficulty = difficulty;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      if (BlockTimeDisplay.getTrackNetwork() == null || !BlockTimeDisplay.getTrackNetwork().getFile().getAbsoluteFile()
              .equals(difficulty.network.getFile().getAbsoluteFile())) {
         if (CloseNetworkAction.getInstance().isEnabled())
            CloseNetworkAction.getInstance().actionPerformed(e);
         // The difficulty's network object travels to the open action as the event source.
         OpenNetworkAction.getInstance().actionPerformed(new ActionEvent(difficulty.network, ActionEvent.ACTION_PERFORMED, null));
      }
      if (BlockTimeDisplay.getRequestContext() == null
              || !BlockTimeDisplay.getRequestContext().getFile().getAbsoluteFile()
              .equals(difficulty.requests.getFile().getAbsoluteFile())) {
         if (CloseRequestAction.getInstance().isEnabled())
            CloseRequestAction.getInstance().actionPerformed(e);
         OpenRequestAction.getInstance().actionPerformed(new ActionEvent(difficulty.requests, ActionEvent.ACTION_PERFORMED, null));
      }
      if (BlockTimeDisplay.getTimetable() == null
              || !BlockTimeDisplay.getTimetable().getFile().getAbsoluteFile()
              .equals(difficulty.solution.getFile().getAbsoluteFile())) {
         if (CloseSolutionAction.getInstance().isEnabled())
            CloseSolutionAction.getInstance().actionPerformed(e);
         // Both the regular and the LP solution are closed before the new solution opens, each
         // only if its close action is enabled.
         if (CloseLpSolutionAction.getInstance().isEnabled())
            CloseLpSolutionAction.getInstance().actionPerformed(e);
         OpenSolutionAction.getInstance().actionPerformed(new ActionEvent(difficulty.solution, ActionEvent.ACTION_PERFORMED, null));
         // The solution-updated event is published only when a different solution was opened. If
         // all three files already match, the action changes nothing and notifies nobody.
         ConflictsDialog.publish(new AppEvent(conflictsDialog, AppEventType.LNDW_SOLUTION_UPDATED));
      }
   }

   private ConflictsDialog conflictsDialog;
   private Difficulty difficulty;
}
