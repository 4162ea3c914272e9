/*
 * Validates a timetable solution against the scenario it carries and against its slot requests,
 * recording errors and warnings through the inherited MessageLog methods. The constructor runs the
 * checks in a fixed order. It has the solution compute its constraints, then verifies that each
 * route's stops and segments exist in the network with matching endpoints. It then checks
 * requests, capacities, drive times, headways and turnaround times. Stop timings use getCurrent as
 * arrival and getOriginal as departure, so a dwell is original minus current.
 */
package app.actions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

import app.core.DebugLog;
import app.timetable.Headway;
import app.timetable.Knot;
import app.timetable.NetworkKnot;
import app.timetable.KnotOccupancy;
import app.timetable.KnotTrack;
import app.timetable.RankedEntry;
import app.timetable.RequestSet;
import app.timetable.Route;
import app.timetable.Segment;
import app.timetable.Setting;
import app.timetable.SlotRequest;
import app.timetable.Solution;
import app.timetable.Track;
import app.timetable.ValueFunction;

public final class SolutionChecker extends MessageLog {

    /**
     * Every private check reads this field, so it must be set before checkRequests and the later
     * checks run.
     */
    private Solution solution;

    /**
     * The solution must not be null, because its network is read first; every check below compares
     * against that network.
     */
    public SolutionChecker(Solution solution) {
        super();
        this.network = solution.getNetwork();

        this.solution = solution;

        DebugLog.print("===================================");
        // This runs before any check here and is handed this log; the capacity and headway maps
        // used later are fetched only after it returns.
        solution.computeConstraints(this);
        DebugLog.print("Check network-solution constistency!");

        // Stop names must be knot ids and segment names must be track ids in the network; each
        // missing occurrence adds its own error, so a knot used by many routes is reported many
        // times.
        for (Route route : (Vector<Route>) solution.getTrains()) { // for each train in the
                                                   // solution do...
            for (Setting stop : (Vector<Setting>) route.getNodes()) { // for each stop of the
                                                    // current train do...
                if (this.network.getKnot(stop.getName()) == null) {
                    this.addError("PATH: bundle_id=\"" + route.getIndex() + "\"", "Knot " + stop.getName()
                            + " does not exist.");
                }
            }
            for (Segment segment : (Vector<Segment>) route.getSegments()) { // for each track of
                                                          // the current train
                                                          // do...
                if (this.network.getTrack(segment.getName()) == null) {
                    this.addError("PATH: bundle_id=\"" + route.getIndex() + "\"", "Track " + segment.getName()
                            + " does not exist.");
                } else { // if track exist in both networks
                    // Endpoints are compared only when the track exists, and start and end are
                    // tested separately, so a segment running against the track's direction yields
                    // two errors.
                    if (!this.network.getTrack(segment.getName()).getStartKnot().getKnotId()
                            .equals(segment.getStart().getName())) { // check
                                                                     // endpoints
                                                                     // of track
                        this.addError("PATH: bundle_id=\"" + route.getIndex() + "\" - Track: " + segment.getName(),
                                "Startknot invalid. Startknot in infra-file: "
                                        + this.network.getTrack(segment.getName()).getStartKnot().getKnotId()
                                        + " here: " + segment.getStart().getName() + ".");
                    }
                    if (!this.network.getTrack(segment.getName()).getEndKnot().getKnotId()
                            .equals(segment.getEnd().getName())) {
                        this.addError("PATH: bundle_id=\"" + route.getIndex() + "\" Track: " + segment.getName(),
                                " Endknot invalid. Endknot in infra-file: "
                                        + this.network.getTrack(segment.getName()).getEndKnot().getKnotId() + " here: "
                                        + segment.getEnd().getName() + ".");

                    }
                }

            }
        }

        DebugLog.print("Check request-solution constistency!");
        // Each check only adds messages and none stops the ones after it, so one faulty route may
        // be reported by several checks.
        this.checkRequests();
        DebugLog.print("Check capacity constraints!");
        this.checkCapacities(solution.getKnotCapacities());
        DebugLog.print("Check drivetime constraints!");
        this.checkDrivetimes();
        DebugLog.print("Check headway constraints!");
        this.checkHeadways(solution.getHeadwayConstraints());
        DebugLog.print("Check turnaroundtimes constraints!");
        this.checkTurnaroundTimes();

        DebugLog.print("===================================");

    }

