/*
 * Orders Segment objects by descending original start value; the panel argument is ignored.
 */
package app.actions;

import java.util.Comparator;

import app.timetable.Segment;

final class DescendingIndexComparator implements Comparator {

    DescendingIndexComparator(BlockTimeDisplay panel) {
    }

    public final int compare(Object arg0, Object arg1) {
        Segment t0 = (Segment) arg0;
        Segment t1 = (Segment) arg1;

        // compare of starts 5 and 9 returns 4, putting 9 first.
        return t1.getStart().getOriginal() - t0.getStart().getOriginal();
    }

}
