/*
 * Lets the user choose a file and writes the frame's session request set to it as UTF-8 XML.
 * Before writing, header attributes on the request set are set: the slot request count comes from
 * its current list, and the package and exclusive definition counts are fixed at 0. A write
 * failure is printed and reported in an error dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import app.timetable.RequestSet;

/**
 * This action saves the current request set to an XML file.
 */
final class SaveRequestAction extends AbstractAction {
	/** The frame which calls this action */
	private RequestGeneratorFrame frame;

	/**
	 * Creates a new SaveRequestAction
	 */
	SaveRequestAction(RequestGeneratorFrame frame) {
		super();
		this.frame = frame;
		this.putValue(Action.NAME, "Save Request");
		this.putValue(Action.SHORT_DESCRIPTION, "Save Request");
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
		this.putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/floppy.png")));
		this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK));
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new RequestXmlFileFilter(this));
		int result = chooser.showSaveDialog(null);
		// Any other chooser result, such as cancel, returns without touching the request set or
		// any file.
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			try {
				RequestSet rs = frame.session.getRequestSet();
				rs.setAttribute("NumberOfSlotRequests", Integer.toString(rs.getSlotRequests().size()));
				rs.setAttribute("NumberOfPackageDefinitions", "0");
				rs.setAttribute("NumberOfExclusiveDefinitions", "0");
				rs.setAttribute("id", "Created with TraVis Request Editor");

				// try-with-resources closes and flushes the writer even when a write throws; the
				// XML declaration is written before whatever rs.write emits.
				try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
					writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");

					rs.write(writer);
					writer.newLine();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
				JOptionPane.showMessageDialog(frame, "The requests could not be saved: " + ioe.getMessage(), "Save Request",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
