package app.timetable;

import app.actions.MessageLog;
import app.actions.SolutionChecker;
import app.core.AppSettings;
import app.core.DebugLog;
import app.timetable.xml.SolutionParser;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Represents an solution-instace for a given network.
 */
public final class Solution {

    /**
     * network-object, where this scenario (and simulator) is referencing to.
     */
    final Scenario network;

    /**
     * the parameters of this solution
     */
    final RequestSet options;


    // solution-specific types
    /**
     * mapping from a trainType name to its color (hex string)
     */
    HashMap typeColors = new HashMap();
    /**
     * mapping from trainTypeElement to a global index
     */
    HashMap typeIndices = new HashMap();

    /**
     * name of this solution.
     */
    private String name = "";
    /**
     * the max-running (simulation-time) time. valid from [0-timeHorizon]
     */
    private int timeHorizon = 0;
    /**
     * the total profit of the solution
     */
    private double profit = 0;
    /**
     * number of paths in this solution
     */
    private int numPaths = 0;
    /**
     * all used Routes (single Routes)
     */
    Vector trains = new Vector();
    /**
     * to get a train by name
     */
    HashMap trainsByName = new HashMap();
    /**
     * initialized by computeConstraints. <br/>
     * Stop and headway constraints for each track. mapping from a trackId to a sorted vector of entries.
     */
    private HashMap headwayConstraints = null;
    /**
     * initialized by computeConstraints. <br/>
     * Node capacities for each knot. mapping from a knotId to a KnotOccupancy-Element.
     */
    private HashMap knotCapacities = null;

    /**
     * the solution checker
     */
    private SolutionChecker solver = null;
    /**
     * the file this solution was loaded from
     */
    private File file;

    // flag if this solution was created by splitting at the knots
    boolean merged = false;

    /**
     * load this solution from an solution-file.
     *
     * @param network the scenario for this solution
     * @param options the parameterMap for this solution
     * @param file    the solution-file to load
     */
    public Solution(Scenario network, RequestSet options, File file) {
        this.network = network;
        this.options = options;
        this.file = file;
        // The parser fills this object's fields. A missing file is rethrown as a ScenarioException
        // whose message is an HTML list item.
        try {
            // have a solution parser ready
            SolutionParser parser = new SolutionParser();

            // try to load file into this simulator-object.
            parser.parse(new FileInputStream(file), this);
        } catch (final FileNotFoundException ex) {
            ex.printStackTrace();
            throw new ScenarioException("<li>" + ex.getMessage() + "</li>");
        }
    }
    public Solution(Scenario network, RequestSet options, InputStream scenarioFile, String solFilename) {
        this.network = network;
        this.options = options;
        // The file name is only recorded here. The data comes from the stream.
        file = new File(solFilename);
        new SolutionParser().parse(scenarioFile, this);
    }

    /**
     * Create a new solution
     *
     * @param network    the network this solution is referencing to
     * @param parameters the parameterList for this solution
     */
    private Solution(Scenario network, RequestSet parameters) {
        // Used by splitByKnot. The result has no file.
        this.network = network;
        options = parameters;
        file = null;
    }

    /**
     * Ten colors, one per tenth of the range 0 to 1, from red at the low end to dark green at the
     * high end.
     */
    static final Color[] GRADIENT_COLORS = {
            new Color(255, 0, 0),   // 0.0 - 0.1
            new Color(255, 100, 0), // 0.1 - 0.2
            new Color(255, 150, 0), // 0.2 - 0.3
            new Color(255, 200, 0), // 0.3 - 0.4
            new Color(255, 255, 0), // 0.4 - 0.5
            new Color(200, 255, 0), // 0.5 - 0.6
            new Color(140, 255, 0), // 0.6 - 0.7
            new Color(70, 255, 0),  // 0.7 - 0.8
            new Color(0, 200, 0), // 0.8 - 0.9
            new Color(0, 120, 0), // 0.9 - 1.0
    };
    public static String capacityLegendHtml() {
        String html = "";
        // With ten colors the factor is 0.1, so row i shows i*0.1 to (i+1)*0.1.
        double factor = 1.0 / GRADIENT_COLORS.length;

        html += "<tr><td align='center'>Primal value (range)</td><td align='center'>Color</td></tr>";
        for (int i = 0; i < GRADIENT_COLORS.length; i++) {
            // getRGB puts an opaque alpha byte on top, giving eight hex digits. substring(2) drops
            // it: Color(255,100,0) gives "ffff6400", then "ff6400".
            html += String.format("  <tr><td align='center'>%.1f - %.1f</td><td align='center' color='%s'>" + '\u25A0' + "</td></tr>\n", factor * i, factor * (i + 1), Integer.toHexString(GRADIENT_COLORS[i].getRGB()).substring(2));
        }
        return String.format("<html><center><table>%s</table></center></html>", html);
    }

