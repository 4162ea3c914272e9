/*
 * Drops the double-clicked entry from the panel's path list.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;

/**
 * Removes a station from the path list on double click.
 */
final class StationRemover extends MouseAdapter {

	private PointToPointPanel owner; 

	StationRemover(PointToPointPanel pointToPointPanel,
			RequestGeneratorFrame planner) {
		this.owner = pointToPointPanel;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		// Single clicks are ignored.
		if (event.getClickCount() != 2) {
			return;
		}
		int index = owner.pathList.locationToIndex(event.getPoint());
		// locationToIndex returns -1 for an empty list, which would make remove throw.
		if(index < 0) return;
		((DefaultListModel) owner.pathList.getModel()).remove(index);
	}
}
