// Stand-in for JavaView's PvViewer (JavaView cannot be had): written for TraVis, the members TraVis calls.
package jv.viewer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jv.project.PvViewerIf;

/** Owns one display and exports it. */
public class PvViewer implements PvViewerIf {

	/** Dialog number: export the display as GIF. */
	private static final int EXPORT_GIF = 52;
	/** Dialog number: export the display as EPS. */
	private static final int EXPORT_EPS = 57;

	private final PvDisplay display = new PvDisplay(this);
	private boolean embedded = false;

	public PvViewer() {
	}

	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
	}

	public PvDisplay getDisplay() {
		return display;
	}

	/** Asks for a file and writes the display into it: 52 = GIF, 57 = EPS. Other numbers do nothing. */
	@Override
	public void showDialog(int dialog) {
		if (dialog != EXPORT_GIF && dialog != EXPORT_EPS) {
			return;
		}
		String suffix = dialog == EXPORT_GIF ? ".gif" : ".eps";
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File("display" + suffix));
		if (chooser.showSaveDialog(display) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		if (!file.getName().toLowerCase().endsWith(suffix)) {
			file = new File(file.getPath() + suffix);
		}
		try {
			if (dialog == EXPORT_GIF) {
				if (!ImageIO.write(display.toImage(), "gif", file)) {
					throw new IOException("no GIF writer");
				}
			} else {
				Files.write(file.toPath(), display.toEps().getBytes(StandardCharsets.US_ASCII));
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(display, "Could not write " + file + ": " + e.getMessage());
		}
	}
}
