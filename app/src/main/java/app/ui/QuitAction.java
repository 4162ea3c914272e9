/*
 * Menu action for the request generator frame. It is labelled Quit with an exit icon, uses Q as
 * mnemonic and Alt+Q as shortcut, and disposes that frame when run.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

final class QuitAction extends AbstractAction {
	QuitAction(RequestGeneratorFrame frame) {
		this.frame = frame;
		putValue(NAME, "Quit");
		putValue(SHORT_DESCRIPTION, "Quit");
		putValue(MNEMONIC_KEY, KeyEvent.VK_Q);
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/exit.png")));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.ALT_MASK));
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		frame.dispose();
	}

	private RequestGeneratorFrame frame;
}
