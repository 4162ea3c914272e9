package app.actions;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JList;
import javax.swing.ListModel;

import app.timetable.Route;
import jv.geom.PgPolygonSet;

/**
 * Merges the polygon sets of the selected {@link Route}s into the path set.
 * <br>The source of the ActionEvent is either a {@link JList} of {@link Route}s or a {@link Set} of {@link Route}s.
 */

public final class SelectionMergeAction extends AbstractAction {

	/** the instance to access this class through */
	private static SelectionMergeAction instance = new SelectionMergeAction();

	/** disables constructor */
	private SelectionMergeAction() { }

	/**
	 * @return the instance of this class
	 */
	public static SelectionMergeAction getInstance() {
		return instance;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The path set is emptied first, so afterwards it holds only this selection.
		BlockTimeDisplay.pathSet.setNumPolygons(0);
		BlockTimeDisplay.pathSet.setNumVertices(0);
		BlockTimeDisplay.pathSet.update(BlockTimeDisplay.pathSet);

		if (e.getSource() instanceof JList) {
			// the selected entries of the list are merged
			final JList routes = (JList) e.getSource();
			final ListModel listitems = routes.getModel();
			int index = 0;
			Route route;
			// Walks all list entries but merges only the selected ones.
			while (index < listitems.getSize()) {
				route = (Route) listitems.getElementAt(index);
				PgPolygonSet polySet = (PgPolygonSet) BlockTimeDisplay.pathSets
						.get(route);
				if (routes.isSelectedIndex(index)) {
					BlockTimeDisplay.pathSet.merge(polySet);
				}
				index++;
			}
		} else if (e.getSource() instanceof Set) {
			// all routes of the set are merged
			Set paths = (Set) e.getSource();
			System.out.println("GENAU hier " + paths.size());
			Iterator pathsIterator = paths.iterator();
			while (pathsIterator.hasNext()) {
				Route route = (Route) pathsIterator.next();
				PgPolygonSet polySet = (PgPolygonSet) BlockTimeDisplay.pathSets
						.get(route);
				BlockTimeDisplay.pathSet.merge(polySet);
			}

		} else {
			// Any other source leaves the path set empty.
			System.out.println("Was ganz anderes!");
		}

		BlockTimeDisplay.pathSet.update(BlockTimeDisplay.pathSet);
		// Rescales the view to the merged paths.
		BlockTimeDisplay.display.fit();
	}
}