    /**
     * Checks if the solution definitely fulfill the request for all slot
     * requests or not. The checks consist of the start stop of the request (has
     * to be fulfilled just by time the solution leaves it); the end stop of the
     * request (time the request arrives) and all via stops of it.
     * 
     */
    private void checkRequests() {

        // Without request options there is nothing to compare, so every request check is skipped.
        RequestSet request = this.solution.getOptions();

        if (request == null) {
            return;
        }

        // Routes are keyed by rank: the first route of each rank is kept and later ones are
        // reported as duplicates, so the slot requests below can only reach the first.
        Map<Integer, Route> routesByRank = new HashMap<Integer, Route>();

        for (Route route : (Vector<Route>) this.solution.getTrains()) {
            if (routesByRank.get(route.getRank()) != null) {
                this.addError(
                        "Path " + route.getName(),
                        String.format("trainnumber %2d already in use! (see path %s)", route.getRank(),
                                routesByRank.get(route.getRank()).getName()));
            } else if (routesByRank.get(route.getRank()) == null)
                routesByRank.put(route.getRank(), route);
        }
        for (SlotRequest slot : (Vector<SlotRequest>) request.getSlotRequests()) {
            // Slot requests are matched to routes by train number against rank; an unmatched slot
            // gives a warning, not an error, and no further checks.
            Route train = routesByRank.get(slot.getTrainNumber());
            if (train == null) {
                this.addWarning("SlotRequest " + slot.getTrainNumber(), "No path in solution found");
            } else {
                if (train.getSlotRequest() != slot) {
                    System.out.println("irgendwas komisches ist hier passiert?");
                }

                // As the code stands, the request's arrival stop is compared with the path's first
                // stop and its departure stop with the path's last stop.
                Knot startStop = slot.getArrivalStop();
                Knot endStop = slot.getDepartureStop();

                Vector<Setting> stops = train.getNodes();

                // With fewer than two stops there is no separate first and last stop, so nothing
                // else is checked for this slot.
                if (stops.size() < 2) {
                    this.addError("Path " + train.getRank(), "Less then two stops! (" + stops.size() + ")");
                } else {
                    if (!startStop.getKnotId().equals(stops.firstElement().getName())) {
                        this.addError(
                                "Path with trainnr. " + train.getRank() + " and name: " + train.getName(),
                                "Starts in \"" + stops.firstElement().getName() + "\"! In request: \""
                                        + startStop.getKnotId() + "\"");
                    }
                    if (!endStop.getKnotId().equals(stops.lastElement().getName())) {
                        this.addError("Path with trainnr. " + train.getRank() + " and name " + train.getName(),
                                "Ends in \"" + stops.lastElement().getName() + "\"! In request: \""
                                        + endStop.getKnotId() + "\"");
                    }

                    // Stop times and via stops are checked only when both ends match; otherwise
                    // only the end errors above are recorded.
                    if (startStop.getKnotId().equals(stops.firstElement().getName())
                            && endStop.getKnotId().equals(stops.lastElement().getName())) {
                        // stops start and end are matching!

                        this.checkStopTimes(train, startStop.getStartSlotRequest(), startStop.getFinalSlotRequest(),
                                startStop.getStopRequest(), stops.firstElement());
                        this.checkStopTimes(train, endStop.getStartSlotRequest(), endStop.getFinalSlotRequest(),
                                endStop.getStopRequest(), stops.lastElement());

                        // check intermediate stops
                        int i = 1;
                        // The index i starts at 1 and is never reset, so via stops must appear in
                        // the path in request order, and each search resumes where the previous
                        // one matched. Example: path [A,B,C,D] with vias [C,B]: C matches at i=2;
                        // the search for B moves i to 3, the last index, and reports B as not
                        // found.
                        for (int j = 0; j < slot.getChildren().size(); j++) {
                            Knot currentStop = (Knot) slot.getChildren().get(j);
                            ValueFunction departure = currentStop.getStartSlotRequest();
                            ValueFunction arrival = currentStop.getFinalSlotRequest();
                            ValueFunction stop = currentStop.getStopRequest();

                            // Missing value functions are reported, but the stop is still searched
                            // for and checked; checkStopTimes treats each null as unrestricted.
                            if (departure == null) {
                                this.addError("SlotRequest " + slot.getTrainNumber() + " / knot "
                                        + currentStop.getKnotId(), "No earliest departure given");
                            }
                            if (arrival == null) {
                                this.addError("SlotRequest " + slot.getTrainNumber() + " / knot "
                                        + currentStop.getKnotId(), "No latest arrival given");
                            }
                            if (stop == null) {
                                this.addError("SlotRequest " + slot.getTrainNumber() + " / knot "
                                        + currentStop.getKnotId(), "No dwelling time given");
                            }

                            // search only the intermediate stops; the last stop is the end stop
                            while (i < stops.size() - 1
                                    && !Objects.equals(stops.get(i).getName(), currentStop.getKnotId())) {
                                i++;
                            }
                            // Ending on the last index means no intermediate stop matched, because
                            // the search never looks at the end stop.
                            if (i == stops.size() - 1) {
                                this.addError("SlotRequest " + slot.getTrainNumber(), "Stop "
                                        + currentStop.getKnotId() + " not found in solution-path!");
                            } else {
                                this.checkStopTimes(train, departure, arrival, stop, stops.get(i));
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * Checks the time constraints of a single stop. See
     * {@link #checkRequests()}.<br>
     * <strong>NOTE:</strong> either you give some time constraints or null for
     * "not restricted"!
     * 
     * @param train
     *            Route (train) of the considered stops.
     * @param departure
     *            Earlier possible departure value for this stop or null.
     * @param arrival
     *            Latest possible arrivaltime value for this stop or null.
     * @param stop
     *            Minimum and maximum dwelling time for this stop.
     * @param node
     *            Stop of the solution path to be checked.
     */
    private void checkStopTimes(Route train, ValueFunction departure, ValueFunction arrival,
            ValueFunction stop, Setting node) {
        // Departure bounds apply to getOriginal and arrival bounds to getCurrent; both bounds are
        // inclusive, so a time equal to a limit passes.
        if (departure != null) {
            if (node.getOriginal() > departure.scaledMaximal()) {
                this.addError("Path " + train.getName(), String.format(
                        "Train departes too late in station %s! ( %d > %d )", node.getName(), node.getOriginal(),
                        departure.scaledMaximal()));
            }

            if (node.getOriginal() < departure.scaledMinimal()) {
                this.addError("Path " + train.getName(), String.format(
                        "Train departes too early in station %s! ( %d > %d )", node.getName(), node.getOriginal(),
                        departure.scaledMinimal()));
            }
        }

        if (arrival != null) {
            if (node.getCurrent() > arrival.scaledMaximal()) {
                this.addError("Path " + train.getName(), String.format(
                        "Train arrives too late in station %s! ( %d > %d )", node.getName(), node.getCurrent(),
                        arrival.scaledMaximal()));
            }

            if (node.getCurrent() < arrival.scaledMinimal()) {
                this.addError("Path " + train.getName(), String.format(
                        "Train arrives too early in station %s! ( %d > %d )", node.getName(), node.getCurrent(),
                        arrival.scaledMinimal()));
            }
        }

        if (stop != null) {
            // Dwell is getOriginal minus getCurrent: a stop reached at 100 and left at 107 dwells
            // 7, which fails a maximum of 5.
            if (node.getOriginal() - node.getCurrent() > stop.scaledMaximal()) {
                this.addError("Path " + train.getName(), String.format(
                        "Dwelling time too long in station %s! ( %d > %d )", node.getName(),
                        (node.getOriginal() - node.getCurrent()), stop.scaledMaximal()));
            }

            if (node.getOriginal() - node.getCurrent() < stop.scaledMinimal()) {
                this.addError("Path " + train.getName(), String.format(
                        "Dwelling time too short in station %s! ( %d > %d )", node.getName(),
                        (node.getOriginal() - node.getCurrent()), stop.scaledMinimal()));
            }
        }

    }

    /**
     * Compares the headway operational concept of given scenario (Scenario) and
     * a solution (Solution)
     * 
     * @param headways
     *            Headways of solution
     */
    private void checkHeadways(Map headways) {
        // Only network tracks that also appear as keys in the headway map are checked; each map
        // value is read as a Vector of RankedEntry.
        Iterator it = this.network.getTracks().iterator();

        while (it.hasNext()) {
            Track currentTrack = (Track) it.next();
            if (headways.containsKey(currentTrack.getTrackId())) {
                Vector section = (Vector) headways.get(currentTrack.getTrackId());

                // Only neighbouring entries are compared (0 with 1, then 1 with 2); a list shorter
                // than two gives no check. Example: ranks 40 and 43 give a diff of 3, which breaks
                // a headway of 5.
                for (int i = 0; i < section.size() - 1; i++) {
                    RankedEntry pair = (RankedEntry) section.get(i);
                    RankedEntry pair2 = (RankedEntry) section.get(i + 1);
                    int diff = pair2.rank - pair.rank;

                    // The headway is looked up by both train type names and both track ids; when
                    // none is defined, the pair is reported and not checked further.
                    Headway plan = currentTrack.findSection(pair.typeName, pair2.typeName, pair.trackId, pair2.trackId);

                    if (plan == null) {
                        this.addError("TRACK " + currentTrack.getTrackId() + "; involved bundles: " + pair.count + " and " + pair2.count,
                                "No headways defined for [" + pair.typeName + ", " + pair.trackId + "] -> ["
                                        + pair2.typeName + ", " + pair2.trackId + "]");
                    } else {
                        int headway = plan.getValue();
                        // A gap exactly equal to the headway is accepted.
                        if (diff < headway) {
                            this.addError("TRACK " + currentTrack.getTrackId() + "; involved bundles: " + pair.count + " and "
                                    + pair2.count, "Headway-constraint violated! " + diff
                                    + " min to low!" + " ( Headway-value: [" + pair.typeName + ", "
                                    + pair.trackId + "] -> [" + pair2.typeName + ", " + pair2.trackId + "]: "
                                    + headway + " min)");

                        }

                    }
                }
            }
        }
    }

    /**
     * Only hidden stops at knots known to the network are checked. The time spent there,
     * getOriginal minus getCurrent, must reach the knot's turnaround time for the route's type; a
     * negative turnaround time disables the check.
     */
    private void checkTurnaroundTimes() {

        Iterator it = this.solution.getTrains().iterator();

        while (it.hasNext()) {
            Route currentRoute = (Route) it.next();
            for (Setting stop : (Vector<Setting>) currentRoute.getNodes()) { // for each train in
                                                           // the solution do
                                                           // for each stop of
                                                           // the current train
                                                           // do...
                if (stop.isHidden() && this.network.getKnot(stop.getName()) != null) {
                    int validTT = this.network.getKnot(stop.getName()).getTurnaroundTime(
                            currentRoute.getTypeName());
                    if (validTT >= 0 && (stop.getOriginal() - stop.getCurrent()) < validTT) {
                        this.addError("Knot " + stop.getName(), "Turnaroundtime-constraint violated! Valid turnaroundtime: " + validTT
                            + ", in solution: " + (stop.getOriginal() - stop.getCurrent()));
                    }
                }
            }
        }
    }

    /**
     * For every network knot that has an occupancy entry, each time step and each platform record
     * of the knot, this counts point and range blocks of the record's traffic type and compares
     * them with the record's track number.
     */
    private void checkCapacities(HashMap occupancies) {
        // go through all knots
        Vector knots = this.network.getKnots();
        Iterator it = knots.iterator();
        while (it.hasNext()) {
            NetworkKnot knot = (NetworkKnot) it.next();
            KnotOccupancy knotocc = (KnotOccupancy) occupancies.get(knot.getKnotId());
            if (knotocc != null) // if there are some blocks at this knot
            {
                // Time runs for time-horizon steps from the start time: a start of 300 with a
                // horizon of 60 checks 300 through 359.
                for (int j = this.solution.getStartTime(); j < this.solution.getTimeHorizon()
                        + this.solution.getStartTime(); j++) { // go through all times
                    Vector platforms = knot.getPlatforms(); // and get track information
                    for (Iterator platformIterator = platforms.iterator(); platformIterator.hasNext();) {
                        KnotTrack kp = (KnotTrack) platformIterator.next();
                        String trackType = kp.getTrackType();
                        int cap = kp.getTrackNo();
                        String tt = kp.getTrafficTypeId();

                        // Point counts are checked against running tracks, range counts against
                        // platform tracks, and their sum against tracks of type all.
                        int NumberRunningBlocks = knotocc.countPoint(j, tt);
                        int NumberPlatformBlocks = knotocc.countRange(j, tt);
                        int NumberAllBlocks = NumberRunningBlocks + NumberPlatformBlocks;
                        Set knotpoint = knotocc.getPointSet(j, tt);
                        Set knotrange = knotocc.getRangeSet(j, tt);

                        String name_runningnos = knotpoint == null ? "" : knotpoint.toString();
                        String name_platformnos = knotrange == null ? "" : knotrange.toString();
                        String name_allnos = name_runningnos + ((name_runningnos != "" && name_platformnos != "") ? ", " : "") + name_platformnos;

                        // Track type strings other than these three fall through with no check.
                        // Example: capacity 2 on a running track with 3 point blocks at one time
                        // gives an error listing the blocks.
                        if (trackType.equals("running")) {
                            if (cap < NumberRunningBlocks) {
                                this.addError("KNOT " + knot.getKnotId() + " at time " + j, "Capacities (running) exceeded for traintype: "
                                        + tt + "!" + " (  valid: " + cap + ", in solution:"
                                        + NumberRunningBlocks + " [ " + name_runningnos + " ]  )");
                            }
                        } else if (trackType.equals("platform")) {
                            if (cap < NumberPlatformBlocks) {
                                this.addError("KNOT " + knot.getKnotId() + " at time " + j, "Capacities (platform) exceeded for traintype: "
                                        + tt + "!" + " ( valid: " + cap + ", in solution:" + NumberPlatformBlocks
                                        + " [ " + name_platformnos + " ] )");
                            }

                        } else {

                            if (trackType.equals("all")) {
                                if (cap < NumberAllBlocks) {
                                    this.addError("KNOT " + knot.getKnotId() + " at time " + j, "Capacities (all) exceeded for traintype: " + tt
                                            + "!" + " ( valid: " + cap + ", in solution:" + (NumberAllBlocks)
                                            + " [ " + (name_allnos) + " ] )");

                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Checks each segment whose track exists against that track's drive time for the route's type,
     * choosing the drive mode from which ends have isChanged set.
     */
    private void checkDrivetimes() {

        Iterator<Route> it = this.solution.getTrains().iterator();

        while (it.hasNext()) {
            Route currentRoute = it.next();

            for (Segment segment : (Vector<Segment>) currentRoute.getSegments()) { // for all
                                                                 // segments
                                                                 // of
                                                                 // current
                                                                 // train
                                                                 // do...
                if ((this.network.getTrack(segment.getName())) != null) {
                    // track exist in both networks
                    int driveMode;
                    Setting start = segment.getStart();
                    Setting end = segment.getEnd();
                    boolean startTouched = start.isChanged();
                    boolean endTouched = end.isChanged();
                    // Both ends changed gives mode 1, start only gives 2, end only gives 3 and
                    // neither gives 4; these are the four modes FollowingTimeChecker also loops
                    // over.
                    if (startTouched && endTouched) {
                        driveMode = 1;
                    } else if (startTouched && !endTouched) {
                        driveMode = 2;
                    } else if (!startTouched && endTouched) {
                        driveMode = 3;
                    } else { // (!startTouched && !endTouched)
                        driveMode = 4;
                    }

                    // Drive time runs from departure at the start (getOriginal) to arrival at the
                    // end (getCurrent): leaving at 100 and arriving at 112 gives 12.
                    int drivetimeInSolution = end.getCurrent() - start.getOriginal();

                    int realDrivetime = this.network.getTrack(segment.getName()).getDriveTime(
                            currentRoute.getTypeName(), driveMode);
                    // Shorter than nominal is an error, longer is only a warning, and equal adds
                    // nothing. With a nominal of 10, the 12 above gives the not-equal warning.
                    if (drivetimeInSolution < realDrivetime) {
                        this.addError("TRACK " + segment.getName(),
                                "Drivetime (drivemode = " + driveMode + ") for " + currentRoute.getTypeName()
                                        + " invalid! Solution value: " + drivetimeInSolution
                                        + ", minimal duration: " + realDrivetime);
                    } else if (drivetimeInSolution > realDrivetime) {
                        // A nominal of -1 is reported as a missing drive time rather than as a
                        // value that differs.
                        if (realDrivetime != -1) {
                            this.addWarning("PATH " + currentRoute.getIndex() + ", TRACK " + segment.getName(),
                                    "Drivetime (drivemode = " + driveMode + ")  for " + currentRoute.getTypeName()
                                            + " (" + drivetimeInSolution + " min) not equal to nominal value ("
                                            + realDrivetime + " min). ");
                        } else {
                            this.addWarning("PATH " + currentRoute.getIndex() + ", TRACK " + segment.getName(),
                                    "No Drivetime (drivemode = " + driveMode + ")  for " + currentRoute.getTypeName()
                                            + " ( duration in solution: " + drivetimeInSolution + " min). ");
                        }
                    }
                }
            }
        }
    }
}