    /**
     * Split the solution at the knots to have nodes and segments only having a weight of 1.
     *
     * @param setMap mapping trainType -> vector<Routes>
     * @return new solution, containing all the divided nodes
     */
    public final Solution splitByKnot(HashMap setMap) {
        // The forward map runs track name to start time to end time to summed route weight. Routes
        // that use the same track at the same times merge into one entry. For example, weights 0.5
        // and 1.0 on track A from 10 to 15 give 1.5.
        HashMap forward = new HashMap();
        HashMap newNodes = new HashMap();
        // build up forward table
        Vector segments;
        Iterator it = trains.iterator();
        while (it.hasNext()) {
            Route r = (Route) it.next();
            segments = r.getSegments();
            for (Iterator i = segments.iterator(); i.hasNext(); ) {
                Segment seg = (Segment) i.next();
                // Segments whose name is not a network track are left out of both passes.
                if (seg.getTrack() == null) continue; // not in the network
                Integer begin = seg.getStartTime();
                Integer end = seg.getEndTime();
                if (!forward.containsKey(seg.getName())) {
                    forward.put(seg.getName(), new HashMap());
                }
                if (!((HashMap) forward.get(seg.getName())).containsKey(begin)) {
                    ((HashMap) forward.get(seg.getName())).put(begin, new HashMap());
                }
                if (!((HashMap) ((HashMap) forward.get(seg.getName())).get(begin)).containsKey(end)) {
                    ((HashMap) ((HashMap) forward.get(seg.getName())).get(begin)).put(end, 0.0d);
                }
                double tmp = (Double) ((HashMap) ((HashMap) forward.get(seg.getName())).get(begin)).get(end);
                tmp += r.weight;
                ((HashMap) ((HashMap) forward.get(seg.getName())).get(begin)).put(end, tmp);
            }
        }
        // The new solution shares network and options. Type colors are copied as a shallow map
        // copy. The merged routes below are created with sol as their solution.
        Solution sol = new Solution(this.network, this.options);
        sol.merged = true;
        sol.typeColors = (HashMap) this.typeColors.clone();
        sol.name = name;
        sol.profit = profit;
        sol.timeHorizon = timeHorizon;
        sol.startTime = startTime;
        for (Iterator i = forward.keySet().iterator(); i.hasNext(); ) {
            String trackId = (String) i.next();
            newNodes.put(trackId, new HashMap());
            for (Iterator j = ((HashMap) forward.get(trackId)).keySet().iterator(); j.hasNext(); ) {
                // This local startTime hides the field of the same name inside this loop.
                Integer startTime = (Integer) j.next();
                ((HashMap) newNodes.get(trackId)).put(startTime, new HashMap());
                for (Iterator k = ((HashMap) ((HashMap) forward.get(trackId)).get(startTime)).keySet().iterator(); k.hasNext(); ) {
                    Integer endTime = (Integer) k.next();
                    double weight = ((Double) ((HashMap) ((HashMap) forward.get(trackId)).get(startTime)).get(endTime)).doubleValue();
                    String startKnotId = network.getTrack(trackId).getStartKnotId();
                    String endKnotId = network.getTrack(trackId).getEndKnotId();
                    // create route
                    Route r = new Route(sol, -1, String.format("%s_%02d_%02d", trackId, startTime, endTime), "", 0, 0, false, weight);
                    // The route is named "track_start_end", e.g. "A_05_12". The start node carries
                    // only the departure (original) and the end node only the arrival (current).
                    // This matches Segment's getStartTime and getEndTime.
                    Setting n1 = new Setting();
                    n1.setOriginal(startTime);
                    n1.setName(startKnotId);
                    n1.setText(String.format("%s_%02d", startKnotId, startTime));
                    Setting n2 = new Setting();
                    n2.setCurrent(endTime);
                    n2.setName(endKnotId);
                    n2.setText(String.format("%s_%02d", endKnotId, endTime));
                    r.addNode(n1);
                    r.addNode(n2);
                    r.addSegment(trackId, String.format("%s_%02d_%02d", trackId, startTime, endTime));
                    ((HashMap) ((HashMap) newNodes.get(trackId)).get(startTime)).put(endTime, r);
                }
            }
        }
        // get new trains
        it = trains.iterator();
        // In the second pass, each original segment on a track adds its merged route to setMap
        // under the route's SlotRequest. The same merged route can be added more than once.
        while (it.hasNext()) {
            Route r = (Route) it.next();
            segments = r.getSegments();
            for (Iterator i = segments.iterator(); i.hasNext(); ) {
                Segment seg = (Segment) i.next();
                if (seg.getTrack() == null) continue; // not split above
                Integer begin = seg.getStartTime();
                Integer end = seg.getEndTime();
                // This lookup finds an entry because the first pass stored one for every track,
                // start and end that passes the same null-track check.
                Route newNode = (Route) ((HashMap) ((HashMap) newNodes.get(seg.getName())).get(begin)).get(end);
                SlotRequest type = r.getSlotRequest();
                if (setMap.containsKey(type)) {
                    ((Vector) setMap.get(type)).add(newNode);
                } else {
                    Vector set = new Vector();
                    set.add(newNode);
                    setMap.put(type, set);
                }
            }
        }

        return sol;
    }
    /**
     * get the network, where this scenario (and simulator) is referencing to.
     *
     * @return the network, where this scenario (and simulator) is referencing to
     */
    public final Scenario getNetwork() {
        return network;
    }


