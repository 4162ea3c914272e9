/*
 * Singleton action that sets antialiasing on the block-time display to match the clicked toggle
 * button. It then saves the choice under BlockTimeDisplayEnabledAntiAlias and redraws the display.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;

import app.core.AppSettings;

/**
 * Action um Antialiasing im BlockTimeDisplay an oder auszuschalten.
 * 
 * 
 */
public final class BlockTimeAntiAliasAction extends AbstractAction {

	private static BlockTimeAntiAliasAction instance = new BlockTimeAntiAliasAction();

	private BlockTimeAntiAliasAction() {

		
		this.putValue(Action.NAME, AppSettings.getBundleString("Enable antialiasing"));
		this.putValue(Action.SHORT_DESCRIPTION, AppSettings.getBundleString("Enable antialiasing"));
		
		// Seeds the button's selection from the same key that actionPerformed writes.
		putValue(Action.SELECTED_KEY, new Boolean(AppSettings.getProperty("BlockTimeDisplayEnabledAntiAlias")));
	}

	/**
	 * @return The singleton instance
	 */
	public static BlockTimeAntiAliasAction getInstance() {
		return instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public final void actionPerformed(ActionEvent e) {
		
		// The new state comes from the event source, which must be an AbstractButton; any other
		// source throws ClassCastException.
		boolean selected = ((AbstractButton)e.getSource()).isSelected();

		BlockTimeDisplay.blockDisplay.setEnabledAntiAlias(selected);		
		// Stored as the text true or false, which the constructor's new Boolean(String) reads
		// back.
		AppSettings.setProperty("BlockTimeDisplayEnabledAntiAlias", Boolean.toString(selected));		
		
		BlockTimeDisplay.blockDisplay.update(BlockTimeDisplay.blockDisplay);

	}
}
