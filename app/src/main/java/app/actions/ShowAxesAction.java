package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

import app.core.AppSettings;
import app.core.BaseAction;
import jv.thirdParty.ruler.PgAxes;
import jv.thirdParty.ruler.PgRuler;
import jv.viewer.PvDisplay;

/**
 * The class <code>ShowAxesAction</code> represents the action to display or
 * hide the axes with numbering in the network view.
 */
public final class ShowAxesAction extends BaseAction {

	private static ShowAxesAction instance = new ShowAxesAction();

	private ShowAxesAction() {

		putValue(NAME, AppSettings.getBundleString("Show axes"));
		putValue(SHORT_DESCRIPTION, AppSettings
				.getBundleString("Show axes"));
		putValue(AbstractAction.SELECTED_KEY, new Boolean(AppSettings
				.getProperty("ShowAxes")));
	}

	public static ShowAxesAction getInstance() {

		return instance;

	}

	public final void actionPerformed(ActionEvent event) {

		// The axes object also carries the XY grid, so its grid state is read before anything
		// changes.
		PgAxes axes = ((PvDisplay) NetworkView.display).getAxes();
		boolean selected = ((AbstractButton) event.getSource()).isSelected();

		/**
		 * Save previous state.
		 */
		boolean isGridDisplayed = axes.isShowingXYGrid();

		/**
		 * Store value.
		 */
		AppSettings.setProperty("ShowAxes", Boolean
				.toString(selected));

		/**
		 * Set axes mode.
		 */
		if (selected) {
			// Mode 6 is the same mode ShowGridAction sets for a grid shown without axes.
			axes.setMode(1);
		} else if (!selected) {
			axes.setMode(6);
		}

		/**
		 * Loop axes.
		 */
		PgRuler[] axesArray = axes.getAxes();
		// Labels follow the selection. Ruler polygons are left on while the grid is displayed,
		// because the grid still needs them.
		for (int a = 0; a < axesArray.length; a++) {
			axesArray[a].showLabels(selected);
			/**
			 * Do not change property of original polygons.
			 */
			if (selected || !isGridDisplayed) {
                axesArray[a].showPolygons(selected);
            }
		}

		/**
		 * Update axes.
		 */
		axes.update(axes);

		/**
		 * Make visible.
		 */
		axes.setVisible(selected);
	}
}
