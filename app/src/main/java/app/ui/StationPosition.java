package app.ui;

import org.jdesktop.swingx.mapviewer.GeoPosition;

import app.timetable.NetworkKnot;

/**
 * Pairs a station with a map position. The owner argument is not stored, and both fields can be
 * reassigned within the package.
 */
final class StationPosition {

    /**
     * The station.
     */
    NetworkKnot station;

    /**
     * The current position.
     */
    GeoPosition position;

    /**
     * The constructor.
     * @param owner The map viewer
     * @param station The station
     * @param position The current position
     */
    public
    StationPosition(
        MapViewerFrame owner, NetworkKnot station, GeoPosition position )
    {
        this.station = station;
        this.position = position;
    }
}
