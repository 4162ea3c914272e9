package app.timetable;

import app.core.DebugLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * mapping for e station id to the occurrence-counter of this station.
 * Also includes some methods to give information about "station/tracks" <br>
 */
public final class KnotOccupancy {

    /**
     * statistic from the station about the occurance of trains at a certain point of time
     */
    private HashMap pointOccupancy;
    /**
     * statistic from the station about the trains occupying it over a range of time
     */
    private HashMap rangeOccupancy;

    /**
     * = rangebuffer-size on each station
     */
    private int timeHorizon;
    /**
     * Supplies the start time used as index offset and the predecessor type chain.
     */
    private Solution sol;

    /**
     * constructor
     *
     * @param sol         reference to the parent solution
     * @param timeHorizon number of time slots to count
     */
    KnotOccupancy(Solution sol, int timeHorizon, String station) {
        this.sol = sol;
        this.timeHorizon = timeHorizon;
        pointOccupancy = new HashMap();
        rangeOccupancy = new HashMap();
    }

    /**
     * increment the counter at time arrivalTime to departureTime
     *
     * @param departureTime at time
     * @param arrivalTime   ...
     */
    public final void addOccupancy(int departureTime, int arrivalTime, String type, Route train, boolean isRange) {
        // Registers the train under the given type and then under each predecessor type in turn.
        // The count for a type therefore also includes trains of every type whose predecessor
        // chain reaches it.
        String nextType = type;
        // Stops the walk when a type repeats; without it a cycle in the predecessor chain would
        // loop forever.
        Set visited = new HashSet();
        while (nextType != null && !visited.contains(nextType)) {

            // add occupancy for this type
            addOccupancyAt(departureTime, arrivalTime, nextType, train, isRange);

            // extend to the next type-level
            visited.add(nextType);
            nextType = sol.network.getPredecessorTypeId(nextType);

            DebugLog.print("Type = " + nextType + " !");
        }
    }

    /**
     * add an occupancy to this set of occupancies. The set and the array will be created on demand
     *
     * @param departureTime occupancy - start time
     * @param arrivalTime   occupancy - end time
     * @param type          trainType
     * @param train         train to save as occupancy
     */
    private void addOccupancyAt(int departureTime, int arrivalTime, String type, Route train, boolean isRange) {
        // range occupancy: every time from arrival to departure
        if (isRange) {
            ElementSet[] typeOccupancy = (ElementSet[]) rangeOccupancy.get(type);
            if (typeOccupancy == null) {
                // Arrays are created per type on first use and sized to timeHorizon. The index is
                // time minus the solution start time, so every time must lie in [start, start +
                // timeHorizon) or the array access throws.
                rangeOccupancy.put(type, typeOccupancy = new ElementSet[timeHorizon]);
            }
            // Both ends are inclusive: arrival 10 and departure 12 add the train at 10, 11 and 12.
            // If arrival is after departure, nothing is added.
            for (int t = arrivalTime; t <= departureTime; t++) {
                if (typeOccupancy[t - sol.getStartTime()] == null) {
                    typeOccupancy[t - sol.getStartTime()] = new ElementSet(this);
                }
                typeOccupancy[t - sol.getStartTime()].add(train);
            }

        }
        else {
            // get set-occupancy
            ElementSet[] typeOccupancy = (ElementSet[]) pointOccupancy.get(type);
            if (typeOccupancy == null) {
                pointOccupancy.put(type, typeOccupancy = new ElementSet[timeHorizon]);
            }
            // Point occupancy uses only departureTime; arrivalTime is not read here.
            if (typeOccupancy[departureTime - sol.getStartTime()] == null) {
                typeOccupancy[departureTime - sol.getStartTime()] = new ElementSet(this);
            }
            typeOccupancy[departureTime - sol.getStartTime()].add(train);
        }
    }
    /**
     * get the amount of trains, which needs the capacity of this node on the given parameterTime
     *
     * @param time       point in time to get the capacity for
     * @param capacityId type of the train to count capacity for
     * @return sum of occurrences
     */
    public final int countRange(int time, String capacityId) {
        ElementSet[] value = (ElementSet[]) rangeOccupancy.get(capacityId);
        // The time must not be before the start time, because there is no lower-bound check here
        // and a negative index throws.
        if (value == null || value[time - sol.getStartTime()] == null) {
            return 0;
        }
        return value[time - sol.getStartTime()].size();
    }

    public final Set getRangeSet(int time, String capacityID) {
        ElementSet[] value = (ElementSet[]) rangeOccupancy.get(capacityID);
        // Returns null both when the type was never seen and when nothing occupies that time slot.
        if (value == null) {
            return null;
        }
        return value[time - sol.getStartTime()];
    }

    /**
     * get the amount of trains, which needs the capacity of this node on the given parameterTime
     *
     * @param time         point in time to get the capacity for
     * @param capacityName type of the train to count capacity for
     * @return sum of occurrences
     */
    public final int countPoint(int time, String capacityName) {
        ElementSet[] value = (ElementSet[]) pointOccupancy.get(capacityName);
        // Times before the start count as 0; times at or past start + timeHorizon still throw.
        if (value == null || time < sol.getStartTime()) {
            return 0;
        }
        else if (value[time - sol.getStartTime()] == null) {
            return 0;
        }
        return value[time - sol.getStartTime()].size();
    }
    /**
     * get the set of trains currently using the given station for the given type and point in time
     *
     * @param capacityName  the train-capacity
     * @param currentTime   point in time
     * @return the set of trains using the given parameters
     */
    public final Set getPointSet(int currentTime, String capacityName) {

        // Like getRangeSet, this returns null for an unknown type and also for an empty time slot.
        ElementSet[] value = (ElementSet[]) pointOccupancy.get(capacityName);
        if (value == null) {
            return null;
        }
        return value[currentTime - sol.getStartTime()];
    }
}
