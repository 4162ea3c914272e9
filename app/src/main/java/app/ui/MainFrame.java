package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Observable;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

import jv.project.PvDisplayIf;
import app.actions.CloseNetworkAction;
import app.actions.OpenNetworkAction;
import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.core.BaseAction;
import app.gui.EventNotifier;
import app.gui.ObservingFrame;
import app.gui.toolbar.EditToolBar;
import app.gui.toolbar.FileToolBar;
import app.gui.toolbar.ViewToolBar;

/**
 * The main window of the application.
 */
public final class MainFrame extends ObservingFrame {
	/**
	 * The undo manager used for the undo/redo actions.
	 */
	static UndoManager undoManager = new UndoManager();
	/**
	 * The undo support, used to get properly initialized UndoableEdit objects.
	 */
	private static UndoableEditSupport undoSupport = new UndoableEditSupport();

	/**
	 * Create a new instance.
	 */
	public MainFrame( EventNotifier eventNotifier, PvDisplayIf projectionDisplayArea,
			PvDisplayIf blockingDisplayArea ) {
		super( eventNotifier );

		// Initialize some properties.
		this.setIconImage( new ImageIcon( this.getClass().getResource( "/travis.gif" ) ).getImage() );
		this.setTitle( AppSettings.getBundleString( "Program name" ) );
		this.addWindowListener( new ExitWindowListener( this ) );
		this.setLayout( new EdgeLayout() );
		this.setPreferredSize( new Dimension( 950, 750 ) );
		// Heavyweight popups keep menus from being drawn underneath heavyweight components, such
		// as the display areas added below, if they are AWT components. This must be set before
		// any menu is built.
		JPopupMenu.setDefaultLightWeightPopupEnabled( false );

		// Register the handler for undoable edits.
		undoSupport.addUndoableEditListener( new UndoableEditHandler( this ) );

		// Create and add the toolbar.
		this.add( new FileToolBar(), BorderLayout.NORTH );
		// Several toolbars share NORTH, so how they are arranged is up to EdgeLayout. A plain
		// BorderLayout would show only the last one added.
		this.add( new ViewToolBar(), BorderLayout.NORTH );
		this.add( new EditToolBar(), BorderLayout.NORTH );

		// Create and add the network area to the main window.
		NetworkPanel workspaceArea = new NetworkPanel( eventNotifier,
				projectionDisplayArea,
				blockingDisplayArea,
				this );
		// Set menu bar.
		this.setJMenuBar( new MainMenuBar( workspaceArea ) );
		// Add the important components.
		this.add( workspaceArea, BorderLayout.CENTER );
		this.add( new StatusPanel( eventNotifier ), BorderLayout.SOUTH );
		// Finalize the window.
		this.pack();
		// A null argument centers the window on the screen.
		this.setLocationRelativeTo( null );
		this.setVisible( true );
		// A proportional divider location only works once the split pane has a size, so this must
		// come after pack and setVisible. The value 1.0 gives the whole width to the left
		// component.
		workspaceArea.splitPane.setDividerLocation( 1d );
	}

	/**
	 * Discard all the edits that have been registered in the edit support. Update all the
	 * actions for undo and redo depending on that state of the queue.
	 */
	public static void resetEdits() {
		undoManager.discardAllEdits();
		// The undo and redo actions must be refreshed after discarding so that both show the now
		// empty queue.
		UndoAction.getInstance().updateState();
		RedoAction.getInstance().updateState();
	}

	/**
	 * This method is called by this frame's notifier to notify its observers of a change
	 * in the application state.
	 *
	 * @param arg the event describing the change, should be an AppEvent object.
	 */
	public final void update( Observable observable, Object arg ) {
		// The argument must be an AppEvent, or this cast throws ClassCastException.
		AppEventType currentType = (((AppEvent)arg).getType());

		// enable/disable Actions depending on the state
		if( currentType.equals( AppEventType.NETWORK_OPENED ) ) {
			// Open and close are kept mutually exclusive, so only one network is open at a time.
			OpenNetworkAction.getInstance().setEnabled( false );
			CloseNetworkAction.getInstance().setEnabled( true );
		} else if( currentType.equals( AppEventType.NETWORK_CLOSED ) ) {
			OpenNetworkAction.getInstance().setEnabled( true );
			CloseNetworkAction.getInstance().setEnabled( false );
		}

		// Any event whose source is an action clears the undo history.
		if( arg instanceof AppEvent
				&& ((AppEvent)arg).getSource() instanceof BaseAction ) {
			// The event was sent by an action, so discard all registered edits.
			resetEdits();
		}
	}
}
