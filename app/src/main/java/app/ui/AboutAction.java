/*
 * Menu action that shows an About dialog. The constructor sets a bundle-based name and an info
 * icon, and actionPerformed opens an information message whose body is an HTML text pane.
 */
package app.ui;

import app.core.AppSettings;
import app.core.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

final class AboutAction extends BaseAction
{
	/**
	 * Show the about box, if used to manually activate it by selecting from the menu.
	 * @param menu
	 */
	AboutAction(MainMenuBar menu) {
		
		// The menu argument is not used. The action's name comes from the bundle key "About".
		putValue(Action.NAME, AppSettings.getBundleString("About"));
		// The icon is resolved from the classpath root, so "/info.png" must be packaged with the
		// application.
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/info.png")));
		setEnabled(true);
	}

	/**
	 * show an information browser about the application
	 */
	public final void actionPerformed(ActionEvent e) {
		// With a null parent the dialog is not tied to any window. The icon is loaded again on
		// each call.
		JOptionPane.showMessageDialog(
				null,
				new JEditorPane("text/html", "<html>" + AppSettings.getBundleString("Program name") + "<br><br>" +
						"TraVis is maintained and developed in Example Research Institute (ERI) by Alex Sample and Jordan Example.<br><br>" +
						"Please visit <a href=\"www.research.example\">www.research.example</a> <br><br>" +
						"This product includes software developed by SwingLabs and JFree.org.<br>" +
						"A special thanks goes to the developers of the JavaView project.<html>"),
						AppSettings.getBundleString("About"),
						JOptionPane.INFORMATION_MESSAGE,
						new ImageIcon(this.getClass().getResource("/info.png")));
	}
	
}
