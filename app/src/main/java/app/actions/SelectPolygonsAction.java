/*
 * Highlights the polygons of tracks selected in a JList by tagging them in
 * DisplayObserver.displayPolygons, then refreshes the display. When exactly two highlighted tracks
 * are selected and each starts where the other ends, only the polygon whose detail joins their ids
 * with "<->" in either order is tagged. Otherwise, each polygon whose detail equals a selected
 * track id is tagged. Every polygon's tag is cleared first, so earlier highlights disappear.
 */
package app.actions;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

import app.timetable.Track;
import app.core.BaseAction;
import jv.vecmath.PiVector;

/**
 * The class <code>SelectPolygonsAction</code> represents the action to select
 * network tracks by setting corresponding polygons highlighted.
 */
public final class SelectPolygonsAction extends BaseAction {

	private static SelectPolygonsAction instance = new SelectPolygonsAction();

	private SelectPolygonsAction() {

	}

	public static SelectPolygonsAction getInstance() {

		return instance;
	}

	public final void actionPerformed(ActionEvent event) {

		Vector tracks = new Vector();
		JList list = (JList) event.getSource();
		ListModel model = list.getModel();

		for (int i = 0; i < model.getSize(); i++) {
			// An entry that is not a Track fails this cast, and null entries are skipped below.
			Track currentTrack = (Track) model.getElementAt(i);

			if (currentTrack != null && list.isSelectedIndex(i)) {
                tracks.add(currentTrack);
            }
		}

		// The pair case matches two opposite tracks between the same two knots, compared by
		// reference. For example, ids A and B match a polygon detail of A<->B or B<->A.
		if (tracks.size() == 2 && ((Track) tracks.get(0)).isHighlighted()
				&& ((Track) tracks.get(1)).isHighlighted()
				&& ((Track) tracks.get(0)).getStartKnot() == ((Track) tracks
						.get(1)).getEndKnot()
				&& ((Track) tracks.get(1)).getStartKnot() == ((Track) tracks
						.get(0)).getEndKnot()) {
            /**
			 * Change color of tagged polygons.
			 */
			for (int i = 0; i < DisplayObserver.displayPolygons
					.getNumPolygons(); i++) {
				PiVector polygon = DisplayObserver.displayPolygons.getPolygon(i);
				DisplayObserver.displayPolygons.clearTagPolygon(i, 1);
				if (polygon.getDetail().equals(
						((Track) tracks.get(0)).getTrackId()
								+ "<->"
								+ ((Track) tracks.get(1)).getTrackId())
						|| polygon.getDetail().equals(
								((Track) tracks.get(1)).getTrackId() + "<->"
										+ ((Track) tracks.get(0)).getTrackId())) {
					DisplayObserver.displayPolygons.setTagPolygon(i, 1);
				}
			}
		} else {
			/**
			 * Change color of tagged polygons.
			 */
			for (int i = 0; i < DisplayObserver.displayPolygons
					.getNumPolygons(); i++) {
				PiVector polygon = DisplayObserver.displayPolygons.getPolygon(i);
				DisplayObserver.displayPolygons.clearTagPolygon(i, 1);
				for (Iterator iter = tracks.iterator(); iter.hasNext();) {
					Track track = (Track) iter.next();
					if (polygon.getDetail().equals(track.getTrackId())) {
						DisplayObserver.displayPolygons.setTagPolygon(i, 1);
						break;
					}
				}
			}
		}

		DisplayObserver.refreshDisplay();
	}

}
