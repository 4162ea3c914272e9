package app.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * <p>A listener for catching mouse motions over the map and
 * displaying the position in Latitude and longitude.</p>
 */
final class CoordinateListener implements MouseMotionListener {
    /**
     * Read by mouseMoved for its map kit and status label.
     */
    private MapViewerFrame owner;

    /**
     * <p>Basic constructor.</p>
     *
     * @param parent the owning {@link MapViewerFrame}.
     */
    CoordinateListener(MapViewerFrame parent) {
        owner = parent;
    }

    /**
     * <p>Required by <code>MouseMotionListener</code>.</p>
     *
     * @param e the <code>MouseEvent</code>
     */
    @Override
    public final void mouseDragged(MouseEvent e) {
        //intentionally ignored
    }

    /**
     * <p>Required by <code>MouseMotionListener</code>.</p>
     *
     * @param e the <code>MouseEvent</code>.
     */
    @Override
    public final void mouseMoved(MouseEvent e) {
        // Drags are ignored, so the label only follows plain moves. The pixel is converted to
        // latitude and longitude in the main map's current view.
        GeoPosition position = owner.mapKit.getMainMap().convertPointToGeoPosition(e.getPoint());
        // Each value gets width 9 with 6 decimals, e.g. 52.52 shows as "52.520000"; longer values
        // such as negative longitudes simply widen the text.
        owner.statusLabel.setText(String.format("(%9.6f | %9.6f)", position.getLatitude(), position.getLongitude()));
    }
}
