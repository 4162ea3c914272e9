package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.gui.ObserverBase;

/** 
 * Lets the user close the solutions currently added to the network.
 * 
 */
public final class CloseLpSolutionAction extends AbstractAction {

	/** the instance to access this class through */
	private static CloseLpSolutionAction instance = new CloseLpSolutionAction();
	
	/**
	 * creates the menu entry
	 */
	public CloseLpSolutionAction() {
		putValue(Action.NAME, AppSettings.getBundleString("Close LP Solution"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Close LP Solution"));
		putValue(SMALL_ICON, new ImageIcon(CloseLpSolutionAction.class.getResource("/close_solution.png")));
		// Stays disabled until BlockTimeDisplay enables it on LPSOLUTIONS_LOADED.
		setEnabled(false);
	}
	
	/**
	 * @return the instance of this class
	 */
	public static CloseLpSolutionAction getInstance() {
		return instance;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Always publishes with the singleton as source, whichever instance was clicked;
		// BlockTimeDisplay then resets the actions and removes the blocking and path geometries.
		ObserverBase.publish(new AppEvent(instance, AppEventType.LPSOLUTIONS_CLOSED));
	}
}
