package app.ui;

import graph.data.Node;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.core.AppEvent;
import app.core.AppEventType;

final class GraphClickListener extends MouseAdapter{
	
	/** The ConflictsDialog this listener is connected to. */
	private ConflictsDialog	owner;
	
	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the ConflictsDialog instance
	 */
	GraphClickListener(final ConflictsDialog parent) {
		super();
		owner = parent;
	}

	/**
	 * A single click on a node toggles its train: a selected train is removed, otherwise added. An
	 * event is published only when something changed; a rejected add marks the node magenta.
	 */
	@Override
	public final void mouseReleased(final MouseEvent event) {
		// do nothing in full view mode
		if (owner.fullView) {
			// Clicks are ignored in full view.
			return;
		}
		
		// get clicked node
		final Node node = owner.graphComponent.getNode(event.getX(), event.getY());
		
		// perform updates when a node was clicked and no drag happened
		if (node != null && owner.dragged == false && event.getClickCount() == 1) {
			
			// deselect selected trains, select the others
			if (owner.selectedTrains.contains(owner.nodeToTrain.get(node))) {
				// remove the train of this node
				owner.removeTrain(owner.nodeToTrain.get(node));
				// notify listeners
				ConflictsDialog.publish(new AppEvent(this, AppEventType.LNDW_SOLUTION_UPDATED));
			} else {
				// try to add the train
				if (owner.addTrain(owner.nodeToTrain.get(node))) {
					// notify listeners
					ConflictsDialog.publish(new AppEvent(this, AppEventType.LNDW_SOLUTION_UPDATED));
				} else {
					// if inserting was unsuccessful
					owner.graphComponent.setNodeColor(node, Color.MAGENTA);
				}
			}
			owner.colorNodes(null);
		}
		// Reset on every release, so a drag suppresses only the release that ends it.
		owner.dragged = false;
	}

}
