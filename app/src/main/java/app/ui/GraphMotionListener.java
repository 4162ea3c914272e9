package app.ui;

import graph.data.Node;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class GraphMotionListener extends MouseMotionAdapter{
	
	/** The ConflictsDialog this listener is connected to. */
	private ConflictsDialog	owner;
	
	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the ConflictsDialog instance
	 */
	GraphMotionListener(final ConflictsDialog parent) {
		super();
		owner = parent;
	}

	/**
	 * Marks a drag so the release handler skips its update.
	 */
	@Override
	public final void mouseDragged(final MouseEvent event) {
		// Nodes are dragged by the mouse: the following release should not generate an update
		owner.dragged = true;
	}

	@Override
	public final void mouseMoved(final MouseEvent event) {
		final int x = event.getX();
		final int y = event.getY();
		final Node node = owner.graphComponent.getNode(x, y);
		// Called with null when the pointer is over no node.
		owner.colorNodes(node);
	}

}
