/*
 * Turns a loaded network, slot request set and timetable into JavaView geometry and keeps the
 * application's actions in step with open and close events. Request time windows and train paths
 * go to the main display. Their third coordinate is time: 0.001 times TimeScaleFactor, negated
 * under NegativeTimeScale, applied to each time minus currentTime(). createBlockingSet builds a
 * per-track blocking time diagram on demand. All builders share the static fields network,
 * trackNetwork, timetable, requestContext and selectedPaths, which must be set before they run.
 * update clears the built geometry and nulls timetable or requestContext when the matching data is
 * closed.
 */
package app.actions;

import java.awt.Color;
import java.awt.Font;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Observable;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.Vector;

import app.timetable.Headway;
import app.timetable.Knot;
import app.timetable.RequestSet;
import app.timetable.Route;
import app.timetable.Scenario;
import app.timetable.Segment;
import app.timetable.Setting;
import app.timetable.SlotRequest;
import app.timetable.Solution;
import app.timetable.Track;
import app.timetable.ValueFunction;
import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.core.DebugLog;
import app.gui.EventNotifier;
import app.gui.ObserverBase;
import app.ui.ConflictsDialog;
import app.ui.MapViewerFrame;
import jv.geom.PgElementSet;
import jv.geom.PgPolygonSet;
import jv.project.PvDisplayIf;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;

// Builds the request, path and blocking time geometries and reacts to application events.
public class BlockTimeDisplay extends ObserverBase {

	/**
	 * Main display; the shared request and path geometries are added to it in the constructor, and
	 * per-route path sets are removed from it on close.
	 */
	static PvDisplayIf display;

	/**
	 * Display for blocking time diagrams; all its geometries are removed when a solution, request
	 * set or network closes.
	 */
	static PvDisplayIf blockDisplay;

	/**
	 * Supplies vertex positions via getPolygonSet() and a map from knot id to vertex index via
	 * getVertexIndexes(); every builder clones positions from here rather than editing them.
	 */
	static NetworkGeometry network;

	static Scenario trackNetwork;

	static Solution timetable;

	static ConflictsDialog conflictsDialog;

	static MapViewerFrame mapViewerFrame;

	static RequestSet requestContext;

	/**
	 * Routes to highlight; when non-empty and ShowOnlySelectedPaths is true, the blocking builders
	 * draw no bars for other routes, yet still keep them as the predecessor for the next headway.
	 */
	public static Set selectedPaths = new HashSet();

	/**
	 * Read once when the class loads; new Boolean(String) is true only for "true" in any case, so
	 * a missing property means false.
	 */
	static boolean useEuclidean = new Boolean(AppSettings.getProperty("ShowBlockingTimeEuclidean"));

	/**
	 * Created in the constructor and made the parent of the network polygon set on NETWORK_OPENED.
	 */
	private static PolygonSetUpdater polygonSetUpdater;

	/**
	 * Maps each Route to its own polygon set; replaced wholesale by buildPathSets.
	 */
	static HashMap pathSets = new HashMap();

	/**
	 * Maps each SlotRequest to its time-window strip; replaced by buildRequestSets when a request
	 * set is present.
	 */
	static HashMap requestSets = new HashMap();

	/**
	 * Shared path geometry registered once with the display; close events empty it instead of
	 * removing it.
	 */
	static PgPolygonSet pathSet = new PgPolygonSet(3);

	static PgElementSet requestSet = new PgElementSet(3);

	/**
	 * Writes the displays into static fields, so constructing a second instance redirects every
	 * static builder and update to the new displays.
	 */
	public BlockTimeDisplay(EventNotifier notifier, PvDisplayIf display, PvDisplayIf blockDisplay) {
		super(notifier);
		BlockTimeDisplay.display = display;
		BlockTimeDisplay.blockDisplay = blockDisplay;
		requestSet.setName("Requests");
		requestSet.setTransparency(0.7d);
		requestSet.showTransparency(true);
		display.addGeometry(requestSet);
		pathSet.setName("Paths");
		stylePathSet(pathSet);
		display.addGeometry(pathSet);
		blockDisplay.setBackgroundColor(new Color(240, 240, 240));
		blockDisplay.setEnabledAntiAlias(new Boolean(AppSettings.getProperty("BlockTimeDisplayEnabledAntiAlias")));
		blockDisplay.setMajorMode(3);
		blockDisplay.selectCamera(2);
		polygonSetUpdater = new PolygonSetUpdater(this);
		conflictsDialog = new ConflictsDialog(notifier);
		mapViewerFrame = new MapViewerFrame(notifier);
	}

