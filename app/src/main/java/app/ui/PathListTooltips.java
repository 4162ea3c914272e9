/*
 * Path list whose tooltip shows the index and train type of the route under the pointer, and
 * "Empty" anywhere else.
 */
package app.ui;

import java.awt.event.MouseEvent;

import javax.swing.JList;

import app.timetable.Route;

final class PathListTooltips extends JList {
	PathListTooltips(NetworkPanel networkPanel) {}

	@Override
	public final String getToolTipText(MouseEvent event) {
		int index;

		// locationToIndex returns the nearest cell even for points below the last one, so this
		// bounds check keeps empty space from showing that cell's tooltip.
		if ((index = locationToIndex(event.getPoint())) >= 0 && getCellBounds(index, index).contains(event.getPoint())) {
			Object item;

			if ((item = getModel().getElementAt(index)) instanceof Route) {
				Route next = (Route) item;

				return "<html> ID: " + next.getIndex() + "<br>TrainType: " + next.getTypeName() + "</html>";
			} else
				return "Empty";
		} else
			return "Empty";
	}
}
