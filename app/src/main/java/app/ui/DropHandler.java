/*
 * Accepts drops of newline-separated train names and adds each train found in the loaded solution
 * to the conflicts dialog. It then publishes a solution-updated event. A drop without plain string
 * data is rejected, and failing to read the string completes the drop as unsuccessful.
 */
package app.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.StringTokenizer;

import app.actions.BlockTimeDisplay;
import app.core.AppEvent;
import app.core.AppEventType;
import app.gui.ObservingPanel;
import app.timetable.Route;

final class DropHandler extends DropTarget {
   DropHandler(NetworkPanel networkPanel) {}

   @Override
   public final void drop(DropTargetDropEvent dtde)
   {
      Transferable tr;

      if ((tr = dtde.getTransferable()).isDataFlavorSupported(DataFlavor.stringFlavor))
      {
         // The drop is accepted before its data is read, as drag-and-drop requires.
         dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
         String list = "";

         try {
            list = (String)tr.getTransferData(DataFlavor.stringFlavor);
         }
         catch (UnsupportedFlavorException e)
         {
            e.printStackTrace();
            dtde.dropComplete(false);
            return;
         }
         catch (IOException ex) {
            ex.printStackTrace();
            dtde.dropComplete(false);
            return;
         }

         // Each line is one train name. Names with no matching train are skipped, and empty lines
         // yield no token at all.
         StringTokenizer tokenizer = new StringTokenizer(list, "\n");

         while (tokenizer.hasMoreTokens())
         {
            String next = tokenizer.nextToken();

            Route found;

            if ((found = NetworkPanel.solution.getTrainByName(next)) != null) {
               BlockTimeDisplay.getConflictsDialog().addTrain(found);
            }
         }

         // This event is published even when no dropped name matched a train.
         ObservingPanel.publish(new AppEvent(this, AppEventType.LNDW_SOLUTION_UPDATED));
         dtde.getDropTargetContext().dropComplete(true);
      }
      else
      {
         System.err.println("DataFlavor.stringFlavor is not supported, rejected");
         dtde.rejectDrop();
      }
   }
}