    /**
     * Init the solvercomponent
     */
    public final void initSolver() {
        // Created at most once per solution. Later calls keep the first checker.
        if (solver == null) {
            solver = new SolutionChecker(this);
        }
    }
    /**
     * return the solver-component of this solution
     *
     * @return the solver-component of this solution
     */
    public final MessageLog getSolver() {
        return solver;
    }

    /**
     * computes the stop-times and the station-/section-occurances and creates the data structures {@link #knotCapacities} and {@link #headwayConstraints}.
     *
     * @param messageLog receives the errors found
     */
    public final void computeConstraints(MessageLog messageLog) {
        // do only once!
        if (headwayConstraints != null && knotCapacities != null) return;
        // headway-arc-id -> HeadwayContainer
        headwayConstraints = new HashMap();
        // knotId -> KnotCapacity
        knotCapacities = new HashMap();

        // Both maps are built only on the first call. Later calls return at once, so errors reach
        // messageLog only on that first call.
        DebugLog.print("Init headway-constraints-container!");
        // init headway-constraint-container
        for (Iterator it = this.trains.iterator(); it.hasNext(); ) {
            Route t = (Route) it.next();
            Vector segments = t.getSegments();
            Vector nodes = t.getNodes();
            // Node i is taken as the start of segment i, so a route needs at least as many nodes
            // as segments. The entry carries that node's departure time.
            for (int i = 0; i < segments.size(); i++) {
                Setting node = (Setting) nodes.get(i);
                RankedEntry e = new RankedEntry(this, node.getName(), t.getTypeName(), ((Segment) segments.get(i)).getName(), t.getIndex(), node.getOriginal());
                Vector vector = (Vector) headwayConstraints.get(((Segment) segments.get(i)).getName());
                if (vector == null) {
                    vector = new Vector();
                    headwayConstraints.put(((Segment) segments.get(i)).getName(), vector);
                }
                vector.add(e);
            }
        }

        DebugLog.print("Sort headway-constraints-container!");
        // sort headway-constraint-container
        for (Iterator it = headwayConstraints.keySet().iterator(); it.hasNext(); ) {
            String trackName = (String) it.next();
            // Each track's entries are sorted by RankedEntry's own ordering. The statistics below
            // take first and last and compare neighbours in this order.
            Collections.sort((Vector) headwayConstraints.get(trackName));
        }

        DebugLog.print("Init knot-capacities!");
        // init knotCapacities
        for (Iterator it = this.trains.iterator(); it.hasNext(); ) {
            // get next train
            Route t = (Route) it.next();
            String type = t.getTypeName();
            // for each node, add occupancy
            for (int i = 0; i < t.getNodes().size(); i++) {
                // get node and occupancy-set of knot
                Setting node = (Setting) t.getNodes().get(i);
                DebugLog.print("Knot " + i + " = " + node + "!");
                KnotOccupancy slot = (KnotOccupancy) knotCapacities.get(node.getName());
                if (slot == null) {
                    // One KnotOccupancy per knot name, created on first use with the current time
                    // horizon.
                    knotCapacities.put(node.getName(), slot = new KnotOccupancy(this, timeHorizon, node.getName()));
                }
                int arrivalTime = node.getCurrent();
                // Departure is the node's original value and arrival its current value. The first
                // node has no arrival, so it reuses the departure.
                int departureTime = node.getOriginal();

                if (i == 0) {
                    // set departure = start = first train-entry-time
                    arrivalTime = departureTime;
                }
                // Times at or past startTime + timeHorizon are reported and left out of the
                // occupancy. For example, start 100 and horizon 60 allow times up to 159. There is
                // no lower bound check.
                if (departureTime >= timeHorizon + startTime || arrivalTime >= timeHorizon + startTime) {
                    // if departure- or arrival-time is to high
                    if (departureTime >= timeHorizon + startTime) {
                        messageLog.addError(t.getName(), "departureTime = " + departureTime + " too large! TimeHorizon = " + timeHorizon + " ( starting time: " + startTime + ")");
                    }
                    if (arrivalTime >= timeHorizon + startTime) {
                        messageLog.addError(t.getName(), "arrivalTime = " + arrivalTime + " is too large! TimeHorizon = " + timeHorizon + " ( starting time: " + startTime + ")");
                    }
                } else {
                    // if departure- and arrival-time is valid
                    slot.addOccupancy(departureTime, arrivalTime, type, t, node.isChanged());
                }
            }
        }
        DebugLog.print("Parsing completed");

    }
    /**
     * describe the trainTypeColoring in an HTML-coded panel
     *
     * @return the HTML-Code, describing the current used train-type-coloring
     */
    public final String typeLegendHtml() {
        StringBuffer result = new StringBuffer();
        result.append("<html><center><u>" + AppSettings.getBundleString("Train type colors") + "</u>");
        result.append("<table border=0>");
        for (Iterator i = typeColors.keySet().iterator(); i.hasNext(); ) {
            String key = (String) i.next();
            // Keys come out in HashMap order, so the legend order is not fixed. The stored hex
            // string is used as the cell color.
            result.append("<tr><td>" + key + "</td><td  color=" + typeColors.get(key) + ">" + '\u25A0' + "</td></tr>");
        }
        result.append("</table></center></html>");
        return result.toString();
    }

