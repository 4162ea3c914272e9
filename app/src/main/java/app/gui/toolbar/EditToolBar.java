package app.gui.toolbar;

import app.actions.ProblemInfoAction;
import app.actions.SelectTrackByIdAction;
import app.actions.ShowConflictGraphAction;
import app.actions.ShowMapViewerAction;
import app.actions.ShowStatisticsAction;

import javax.swing.JToolBar;

/**
 * The edit toolbar
 */
public final class EditToolBar extends JToolBar
{
	/**
	 * The Edit Toolbar
	 * ====================
	 * Buttons:
	 * -problem info (description)
	 * -show instance statistics
	 * -show conflict graph
	 * -show coordinates
	 */
	public EditToolBar() {
		// Buttons appear in the order added, and the last one selects a track by id. Each action
		// is shared, so enabling it changes every component built from it.
		this.add(ProblemInfoAction.getInstance());
		this.add(ShowStatisticsAction.getInstance());
		this.add(ShowConflictGraphAction.getInstance());
		this.add(ShowMapViewerAction.getInstance());
		this.add(SelectTrackByIdAction.getInstance());
	}
}
