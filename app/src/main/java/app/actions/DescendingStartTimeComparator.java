/*
 * Orders Segment objects by descending original start value; the panel argument is ignored.
 */
package app.actions;

import java.util.Comparator;

import app.timetable.Segment;

final class DescendingStartTimeComparator implements Comparator {

    DescendingStartTimeComparator(BlockTimeDisplay panel) {

    }

    public final int compare(Object arg0, Object arg1) {
        Segment s0 = (Segment) arg0;
        Segment s1 = (Segment) arg1;

        // compare of starts 3 and 8 returns 5, so 8 comes first.
        return s1.getStart().getOriginal() - s0.getStart().getOriginal();
    }

}
