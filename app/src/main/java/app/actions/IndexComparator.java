/*
 * Orders Track objects by ascending index; the geometry argument is ignored.
 */
package app.actions;

import java.util.Comparator;

import app.timetable.Track;

final class IndexComparator implements Comparator {

    IndexComparator(NetworkGeometry geometry) {
    }

    public final int compare(Object arg0, Object arg1) {
        Track t0 = (Track) arg0;
        Track t1 = (Track) arg1;

        // Indices 2 and 7 give -5, so 2 comes first.
        return t0.getIndex() - t1.getIndex();
        
    }

}
