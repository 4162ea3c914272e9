/*
 * On every change of the track list selection, runs the shared polygon selection action with the
 * track list as event source.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.actions.SelectPolygonsAction;

final class SelectionChangeListener implements ListSelectionListener
{
   SelectionChangeListener(NetworkPanel networkPanel) {}

   @Override
   public final void valueChanged(ListSelectionEvent e)
   {
	   SelectPolygonsAction.getInstance().actionPerformed(new ActionEvent(NetworkPanel.trackList, ActionEvent.ACTION_PERFORMED, null));
   }
}
