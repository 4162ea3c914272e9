// Stand-in for JavaView's PgElementSet (JavaView cannot be had): written for TraVis, the members TraVis calls.
package jv.geom;

import java.awt.Color;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import jv.project.PgGeometryIf;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;
import jv.viewer.PvDisplay;

/** Vertices joined by elements (filled faces), optionally covered by a texture image. */
public class PgElementSet extends PgPointSet {

	private static final Color DEFAULT_ELEMENT_COLOR = new Color(160, 190, 240);

	private final List<PiVector> elements = new ArrayList<PiVector>();
	/** Colour per element, null when unset. */
	private final List<Color> elementColors = new ArrayList<Color>();
	private double transparency = 0.5;
	private boolean showElements = true;
	private boolean showEdges = true;
	private boolean showElementColors = false;
	private boolean showElementLabels = false;
	private PdVector[] vertexTextures;
	private Image textureImage;
	private boolean showVertexTexture = false;

	public PgElementSet(int dimension) {
		super(dimension);
	}

	/** Clears vertices, elements and texture coordinates. */
	public void init() {
		setNumVertices(0);
		setNumElements(0);
		vertexTextures = null;
	}

	/** @param transparency 0 = opaque, 1 = invisible; used when transparency is shown */
	public void setTransparency(double transparency) {
		this.transparency = transparency;
	}

	public void showElements(boolean show) {
		showElements = show;
	}

	public void showEdges(boolean show) {
		showEdges = show;
	}

	public void showElementColors(boolean show) {
		showElementColors = show;
	}

	public void showElementLabels(boolean show) {
		showElementLabels = show;
	}

	/** Stores the given element itself; returns the index of the element. */
	public int addElement(PiVector element) {
		elements.add(element);
		elementColors.add(null);
		return elements.size() - 1;
	}

	/** @return the stored element */
	public PiVector getElement(int index) {
		return elements.get(index);
	}

	public void setElementColor(int index, Color color) {
		elementColors.set(index, color);
	}

	/** Cuts the elements to the given number or adds empty ones up to it; 0 clears. */
	public void setNumElements(int number) {
		while (elements.size() > Math.max(number, 0)) {
			elements.remove(elements.size() - 1);
			elementColors.remove(elementColors.size() - 1);
		}
		while (elements.size() < number) {
			addElement(new PiVector());
		}
	}

	/** Replaces the elements by quadrilaterals over an m x n grid of vertices, vertex (i, j) = i * n + j. */
	public void makeQuadrConn(int m, int n) {
		setNumElements(0);
		for (int i = 0; i + 1 < m; i++) {
			for (int j = 0; j + 1 < n; j++) {
				addElement(new PiVector(i * n + j, (i + 1) * n + j, (i + 1) * n + j + 1, i * n + j + 1));
			}
		}
	}

	/** Makes an m x n grid of vertices spanning the rectangle in the XY plane (z = 0), joined by quadrilaterals. */
	public void computePlane(int m, int n, double xMin, double yMin, double xMax, double yMax) {
		setNumVertices(0);
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n; j++) {
				PdVector vertex = new PdVector();
				vertex.setEntry(0, m > 1 ? xMin + i * (xMax - xMin) / (m - 1) : xMin);
				vertex.setEntry(1, n > 1 ? yMin + j * (yMax - yMin) / (n - 1) : yMin);
				addVertex(vertex);
			}
		}
		makeQuadrConn(m, n);
	}

	/** Makes sure there is one texture coordinate vector per vertex. */
	public void assureVertexTextures() {
		int n = getNumVertices();
		if (vertexTextures != null && vertexTextures.length == n) {
			return;
		}
		PdVector[] textures = new PdVector[n];
		for (int i = 0; i < n; i++) {
			textures[i] = vertexTextures != null && i < vertexTextures.length ? vertexTextures[i] : new PdVector();
		}
		vertexTextures = textures;
	}

	/** @return the stored texture coordinates (changes go into the set), or null before assureVertexTextures */
	public PdVector[] getVertexTextures() {
		return vertexTextures;
	}

	public void setTextureImage(Image image) {
		textureImage = image;
	}

	public void showVertexTexture(boolean show) {
		showVertexTexture = show;
	}

	/** Appends the vertices and, from an element set, copies of its elements with shifted indices. */
	@Override
	public boolean merge(PgGeometryIf geometry) {
		int shift = getNumVertices();
		if (!super.merge(geometry)) {
			return false;
		}
		if (geometry instanceof PgElementSet) {
			PgElementSet other = (PgElementSet) geometry;
			int n = other.elements.size();
			for (int i = 0; i < n; i++) {
				PiVector element = other.elements.get(i).clone();
				for (int k = 0; k < element.getSize(); k++) {
					element.setEntry(k, element.getEntry(k) + shift);
				}
				elements.add(element);
				elementColors.add(other.elementColors.get(i));
			}
		}
		return true;
	}

	@Override
	public void paint(PvDisplay.Painter painter, int pass) {
		if (!isVisible()) {
			return;
		}
		if (showVertexTexture && textureImage != null) {
			if (pass == 0 && getNumVertices() > 0) {
				// The image is stretched over the bounds, its top edge at the largest y.
				PdVector[] bounds = getBounds();
				Point2D topLeft = painter.project(bounds[0].getEntry(0), bounds[1].getEntry(1), bounds[0].getEntry(2));
				Point2D bottomRight = painter.project(bounds[1].getEntry(0), bounds[0].getEntry(1), bounds[0].getEntry(2));
				painter.image(textureImage, topLeft, bottomRight, showTransparency ? (float) (1 - transparency) : 1f);
			}
			return;
		}
		super.paint(painter, pass);
		for (int i = 0; i < elements.size(); i++) {
			PiVector element = elements.get(i);
			Point2D[] corners = new Point2D[element.getSize()];
			boolean complete = corners.length > 0;
			for (int k = 0; k < corners.length; k++) {
				int vertex = element.getEntry(k);
				corners[k] = vertex >= 0 && vertex < vertices.size() ? painter.project(vertices.get(vertex)) : null;
				complete &= corners[k] != null;
			}
			if (pass == 0 && showElements && complete) {
				Color color = elementColors.get(i);
				color = showElementColors && color != null ? color : DEFAULT_ELEMENT_COLOR;
				if (showTransparency) {
					int alpha = (int) Math.round(255 * Math.max(0, Math.min(1, 1 - transparency)));
					color = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
				}
				painter.fill(corners, color);
			} else if (pass == 1 && showEdges) {
				for (int k = 0; k < corners.length; k++) {
					Point2D a = corners[k];
					Point2D b = corners[(k + 1) % corners.length];
					if (a != null && b != null) {
						painter.line(a, b, Color.BLACK, 1);
					}
				}
			} else if (pass == 2 && showElementLabels && complete) {
				double x = 0;
				double y = 0;
				for (Point2D corner : corners) {
					x += corner.getX() / corners.length;
					y += corner.getY() / corners.length;
				}
				paintLabel(painter, 3, new Point2D.Double(x, y), element.getName());
			}
		}
	}
}
