/*
 * On a double click, opens a buffer frame for the track list entry under the pointer, provided a
 * solution or a network is loaded.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickOpenListener extends MouseAdapter {
	DoubleClickOpenListener(NetworkPanel networkPanel) {
		this.networkPanel = networkPanel;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (event.getClickCount() == 2) {
			if (NetworkPanel.solution != null)
				new BufferFrame(networkPanel, NetworkPanel.trackList.locationToIndex(event.getPoint()));
			else if (NetworkPanel.network != null)
				new BufferFrame(networkPanel, NetworkPanel.trackList.locationToIndex(event.getPoint()));
		}
	}

	private NetworkPanel networkPanel;
}
