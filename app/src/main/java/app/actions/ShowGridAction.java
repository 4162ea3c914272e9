/*
 * Shows or hides the XY grid of the network view's axes. The toggle button's state is saved as
 * ShowGrid and passed to the axes. When the axes are hidden, the ruler polygons are switched along
 * with the grid. When the axes are visible, their polygons are left as ShowAxesAction set them.
 */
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
 * The class <code>ShowGridAction</code> represents the action to display or
 * hide the XY grid.
 */
public final class ShowGridAction extends BaseAction {

	private static ShowGridAction instance = new ShowGridAction();

	private ShowGridAction() {

		putValue(NAME, AppSettings.getBundleString("Show grid"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Show grid"));
		putValue(AbstractAction.SELECTED_KEY, new Boolean(AppSettings
				.getProperty("ShowGrid")));
	}

	public static ShowGridAction getInstance() {

		return instance;
	}

	public final void actionPerformed(ActionEvent event) {

		PgAxes axes = ((PvDisplay) NetworkView.display).getAxes();
		boolean isVisible = axes.isVisible();
		boolean selected = ((AbstractButton) event.getSource()).isSelected();

		/**
		 * Store value.
		 */
		AppSettings.setProperty("ShowGrid", Boolean
				.toString(selected));

		// Hidden axes get the same mode value that ShowAxesAction uses when hiding them, before
		// the grid is switched on.
		if (selected && !isVisible) {
			axes.setMode(6);
		}

		/**
		 * Loop axes.
		 */
		PgRuler[] axesArray = axes.getAxes();
		for (int i = 0; i < axesArray.length; i++) {

			/*
			 * Do not change property of original polygons.
			 */
			if (!isVisible) {
				axesArray[i].showPolygons(selected);
			}
		}

		axes.showXYGrid(selected);
		axes.update(axes);
	}
}
