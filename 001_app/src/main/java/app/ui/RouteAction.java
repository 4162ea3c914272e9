package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.actions.BlockTimeDisplay;
import app.actions.OpenNetworkAction;
import app.actions.OpenRequestAction;
import app.actions.OpenSolutionAction;
import app.core.AppEvent;
import app.core.AppEventType;

public final class RouteAction extends AbstractAction {
   RouteAction(ConflictsDialog controller, Difficulty difficulty) {
      this.conflictsDialog = controller;
      putValue(NAME, "Load " + difficulty.name());
      putValue(SHORT_DESCRIPTION, "Load " + difficulty.name());
      this.difficulty = difficulty;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      ConflictsDialog controller = conflictsDialog;
      Difficulty difficulty = this.difficulty;

      if (BlockTimeDisplay.getTrackNetwork() == null || !BlockTimeDisplay.getTrackNetwork().getFile().getAbsoluteFile()
              .equals(difficulty.network.getFile().getAbsoluteFile()))
         OpenNetworkAction.getInstance().actionPerformed(new ActionEvent(difficulty.network, 1001, null));
      if (BlockTimeDisplay.getRequestContext() == null
              || !BlockTimeDisplay.getRequestContext().getFile().getAbsoluteFile()
              .equals(difficulty.requests.getFile().getAbsoluteFile()))
         OpenRequestAction.getInstance().actionPerformed(new ActionEvent(difficulty.requests, 1001, null));
      if (BlockTimeDisplay.getTimetable() == null
              || !BlockTimeDisplay.getTimetable().getFile().getAbsoluteFile()
              .equals(difficulty.solution.getFile().getAbsoluteFile())) {
         OpenSolutionAction.getInstance().actionPerformed(new ActionEvent(difficulty.solution, 1001, null));
         ConflictsDialog.publish(new AppEvent(controller, AppEventType.LNDW_SOLUTION_UPDATED));
      }
   }

   private ConflictsDialog conflictsDialog;
   private Difficulty difficulty;
}
