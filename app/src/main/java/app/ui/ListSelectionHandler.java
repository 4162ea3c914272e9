/*
 * Reacts to path list selection changes. It reruns the selection merge and mirrors the selected
 * routes into the shared selected-path list. For the first selected route, it highlights that
 * route and selects the track list entries of its segments.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.actions.BlockTimeDisplay;
import app.actions.SelectionMergeAction;
import app.timetable.Route;
import app.timetable.Track;

final class ListSelectionHandler implements ListSelectionListener {
   ListSelectionHandler(NetworkPanel networkPanel) {}

   @Override
   public final void valueChanged(ListSelectionEvent e)
   {
      SelectionMergeAction.getInstance().actionPerformed(new ActionEvent(NetworkPanel.getPathList(), ActionEvent.ACTION_PERFORMED, null));

      Object[] selectedRoutes = NetworkPanel.getPathList().getSelectedValues();
      // The shared list is cleared and refilled on each change, so it holds exactly the current
      // selection, or nothing when the selection is empty.
      BlockTimeDisplay.selectedPaths.clear();
      for (Object route : selectedRoutes)
         BlockTimeDisplay.selectedPaths.add((Route)route);
      if (selectedRoutes.length > 0)
      {
         Route first = (Route)selectedRoutes[0];
         int k;

         BlockTimeDisplay.getConflictsDialog().highlightTrain(first);
         
         // One slot per segment. A segment with no track, or with a track absent from the list,
         // keeps -1, and a track listed twice gets its last index. For example, tracks at
         // positions 3 and 7 plus one trackless segment give {3, 7, -1}.
         int[] trackIndices = new int[first.getSegments().size()];
         Arrays.fill(trackIndices, -1); // no track list entry for this segment yet

         for (k = 0; k < first.getSegments().size(); k++)
         {
            Track track;

            if ((track = first.getSegments().get(k).getTrack()) != null) {
               for (int i = 0; i < NetworkPanel.trackList.getModel().getSize(); i++) {
                  Track t;
                  if (((t = (Track)NetworkPanel.trackList.getModel().getElementAt(i)) != null) &&
                     (t.equals(track))) {
                     trackIndices[k] = i;
                  }
               }
            }
         }

         NetworkPanel.trackList.setSelectedIndices(trackIndices);
      }
   }
}