	/**
	 * Does nothing, and keeps the previous requestSets, while no request set is loaded.
	 */
	public static void buildRequestSets() {
		if (requestContext == null) {
			return;
		}
		requestSets = new HashMap();
		// Each request becomes a strip of vertex pairs at the same map position, one at the window
		// minimum and one at the maximum. First the arrival stop's start window, then each child
		// knot's final and start windows, last the departure stop's final window.
		for (SlotRequest sreq : (Vector<SlotRequest>) requestContext.getSlotRequests()) {
			Vector knots = sreq.getChildren();
			// Two vertices per knot plus two fixed pairs; for example 3 knots give 4 + 6 = 10
			// vertices.
			int numVertices = 4 + (knots.size() << 1);
			DebugLog.printLine("n= " + numVertices);
			PgElementSet req_vertices = new PgElementSet(3);
			req_vertices.setName("Request: " + sreq.getTocId() + " - " + sreq.getTrainName());
			req_vertices.setGlobalVertexSize(0.2);
			req_vertices.setNumVertices(numVertices);
			int index = 0;
			// Keeps index level with the fixed slots 0 and 1, so the knot vertices start at slot
			// 2.
			index++;
			// If setVertex reports failure, the helper found no vertex or time window, and the
			// whole request is left out of requestSets.
			if (req_vertices.setVertex(0, earliestDepartureVertex(sreq.getArrivalStop(), true)) == false) {
				continue;
			}
			req_vertices.setVertexColor(0, Color.GREEN);
			index++;
			if (req_vertices.setVertex(1, earliestDepartureVertex(sreq.getArrivalStop(), false)) == false) {
				continue;
			}
			req_vertices.setVertexColor(1, Color.GREEN);
			for (int i = 0; i < knots.size(); i++) {
				// Here a failure only skips this knot, so the request is still kept with the
				// knot's slots left unset.
				if (req_vertices.setVertex(index++, latestArrivalVertex((Knot) knots.elementAt(i), true)) == false) {
					index++; // the knot's second slot stays unset too
					continue;
				}
				// index was already advanced by the post-increment, so index - 1 is the slot just
				// written.
				req_vertices.setVertexColor(index - 1, Color.BLUE);
				if (req_vertices.setVertex(index++, earliestDepartureVertex((Knot) knots.elementAt(i), false)) == false) {
					continue;
				}
				req_vertices.setVertexColor(index - 1, Color.GREEN);
			}
			if (req_vertices.setVertex(index++, latestArrivalVertex(sreq.getDepartureStop(), true)) == false) {
				continue;
			}
			req_vertices.setVertexColor(index - 1, Color.BLUE);
			if (req_vertices.setVertex(index++, latestArrivalVertex(sreq.getDepartureStop(), false)) == false) {
				continue;
			}
			req_vertices.setVertexColor(index - 1, Color.BLUE);
			// Joins the vertices as a grid of quadrilaterals, numVertices / 2 by 2; with 10
			// vertices that is 5 by 2.
			req_vertices.makeQuadrConn(numVertices / 2, 2);
			requestSets.put(sreq, req_vertices);
		}
	}

	/**
	 * Returns a copy of the knot's network position with its third entry set from the knot's start
	 * window. It returns null when the knot id has no vertex index, because unboxing the missing
	 * map value throws, or when the knot has no start window.
	 */
	private static PdVector earliestDepartureVertex(Knot knot, boolean min) {
		int vertex = 0;
		try {
			vertex = (Integer) network.getVertexIndexes().get(knot.getKnotId());
		} catch (NullPointerException e) {
			DebugLog.printf("Knot %s not found", knot.getKnotId());
			return null;
		}
		// With TimeScaleFactor 2, scaledMinimal 3600 and currentTime 600, the height is 0.002 *
		// 3000 = 6.
		double factor = 0.001d * Double.parseDouble(AppSettings.getProperty("TimeScaleFactor"));
		if (AppSettings.getProperty("NegativeTimeScale") != null && Boolean.parseBoolean(AppSettings.getProperty("NegativeTimeScale"))) {
			factor = -factor;
		}
		ValueFunction timefunc = knot.getStartSlotRequest();
		if (timefunc == null) {
			return null;
		}
		// Cloned so the network's own vertex keeps its position.
		PdVector vec = (PdVector) network.getPolygonSet().getVertex(vertex).clone();
		int time = currentTime();
		if (min) {
			vec.setEntry(2, factor * (timefunc.scaledMinimal() - time));
		} else {
			vec.setEntry(2, factor * (timefunc.scaledMaximal() - time));
		}
		return vec;
	}

