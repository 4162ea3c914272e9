/*
 * Loads a network Scenario and hands it to the request generator window. The event source decides
 * the input: a Scenario is used directly, a File is parsed, and anything else opens a file
 * chooser. After a file parses, its path is saved as "PreviousNetworkPath", which preselects the
 * chooser next time. A parse failure shows the errors in a scrollable dialog and leaves the
 * window's network unchanged.
 */
package app.ui;

import app.core.AppSettings;
import app.timetable.Scenario;
import app.timetable.ScenarioException;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

final class OpenNetworkAction extends AbstractAction
{
	private RequestGeneratorFrame window;

	/**
	 * OpenNetworkAction is responsible for loading the infrastructure file.
	 * @param window the frame that receives the loaded network
	 */
	OpenNetworkAction(final RequestGeneratorFrame window) {
		
		super();
		
		this.window = window;
		
		putValue(Action.NAME, "Open Network");
		putValue(Action.SHORT_DESCRIPTION, "Open Network");
		// Alt+O is the accelerator, and O is also the mnemonic.
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/open_network.png")));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.ALT_MASK));
	}
	


	/**
	 * Load a network given as event source, from a file given as event source,
	 * or from a file chosen by the user.
	 * @param e
	 */
	public final void actionPerformed(ActionEvent e) {

		
		File f = null;
		Scenario n = null;
		
		
		// The order of checks matters: a Scenario source skips parsing and also never updates the
		// saved path.
		if (e.getSource() instanceof Scenario)
		// immediate load of the new scenario
		n = (Scenario)e.getSource();
		
		
		else if (e.getSource() instanceof File) {
			f = (File)e.getSource();
		} else {
			final JFileChooser fc = new JFileChooser();
			
			String path = AppSettings.getProperty("PreviousNetworkPath");
			
			// With no saved path, or an empty one, the chooser opens at its default location.
			if (path != null && !path.equals(""))
				fc.setSelectedFile(new File(path));
			
			fc.setFileFilter(new NetworkXmlFileFilter(this));
			int returnVal = fc.showOpenDialog(null);

			// If the user cancels, f stays null and the action does nothing.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
			f = fc.getSelectedFile();
			}
		}
		
		if (f != null) {
			
			try {
				n = new Scenario(f);
				
			} catch (final ScenarioException ex) {
				// The exception message is placed inside an ordered list, so it is expected to
				// carry the list items itself.
				final JEditorPane edp = new JEditorPane("text/html", "<html><font>Errors occured while parsing the network file. Process stopped.<br>" +
						"Please fix the following errors:</font><br><br><ol>\n " + ex.getMessage() + "\n</ol></html>");
				
				edp.setEditable(false);
				JScrollPane jsp = new JScrollPane(edp);
				jsp.setPreferredSize(new Dimension(500,300));
				
				JOptionPane.showMessageDialog(null, jsp);
				
				// Returning here means neither the path is saved nor the window updated for a file
				// that failed to parse.
				return;
			}
			AppSettings.setProperty("PreviousNetworkPath", f.getPath());
		}
		
		// n is null only when no scenario was given and no file was chosen.
		if (n != null)
			window.setNetwork(n);
	}
	
}
