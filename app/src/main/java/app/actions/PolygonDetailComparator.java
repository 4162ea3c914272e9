/*
 * Sorts PiVector polygons by how many entries the current timetable's headway-constraint map holds
 * under each polygon's detail string, fewest first; the updater argument is ignored.
 */
package app.actions;

import java.util.Comparator;
import java.util.Vector;

import jv.vecmath.PiVector;

final class PolygonDetailComparator implements Comparator {

    PolygonDetailComparator(PolygonSetUpdater updater) {
    }

    public final int compare(Object arg0, Object arg1) {
        PiVector p0 = (PiVector) arg0;
        PiVector p1 = (PiVector) arg1;

        String detail0 = p0.getDetail();
        String detail1 = p1.getDetail();

        int trainCount0 = trainCount(detail0);
        int trainCount1 = trainCount(detail1);

        // Counts of 3 and 1 give 2, so the polygon with 1 comes first.
        return trainCount0 - trainCount1;
    }

    /** The number of trains the solution runs on the track with this id. */
    private static int trainCount(String trackId) {
        // Requires BlockTimeDisplay.timetable to be set; a detail with no map entry counts as 0.
        Vector trains = (Vector) BlockTimeDisplay.timetable.getHeadwayConstraints().get(trackId);
        return trains == null ? 0 : trains.size();
    }

}
