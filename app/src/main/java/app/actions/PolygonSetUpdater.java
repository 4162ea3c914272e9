/*
 * Update callback that rebuilds the block-time display whenever it receives a PgPolygonSet. It
 * gathers the polygons tagged 1, sorts them by train count when a timetable is loaded, lays their
 * blocking sets side by side along x and replaces everything on the block display with the result.
 * Any other object is ignored and yields false.
 */
package app.actions;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import jv.geom.PgElementSet;
import jv.geom.PgPolygonSet;
import jv.object.PsUpdateIf;
import jv.vecmath.PiVector;

final class PolygonSetUpdater implements PsUpdateIf {

    PolygonSetUpdater(BlockTimeDisplay panel) {
        this.blockTimeDisplay = panel;
    }

    public final boolean update(Object obj) {
        if (!(obj instanceof PgPolygonSet))
            return false;

        // A fresh set on every update, styled by the owning panel before anything is merged.
        PgElementSet polygons = new PgElementSet(3);
        this.blockTimeDisplay.styleRequestSet(polygons);

        double xStart = 0;

        PgPolygonSet polygonSet = (PgPolygonSet) obj;

        // Collect polygons carrying tag 1
        Vector selectedPolygons = new Vector();
        for (int i = 0; i < polygonSet.getNumPolygons(); i++) {

            PiVector polygon = polygonSet.getPolygon(i);

            if (polygon.hasTag(1))
                selectedPolygons.add(polygon);
        }

        // Sorting needs the timetable, which the comparator reads; without one, tagged polygons
        // keep their order in the set.
        if (BlockTimeDisplay.timetable != null)
            Collections.sort(selectedPolygons, new PolygonDetailComparator(
                    this));

        boolean isFirst = true;
        for (Iterator i = selectedPolygons.iterator(); i.hasNext();) {
            PiVector polygon = (PiVector) i.next();

            // isFirst is true only for the first polygon. After each merge xStart becomes the
            // largest x of the combined bounds, so the next set starts at the right edge of all
            // earlier ones.
            polygons.merge(this.blockTimeDisplay.createBlockingSet(polygon, xStart,
                    isFirst));

            // Update the bounds for the next track
            xStart = polygons.getBounds()[1].getEntry(0);

            isFirst = false;
        }

        // All previous geometries are removed so only the new set remains, then the view is fitted
        // to it.
        BlockTimeDisplay.blockDisplay.removeGeometries();
        BlockTimeDisplay.blockDisplay.addGeometry(polygons);
        BlockTimeDisplay.blockDisplay.update(polygons);
        BlockTimeDisplay.blockDisplay.fit();

        return true;
    }

    /**
     * No parent linkage is kept: setParent ignores its argument and getFather and getName return
     * null.
     */
    @Override
    public void setParent(PsUpdateIf arg0) {

    }

    @Override
    public PsUpdateIf getFather() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    private BlockTimeDisplay blockTimeDisplay;

}
