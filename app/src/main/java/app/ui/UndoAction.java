/*
 * Provides a single shared undo action bound to MainFrame.undoManager. After each undo it
 * refreshes both its own and the redo action's enabled state and label.
 */
package app.ui;

import app.core.AppSettings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.undo.CannotUndoException;

public final class UndoAction extends AbstractAction
{
	// the single instance
	private static UndoAction instance = new UndoAction();

	/**
	 * The constructor is private, so the instance from getInstance is the only one.
	 */
	private UndoAction() {
		putValue(Action.NAME,AppSettings.getBundleString("Undo"));
		this.putValue(Action.SHORT_DESCRIPTION, AppSettings.getBundleString("Undo"));
		this.putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/undo.png")));
		// Starts disabled until updateState finds an edit that can be undone.
		this.setEnabled(false);
	}
	
	
	public static UndoAction getInstance() {
		return instance;
	}

	/**
	 * Undo the last Action
	 */
	public final void actionPerformed(ActionEvent e) {
		try {
			// If the undo fails, the exception is logged and the states below are still refreshed.
			MainFrame.undoManager.undo();
		} catch (final CannotUndoException ex) {
			System.out.println("Unable to undo: " + ex);
			ex.printStackTrace();
		}
		updateState();
		// Redo must be refreshed too, because an undo makes a step available for redo.
		RedoAction.getInstance().updateState();
	}
	
	// Update the state (enabled property) of the action
	protected final void updateState() {
		if (MainFrame.undoManager.canUndo()) {
			this.setEnabled(true);
			// The label becomes the undo manager's presentation name for the next undoable edit.
			this.putValue(Action.NAME, MainFrame.undoManager.getUndoPresentationName());
		} else {
			this.setEnabled(false);
			this.putValue(Action.NAME, AppSettings.getBundleString("Undo"));
		}
	}
	
}
