package app.ui;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Handles all UndoableEditEvents and forwards them to the undo manager.
 */
final class UndoableEditHandler implements UndoableEditListener {
	
	private UndoableEditHandler(MainFrame frame, byte unused) {}
	
	/** Handles all UndoableEditEvents, forwards them to the undo manager and updates the undo / redo actions. */
	@Override
	public final void undoableEditHappened(UndoableEditEvent e) {
		MainFrame.undoManager.addEdit(e.getEdit());
		// Both actions are refreshed only after the edit is recorded, so their state reflects the
		// updated history.
		UndoAction.getInstance().updateState();
		RedoAction.getInstance().updateState();
	}
	
	UndoableEditHandler(MainFrame frame) {
		this(frame, (byte) 0);
	}
}