	/**
	 * Same as earliestDepartureVertex but with the knot's final window, and it returns null for an
	 * unknown knot without logging.
	 */
	private static PdVector latestArrivalVertex(Knot knot, boolean min) {
		int vertex = 0;
		try {
			vertex = (Integer) network.getVertexIndexes().get(knot.getKnotId());
		} catch (NullPointerException e) {
			return null;
		}
		double factor = 0.001d * Double.parseDouble(AppSettings.getProperty("TimeScaleFactor"));
		if (AppSettings.getProperty("NegativeTimeScale") != null && Boolean.parseBoolean(AppSettings.getProperty("NegativeTimeScale"))) {
			factor = -factor;
		}
		ValueFunction timefunc = knot.getFinalSlotRequest();
		if (timefunc == null) {
			return null;
		}
		int time = currentTime();
		PdVector vec = (PdVector) network.getPolygonSet().getVertex(vertex).clone();
		if (min) {
			vec.setEntry(2, factor * (timefunc.scaledMinimal() - time));
		} else {
			vec.setEntry(2, factor * (timefunc.scaledMaximal() - time));
		}
		return vec;
	}

	/**
	 * Clears pathSets before the timetable check, so without a timetable the map ends up empty.
	 */
	public static void buildPathSets() {
		pathSets = new HashMap();
		double factor = 0.001d * Double.parseDouble(AppSettings.getProperty("TimeScaleFactor"));
		if (AppSettings.getProperty("NegativeTimeScale") != null && Boolean.parseBoolean(AppSettings.getProperty("NegativeTimeScale"))) {
			factor = -factor;
		}
		if (timetable == null) {
			return;
		}
		int time = currentTime();

		// For each segment, four vertices are added: the start and end knots at their network
		// position, and copies raised to the start's original time and the end's current time.
		for (Route route : (Vector<Route>) timetable.getTrains()) {
			PgPolygonSet ps = new PgPolygonSet(3);
			stylePathSet(ps);
			ps.setName(route.getName());
			int previousEnd = -1;
			for (Segment segment : (Vector<Segment>) route.getSegments()) {
				Setting startStop = segment.getStart();
				int vertex = 0;
				try {
					vertex = (Integer) network.getVertexIndexes().get(startStop.getName());
				} catch (NullPointerException e) {
					// An unknown start knot skips the segment entirely and leaves previousEnd
					// unchanged.
					continue;
				}
				PdVector start = (PdVector) network.getPolygonSet().getVertex(vertex).clone();
				start.setName("");
				int st = ps.addVertex(start);
				start = (PdVector) network.getPolygonSet().getVertex(vertex).clone();
				start.setEntry(2, factor * (startStop.getOriginal() - time));
				start.setName(startStop.getText());
				int st2 = ps.addVertex(start);
				Setting endStop = segment.getEnd();
				try {
					vertex = (Integer) network.getVertexIndexes().get(endStop.getName());
				} catch (NullPointerException e) {
					// An unknown end knot skips the segment after its two start vertices are
					// added, so those vertices stay in the set without polygons.
					continue;
				}
				PdVector end = (PdVector) network.getPolygonSet().getVertex(vertex).clone();
				end.setName("");
				int en = ps.addVertex(end);
				end = (PdVector) network.getPolygonSet().getVertex(vertex).clone();
				end.setEntry(2, factor * (endStop.getCurrent() - time));
				end.setName(endStop.getText());
				int en2 = ps.addVertex(end);
				// The travel edge between the two raised points, drawn in the route color at
				// PathLineWidth.
				PiVector polygon = new PiVector(st2, en2);
				polygon.setName(segment.getInfo());
				int p = ps.addPolygon(polygon);
				ps.setPolygonSize(p, Double.parseDouble(AppSettings.getProperty("PathLineWidth")));
				ps.setPolygonColor(p, route.getColor());
				// Links the previous segment's raised end to this raised start, so the route reads
				// as one continuous line.
				if (previousEnd >= 0) {
					polygon = new PiVector(previousEnd, st2);
					polygon.setName("");
					int connection = ps.addPolygon(polygon);
					ps.setPolygonSize(connection, Double.parseDouble(AppSettings.getProperty("PathLineWidth")));
					ps.setPolygonColor(connection, route.getColor());
				}
				previousEnd = en2;
				// Thin light gray drop line from the map position up to the start time, labelled
				// with that time.
				polygon = new PiVector(st, st2);
				polygon.setName(startStop.getOriginal() + "");
				int s = ps.addPolygon(polygon);
				ps.setPolygonSize(s, Double.parseDouble(AppSettings.getProperty("EdgeSizeSmall")));
				ps.setPolygonColor(s, Color.LIGHT_GRAY);
				polygon = new PiVector(en, en2);
				polygon.setName(endStop.getCurrent() + "");
				int e = ps.addPolygon(polygon);
				ps.setPolygonSize(e, Double.parseDouble(AppSettings.getProperty("EdgeSizeSmall")));
				// PathIndicatorColor is parsed as hex RGB, so "FF0000" gives 16711680 and a red
				// drop line at the end.
				int color = Integer.parseInt(AppSettings.getProperty("PathIndicatorColor"), 16);
				ps.setPolygonColor(e, new Color(color));
			}
			pathSets.put(route, ps);
		}
	}

