/*
 * Asks the user for track IDs separated by semicolons and tags each displayed polygon whose detail
 * equals one of them, then refreshes the display. A cancelled or empty input publishes
 * TRACK_ID_NOT_FOUND instead. The action starts disabled.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.core.BaseAction;
import app.gui.ObserverBase;
import jv.vecmath.PiVector;

/** 
 * Lets the user select tracks by their IDs.
 * 
 */
public final class SelectTrackByIdAction extends BaseAction {
	
	/** the instance to access this class through */
	private static SelectTrackByIdAction instance = new SelectTrackByIdAction();

	/** 
	 * creates the menu entry
	 */
	private SelectTrackByIdAction() {
		putValue(Action.NAME, AppSettings.getBundleString("Select track by ID"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Select track by ID"));
		putValue(SMALL_ICON, new ImageIcon(SelectTrackByIdAction.class.getResource("/select_track_by_ID.png")));
		setEnabled(false);
	}

	/**
	 * @return the instance of this class
	 */
	public static SelectTrackByIdAction getInstance() {
		return instance;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		String tempSearchString = "";
		// showInputDialog returns null on cancel and an empty string when OK is pressed with no
		// text; both go to the else branch.
		String searchString = (String)javax.swing.JOptionPane.showInputDialog(
				null,
				AppSettings.getBundleString("Track search info"),
				AppSettings.getBundleString("Select track by ID"),
				javax.swing.JOptionPane.PLAIN_MESSAGE,
				new ImageIcon(SelectTrackByIdAction.class.getResource("/select_track_by_ID.png")),
				null,
				tempSearchString);	

		if (searchString != null && searchString.length() > 0) {
			// Splitting does no trimming, so the input "A; B" looks for " B" and never matches a
			// detail of "B".
			String[] idStrings = searchString.split(";");

			for ( int polygonIndex = 0; polygonIndex < DisplayObserver.displayPolygons.getNumPolygons(); polygonIndex++) {
				PiVector polygon = DisplayObserver.displayPolygons.getPolygon(polygonIndex);
				// A non-matching ID clears the tag, and a matching ID sets it and stops the loop.
				// After the loop, a polygon is tagged exactly when its detail equals some ID. For
				// example, IDs [A, B] against detail B first clear the tag, then set it.
				for (String item: idStrings) {
					//polygon.getDetail() is the trackId of a specific track
					if (polygon.getDetail().equals(item)) {
						DisplayObserver.displayPolygons.setTagPolygon(polygonIndex, 1);
						break; //abort, if one item matched as possible tagged
					} else {
						DisplayObserver.displayPolygons.clearTagPolygon(polygonIndex, 1);
					}
				}
			}
			DisplayObserver.refreshDisplay();
		} else {
			ObserverBase.publish(new AppEvent(this, AppEventType.TRACK_ID_NOT_FOUND));
		}
	}
}
