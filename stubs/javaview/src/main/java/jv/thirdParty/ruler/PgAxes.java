// Stand-in for JavaView's PgAxes (JavaView cannot be had): written for TraVis, the members TraVis calls.
package jv.thirdParty.ruler;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.util.Locale;

import jv.viewer.PvDisplay;

/**
 * Three rulers along the edges of a display's view bounds, starting at the minimum corner, and an
 * optional grid in the XY plane.
 */
public class PgAxes {

	private static final int GRID_LINES = 10;
	private static final String[] NAMES = { "x", "y", "z" };
	private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 10);

	private final PvDisplay display;
	private final PgRuler[] rulers = { new PgRuler(), new PgRuler(), new PgRuler() };
	private boolean showNames = true;
	private boolean showLabels = true;
	private boolean visible = true;
	private boolean showXYGrid = false;

	/** @param display the display drawing these axes, repainted on update */
	public PgAxes(PvDisplay display) {
		this.display = display;
	}

	/** @return the x, y and z rulers */
	public PgRuler[] getAxes() {
		return rulers;
	}

	public void setHashMode(int hashMode) {
		// The rulers have no tick marks.
	}

	public void setMode(int mode) {
		// The drawing does not depend on the mode.
	}

	public void showNames(boolean show) {
		showNames = show;
	}

	public void showLabels(boolean show) {
		showLabels = show;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		display.repaint();
	}

	public boolean isVisible() {
		return visible;
	}

	public void showXYGrid(boolean show) {
		showXYGrid = show;
	}

	public boolean isShowingXYGrid() {
		return showXYGrid;
	}

	/** Repaints the display. */
	public boolean update(Object event) {
		display.repaint();
		return true;
	}

	/** Paints the grid (when shown, even with the axes hidden) and, when visible, the rulers. */
	public void paint(PvDisplay.Painter painter, double[] min, double[] max) {
		if (showXYGrid) {
			Color color = rulers[0].getDrawingColor();
			for (int i = 0; i <= GRID_LINES; i++) {
				double x = min[0] + i * (max[0] - min[0]) / GRID_LINES;
				double y = min[1] + i * (max[1] - min[1]) / GRID_LINES;
				painter.line(painter.project(x, min[1], min[2]), painter.project(x, max[1], min[2]), color, 1);
				painter.line(painter.project(min[0], y, min[2]), painter.project(max[0], y, min[2]), color, 1);
			}
		}
		if (!visible) {
			return;
		}
		for (int axis = 0; axis < 3; axis++) {
			PgRuler ruler = rulers[axis];
			double[] end = min.clone();
			end[axis] = max[axis];
			Point2D from = painter.project(min[0], min[1], min[2]);
			Point2D to = painter.project(end[0], end[1], end[2]);
			Color color = ruler.getDrawingColor();
			if (ruler.showPolygons) {
				painter.line(from, to, color, 1);
			}
			if (ruler.showLabels || showLabels) {
				painter.text(from, String.format(Locale.ROOT, "%.2f", min[axis]), color, FONT);
				painter.text(to, String.format(Locale.ROOT, "%.2f", max[axis]), color, FONT);
			}
			if (showNames) {
				painter.text(new Point2D.Double(to.getX() + 4, to.getY() - 4), NAMES[axis], color, FONT);
			}
		}
	}
}