	/**
	 * Shared by the main pathSet and every per-route set so that all of them follow the same label
	 * and arrow settings.
	 */
	private static void stylePathSet(PgPolygonSet ps) {
		ps.setGlobalVertexSize(0.5d);
		ps.showPolygonSizes(true);
		ps.showPolygonColors(true);
		ps.showPolygonEndArrow(new Boolean(AppSettings.getProperty("ShowPathEndArrows")));
		ps.showVertexLabels(new Boolean(AppSettings.getProperty("ShowPathVertexLabels")));
		ps.showPolygonLabels(new Boolean(AppSettings.getProperty("ShowPathEdgeLabels")));
	}

	/**
	 * Handles an edge whose detail names several tracks joined by "<->". Every id must resolve to
	 * a track, otherwise it throws. The segments of all routes on any of these tracks go into one
	 * queue, and the frame is laid out from the knots of the first track.
	 */
	final void addTrackBlocking(PiVector edge, PgElementSet set, double zCoordinateStart, boolean isSelected) {
		String name = edge.getDetail();
		String[] ids = name.split("<->");
		int current = currentTime();
		if (ids.length == 0) {
			return;
		}
		Track[] tracks = new Track[ids.length];
		for (int i = 0; i < ids.length; i++) {
			tracks[i] = trackNetwork.getTrack(ids[i]);
			if (tracks[i] == null) {
				throw new RuntimeException("Track \"" + ids[i] + "\" not found!");
			}
		}
		// Segments come out in the order given by DescendingStartTimeComparator; each polled
		// segment is paired with the one polled before it.
		PriorityQueue segmentQueue = new PriorityQueue(timetable.getTrains().size(), new DescendingStartTimeComparator(this));
		for (Route route : (Vector<Route>) timetable.getTrains()) {
			for (String trackId : ids) {
				segmentQueue.addAll(route.segmentsFrom(trackId));
			}
		}
		String s = tracks[0].getStartKnotId();
		String e = tracks[0].getEndKnotId();
		PdVector start = (PdVector) network.getPolygonSet().getVertex((Integer) network.getVertexIndexes().get(s)).clone();
		PdVector end = (PdVector) network.getPolygonSet().getVertex((Integer) network.getVertexIndexes().get(e)).clone();
		assert (start != null) : "Start vertex " + s + " not found!";
		assert (end != null) : "End vertex" + e + " not found!";
		end.setName("");
		if (isSelected) {
			start.setName("t = " + requestContext.getTimeUnitInSec());
		} else {
			start.setName("");
		}
		// The diagram is laid out along the first axis, starting at zCoordinateStart. With
		// BlockTimeLength 5 and knots 4 apart, the Euclidean width is 20; otherwise it is 5 * 0.1
		// = 0.5.
		double len = Double.parseDouble(AppSettings.getProperty("BlockTimeLength"));
		if (useEuclidean) {
			len = len * Math.sqrt(PdVector.dot(PdVector.subNew(end, start), PdVector.subNew(end, start)));
		} else {
			len = len * 0.1d;
		}
		start.setEntry(0, zCoordinateStart);
		start.setEntry(1, 0);
		start.setEntry(2, 0);
		end.setEntry(0, start.getEntry(0) + len);
		end.setEntry(1, 0);
		end.setEntry(2, 0);
		int st = set.addVertex(start);
		int en = set.addVertex(end);
		// Repeating the two vertices makes a degenerate quadrilateral, which shows as the base
		// line.
		int base = set.addElement(new PiVector(st, en, en, st));
		if (new Boolean(AppSettings.getProperty("ShowBlockingTimeTrackName"))) {
			set.getElement(base).setName(s + " <-> " + e);
		}
		double factor = 0.001d * Double.parseDouble(AppSettings.getProperty("TimeScaleFactor"));
		if (AppSettings.getProperty("NegativeTimeScale") != null && Boolean.parseBoolean(AppSettings.getProperty("NegativeTimeScale"))) {
			factor = -factor;
		}
		// The frame's top sits at the time horizon; with factor 0.001 and horizon 7200, that is a
		// height of 7.2.
		double z = factor * timetable.getTimeHorizon();
		PdVector tmp = (PdVector) start.clone();
		tmp.setEntry(2, z);
		tmp.setName("t = " + (timetable.getTimeHorizon() + current));
		int topStart = set.addVertex(tmp);
		tmp = (PdVector) end.clone();
		tmp.setEntry(2, z);
		tmp.setName("");
		int topEnd = set.addVertex(tmp);
		// Degenerate three-vertex elements draw the two sides and the top of the frame as lines.
		PiVector polygon = new PiVector(st, topStart, st);
		polygon.setName("");
		set.addElement(polygon);
		polygon = new PiVector(en, topEnd, en);
		polygon.setName("");
		set.addElement(polygon);
		polygon = new PiVector(topStart, topEnd, topStart);
		polygon.setName("");
		set.addElement(polygon);
		int prevValue;
		Segment prevPiece = null;
		String prev = "";
		prevValue = -1;
		// prev is only non-empty after prevPiece has been assigned, so the headway lookup below
		// has a predecessor.
		while (!segmentQueue.isEmpty()) {
			Segment piece = (Segment) segmentQueue.poll();
			String type = piece.getRoute().getTypeName();
			if (!(selectedPaths.isEmpty() || selectedPaths.contains(piece.getRoute())) && new Boolean(AppSettings.getProperty("ShowOnlySelectedPaths"))) {
				prevPiece = piece;
				prev = type;
				prevValue = piece.getDuration();
				continue;
			}
			Setting originTT = piece.getStart();
			Setting destinationTT = piece.getEnd();
			PdVector start2 = (PdVector) start.clone();
			PdVector end2 = (PdVector) end.clone();
			double startZ = factor * (originTT.getOriginal() - current);
			double endZ = factor * (destinationTT.getCurrent() - current);
			// A segment that starts at the first track's end knot runs the other way, so its start
			// and end heights are swapped and the bar slopes back.
			boolean inverse = originTT.getName().equals(tracks[0].getEndKnotId());
			start2.setEntry(2, inverse ? endZ : startZ);
			end2.setEntry(2, inverse ? startZ : endZ);
			start2.setName(originTT.getOriginal() + "-" + destinationTT.getCurrent());
			end2.setName("");
			int startIndex = set.addVertex(start2);
			int endIndex = set.addVertex(end2);
			int ne = set.addElement(new PiVector(startIndex, endIndex, endIndex, startIndex));
			set.getElement(ne).setName(piece.getRoute().getName() + "( " + piece.getName() + " )");
			if (!prev.equals("")) {
				Headway headway = piece.getTrack().findSection(type, prev, piece.getName(), prevPiece.getName());
				// A blocking area is drawn only for a known headway between segments on different
				// tracks; otherwise the reason is logged.
				if (headway != null && !piece.getName().equals(prevPiece.getName())) {
					DebugLog.printf("Regarding %s ( %s ) succeeding: %s => %d | '%s' == '%s' : %s\n", piece.getRoute().getName(), piece.getName(), prevPiece
							.getRoute().getName(), headway.getValue(), piece.getName(), prevPiece.getName(), new Boolean(piece.getName().equals(prevPiece
							.getName())));
					DebugLog.printLine(" " + originTT.getName() + " ==  " + tracks[0].getEndKnotId() + " => reverseDirection = " + inverse);
					double td = factor * headway.getValue();
					double o = factor * prevValue;
					PdVector obj = (PdVector) start2.clone();
					PdVector d = (PdVector) end2.clone();
					// With factor 0.001, a start height of 0.5, a headway of 120 and a predecessor
					// duration of 60, A = 0.68 and B = 0.62. In the reverse case they come from
					// the end height and swap roles.
					double A = obj.getEntry(2) + td + o;
					double B = obj.getEntry(2) + td;
					if (inverse) {
						A = d.getEntry(2) + td;
						B = d.getEntry(2) + td + o;
					}
					DebugLog.printLine(" " + (A / factor + current) + " - " + (B / factor + current));
					obj.setEntry(2, A);
					obj.setName("");
					d.setEntry(2, B);
					d.setName("");
					int os = set.addVertex(obj);
					int de = set.addVertex(d);
					PiVector np = new PiVector(startIndex, os, de, endIndex);
					int m = set.addElement(np);
					set.getElement(m).setName("");
					// The area is coloured by the predecessor train's type, not by the current
					// one.
					set.setElementColor(m, timetable.getTypeColor(prev));
				} else {
					if (headway == null) {
						DebugLog.printf(" Headway ( %s | %s ) -> ( %s | %s) unknown\n", type, piece.getName(), prev, prevPiece.getName());
					}
					if (piece.getName().equals(prevPiece.getName())) {
						DebugLog.printf(" Ignore blocking times of trains (%s -> %s)on same track (%s).\n", piece.getRoute().getName(), prevPiece.getRoute().getName(), piece.getName());
					}
				}
			}
			prevPiece = piece;
			prev = type;
			prevValue = piece.getDuration();
		}
	}

