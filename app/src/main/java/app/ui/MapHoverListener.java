package app.ui;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

import org.jdesktop.swingx.JXMapViewer;

/**
 * An own implementation of a MouseMotionListener, which does recognize the
 * hovering mouse over a marker.
 */
final class MapHoverListener implements MouseMotionListener {
	
	/** The referenced MapOptionsPanel */
	private MapViewerFrame panel;

	/** Creates a new MapHoverListener for the specified MapOptionsPanel */
	MapHoverListener(MapViewerFrame p) {
		this.panel = p;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {}

	@Override
	public final void mouseMoved(MouseEvent e) {
		// The marker positions are converted using the current zoom, so hit testing follows zoom
		// changes.
		JXMapViewer map = this.panel.mapKit.getMainMap();

		// reset hovered marker
		panel.hoveredMarker = null;

		for (StationPosition marker : this.panel.nodeMarkers) {
			// get marker
			Point2D point = map.getTileFactory().geoToPixel(marker.position, map.getZoom());

			// get view rectangle
			Rectangle rect = map.getViewportBounds();
			// World pixel coordinates are made relative to the visible viewport by subtracting its
			// origin.
			Point loc = new Point((int)point.getX() - rect.x, (int)point.getY() - rect.y);

			// check location
			if (loc.distance(e.getPoint()) < 10) {
				panel.hoveredMarker = marker;
				break;
			}
		}

		// The map is repainted on every move, including moves where no marker is hovered, so a
		// stale label is cleared.
		map.updateUI();
	}
}
