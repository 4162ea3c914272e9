package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;

import app.core.AppSettings;

/**
 * This action shows / hides the zoom buttons in the map view.
 *
 */
public final class ZoomButtonsAction extends AbstractAction {
	private MapViewerFrame owner;

	/**
	 * Create a new instance.
	 *
	 * @param frame the parent frame
	 */
	ZoomButtonsAction( MapViewerFrame frame ) {
		super();
		this.owner = frame;
		this.putValue( Action.NAME, "Show Zoom Buttons" );
		this.putValue( Action.SHORT_DESCRIPTION, "Show Zoom Buttons" );
		this.putValue( Action.MNEMONIC_KEY, KeyEvent.VK_B );
		// The initial checked state comes from the saved setting under the same key that
		// actionPerformed writes.
		this.putValue( Action.SELECTED_KEY,
				new Boolean( AppSettings.getProperty( "MapViewer: Show Zoom Button" ) ) );
	}

	/**
	 * Show / Hide the zoom buttons when this action is triggered.
	 */
	public final void actionPerformed( ActionEvent event ) {
		// Only a JCheckBox source changes anything. The flag is set, saved as true or false, then
		// applied to the map kit.
		if( event.getSource() instanceof JCheckBox ) {
			this.owner.showZoomButtons = ((JCheckBox)event.getSource()).isSelected();
			AppSettings.setProperty(
					"MapViewer: Show Zoom Button",
					Boolean.toString( this.owner.showZoomButtons ) );
			this.owner.mapKit.setZoomButtonsVisible( this.owner.showZoomButtons );
		}
	}
}