	/**
	 * Also used for every blocking time set built by createBlockingSet.
	 */
	static void styleRequestSet(PgElementSet set) {
		set.showVertices(true);
		set.setGlobalVertexSize(0.0d);
		set.showVertexSizes(true);
		set.showVertexLabels(true);
		set.showElementColors(true);
		set.showElements(true);
		set.showTransparency(true);
		set.showEdges(true);
		set.showElementLabels(true);
		set.setLabelColor(3, Color.BLACK);
		set.setLabelAttribute(3, 0, 0, 1, 0, 0);
		set.setLabelAttribute(0, -10, 0, 2, 1, 1);
		set.setLabelFont(0, Font.SANS_SERIF);
		set.setLabelStyle(0, Font.ITALIC);
		set.setLabelSize(0, Integer.parseInt(AppSettings.getProperty("VertexLabelSize")));
		set.setLabelAttribute(5, 0, -40, 1, 2, 3);
	}

	public static Scenario getTrackNetwork() {
		return trackNetwork;
	}

	public static Solution getTimetable() {
		return timetable;
	}

	public static RequestSet getRequestContext() {
		return requestContext;
	}

	/**
	 * The request set's time unit serves as the present moment that is subtracted from every time
	 * before scaling; without a request set it is 0.
	 */
	static int currentTime() {
		if (requestContext == null) {
			return 0;
		}
		return requestContext.getTimeUnitInSec();
	}

