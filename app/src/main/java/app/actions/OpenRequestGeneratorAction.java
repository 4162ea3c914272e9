/*
 * Opens one shared request generator window. The single instance, created when the class loads,
 * builds the frame up front. Each action hands the frame the current track network, if there is
 * one, and then shows it.
 */
package app.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

import app.core.AppSettings;
import app.gui.ObserverBase;
import app.ui.RequestGeneratorFrame;

public final class OpenRequestGeneratorAction extends AbstractAction {

	private static final OpenRequestGeneratorAction instance = new OpenRequestGeneratorAction();
	
	private RequestGeneratorFrame requestGeneratorFrame;
	
	private OpenRequestGeneratorAction() {
		putValue(Action.NAME, AppSettings.getBundleString("Open requestgenerator"));
		putValue(SHORT_DESCRIPTION, AppSettings.getBundleString("Open requestgenerator"));
		putValue(SMALL_ICON, new ImageIcon(OpenRequestGeneratorAction.class.getResource("/open_requestgenerator.png")));
		setEnabled(true);

		// HIDE_ON_CLOSE only hides the frame when the user closes it, so later actions show this
		// same frame object again.
		requestGeneratorFrame = new RequestGeneratorFrame(ObserverBase.getNotifier());
		requestGeneratorFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}

	public static OpenRequestGeneratorAction getInstance(){
		return instance;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// With no network loaded, setNetwork is skipped and the frame is still shown.
		if (BlockTimeDisplay.getTrackNetwork() != null) {
			requestGeneratorFrame.setNetwork(BlockTimeDisplay.getTrackNetwork());
		}

		requestGeneratorFrame.setVisible(true);
	}
}
