package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;

import app.core.AppSettings;

/**
 * This action shows / hides the logo in the map viewer.
 *
 */
public final class ShowLogoAction extends AbstractAction {
	private MapViewerFrame owner;

	/**
	 * Create a new instance.
	 *
	 * @param frame the parent frame
	 */
	ShowLogoAction( MapViewerFrame frame ) {
		super();
		this.owner = frame;
		this.putValue( Action.NAME, "Show logo" );
		this.putValue( Action.SHORT_DESCRIPTION, "Show Logo" );
		this.putValue( Action.MNEMONIC_KEY, KeyEvent.VK_L );
		// The saved setting gives the initial checked state, and Swing keeps a JCheckBox bound to
		// this action in step with it.
		this.putValue( Action.SELECTED_KEY,
				new Boolean( AppSettings.getProperty( "MapViewer: Show Label" ) ) );
	}

	/**
	 * Show / Hide the logo when this action is triggered.
	 */
	public final void actionPerformed( ActionEvent event ) {
		// Events from any other source change nothing.
		if( event.getSource() instanceof JCheckBox ) {
			this.owner.showLabel = ((JCheckBox)event.getSource()).isSelected();
			// Saved as true or false under the key the constructor reads.
			AppSettings.setProperty(
					"MapViewer: Show Label",
					Boolean.toString( this.owner.showLabel ) );
			this.owner.mapKit.updateUI();
		}
	}
}
