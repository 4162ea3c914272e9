/*
 * Rebuilds the combined request geometry BlockTimeDisplay.requestSet from a list selection. It
 * empties the set, walks the JList that must be the event source, and merges the per-request
 * element set stored in BlockTimeDisplay.requestSets for each selected entry. It then updates the
 * geometry and refits the display. NegativeTimeScaleAction calls it with a synthetic event after
 * rebuilding the request sets.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JList;
import javax.swing.ListModel;

import app.timetable.SlotRequest;
import jv.geom.PgElementSet;

/**
 * The class <code>MergeElementsAction</code> represents the action to merge
 * selected requests in the request geometry.
 */
public final class MergeElementsAction extends AbstractAction {

	private static MergeElementsAction instance = new MergeElementsAction();

	private MergeElementsAction() {

	}

	public static MergeElementsAction getInstance() {

		return instance;
	}

	public final void actionPerformed(ActionEvent event) {

		/**
		 * Reset merged geometry.
		 */
		BlockTimeDisplay.requestSet.setNumElements(0);
		// Clearing both counts before merging stops elements of earlier selections from piling up,
		// and the update pushes the empty state even when nothing ends up selected.
		BlockTimeDisplay.requestSet.setNumVertices(0);
		BlockTimeDisplay.requestSet.update(BlockTimeDisplay.requestSet);

		/**
		 * Retrieve selected paths.
		 */
		JList list = (JList) event.getSource();
		ListModel model = list.getModel();
		Object elementObject;
		PgElementSet set;
		SlotRequest request;
		for (int i = 0; i < model.getSize(); i++) {
			elementObject = model.getElementAt(i);
			// request is reset on each pass, so an entry that is not a SlotRequest cannot reuse
			// the previous row's request.
			request = null;
			if (elementObject instanceof SlotRequest) {
                request = (SlotRequest) elementObject;
            }
			set = (PgElementSet) BlockTimeDisplay.requestSets.get(request);

			if (set != null && list.isSelectedIndex(i)) {
                /**
				 * Merge geometries.
				 */
				BlockTimeDisplay.requestSet.merge(set);
			}
		}

		/**
		 * Update geometry and display.
		 */
		BlockTimeDisplay.requestSet.update(BlockTimeDisplay.requestSet);
		// Refitting after the merge frames the new geometry, which may be empty.
		BlockTimeDisplay.display.fit();
	}
}
