/*
 * Shared redo action bound to the main frame's undo manager. It starts disabled, and after each
 * redo it refreshes its own state and that of the undo action.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.undo.CannotRedoException;

import app.core.AppSettings;

public final class RedoAction extends AbstractAction {
	private RedoAction() {
		putValue(NAME, AppSettings.getBundleString("Redo"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Redo"));
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/redo.png")));
		setEnabled(false);
	}

	public static RedoAction getInstance() {
		return instance;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			MainFrame.undoManager.redo();
		} catch (CannotRedoException cre) {
			// A failed redo is only logged; both state refreshes below still run.
			System.out.println("Unable to redo: " + cre);
			cre.printStackTrace();
		}
		updateState();
		UndoAction.getInstance().updateState();
	}

	/**
	 * While a redo is possible, the action is enabled and named by the undo manager's redo
	 * presentation name. Otherwise it is disabled and falls back to the plain localized label.
	 */
	protected final void updateState() {
		if (MainFrame.undoManager.canRedo()) {
			setEnabled(true);
			putValue(NAME, MainFrame.undoManager.getRedoPresentationName());
		} else {
			setEnabled(false);
			putValue(NAME, AppSettings.getBundleString("Redo"));
		}
	}

	private static RedoAction instance = new RedoAction();
}
