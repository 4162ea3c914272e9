package app.ui;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.actions.BlockTimeDisplay;
import app.actions.SelectionMergeAction;
import app.timetable.Route;
import app.timetable.Segment;
import app.timetable.Track;

final class ListSelectionHandler implements ListSelectionListener {
   ListSelectionHandler(NetworkPanel networkPanel) {}

   @Override
   public final void valueChanged(ListSelectionEvent e1)
   {
      SelectionMergeAction.getInstance().actionPerformed(new ActionEvent(NetworkPanel.getPathList(), 1001, null));

      Object[] selectedRoutes = NetworkPanel.getPathList().getSelectedValues();
      BlockTimeDisplay.selectedPaths.clear();
      for (Object id : selectedRoutes)
         BlockTimeDisplay.selectedPaths.add((Route)id);
      if (selectedRoutes.length > 0)
      {
         Route next = (Route)selectedRoutes[0];
         int k;

         BlockTimeDisplay.getConflictsDialog().highlightTrain(next);
         
         int[] tracks = new int[next.getSegments().size()];
         Arrays.fill(tracks, -1); // no track list entry for this segment yet
         Vector trackIds = new Vector();

         for (k = 0; k < next.getSegments().size(); k++)
         {
            Track track;

            if ((track = ((Segment)next.getSegments().get(k)).getTrack()) != null) {
               trackIds.add(track.getTrackId());
               for (int i = 0; i < NetworkPanel.trackList.getModel().getSize(); i++) {
                  Track t;
                  if (((t = (Track)NetworkPanel.trackList.getModel().getElementAt(i)) != null) &&
                     (t.equals(track))) {
                     tracks[k] = i;
                  }
               }
            }
         }

         NetworkPanel.trackList.setSelectedIndices(tracks);
      }
   }
}
