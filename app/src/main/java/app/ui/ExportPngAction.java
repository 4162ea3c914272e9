/*
 * Exports the main map as a PNG. The map is painted into an image of its current size and shown in
 * a preview dialog. On confirmation, the user picks a target file and the image is written there.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public final class ExportPngAction extends AbstractAction {
	ExportPngAction(MapViewerFrame mapViewer) {
		this.mapViewer = mapViewer;
		putValue(NAME, "Export png");
		putValue(SHORT_DESCRIPTION, "Export png");
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/image_gif.png")));
		putValue(MNEMONIC_KEY, KeyEvent.VK_P);
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		BufferedImage img = new BufferedImage(mapViewer.mapKit.getMainMap().getWidth(), mapViewer.mapKit.getMainMap().getHeight(), BufferedImage.TYPE_INT_ARGB);
		// Painting into the off-screen image captures what the map component draws at its present
		// width and height.
		mapViewer.mapKit.getMainMap().paint(img.getGraphics());

		SaveImageOverlay previewPanel = new SaveImageOverlay(this, img);
		previewPanel.setPreferredSize(new Dimension(img.getWidth(), img.getHeight()));
		// OK_OPTION has the same value as YES_OPTION, so pressing Yes in this Yes/No preview leads
		// to the save dialog.
		if (JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(mapViewer, previewPanel, "Preview", JOptionPane.YES_NO_OPTION)) {
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setFileFilter(new PngFileFilter(this));
			if (JFileChooser.APPROVE_OPTION == fileChooser.showSaveDialog(mapViewer)) {
				try {
					// The chosen file is written exactly as named, so no extension is appended. A
					// write failure is logged and reported in an error dialog.
					ImageIO.write(img, "png", fileChooser.getSelectedFile());
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(mapViewer, "The image could not be saved: " + e.getMessage(), "Export png",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	private MapViewerFrame mapViewer;
}
