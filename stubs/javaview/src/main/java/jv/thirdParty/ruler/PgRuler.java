// Stand-in for JavaView's PgRuler (JavaView cannot be had): written for TraVis, the members TraVis calls.
package jv.thirdParty.ruler;

import java.awt.Color;

/** One axis of a PgAxes: its line, colour and labels. */
public class PgRuler {

	boolean showPolygons = true;
	boolean showLabels = true;
	boolean showPolygonColors = false;
	Color color = Color.DARK_GRAY;

	PgRuler() {
	}

	public void showPolygons(boolean show) {
		showPolygons = show;
	}

	public void showLabels(boolean show) {
		showLabels = show;
	}

	public void showPolygonColors(boolean show) {
		showPolygonColors = show;
	}

	public void setGlobalPolygonColor(Color color) {
		this.color = color;
	}

	/** @return the colour the ruler is drawn in */
	Color getDrawingColor() {
		return showPolygonColors ? color : Color.DARK_GRAY;
	}
}
