// Stand-in for JavaView's PgPolygonSet (JavaView cannot be had): written for TraVis, the members TraVis calls.
package jv.geom;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import jv.project.PgGeometryIf;
import jv.vecmath.PiVector;
import jv.viewer.PvDisplay;

/** Vertices joined by polygons (open lines), each polygon with its colour and width. */
public class PgPolygonSet extends PgPointSet {

	/** The tag marking a selected polygon, drawn highlighted. */
	private static final int SELECTED = 1;
	private static final Color HIGHLIGHT = new Color(255, 140, 0);

	private final List<PiVector> polygons = new ArrayList<PiVector>();
	/** Colour per polygon, null when unset. */
	private final List<Color> polygonColors = new ArrayList<Color>();
	/** Width per polygon, null when unset. */
	private final List<Double> polygonSizes = new ArrayList<Double>();
	private boolean showPolygonSizes = false;
	private boolean showPolygonColors = false;
	private boolean showPolygonEndArrow = false;
	private boolean showPolygonLabels = false;
	private double globalPolygonSize = 1.0;
	private Color globalPolygonColor = Color.BLACK;

	public PgPolygonSet(int dimension) {
		super(dimension);
	}

	public void showPolygonSizes(boolean show) {
		showPolygonSizes = show;
	}

	public void showPolygonColors(boolean show) {
		showPolygonColors = show;
	}

	public void showPolygonEndArrow(boolean show) {
		showPolygonEndArrow = show;
	}

	public boolean isShowingPolygonEndArrow() {
		return showPolygonEndArrow;
	}

	public void showPolygonLabels(boolean show) {
		showPolygonLabels = show;
	}

	public boolean isShowingPolygonLabels() {
		return showPolygonLabels;
	}

	public void setGlobalPolygonSize(double size) {
		globalPolygonSize = size;
	}

	public void setGlobalPolygonColor(Color color) {
		globalPolygonColor = color;
	}

	/** Stores the given polygon itself; returns the index of the polygon. */
	public int addPolygon(PiVector polygon) {
		polygons.add(polygon);
		polygonColors.add(null);
		polygonSizes.add(null);
		return polygons.size() - 1;
	}

	/** @return the stored polygon */
	public PiVector getPolygon(int index) {
		return polygons.get(index);
	}

	public int getNumPolygons() {
		return polygons.size();
	}

	/** Cuts the polygons to the given number or adds empty ones up to it; 0 clears. */
	public void setNumPolygons(int number) {
		while (polygons.size() > Math.max(number, 0)) {
			int last = polygons.size() - 1;
			polygons.remove(last);
			polygonColors.remove(last);
			polygonSizes.remove(last);
		}
		while (polygons.size() < number) {
			addPolygon(new PiVector());
		}
	}

	public void setPolygonSize(int index, double size) {
		polygonSizes.set(index, size);
	}

	public void setPolygonColor(int index, Color color) {
		polygonColors.set(index, color);
	}

	/** Sets a tag on the polygon's own PiVector. */
	public void setTagPolygon(int index, int tag) {
		polygons.get(index).setTag(tag);
	}

	public void clearTagPolygon(int index, int tag) {
		polygons.get(index).clearTag(tag);
	}

	/** Appends the vertices and, from a polygon set, copies of its polygons with shifted indices. */
	@Override
	public boolean merge(PgGeometryIf geometry) {
		int shift = getNumVertices();
		if (!super.merge(geometry)) {
			return false;
		}
		if (geometry instanceof PgPolygonSet) {
			PgPolygonSet other = (PgPolygonSet) geometry;
			int n = other.polygons.size();
			for (int i = 0; i < n; i++) {
				PiVector polygon = other.polygons.get(i).clone();
				for (int k = 0; k < polygon.getSize(); k++) {
					polygon.setEntry(k, polygon.getEntry(k) + shift);
				}
				polygons.add(polygon);
				polygonColors.add(other.polygonColors.get(i));
				polygonSizes.add(other.polygonSizes.get(i));
			}
		}
		return true;
	}

	@Override
	public void paint(PvDisplay.Painter painter, int pass) {
		super.paint(painter, pass);
		if (!isVisible() || pass == 0) {
			return;
		}
		for (int i = 0; i < polygons.size(); i++) {
			PiVector polygon = polygons.get(i);
			Color color = polygonColors.get(i);
			color = showPolygonColors && color != null ? color : globalPolygonColor;
			Double size = polygonSizes.get(i);
			double width = showPolygonSizes && size != null ? size : globalPolygonSize;
			Point2D from = null;
			Point2D to = null;
			Point2D labelAt = null;
			for (int k = 0; k + 1 < polygon.getSize(); k++) {
				from = project(painter, polygon.getEntry(k));
				to = project(painter, polygon.getEntry(k + 1));
				if (from == null || to == null) {
					continue;
				}
				if (labelAt == null) {
					labelAt = new Point2D.Double((from.getX() + to.getX()) / 2, (from.getY() + to.getY()) / 2);
				}
				if (pass == 1) {
					if (polygon.hasTag(SELECTED)) {
						painter.line(from, to, HIGHLIGHT, width + 4);
					}
					painter.line(from, to, color, width);
				}
			}
			if (pass == 1 && showPolygonEndArrow && from != null && to != null) {
				paintArrow(painter, from, to, color, width);
			}
			if (pass == 2 && showPolygonLabels && labelAt != null) {
				paintLabel(painter, 2, labelAt, polygon.getName());
			}
		}
	}

	private Point2D project(PvDisplay.Painter painter, int vertex) {
		if (vertex < 0 || vertex >= vertices.size()) {
			return null;
		}
		return painter.project(vertices.get(vertex));
	}

	/** Paints an arrow head at the end of the segment from -> to. */
	private static void paintArrow(PvDisplay.Painter painter, Point2D from, Point2D to, Color color, double width) {
		double dx = to.getX() - from.getX();
		double dy = to.getY() - from.getY();
		double length = Math.hypot(dx, dy);
		if (length < 1) {
			return;
		}
		double head = Math.min(8 + 2 * width, length / 2);
		double angle = Math.atan2(dy, dx);
		for (double side : new double[] { -0.4, 0.4 }) {
			Point2D end = new Point2D.Double(to.getX() - head * Math.cos(angle + side), to.getY() - head * Math.sin(angle + side));
			painter.line(to, end, color, Math.max(1, width / 2));
		}
	}
}