    /**
     * return the global index for a given trainType-name.
     *
     * @param typeName the name of a trainType
     * @return the global index for a given trainType-name.
     */
    public final int getTypeIndex(String typeName) {
        Integer index = (Integer) typeIndices.get(typeName);
        if (index == null) {
            // An unknown type name gives -1.
            return -1;
        }
        else {
            return index.intValue();
        }
    }
    /**
     * set the name of this solution (only used by the parser).
     *
     * @param value the name of this solution (only used by the parser)
     */
    public final void setName(String value) {
        name = value;
    }
    /**
     * set the simulation-time-horizon to a given value.
     *
     * @param value the length of the timeHorizon
     */
    public final void setTimeHorizon(int value) {
        timeHorizon = value;
    }
    /**
     * returns the total profit made by this solution (sum of profits of each route).
     *
     * @return the total profit made by this solution (sum of profits of each route)
     */
    public final double getProfit() {
        return profit;
    }
    /**
     * set the profit of this solution to a given value (only used by the parser)
     *
     * @param d the profit of this solution (only used by the parser)
     */
    public final void setProfit(double d) {
        profit = d;
    }
    /**
     * set the number of paths/routes used in this solution
     *
     * @param value an integer non-negative value : #routes used in this solution
     */
    public final void setNumPaths(int value) {
        numPaths = value;
    }

