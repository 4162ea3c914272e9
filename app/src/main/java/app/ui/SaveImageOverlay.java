package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Paints a screenshot with a centered "Save Image?" banner on top; the action passed to the
 * constructor is not kept.
 */
final class SaveImageOverlay extends JComponent
{
	private BufferedImage image;
	
	/**
	 * Shows the preview image and asks whether to save it.
	 * @param action the PNG Export-Action
	 * @param image the screenshot of the desired model
	 */
	SaveImageOverlay(ExportPngAction action, BufferedImage image) {
		super();
		
		this.image = image;
	}
	
	protected final void paintComponent(Graphics g) {
		
		// Let the parent render the background
		Graphics2D g2 = (Graphics2D) g;
		
		super.paintComponent(g2);
		
		// render the image
		g2.drawImage(image, 0, 0, this);
		
		String s1 = "Save Image?";
		g2.setFont(new Font(g2.getFont().getFontName(), Font.BOLD, 24));
		int xSize = (int)(g2.getFontMetrics().getStringBounds(s1, g2).getWidth());
		// Centers the text horizontally: a 400-pixel-wide component with 120-pixel-wide text gives
		// xText 140.
		int xText = (int)((getWidth() - xSize) / 2.0);
		// The baseline ends up 7.5 pixels above the vertical center; with height 300, yText is
		// 142.
		int yText = (int)((getHeight() - 15) / 2.0);
		
		// Render a rounded rectangle around the centered text
		g2.setPaint(new Color(255, 0, 0, 100));
		// The box is 40 pixels high and 20 wider than the text, starting 10 pixels left of and
		// above yText. The fill's alpha of 100 out of 255 lets the screenshot show through.
		g2.fillRoundRect(xText-10, yText-10, xSize+20, 40, 10, 10);
		// Black is used for the border and for three copies of the text, offset 1 to 3 pixels
		// right and 1 down, which form a shadow.
		g2.setPaint(Color.BLACK);
		g2.drawRoundRect(xText-10, yText-10, xSize+20, 40, 10, 10);
		
		// Render some textual information
		g2.drawString(s1, xText+1,	yText+21);
		g2.drawString(s1, xText+2,	yText+21);
		g2.drawString(s1, xText+3,	yText+21);
		// The white text is drawn last so it sits on top of the shadow copies.
		g2.setPaint(Color.WHITE);
		g2.drawString(s1, xText,	yText+20);
		
	}
}
