// Stand-in for JavaView's PvDisplay (JavaView cannot be had): written for TraVis, the members TraVis calls.
package jv.viewer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

import jv.geom.PgPointSet;
import jv.project.PgGeometryIf;
import jv.project.PvDisplayIf;
import jv.project.PvViewerIf;
import jv.thirdParty.ruler.PgAxes;
import jv.vecmath.PdVector;

/**
 * A Swing component painting its geometries projected on the plane of the selected camera, scaled
 * to the fitted bounds. No lighting, no picking, no mouse interaction.
 */
public class PvDisplay extends JComponent implements PvDisplayIf {

	/** How far z moves a point right and up in the 3D camera. */
	private static final double OBLIQUE = 0.35;
	private static final int MARGIN = 20;
	/** Every display made, so that a geometry can repaint the displays holding it. */
	private static final List<PvDisplay> DISPLAYS = new CopyOnWriteArrayList<PvDisplay>();

	private final PvViewer viewer;
	private final List<PgGeometryIf> geometries = new CopyOnWriteArrayList<PgGeometryIf>();
	private boolean antiAlias = false;
	private boolean look3D = false;
	private boolean animation = false;
	private int camera = 0;
	private final double[][] clipBounds = new double[3][];
	private boolean clipEnabled = false;
	private boolean showAxes = false;
	private PgAxes axes;
	/** The bounds set by fit(); null until then (the bounds are then taken at each paint). */
	private double[][] view;

	PvDisplay(PvViewer viewer) {
		this.viewer = viewer;
		for (int axis = 0; axis < 3; axis++) {
			clipBounds[axis] = new double[] { -Double.MAX_VALUE, Double.MAX_VALUE };
		}
		setBackground(Color.WHITE);
		setOpaque(true);
		setPreferredSize(new Dimension(400, 400));
		DISPLAYS.add(this);
	}

	/** Repaints every display holding the geometry. */
	public static void repaintHolding(PgGeometryIf geometry) {
		for (PvDisplay display : DISPLAYS) {
			if (display.geometries.contains(geometry)) {
				display.repaint();
			}
		}
	}

	@Override
	public void addGeometry(PgGeometryIf geometry) {
		if (geometry != null && !geometries.contains(geometry)) {
			geometries.add(geometry);
			repaint();
		}
	}

	@Override
	public void removeGeometry(PgGeometryIf geometry) {
		geometries.remove(geometry);
		repaint();
	}

	@Override
	public void removeGeometries() {
		geometries.clear();
		repaint();
	}

	@Override
	public boolean containsGeometry(PgGeometryIf geometry) {
		return geometries.contains(geometry);
	}

	@Override
	public void selectGeometry(PgGeometryIf geometry) {
		// Selection has no effect on this display.
	}

	@Override
	public int getNumGeometries() {
		return geometries.size();
	}

	@Override
	public PgGeometryIf[] getGeometries() {
		return geometries.toArray(new PgGeometryIf[0]);
	}

	@Override
	public boolean update(Object event) {
		repaint();
		return true;
	}

	@Override
	public void fit() {
		view = geometryBounds();
		repaint();
	}

	@Override
	public void setBackgroundColor(Color color) {
		setBackground(color);
		repaint();
	}

	@Override
	public void setEnabledAntiAlias(boolean enabled) {
		antiAlias = enabled;
	}

	@Override
	public boolean isEnabledAntiAlias() {
		return antiAlias;
	}

	@Override
	public void setEnabled3DLook(boolean enabled) {
		// The flag is only stored and read back, and painting never consults it, whereas
		// JavaView's display renders points and lines with a shaded three-dimensional look when it
		// is on.
		look3D = enabled;
	}

	@Override
	public boolean isEnabled3DLook() {
		return look3D;
	}

	@Override
	public void setEnabledAnimation(boolean enabled) {
		animation = enabled;
	}

	@Override
	public boolean isEnabledAnimation() {
		return animation;
	}

