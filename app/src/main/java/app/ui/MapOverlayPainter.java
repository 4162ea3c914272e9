/*
 * Paints the map overlay for a MapViewerFrame: an optional translucent program-name badge at the
 * top left, then, when station markers exist, the bounding box, the edges between markers, each
 * marker as a circle in its station's color and a name label at the hovered marker, which
 * MapHoverListener sets. Geo positions become world pixels at the current zoom and are drawn on a
 * graphics copy shifted by the viewport origin.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import org.jdesktop.swingx.JXMapViewer;
import org.jdesktop.swingx.mapviewer.GeoPosition;
import org.jdesktop.swingx.painter.Painter;

import app.core.AppSettings;

/** The custom overlay painter which draws all markers and the
 * program label.
 */
final class MapOverlayPainter implements Painter {
	/** The referenced MapOptionsPanel */
	private MapViewerFrame panel;

	/** Creates a new MapOverlayPainter for the specified MapOptionsPanel */
	MapOverlayPainter(MapViewerFrame p) {
		this.panel = p;
	}

	@Override
	public final void paint(Graphics2D g2d, Object o, int w, int h) {
		JXMapViewer map = (JXMapViewer)o;

		// draw program label
		String program = AppSettings.getBundleString("Program name");
		// The badge is drawn 20 pixels wider than the text, leaving a 10-pixel margin on each side
		// of the text at x 12.
		int labelWidth = (int)g2d.getFontMetrics().getStringBounds(program, g2d).getWidth();

		if (panel.showLabel) {
			g2d.setPaint(new Color(0, 0, 0, 100));
			g2d.fillRoundRect(2, 2, labelWidth + 20, 30, 10, 10);
			g2d.setPaint(Color.BLACK);
			g2d.drawRoundRect(2, 2, labelWidth + 20, 30, 10, 10);
			// Two black copies offset by one and two pixels under the white text at (12, 22) give
			// the label a shadow.
			g2d.drawString(program, 13, 23);
			g2d.drawString(program, 14, 23);
			g2d.setPaint(Color.WHITE);
			g2d.drawString(program, 12, 22);
		}

		// no markers to show
		if (panel.nodeMarkers == null || panel.nodeMarkers.isEmpty())
			return;

		// translate coordinates
		g2d = (Graphics2D)g2d.create();
		Rectangle rect = map.getViewportBounds();
		// Subtracting the viewport origin turns the world pixels from geoToPixel into component
		// coordinates; this only affects the copy made above, which is disposed at the end.
		g2d.translate(-rect.x, -rect.y);

		// Markers shrink as the zoom value grows: zoom 10 gives 6 pixels, and zoom 15 or more
		// gives the minimum of 1.
		int radius = Math.max(1, 16 - map.getZoom());

		// draw bounding box
		if (panel.showBoundingBox && panel.boundingBox.size() == 4) {
			// generate polygon
			Polygon poly = new Polygon();

			// The box is drawn only when it has exactly four corners, joined in list order.
			for (GeoPosition geo : panel.boundingBox) {
				Point2D point = map.getTileFactory().geoToPixel(geo, map.getZoom());
				poly.addPoint((int)point.getX(), (int)point.getY());
			}

			// fill
			g2d.setColor(new Color(0, 0, 255, 15));
			g2d.fill(poly);
			
			// draw
			g2d.setColor(Color.RED);
			g2d.draw(poly);
		}

		// draw lines between nodes / markers
		for (ItemPair pair : panel.edgeMarkers) {
			Point2D first = map.getTileFactory().geoToPixel(pair.first.position, map.getZoom());
			Point2D second = map.getTileFactory().geoToPixel(pair.second.position, map.getZoom());

			g2d.setColor(Color.BLUE);
			g2d.drawLine((int)first.getX(), (int)first.getY(), (int)second.getX(), (int)second.getY());
		}

		for (StationPosition marker : panel.nodeMarkers) {
			// -- PAINT ALL MARKERS -- //
			// -- get marker -- //
			Point2D point = map.getTileFactory().geoToPixel(marker.position, map.getZoom());

			// -- draw marker -- //
			g2d.setColor(marker.station.getColor());
			// Subtracting half the size centers the circle on the marker position.
			g2d.fillOval((int)point.getX() - radius / 2, (int)point.getY() - radius / 2, radius, radius);
			g2d.setColor(Color.BLACK);
			g2d.drawOval((int)point.getX() - radius / 2, (int)point.getY() - radius / 2, radius, radius);
		}

		if (panel.hoveredMarker != null) {
			// -- PAINT MARKER LABEL -- //
			// -- get marker -- //
			Point2D point = map.getTileFactory().geoToPixel(panel.hoveredMarker.position, map.getZoom());

			// -- draw marker label -- //
			String markerLabel = panel.hoveredMarker.station.getKnotName();
			int mainLength = (int)g2d.getFontMetrics().getStringBounds(markerLabel, g2d).getWidth();
			// The label box uses the station color at alpha 150 and extends right and down from
			// the marker point.
			g2d.setPaint(new Color(panel.hoveredMarker.station.getColor().getRed(), panel.hoveredMarker.station.getColor().getGreen(), panel.hoveredMarker.station.getColor().getBlue(), 150));
			g2d.fillRoundRect((int)point.getX(), (int)point.getY(), mainLength + 20, 30, 10, 10);
			g2d.setColor(Color.BLACK);
			g2d.drawRoundRect((int)point.getX(), (int)point.getY(), mainLength + 20, 30, 10, 10);

			g2d.drawString(markerLabel, (int)point.getX() + 10, (int)point.getY() + 20);
		}

		// clear
		g2d.dispose();
	}
}
