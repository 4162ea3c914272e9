/*
 * Sends a window close request through the shared exit action, so it takes the same path as the
 * exit command.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitWindowListener extends WindowAdapter {
	ExitWindowListener(MainFrame mainFrame) {}

	@Override
	public final void windowClosing(WindowEvent event) {
		ExitAction.getInstance().actionPerformed(new ActionEvent(this, 1, "exit"));
	}
}
