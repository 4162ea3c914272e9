package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import app.core.AppSettings;

/**
 * This action restores the default settings
 * @see AppSettings#loadDefaults()
 */
public final class RestoreDefaultsAction extends AbstractAction {
	
	/**
	 * Creates a new RestoreDefaultsAction
	 * @see AppSettings
	 */
	RestoreDefaultsAction() {
		super();
		this.putValue(Action.NAME, AppSettings.getBundleString("Restore default settings"));
		this.putValue(Action.SHORT_DESCRIPTION, AppSettings.getBundleString("Restore default settings"));
		// The path resolves from the classpath root; if the image is missing, getResource returns
		// null and the ImageIcon constructor fails.
		this.putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/undo.png")));
	}
	
	/**
	 * Loads the default settings.
	 * @see AppSettings#loadDefaults()
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		AppSettings.loadDefaults();
	}
	
}
