/*
 * On a double click in the knot list, opens a results frame with the network's knots and the index
 * under the pointer. Nothing happens unless a network is loaded.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class NodeDoubleClickListener
   extends MouseAdapter
{
   NodeDoubleClickListener(NetworkPanel mainWindow)
   {
      this.mainWindow = mainWindow;
   }

   @Override
   public final void mouseClicked(MouseEvent event)
   {
      if ((event.getClickCount() == 2) && (NetworkPanel.network != null)) {
         new ResultsFrame(this.mainWindow, 
                          NetworkPanel.network.getKnots(), 
                          NetworkPanel.knotList.locationToIndex(event.getPoint()));
      }
   }

   private NetworkPanel mainWindow;
}