    /**
     * set the color of an trainType-name. See {@link #typeColors}
     *
     * @param key   the trainType-name
     * @param color the color, the trainType-element should gets displayed as.
     */
    public final void putTypeColor(String key, String color) {
        typeColors.put(key, color);
    }

    /**
     * Starts at Integer.MAX_VALUE and only ever decreases. It stays MAX_VALUE until
     * computeStartTime sees at least one node.
     */
    private int startTime = Integer.MAX_VALUE;

    public final void computeStartTime() {
        for (Iterator i = trains.iterator(); i.hasNext(); ) {
            Route r = (Route) i.next();
            Vector nodes = r.getNodes();
            for (Iterator j = nodes.iterator(); j.hasNext(); ) {
                Setting n = (Setting) j.next();
                // Uses each node's departure (original) value. Repeated calls give the same
                // result.
                startTime = Math.min(startTime, n.original);
            }
        }
    }

    public final int getStartTime() {
        return startTime;
    }

    public final Route getTrainByName(String name) {
        return (Route) trainsByName.get(name);
    }

    /**
     * returns a vector of tracks, used in this solution.
     *
     * @return sorted Vector of all the tracks in the solution
     */
    private Vector getSortedTracks() {
        // contains is a linear scan, so building the list grows with the square of the number of
        // distinct track names.
        Vector ret = new Vector();
        // for all trains
        for (Iterator i = trains.iterator(); i.hasNext(); ) {
            // get tracks in this train
            Route t = (Route) i.next();
            Vector segments = t.getSegments();
            for (Iterator j = segments.iterator(); j.hasNext(); ) {
                // get track-id
                Segment s = (Segment) j.next();
                // add if necessary
                if (!ret.contains(s.getName())) {
                    ret.add(s.getName());
                }
            }
        }

        // sort tracks
        Collections.sort(ret, new RankComparator(this));
        Vector retTrack = new Vector();
        // build up vector of tracks
        for (Iterator i = ret.iterator(); i.hasNext(); ) {
            String s = (String) i.next();
            // Names sorted above but unknown to the network are dropped here.
            if (network.getTrack(s) != null) {
                retTrack.add(network.getTrack(s));
            }
        }

        // returns the vector of tracks, sorted with respect to the name of the trains going on the track
        return retTrack;
    }

    public final Vector<Route> getTrains() {
        return trains;
    }
    /**
     * returns the time-horizon of this simulator
     *
     * @return the time-horizon of this simulator
     */
    public final int getTimeHorizon() {
        return timeHorizon;
    }
    /**
     * returns the color, used for the train-type-element-name
     *
     * @param name the train-type-element-name
     * @return the color, used for the train-type-element-name
     */
    public final Color getTypeColor(String name) {
        if (typeColors.get(name) == null) return null;
        // The stored string is read as base-16 RGB, e.g. "ff6400" gives Color(255,100,0). A
        // non-hex string throws NumberFormatException.
        return new Color(Integer.parseInt((String) typeColors.get(name), 16));
    }
    /**
     * returns the color in hexadecimial String of the train-type-element-name
     *
     * @param name Name of the trainType
     * @return Color (in hex - string) of the trainType
     */
    public final String getTypeColorHex(String name) {
        return (String) typeColors.get(name);
    }
    /**
     * Get the Solution-Infos in an HTML-Format
     *
     * @return a string containing all the information about this solution.
     */
    public final String getSolutionInfoHtml() {
        return "<html><center><u>" + AppSettings.getBundleString("Solution info") + "</u> (" + name + ") </center><table border=0><tr><td>" +
                AppSettings.getBundleString("Time horizon") + "</td><td align=\"right\">" + timeHorizon + "</td></tr><tr><td>" +
                AppSettings.getBundleString("Solution profit") + "</td><td align=\"right\">" + profit + "</td></tr>" +
                "<tr><td>" + AppSettings.getBundleString("Number of paths") + "</td><td align=\"right\">" + numPaths + "</td></tr></table></html>";
    }

