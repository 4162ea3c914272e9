package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JPopupMenu;

final class GraphPopupListener extends MouseAdapter{
	
	/** The ConflictsDialog this listener is connected to. */
	private ConflictsDialog	owner;

	/** Constructor.
	 * 
	 * @param parent ConflictsDialog instance
	 */
	GraphPopupListener(final ConflictsDialog parent) {
		super();
		owner= parent;
	}

	@Override
	public final void mouseReleased(final MouseEvent e) {
        // Platforms differ on whether the popup trigger comes with the press or the release, so
        // both handlers check it before showing the menu.
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
	}
	
	@Override
	public final void mousePressed(final MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
	}
	
	/**
	 * Displays popup menu.
	 * 
	 * @param e
	 *            event that has occurred
	 */
	private void showPopup(final MouseEvent e) {
		
		// A new menu with new actions is built on every trigger. Difficulty entries follow the
		// order of Difficulty.values().
		final JPopupMenu popup = new JPopupMenu();
		
		// reset entry
		popup.add(new ResetAction(owner));
		
		// load optimal solution entry
		popup.add(new LoadOptimalAction(owner));
		
		// menu separator
		popup.addSeparator();
		
		// one entry per difficulty
		for (final Difficulty difficulty : Difficulty.values()) {
			// create action
			final Action action = new LoadSolutionAction(owner, difficulty);
			// add to menu
			popup.add(action);
		}
		
		// show popup at the mouse position
		popup.show(owner.graphComponent, e.getX(), e.getY());
	}
}