	public static ConflictsDialog getConflictsDialog() {
		return conflictsDialog;
	}

	/**
	 * The checks are independent, not else-if, so NETWORK_CLOSED runs the solution, request and
	 * network close blocks in that order. REQUEST_CLOSED first enables OpenSolutionAction, then
	 * disables it again in the second block.
	 */
	@Override
	public void update(Observable o, Object arg) {
		AppEvent event = (AppEvent) arg;
		AppEventType type = event.getType();
		if (type.equals(AppEventType.NETWORK_OPENED)) {
			// network is dereferenced here, so it must be set before this event arrives.
			network.getPolygonSet().setParent(polygonSetUpdater);
			ProblemInfoAction.getInstance().setEnabled(true);
			OpenRequestAction.getInstance().setEnabled(true);
			ShowMapViewerAction.getInstance().setEnabled(true);
		}
		if (type.equals(AppEventType.REQUEST_OPENED)) {
			OpenRequestAction.getInstance().setEnabled(false);
			RunTsoptAction.getInstance().setEnabled(true);
			CloseRequestAction.getInstance().setEnabled(true);
			OpenSolutionAction.getInstance().setEnabled(true);
			OpenLpSolutionAction.getInstance().setEnabled(true);
		}
		if (type.equals(AppEventType.SOLUTION_OPENED)) {
			VertexLabelsAction.getInstance().setEnabled(true);
			EdgeLabelsAction.getInstance().setEnabled(true);
			PolygonEndArrowsAction.getInstance().setEnabled(true);
			BlockTimeAntiAliasAction.getInstance().setEnabled(true);
			ShowStatisticsAction.getInstance().setEnabled(true);
			ExportBlockTimeEpsAction.getInstance().setEnabled(true);
			ExportBlockTimeGifAction.getInstance().setEnabled(true);
			ShowConflictGraphAction.getInstance().setEnabled(true);
			OpenSolutionAction.getInstance().setEnabled(false);
			CloseSolutionAction.getInstance().setEnabled(true);
			OpenLpSolutionAction.getInstance().setEnabled(false);
			CloseLpSolutionAction.getInstance().setEnabled(false);
		}
		if (type.equals(AppEventType.LPSOLUTIONS_LOADED)) {
			VertexLabelsAction.getInstance().setEnabled(true);
			EdgeLabelsAction.getInstance().setEnabled(true);
			PolygonEndArrowsAction.getInstance().setEnabled(true);
			BlockTimeAntiAliasAction.getInstance().setEnabled(true);
			OpenSolutionAction.getInstance().setEnabled(false);
			CloseSolutionAction.getInstance().setEnabled(false);
			OpenLpSolutionAction.getInstance().setEnabled(false);
			CloseLpSolutionAction.getInstance().setEnabled(true);
		}
		if (type.equals(AppEventType.SOLUTION_CLOSED) || type.equals(AppEventType.LPSOLUTIONS_CLOSED) || type.equals(AppEventType.REQUEST_CLOSED)
				|| type.equals(AppEventType.NETWORK_CLOSED)) {
			OpenSolutionAction.getInstance().setEnabled(true);
			CloseSolutionAction.getInstance().setEnabled(false);
			OpenLpSolutionAction.getInstance().setEnabled(true);
			CloseLpSolutionAction.getInstance().setEnabled(false);
			VertexLabelsAction.getInstance().setEnabled(false);
			EdgeLabelsAction.getInstance().setEnabled(false);
			PolygonEndArrowsAction.getInstance().setEnabled(false);
			BlockTimeAntiAliasAction.getInstance().setEnabled(false);
			ShowStatisticsAction.getInstance().setEnabled(false);
			ExportBlockTimeEpsAction.getInstance().setEnabled(false);
			ExportBlockTimeGifAction.getInstance().setEnabled(false);
			ShowConflictGraphAction.getInstance().setEnabled(false);
			OpenLpSolutionAction.getInstance().setEnabled(true);
			// The block display is cleared and then redrawn.
			blockDisplay.removeGeometries();
			blockDisplay.update(blockDisplay);
			// Per-route path sets are removed only if they are still shown; the map is cleared
			// afterwards either way.
			for (PgPolygonSet polygonSet : (Collection<PgPolygonSet>) pathSets.values()) {
				if (display.containsGeometry(polygonSet)) {
					display.removeGeometry(polygonSet);
					display.update(polygonSet);
				}
			}
			pathSets.clear();
			pathSet.setNumPolygons(0);
			pathSet.setNumVertices(0);
			pathSet.update(pathSet);
			// With timetable null, buildPathSets returns early and createBlockingSet returns an
			// empty styled set.
			timetable = null;
			display.setClipBounds(2, new double[] { -Double.MAX_VALUE, Double.MAX_VALUE }); // no time clip without a solution
		}
		if (type.equals(AppEventType.REQUEST_CLOSED) || type.equals(AppEventType.NETWORK_CLOSED)) {
			OpenRequestAction.getInstance().setEnabled(true);
			RunTsoptAction.getInstance().setEnabled(false);
			CloseRequestAction.getInstance().setEnabled(false);
			OpenSolutionAction.getInstance().setEnabled(false);
			OpenLpSolutionAction.getInstance().setEnabled(false);
			for (PgElementSet p : (Collection<PgElementSet>) requestSets.values()) {
				if (display.containsGeometry(p)) {
					display.removeGeometry(p);
					display.update(p);
				}
			}
			requestSets.clear();
			requestSet.setNumElements(0);
			requestSet.setNumVertices(0);
			requestSet.update(requestSet);
			// With requestContext null, currentTime returns 0 and buildRequestSets does nothing.
			requestContext = null;
		}
		if (type.equals(AppEventType.NETWORK_CLOSED)) {
			ProblemInfoAction.getInstance().setEnabled(false);
			OpenRequestAction.getInstance().setEnabled(false);
			ShowMapViewerAction.getInstance().setEnabled(false);
			// The map viewer is hidden, not disposed, so the same frame is used again for the next
			// network.
			mapViewerFrame.setVisible(false);
		}
	}

