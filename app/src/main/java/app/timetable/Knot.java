package app.timetable;

import app.timetable.xml.XmlElement;

/**
 * Represents the value (and type) of the processing times of one stop on a slot-request.<br>
 * Each knot has currently:
 * <ul><li>A inner processing time (processing time between place arrival time and place leaving time)</li>
 * <li>A starting-function for the arrival time (for a given place). This is ment to be the time needed, to get from the current room to the stop-place.</li>
 * <li>An ending-function for the leaving time (for a given place). This is ment to be the time needed to get from the stop-place back to the (virtual) place "final".</li></ul>
 * <br/>
 * A call to the class constructor will also set the appropriate mappings. See this constructor for more informations.
 */
public final class Knot extends XmlElement {

    /**
     * the station, this >knot< picks the partner from the slot-request
     */
    private String knotId;

    /**
     * StartValue (arrival parameterTime) for a given place. This is ment to be the time needed, to get from the current room to the stop-place.
     */
    ValueFunction startSlotRequest;
    /**
     * EndValue (leaving parameterTime) for a given place. This is ment to be the time needed to get from the stop-place back to the (virtual) place "final".
     */
    ValueFunction finalSlotRequest;
    /**
     * StopValue (inner parameterTime) for a placeid (which is set in the KnotId)
     */
    ValueFunction stopRequest;

    public Knot(RequestSet requestSet, String name) {
        super(name);
        // register this knot at the last slot request, depending on the tag name
        SlotRequest lastRequest = (SlotRequest) requestSet.slotRequests.lastElement();
        // A request holds any number of stops but only one arrival and one departure knot; a
        // second start or final tag replaces the earlier one.
        if ("SlotRequestStop".equalsIgnoreCase(name)) {
            lastRequest.stops.add(this);
        }
        else if ("StartSlotRequestStop".equalsIgnoreCase(name)) {
            lastRequest.arrivalStop = this;
        }
        else if ("FinalSlotRequestStop".equalsIgnoreCase(name)) {
            lastRequest.departureStop = this;
        }
    }


    @Override
    public final String toString() {
        // Only the value functions that are set are printed, each on its own indented line.
        return "<" + tagName + "> " + "Knot: " + knotId +
                        (startSlotRequest == null ? "" : "\n\t\t\t" + startSlotRequest.format()) +
                        (finalSlotRequest == null ? "" : "\n\t\t\t" + finalSlotRequest.format()) +
                        (stopRequest == null ? "" : "\n\t\t\t" + stopRequest.format())
                ;
    }


    public final String getKnotId() {
        return knotId;
    }
    public final ValueFunction getStartSlotRequest() {
        return startSlotRequest;
    }
    public final ValueFunction getFinalSlotRequest() {
        return finalSlotRequest;
    }
    public final ValueFunction getStopRequest() {
        return stopRequest;
    }
    @Override
    public final void setAttribute(String key, String value) {
        putAttribute(key, value);
        // The key is matched ignoring case. Other keys are only kept in the raw attributes; the
        // three value functions are never set here.
        if ("KnotId".equalsIgnoreCase(key)) {
            knotId = value;
        }
    }
}