    /**
     * create a histogram of one knot in the network.
     *
     * @param knotName the knot to count the trains on the section.
     * @param statType the train category (orderType) this track should display.
     * @return the histogramm-dataset
     */
    public final XYSeriesCollection buildHeadwayChart(String knotName, String statType) {
        // create the dataset
        XYSeriesCollection set = new XYSeriesCollection();

        // add series for all trainTypes without successors
        for (Iterator type = network.getTrainTypeKeys().iterator(); type.hasNext(); ) {
            String trainType = (String) type.next();
            TrainType currentTrain = network.getTrainType(trainType);
            // Only train types without successors get a series.
            if (currentTrain.successors.isEmpty()) {
                XYSeries series = new XYSeries(trainType);
                // The series opens and closes at 0. Each time unit adds two points with the same
                // value, at t and t+1, which draws steps.
                series.add(startTime, 0);
                int rangeValue = 0;
                // knotCapacities is null until computeConstraints has run, so that must happen
                // first.
                KnotOccupancy occupancy = (KnotOccupancy) knotCapacities.get(knotName);
                if (occupancy != null) {
                    for (int time = 0; time < timeHorizon; time++) {
                        rangeValue = occupancy.countRange(time + startTime, statType);
                        int tmpValue = occupancy.countPoint(time + startTime, statType);
                        series.add(time + startTime, tmpValue + rangeValue);
                        series.add(time + 1 + startTime, tmpValue + rangeValue);
                    }
                }
                series.add(timeHorizon + startTime, 0);
                set.addSeries(series);
            }
        }

        return set;
    }

