package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

final class RatioBarPanel extends JComponent {
	
	/** Ratio to display. */
	double	blockedRatio	= 0.0;
	/** Width of the component. */
	private int	barWidth;
	/** Height of the component. */
	private int	barHeight;
	/** Size of the bars. */
	private int	barThickness;
	/** Paint. */
	private Color	blockedColor	= Color.RED;
	private Color	unusedColor		= Color.GREEN.darker();
	/** Paint params. */
	private int	barX			= 10, barGap = 15;
	
	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the display instance
	 * @param width
	 *            not used
	 */
	public RatioBarPanel(final NetworkPanel parent, final int width) {
		// The width argument is ignored; the bar is always 600 px wide.
		barWidth = 600;
		barThickness = 15;
		// calculate heigth: 1st bar+ gap + caption + gap + next caption + gap
		barHeight = 3 * barThickness + 4 * barGap;
		// 3 * 15 + 4 * 15 = 105 px: the bar, two legend boxes and the gaps between them.
		setPreferredSize(new Dimension(barWidth, barHeight));
	}
	
	
	/**
	 * Overwritten paint method.
	 * 
	 * @param g
	 *            Graphics instance to draw on
	 */
	@Override
	public final void paint(final Graphics g) {
		// blocked portion of the bar
		int barPortion = (int) ((barWidth - 2 * barX - barGap) * blockedRatio / 100.0);
		// Draw blocked part with red
		g.setColor(blockedColor);
		// bar
		g.fillRect(barX, barGap, barPortion, barThickness);
		// decorator
		g.fillRect(barX, 2 * barGap + barThickness, barThickness, barThickness);
		
		// Draw unused part with green
		g.setColor(unusedColor);
		// bar
		g.fillRect(barX + barPortion, barGap, barWidth - 2 * barX - barPortion - barGap, barThickness);
		// decorator
		g.fillRect(barX, 3 * barGap + barThickness + barThickness, barThickness, barThickness);
		
		// Set outer color of bar to black: 
		g.setColor(Color.BLACK);
		// Bar borders
		g.drawRect(barX, barGap, barPortion, barThickness);
		// The track is barWidth - 2 * barX - barGap = 565 px wide, split between red and green so
		// both together fill it. blockedRatio is a percentage: 50 gives 282 px of red. Above 100
		// the green part gets a negative width and is not drawn.
		g.drawRect(barPortion + barX, barGap, barWidth - 2 * barX - barPortion - barGap, barThickness);
		// and decorators
		g.drawRect(barX, 2 * barGap + barThickness, barThickness, barThickness);
		// Same position as the green legend box filled above (3 * barGap + 2 * barThickness = 75).
		g.drawRect(barX, 3 * barGap + 2 * barThickness, barThickness, barThickness);
		// Add labels
		g.drawString(String.format("Blocked (H/LT ratio)  %5.2f%%", blockedRatio),
				barX + barThickness + 10, (2 * barGap + barThickness) + 12);
		// Text baselines sit 12 px below the top of each legend box. The unused share is always
		// 100 minus the blocked share.
		g.drawString(String.format("Unused  (S/LT ratio)  %5.2f%% ", (100.0 - blockedRatio)),
				barX + barThickness + 10, (3 * barGap + 2 * barThickness) + 12);
	}
}
