package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;

import app.core.AppSettings;
import app.core.BaseAction;

/**
 * Lets the user choose, whether the current map should be shown or not
 * 
 */
public final class ShowMapAction extends BaseAction {

	/** the instance to access this class through */
	private static ShowMapAction instance = new ShowMapAction();

	/**
	 * creates the menu entry
	 */
	private ShowMapAction() {
		putValue(Action.NAME, AppSettings.getBundleString("Show map"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Show map"));

		// A missing or non-"true" property means the entry starts unselected.
		boolean showMap = new Boolean(AppSettings.getProperty("ShowMap"));

		putValue(SELECTED_KEY, showMap);

	}

	/**
	 * @return the instance of this class
	 */
	public static ShowMapAction getInstance() {
		return instance;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The event source must be an AbstractButton, such as a checkbox menu item, since its
		// selected state is read here.
		Boolean selected = ((AbstractButton) e.getSource()).isSelected();
		// Storing the choice lets a later map switch apply the same visibility.
		AppSettings.setProperty("ShowMap", selected.toString());
		if (selected) {
			if (!NetworkView.display.containsGeometry(NetworkView.currentMap.getGeometry())) {
				NetworkView.display.addGeometry(NetworkView.currentMap.getGeometry());
			}
			NetworkView.currentMap.getGeometry().setVisible(true);
			NetworkView.currentMap.getGeometry().update(NetworkView.currentMap.getGeometry());
		} else {
			NetworkView.currentMap.getGeometry().setVisible(false);
			// The geometry stays on the display while hidden, so showing it again needs no re-add.
			NetworkView.display.update(NetworkView.currentMap.getGeometry());
		}
	}
}