    /**
     * Creates a Message containing information about a given track.<br>
     * This messages describes instance-specific features of the track:<br>
     * - consisting information (like span, buffer etc.)
     *
     * @param track an existing track in the map
     * @return a String containing HTML-coded-information about the track
     * @see Headway
     */
    public final String getTrackStatistics(Track track) {
        // Rebuilds the sorted track list on every call.
        if (!getSortedTracks().contains(track)) {
            return "- Track Unused -";
        }
        int h, b;
        Headway currentHeadway;
        // compute headway values
        Vector headways = (Vector) headwayConstraints.get(track.getTrackId());
        // Statistics need at least two entries, since everything below compares neighbouring
        // pairs.
        if (headways != null && headways.size() > 1) {
            // get values
            h = 0;
            b = 0;
            // LT is the span from the first to the last entry in sorted order.
            int LT = ((RankedEntry) headways.lastElement()).rank - ((RankedEntry) headways.firstElement()).rank;
            // add value for each headway
            if (headways != null && !headways.isEmpty()) {
                for (int i = 0; i < headways.size() - 1; i++) {
                    // remember times
                    RankedEntry e1, e2;
                    // get entries -> track,  currentTrain, leadTrain, arrival-departure, departure-departure
                    e1 = (RankedEntry) headways.get(i);
                    e2 = (RankedEntry) headways.get(i + 1);
                    // get the current headway-section: [this-Train] [leading-train-Type]
                    currentHeadway = track.findSection(e1.typeName, e2.typeName, e1.trackId, e2.trackId);
                    // if there is one
                    if (currentHeadway != null) {
                        // compute difference
                        h += currentHeadway.value;
                        // The buffer is the gap between neighbours minus the required headway.
                        // Ranks 10 and 18 with headway 5 give 3. Pairs without a matching Headway
                        // are skipped.
                        b += (e2.rank - e1.rank) - currentHeadway.value;
                    }
                }
            }

            // info about HeadwayContainer for this track
            String info = String.format(
                    "<html><center><table>" +
                    "<tr><td>%s</td><td>(T)</td><td align=\"right\">%d</td></tr>" +
                      "<tr><td>%s</td><td>(LT)</td><td align=\"right\">%d</td></tr>" +
                    "<tr><td>%s</td><td>(H)</td><td align=\"right\">%d</td></tr>" +
                    "<tr><td>%s</td><td>(S)</td><td align=\"right\"> %d</td></tr>" +
                    "</table></center></html>",
                    AppSettings.getBundleString("Time horizon"), timeHorizon,
                    AppSettings.getBundleString("Local Time horizon"), LT,
                    AppSettings.getBundleString("Sum Headwaytimes"), h,
                    AppSettings.getBundleString("Sum Buffer"), b);
            return info;
        }
        else {
            return "No statistics available (one/no train on track \"" + track.getTrackId() + "\" )";
        }

    }
    /**
     * get the span of a given track
     *
     * @param track take the header-data from this track
     * @return the span of the given track
     */
    public final int getTrackSpan(Track track) {
        if (!getSortedTracks().contains(track)) {
            return 0;
        }
        // compute headway values
        Vector headways = (Vector) headwayConstraints.get(track.getTrackId());
        if (headways != null && headways.size() > 1) {
            // The same span as LT in getTrackStatistics.
            int LT = ((RankedEntry) headways.lastElement()).rank - ((RankedEntry) headways.firstElement()).rank;
            return LT;
        }
        else {
            return 0;
        }
    }
    /**
     * get the buffer on a given track
     *
     * @param track take the header-data from this track
     * @return the buffer of the given track
     */
    public final int getTrackBuffer(Track track) {
        if (!getSortedTracks().contains(track)) {
            return 0;
        }
        int b;
        Headway currentHeadway;
        // compute headway values
        Vector headways = (Vector) headwayConstraints.get(track.getTrackId());
        if (headways != null && headways.size() > 1) {
            // get values
            b = 0;
            // add value for each headway
            for (int i = 0; i < headways.size() - 1; i++) {
                // remember times
                RankedEntry e1, e2;
                // get entries -> track,  currentTrain, leadTrain, arrival-departure, departure-departure
                e1 = (RankedEntry) headways.get(i);
                // The buffer is summed as in getTrackStatistics. Negative buffers lower the total.
                e2 = (RankedEntry) headways.get(i + 1);
                // get the current headway-section: [this-Train] [leading-train-Type]
                currentHeadway = track.findSection(e1.typeName, e2.typeName, e1.trackId, e2.trackId);
                // if there is one
                if (currentHeadway != null) {
                    // compute difference
                    b += (e2.rank - e1.rank) - currentHeadway.value;
                }
            }
            return b;
        }
        else {
            return 0;
        }
    }

    /**
     * builds only one dataset over all tracks
     *
     * @param bins number of bins in diagram
     * @return the dataset for a barchart
     */
    public final CategoryDataset buildTotalDistribution(int bins) {
        DefaultCategoryDataset set = new DefaultCategoryDataset();
        // display data for all tracks
        Vector tracks = getSortedTracks();
        // The length 12 must equal the 10 buckets requested below plus 2, or the addition runs
        // past the array.
        int[] tmpData = new int[12];

        for (Iterator i = tracks.iterator(); i.hasNext(); ) {
            Track t = (Track) i.next();
            int[] trackData = countHeadwayBuckets(t.getTrackId(), 10);
            for (int j = 0; j < trackData.length; j++) {
                tmpData[j] += trackData[j];
            }
        }

        if (tmpData[0] > 0) {
            set.setValue(tmpData[0], "all", "< 0?");
        }
        // Bucket 1 is labelled "0", and bucket i is labelled "(i-2)-(i-1)", e.g. 3 gives "1-2".
        // Empty buckets are omitted.
        for (int i = 1; i < tmpData.length - 1; i++) {
            if (tmpData[i] > 0) {
                if (i == 1) {
                    set.setValue(tmpData[i], "all", String.format("%d", i - 1));
                }
                else {
                    set.setValue(tmpData[i], "all", String.format("%d-%d", i - 2, i - 1));
                }
            }
        }
        // The overflow bucket is always added, even at 0, and is labelled ">9".
        set.setValue(tmpData[tmpData.length - 1], "all", ">" + (tmpData.length - 3));
        return set;
    }

