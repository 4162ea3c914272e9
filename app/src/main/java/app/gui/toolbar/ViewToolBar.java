package app.gui.toolbar;

import app.actions.RunTsoptAction;

import javax.swing.JToolBar;

/**
 * The view toolbar
 */
public final class ViewToolBar extends JToolBar
{
	/**
	 * The View Toolbar
	 * ====================
	 * Buttons:
	 * -run tsopt
	 */
	public ViewToolBar() {
		// JToolBar.add creates a button bound to the shared action.
		this.add(RunTsoptAction.getInstance());
	}
}
