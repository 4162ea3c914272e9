package app.actions;

import java.util.Comparator;

import jv.vecmath.PiVector;

final class PolygonDetailComparator implements Comparator {

    PolygonDetailComparator(PolygonSetUpdater updater) {
    }

    public final int compare(Object arg0, Object arg1) {
        PiVector p0 = (PiVector) arg0;
        PiVector p1 = (PiVector) arg1;

        int detail0 = p0.getDetail();
        int detail1 = p1.getDetail();

        int trainCount0 = BlockTimeDisplay.timetable.getTrackStatistics(detail0);
        int trainCount1 = BlockTimeDisplay.timetable.getTrackStatistics(detail1);

        return trainCount0 - trainCount1;
    }

}
