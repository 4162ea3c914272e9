// Stand-in for JavaView's PsImage (JavaView cannot be had): written for TraVis, the members TraVis calls.
package jv.objectGui;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/** An image loaded from a URL; no image when the URL is null or cannot be read. */
public class PsImage {

	private Image image;

	public PsImage(URL url) {
		if (url != null) {
			try {
				image = ImageIO.read(url);
			} catch (IOException e) {
				image = null;
			}
		}
	}

	/** @return the image, or null */
	public Image getImage() {
		return image;
	}
}
