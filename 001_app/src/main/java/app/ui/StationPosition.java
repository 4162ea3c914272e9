package app.ui;

import org.jdesktop.swingx.mapviewer.GeoPosition;

import app.timetable.Knot2;

final class StationPosition {

    /**
     * The station.
     */
    Knot2 station;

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
        MapViewerFrame owner, Knot2 station, GeoPosition position )
    {
        this.station = station;
        this.position = position;
    }
}
