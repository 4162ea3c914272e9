/*
 * Menu action labelled for loading the optimal solution. Running it only asks the conflicts dialog
 * to show its conflicts.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class LoadOptimalAction extends AbstractAction {
   LoadOptimalAction(ConflictsDialog controller) {
      this.controller = controller;
      putValue(NAME, "Load optimal solution");
      putValue(SHORT_DESCRIPTION, "Load optimal solution");
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      controller.showConflicts();
   }

   private ConflictsDialog controller;
}