	// Builds the blocking time geometry for a single track or, for combined "a<->b" ids, for a track group.
	PgElementSet createBlockingSet(PiVector edge, double zCoordinateStart, boolean isSelected) {
		// A set is always returned; without a timetable it is empty apart from its styling.
		PgElementSet set = new PgElementSet(3);
		styleRequestSet(set);
		if (timetable != null) {
			String name = edge.getDetail();
			Track track = trackNetwork.getTrack(name);
			int current = currentTime();
			set.setName(name);
			// A name that is no known track and contains "<->" goes to addTrackBlocking; any other
			// name is handled here as a single track.
			if (track == null && name.contains("<->")) {
				addTrackBlocking(edge, set, zCoordinateStart, isSelected);
			} else {
				// The queue is ordered by SegmentTimeComparator; each polled segment is paired
				// with the one polled before it.
				PriorityQueue segmentQueue = new PriorityQueue(timetable.getTrains().size(), new SegmentTimeComparator(this));
				for (Route route : (Vector<Route>) timetable.getTrains()) {
					segmentQueue.addAll(route.segmentsFrom(name));
				}
				String s = track.getStartKnotId();
				PdVector start = (PdVector) network.getPolygonSet().getVertex((Integer) network.getVertexIndexes().get(s)).clone();
				String e = track.getEndKnotId();
				PdVector end = (PdVector) network.getPolygonSet().getVertex((Integer) network.getVertexIndexes().get(e)).clone();
				end.setName("");
				if (isSelected) {
					start.setName("t = " + requestContext.getTimeUnitInSec());
				} else {
					start.setName("");
				}
				double len = Double.parseDouble(AppSettings.getProperty("BlockTimeLength"));
				if (useEuclidean) {
					len = len * Math.sqrt(PdVector.dot(PdVector.subNew(end, start), PdVector.subNew(end, start)));
				} else {
					len = len * 0.1d;
				}
				start.setEntry(0, zCoordinateStart);
				start.setEntry(1, 0);
				start.setEntry(2, 0);
				end.setEntry(0, start.getEntry(0) + len);
				end.setEntry(1, 0);
				end.setEntry(2, 0);
				int st = set.addVertex(start);
				int en = set.addVertex(end);
				int base = set.addElement(new PiVector(st, en, en, st));
				if (new Boolean(AppSettings.getProperty("ShowBlockingTimeTrackName"))) {
					set.getElement(base).setName(name + " (" + s + " - " + e + ")");
				}
				double factor = 0.001d * Double.parseDouble(AppSettings.getProperty("TimeScaleFactor"));
				if (AppSettings.getProperty("NegativeTimeScale") != null && Boolean.parseBoolean(AppSettings.getProperty("NegativeTimeScale"))) {
					factor = -factor;
				}
				double z = factor * timetable.getTimeHorizon();
				PdVector tmp = (PdVector) start.clone();
				tmp.setEntry(2, z);
				// The top time label appears only for the selected track, unlike in
				// addTrackBlocking, where it is always set.
				if (isSelected) {
					tmp.setName("t = " + (timetable.getTimeHorizon() + current));
				}
				int topStart = set.addVertex(tmp);
				tmp = (PdVector) end.clone();
				tmp.setEntry(2, z);
				tmp.setName("");
				int topEnd = set.addVertex(tmp);
				PiVector polygon = new PiVector(st, topStart, st);
				polygon.setName("");
				set.addElement(polygon);
				polygon = new PiVector(en, topEnd, en);
				polygon.setName("");
				set.addElement(polygon);
				polygon = new PiVector(topStart, topEnd, topStart);
				polygon.setName("");
				set.addElement(polygon);
				String prev = "";
				int prevValue = -1;
				DebugLog.print(new Boolean(AppSettings.getProperty("ShowOnlySelectedPaths")));
				// Unlike addTrackBlocking, there is no direction swap here: every bar runs from
				// the start knot's side to the end knot's side.
				while (!segmentQueue.isEmpty()) {
					Segment piece = (Segment) segmentQueue.poll();
					String type = piece.getRoute().getTypeName();
					if (!(selectedPaths.isEmpty() || selectedPaths.contains(piece.getRoute())) && new Boolean(AppSettings.getProperty("ShowOnlySelectedPaths"))) {
						prev = type;
						prevValue = piece.getDuration();
						continue;
					}
					Setting originTT = piece.getStart();
					double startZ = factor * (originTT.getOriginal() - current);
					PdVector start2 = (PdVector) start.clone();
					start2.setEntry(2, startZ);
					Setting destinationTT = piece.getEnd();
					double endZ = factor * (destinationTT.getCurrent() - current);
					if (isSelected) {
						start2.setName(piece.getRoute().getName() + ": " + originTT.getOriginal() + "-" + destinationTT.getCurrent());
					} else {
						start2.setName("");
					}
					PdVector end2 = (PdVector) end.clone();
					end2.setEntry(2, endZ);
					end2.setName("");
					int startIndex = set.addVertex(start2);
					int endIndex = set.addVertex(end2);
					set.getElement(set.addElement(new PiVector(startIndex, endIndex, endIndex, startIndex))).setName("");
					if (!prev.equals("")) {
						if (track == null) {
							DebugLog.printLine("Unknown track: " + name);
							return set;
						}
						// The track name is passed on both sides. A missing headway ends
						// processing and returns the set with only the bars drawn so far.
						Headway headway = track.findSection(type, prev, name, name);
						if (headway == null) {
							DebugLog.printLine("Unknown trainfollowingtime: " + type + "->" + prev + " for track " + name);
							return set;
						}
						double td = factor * headway.getValue();
						PdVector obj = (PdVector) start2.clone();
						// With factor 0.001, a start height of 0.5, a headway of 120 and a
						// predecessor duration of 60, obj sits at 0.62 and d at 0.68.
						double A = obj.getEntry(2) + td;
						obj.setEntry(2, A);
						obj.setName("");
						PdVector d = (PdVector) end2.clone();
						d.setEntry(2, A + factor * prevValue);
						d.setName("");
						int os = set.addVertex(obj);
						int de = set.addVertex(d);
						int m = set.addElement(new PiVector(startIndex, os, de, endIndex));
						set.getElement(m).setName("");
						set.setElementColor(m, timetable.getTypeColor(prev));
					}
					// Skipped segments also update prev and prevValue, so the next drawn bar uses
					// the headway and duration of the segment polled just before it.
					prev = type;
					prevValue = piece.getDuration();
				}
			}
		}
		return set;
	}
}
