/*
 * On a double click in the path list, opens a train detail frame for the entry under the pointer,
 * but only once a solution is loaded.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PathListDoubleClickListener extends MouseAdapter {
	PathListDoubleClickListener(NetworkPanel mainWindow) {
		this.mainWindow = mainWindow;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (event.getClickCount() == 2 && NetworkPanel.solution != null)
			new TrainDetailFrame(mainWindow, NetworkPanel.getPathList().locationToIndex(event.getPoint()));
	}

	private NetworkPanel mainWindow;
}