	@Override
	public void setEnabledZBuffer(boolean enabled) {
		// No z-buffer: geometries are painted in passes (faces, lines, vertices).
	}

	@Override
	public void setMajorMode(int mode) {
		// No mouse interaction, so no modes.
	}

	@Override
	public void selectCamera(int camera) {
		this.camera = camera;
		repaint();
	}

	@Override
	public double[] getClipBounds(int axis) {
		return clipBounds[axis].clone();
	}

	@Override
	public void setClipBounds(int axis, double[] bounds) {
		if (bounds == null || bounds.length < 2) {
			return;
		}
		clipBounds[axis] = new double[] { Math.min(bounds[0], bounds[1]), Math.max(bounds[0], bounds[1]) };
		repaint();
	}

	@Override
	public void setEnabledClipBounds(boolean enabled) {
		clipEnabled = enabled;
		repaint();
	}

	@Override
	public void showAxes(boolean show) {
		showAxes = show;
		if (show && axes == null) {
			axes = new PgAxes(this);
		}
		repaint();
	}

	/** @return the axes, made by showAxes(true) */
	public PgAxes getAxes() {
		return axes;
	}

	@Override
	public PvViewerIf getViewer() {
		return viewer;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			paintOn(g2, getWidth(), getHeight());
		} finally {
			g2.dispose();
		}
	}

	/** @return the display painted into an image of its size */
	BufferedImage toImage() {
		BufferedImage image = new BufferedImage(exportWidth(), exportHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		try {
			paintOn(g, image.getWidth(), image.getHeight());
		} finally {
			g.dispose();
		}
		return image;
	}

	/** @return the display as Encapsulated PostScript of its size (texture images left out) */
	String toEps() {
		EpsPainter painter = new EpsPainter(exportWidth(), exportHeight());
		render(painter);
		return painter.finish();
	}

	private int exportWidth() {
		return getWidth() > 0 ? getWidth() : getPreferredSize().width;
	}

	private int exportHeight() {
		return getHeight() > 0 ? getHeight() : getPreferredSize().height;
	}

	private void paintOn(Graphics2D g, int width, int height) {
		g.setColor(getBackground());
		g.fillRect(0, 0, width, height);
		Object hint = antiAlias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				antiAlias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		render(new GraphicsPainter(g, width, height));
	}

	/** Paints axes first, then all faces, all lines, and all vertices and labels. */
	private void render(Painter painter) {
		painter.setUp(camera, clipEnabled ? clipBounds : null, view != null ? view : geometryBounds());
		if (showAxes && axes != null) {
			axes.paint(painter, painter.box[0], painter.box[1]);
		}
		for (int pass = 0; pass < 3; pass++) {
			for (PgGeometryIf geometry : geometries) {
				if (geometry instanceof PgPointSet) {
					((PgPointSet) geometry).paint(painter, pass);
				}
			}
		}
	}

	/** @return {min, max} over the vertices of all visible geometries, a unit box when there are none */
	private double[][] geometryBounds() {
		double[][] box = null;
		for (PgGeometryIf geometry : geometries) {
			if (!(geometry instanceof PgPointSet) || ((PgPointSet) geometry).getNumVertices() == 0 || !((PgPointSet) geometry).isVisible()) {
				continue;
			}
			PdVector[] bounds = ((PgPointSet) geometry).getBounds();
			if (box == null) {
				box = new double[][] { { Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE },
						{ -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE } };
			}
			for (int k = 0; k < 3; k++) {
				box[0][k] = Math.min(box[0][k], bounds[0].getEntry(k));
				box[1][k] = Math.max(box[1][k], bounds[1].getEntry(k));
			}
		}
		return box != null ? box : new double[][] { { -1, -1, -1 }, { 1, 1, 1 } };
	}

	/**
	 * What geometries paint on (the screen, an image or an EPS file); it projects points to the
	 * camera plane, scaled so that the view bounds fill the area.
	 */
	public abstract static class Painter {

		private final int width;
		private final int height;
		private int camera;
		private double[][] clip;
		private double[][] box;
		private double scale;
		private double uMin;
		private double vMax;
		private double offsetX;
		private double offsetY;

		Painter(int width, int height) {
			this.width = width;
			this.height = height;
		}

		void setUp(int camera, double[][] clip, double[][] box) {
			this.camera = camera;
			this.clip = clip;
			this.box = box;
			double uMax = -Double.MAX_VALUE;
			double vMin = Double.MAX_VALUE;
			uMin = Double.MAX_VALUE;
			vMax = -Double.MAX_VALUE;
			for (int corner = 0; corner < 8; corner++) {
				double x = box[corner & 1][0];
				double y = box[(corner >> 1) & 1][1];
				double z = box[(corner >> 2) & 1][2];
				uMin = Math.min(uMin, u(x, y, z));
				uMax = Math.max(uMax, u(x, y, z));
				vMin = Math.min(vMin, v(x, y, z));
				vMax = Math.max(vMax, v(x, y, z));
			}
			double du = uMax - uMin;
			double dv = vMax - vMin;
			if (du <= 1e-12) {
				du = dv > 1e-12 ? dv : 1;
				uMin -= du / 2;
			}
			if (dv <= 1e-12) {
				dv = du;
				vMax += dv / 2;
			}
			scale = Math.max(1e-12, Math.min((width - 2.0 * MARGIN) / du, (height - 2.0 * MARGIN) / dv));
			offsetX = (width - du * scale) / 2;
			offsetY = (height - dv * scale) / 2;
		}

		private double u(double x, double y, double z) {
			switch (camera) {
			case 1:
			case 2:
				return x;
			case 3:
				return y;
			default:
				// Camera numbers other than 1 to 3 fall here and get an oblique parallel
				// projection: a point moves right and up by 0.35 of its z, with no shortening by
				// distance. JavaView's default camera projects in perspective instead.
				return x + OBLIQUE * z;
			}
		}

		private double v(double x, double y, double z) {
			switch (camera) {
			case 1:
				return y;
			case 2:
			case 3:
				return z;
			default:
				return y + OBLIQUE * z;
			}
		}

		/** @return the screen point of a position, clip bounds not applied */
		public Point2D project(double x, double y, double z) {
			return new Point2D.Double(offsetX + (u(x, y, z) - uMin) * scale, offsetY + (vMax - v(x, y, z)) * scale);
		}

		/** @return the screen point of a vertex, null when it lies outside the enabled clip bounds */
		public Point2D project(PdVector vertex) {
			if (clip != null) {
				for (int axis = 0; axis < 3; axis++) {
					double value = vertex.getEntry(axis);
					if (value < clip[axis][0] || value > clip[axis][1]) {
						return null;
					}
				}
			}
			return project(vertex.getEntry(0), vertex.getEntry(1), vertex.getEntry(2));
		}

		public abstract void line(Point2D from, Point2D to, Color color, double width);

		public abstract void dot(Point2D at, Color color, double diameter);

		public abstract void fill(Point2D[] corners, Color color);

		public abstract void text(Point2D at, String text, Color color, Font font);

		/** Draws the image stretched between two screen corners. */
		public abstract void image(Image image, Point2D topLeft, Point2D bottomRight, float alpha);
	}

	/** Paints on a Graphics2D: the screen or an image. */
	private static final class GraphicsPainter extends Painter {

		private final Graphics2D g;

		GraphicsPainter(Graphics2D g, int width, int height) {
			super(width, height);
			this.g = g;
		}

		@Override
		public void line(Point2D from, Point2D to, Color color, double width) {
			g.setColor(color);
			g.setStroke(new BasicStroke((float) Math.max(width, 0.5), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g.draw(new Line2D.Double(from, to));
		}

		@Override
		public void dot(Point2D at, Color color, double diameter) {
			if (diameter < 1) {
				return;
			}
			g.setColor(color);
			g.fill(new Ellipse2D.Double(at.getX() - diameter / 2, at.getY() - diameter / 2, diameter, diameter));
		}

		@Override
		public void fill(Point2D[] corners, Color color) {
			Path2D.Double path = new Path2D.Double();
			path.moveTo(corners[0].getX(), corners[0].getY());
			for (int i = 1; i < corners.length; i++) {
				path.lineTo(corners[i].getX(), corners[i].getY());
			}
			path.closePath();
			g.setColor(color);
			g.fill(path);
		}

		@Override
		public void text(Point2D at, String text, Color color, Font font) {
			g.setColor(color);
			g.setFont(font);
			g.drawString(text, (float) at.getX(), (float) at.getY());
		}

		@Override
		public void image(Image image, Point2D topLeft, Point2D bottomRight, float alpha) {
			int w = image.getWidth(null);
			int h = image.getHeight(null);
			if (w <= 0 || h <= 0) {
				return;
			}
			Composite old = g.getComposite();
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, alpha))));
			g.drawImage(image, (int) Math.round(topLeft.getX()), (int) Math.round(topLeft.getY()),
					(int) Math.round(bottomRight.getX()), (int) Math.round(bottomRight.getY()), 0, 0, w, h, null);
			g.setComposite(old);
		}
	}

	/** Writes PostScript; colours lose their transparency, images are left out. */
	private final class EpsPainter extends Painter {

		private final StringBuilder ps = new StringBuilder();
		private final int height;

		EpsPainter(int width, int height) {
			super(width, height);
			this.height = height;
			ps.append("%!PS-Adobe-3.0 EPSF-3.0\n");
			ps.append("%%BoundingBox: 0 0 ").append(width).append(' ').append(height).append('\n');
			ps.append("%%Creator: TraVis (JavaView stand-in)\n%%EndComments\n");
			ps.append("1 setlinecap 1 setlinejoin\n");
			color(getBackground());
			ps.append(String.format(Locale.ROOT, "0 0 %d %d rectfill\n", width, height));
		}

		String finish() {
			return ps.append("showpage\n%%EOF\n").toString();
		}

		private void color(Color color) {
			ps.append(String.format(Locale.ROOT, "%.3f %.3f %.3f setrgbcolor\n",
					color.getRed() / 255.0, color.getGreen() / 255.0, color.getBlue() / 255.0));
		}

		private String xy(Point2D p) {
			return String.format(Locale.ROOT, "%.2f %.2f", p.getX(), height - p.getY());
		}

		@Override
		public void line(Point2D from, Point2D to, Color color, double width) {
			color(color);
			ps.append(String.format(Locale.ROOT, "%.2f setlinewidth newpath ", Math.max(width, 0.5)));
			ps.append(xy(from)).append(" moveto ").append(xy(to)).append(" lineto stroke\n");
		}

		@Override
		public void dot(Point2D at, Color color, double diameter) {
			if (diameter < 1) {
				return;
			}
			color(color);
			ps.append("newpath ").append(xy(at)).append(String.format(Locale.ROOT, " %.2f 0 360 arc fill\n", diameter / 2));
		}

		@Override
		public void fill(Point2D[] corners, Color color) {
			color(color);
			ps.append("newpath ").append(xy(corners[0])).append(" moveto");
			for (int i = 1; i < corners.length; i++) {
				ps.append(' ').append(xy(corners[i])).append(" lineto");
			}
			ps.append(" closepath fill\n");
		}

		@Override
		public void text(Point2D at, String text, Color color, Font font) {
			StringBuilder escaped = new StringBuilder();
			for (char c : text.toCharArray()) {
				if (c == '(' || c == ')' || c == '\\') {
					escaped.append('\\');
				}
				escaped.append(c < 32 || c > 126 ? '?' : c);
			}
			color(color);
			ps.append(font.isBold() ? "/Helvetica-Bold" : "/Helvetica").append(" findfont ").append(font.getSize());
			ps.append(" scalefont setfont ").append(xy(at)).append(" moveto (").append(escaped).append(") show\n");
		}

		@Override
		public void image(Image image, Point2D topLeft, Point2D bottomRight, float alpha) {
			// Images are left out of the EPS file.
		}
	}
}
