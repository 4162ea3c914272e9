package app.ui;

import app.timetable.NetworkKnot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;

final class ListDoubleClickListener extends MouseAdapter
{
	private PointToPointPanel pointPanel;
	
	/**
	 * This class listens for double clicks in the lists in the request generator panel.
	 * A Double click on a station adds this station to the path list.
	 * @param pointPanel holds the station list and the path list
	 * @param frame the request generator frame
	 */
	ListDoubleClickListener(final PointToPointPanel pointPanel, final RequestGeneratorFrame frame) {
		this.pointPanel = pointPanel;
	}
	
	/**
	 * add the double clicked station to the path list
	 * @param e
	 */
	public final void mouseClicked(MouseEvent e) {
		
		if (e.getClickCount() == 2) {
			
			// Returns -1 only for an empty list; a click below the last row maps to the last
			// station.
			int index = pointPanel.knotList.locationToIndex(e.getPoint());
			
			if (index < 0)
				return;
			
			// The path list model must be a DefaultListModel; the same station may be added more
			// than once.
			final NetworkKnot k = (NetworkKnot) pointPanel.knotList.getModel().getElementAt(index);
			
			((DefaultListModel)pointPanel.pathList.getModel()).addElement(k);
		}
	}
	
}