    public final CategoryDataset buildDistributionDataset(String trackID, int bins, boolean onlyLate) {
        DefaultCategoryDataset set = new DefaultCategoryDataset();
        int[] data = countHeadwayBuckets(trackID, bins);
        if (data[0] > 0) {
            set.setValue(data[0], trackID, "< 0?");
        }
        for (int i = 1; i < data.length - 1; i++) {
            // Middle buckets are added even when empty, labelled 0 to bins-1.
            set.setValue(data[i], trackID, new Integer(i - 1));
        }
        set.setValue(data[data.length - 1], trackID, ">=" + (data.length - 2));

        return set;
    }

    /**
     * Count the occurences of a Headway for a single track
     *
     * @param trackName Name of the tracks (its unique id)
     * @param bins      Number of diagram bins (like 10)
     * @return The occurence count of each headway
     */
    private int[] countHeadwayBuckets(String trackName, int bins) {
        // remember times
        RankedEntry e1, e2;
        // buffer
        Headway currentHeadway;
        // get fields for this track
        Vector headways = (Vector) headwayConstraints.get(trackName);
        // When the track has entries, trackName must be a network track, since currentTrack is
        // dereferenced below.
        Track currentTrack = network.getTrack(trackName);
        // bins for negative buffers, 0 .. bins-1 minutes and larger buffers
        int[] ret = new int[bins + 2];
        // count for all trains on this track
        if (headways != null && !headways.isEmpty()) {
            // Slot 0 counts negative buffers, slots 1 to bins count 0 to bins-1 minutes, and the
            // last slot counts bins minutes or more. Buffers are rounded up to whole minutes: 3
            // units of 30 s is 1.5, which becomes 2 and lands in slot 3.
            for (int i = 0; i < headways.size() - 1; i++) {
                // get entries -> track,  currentTrain, leadTrain, arrival-departure, departure-departure
                e1 = (RankedEntry) headways.get(i);
                e2 = (RankedEntry) headways.get(i + 1);
                // get the current headway-section: [this-Train] [leading-train-Type]
                currentHeadway = currentTrack.findSection(e1.typeName, e2.typeName, e1.trackId, e2.trackId);
                // if there is one
                if (currentHeadway != null) {
                    // get it's value
                    int headway = currentHeadway.value;
                    // compute difference
                    int buffer = (e2.rank - e1.rank) - headway;
                    // buffer in minutes(!), buffer can be negativ
                    int index = (int) Math.ceil((buffer) * network.getTimeUnitInSec() / 60.0);
                    // if buffer is larger than the last bin
                    if (index >= ret.length - 2) {
                        ret[ret.length - 1]++;
                    }
                    // if negative buffer
                    else if (index < 0) {
                        ret[0]++;
                    }
                    // normal index
                    else {
                        ret[index + 1]++;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * get the headway-constraint-datastructure of this solution
     *
     * @return the headway-constraint-datastructure of this solution
     */
    public final HashMap getHeadwayConstraints() {
        // Null before computeConstraints. Otherwise this is the live map, not a copy.
        return headwayConstraints;
    }
    /**
     * get the knot-capacity-datastructure of this solution
     *
     * @return the knot-capacity-datastructure of this solution
     */
    public final HashMap getKnotCapacities() {
        return knotCapacities;
    }
    /**
     * get the file used to create this solution-object
     *
     * @return the file used to create this solution-object
     */
    public final File getFile() {
        return file;
    }
    /**
     * get the options used in this solution
     *
     * @return the options used in this solution
     */
    public final RequestSet getOptions() {
        return options;
    }
}
