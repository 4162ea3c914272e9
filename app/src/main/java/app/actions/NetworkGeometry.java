package app.actions;

import java.awt.Color;
import java.awt.Font;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import app.core.AppSettings;
import app.core.DebugLog;
import app.timetable.NetworkKnot;
import app.timetable.Scenario;
import app.timetable.Track;
import jv.geom.PgPolygonSet;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;

/**
 * This class is used to create the geometry of the current network.
 */
public final class NetworkGeometry {

	/** Maps an ID of a {@link NetworkKnot} to the internally used ID, which is given by the sequence the {@link NetworkKnot}s are added. */
	private HashMap vertexIndexes = new HashMap();

	/** The network, whose geometry is shown */
	private final Scenario network;

	/**
	 * Built once in the constructor. Later changes to the network are not reflected except through
	 * updateVertexSizes.
	 */
	private PgPolygonSet polygonSet;

	/**
	 * Creates the geometry starting with vertices, that are parsed first.
	 * 
	 * @param network the {@link Scenario} to be visualized
	 */
	public NetworkGeometry(final Scenario network) {
		this.network = network;
		// Three-dimensional set. Vertices get entries only at indexes 0 and 1 from the knot's
		// coordinates.
		this.polygonSet = new PgPolygonSet(3);

		polygonSet.setGlobalVertexSize(Double.parseDouble(AppSettings.getProperty("VertexSize")));

		polygonSet.showVertexSizes(true);
		// Colour settings are hex strings parsed with radix 16. For example, "FF0000" gives
		// 0xFF0000, which is red. A non-hex value throws NumberFormatException.
		int vertexColor = Integer.parseInt(AppSettings.getProperty("VertexColorDefault"), 0x10);
		polygonSet.setGlobalVertexColor(new Color(vertexColor));
		polygonSet.showVertexColors(true);

		// Ob die Knoten-Namen angezeigt werden, steht in den Einstellungen.
		polygonSet.showVertexLabels(new Boolean(AppSettings.getProperty("ShowNetworkVertexLabels")));

		polygonSet.setGlobalPolygonSize(Double.parseDouble(AppSettings.getProperty("EdgeSizeDefault")));
		polygonSet.showPolygonSizes(true);
		int edgeColor = Integer.parseInt(AppSettings.getProperty("EdgeColorDefault"), 0x10);
		polygonSet.setGlobalPolygonColor(new Color(edgeColor));

		// Ob die Kantennamen angezeigt werden, steht in den Einstellungen.
		polygonSet.showPolygonLabels(new Boolean(AppSettings.getProperty("ShowNetworkEdgeLabels")));

		polygonSet.showPolygonColors(true);
		polygonSet.setName("Network");
		polygonSet.showPolygonEndArrow(true);

		// label of vertices
		int labelOffsetX = Integer.parseInt(AppSettings.getProperty("VertexLabelOffsetX"));
		int labelOffsetY = Integer.parseInt(AppSettings.getProperty("VertexLabelOffsetY"));
		int labelColor = Integer.parseInt(AppSettings.getProperty("VertexLabelColor"), 0x10);
		polygonSet.setLabelAttribute(0, labelOffsetX, labelOffsetY,
				0, 0, 1);
		int labelSize = Integer.parseInt(AppSettings.getProperty("VertexLabelSize"));
		polygonSet.setLabelSize(0, labelSize);
		polygonSet.setLabelFont(0, Font.SANS_SERIF);
		polygonSet.setLabelStyle(0, Font.PLAIN);
		polygonSet.setLabelColor(0, new Color(labelColor));

		// label of polygons
		int label2OffsetX = Integer.parseInt(AppSettings.getProperty("EdgeLabelOffsetX"));
		int label2OffsetY = Integer.parseInt(AppSettings.getProperty("EdgeLabelOffsetY"));
		int label2Size = Integer.parseInt(AppSettings.getProperty("EdgeLabelSize"));
		int label2Color = Integer.parseInt(AppSettings.getProperty("EdgeLabelColor"), 0x10);
		polygonSet.setLabelAttribute(2, label2OffsetX, label2OffsetY,
				1, 0, 4);
		polygonSet.setLabelSize(2, label2Size);
		polygonSet.setLabelColor(2, new Color(label2Color));

		// Vertices must come first, because addPolygons looks up each knot's vertex index in
		// vertexIndexes.
		addVertices();		
		addPolygons();
	}

	/**
	 * Adds all {@link Track}s of the {@link #network} as polygons.
	 */
	private void addPolygons() {
		// Each track becomes one polygon from its start knot to its end knot. Highlighted
		// anti-parallel pairs may add a second one.
		for (Track currentTrack : (Vector<Track>) network.getTracks()) {
			String startKnotId = currentTrack.getStartKnotId();
			String endKnotId = currentTrack.getEndKnotId();
			// Polygon
			final int nPoly = this.polygonSet.getNumPolygons();
			PiVector polygon = new PiVector();

			// polygon size
			int numberOfTracks = currentTrack.getNumberOfTracks();
			// Indizes der Knoten abrufen
			final int v1, v2;
			// A knot missing from vertexIndexes unboxes null and throws. The track is then logged
			// and skipped without adding any polygon.
			try {
				// vertexIndexes.get(...) liefert null, wenn der
				// Knoten nicht hinzugefügt wurde
				v1 = ((Integer) vertexIndexes.get(endKnotId)).intValue();
				v2 = ((Integer) vertexIndexes.get(startKnotId)).intValue();
			} catch (NullPointerException ne) {
				DebugLog.printLine("catched an nullpointer exception in \"NetworkGeometryHandler.java\"");
				continue; // stop this iteration
			}
			// Namen setzen wenn noch nicht geschehen!
			String name = "";
			// Parallel tracks are sorted by IndexComparator. Only the first track in that order
			// gets the combined label, so each group is labelled once.
			Vector parallelTracks = currentTrack.getStartKnot().getTracksWith(currentTrack.getEndKnot());
			Collections.sort(parallelTracks, new IndexComparator(this));
			if (((Track) parallelTracks.get(0)).getTrackId().equals(
					currentTrack.getTrackId())) {
				name = "[";
				for (Track track : (Vector<Track>) parallelTracks) {
					name += track.getTrackId() + ", ";
				}
				// Drops the trailing ", ". For example, tracks T1 and T2 give "[T1, T2]".
				name = name.substring(0, name.length() - 2) + "]";
			}
			polygon.setName(name);
			polygon.setDetail(currentTrack.getTrackId());
			// Entry 0 is the start vertex and entry 1 the end vertex, so the end arrow points from
			// start to end.
			polygon.setEntry(0, v2);
			polygon.setEntry(1, v1);
			this.polygonSet.addPolygon(polygon);
			this.polygonSet.setPolygonSize(nPoly, numberOfTracks);
			// Anti-parallele Kante hinzufügen
			if (currentTrack.isHighlighted()) {
				// Only highlighted reverse tracks count. The track with the lower getIndex adds
				// the combined polygon, so each pair appears once.
				for (Track track : (Vector<Track>) network.getTracks()) {
					if (track.isHighlighted()
							&& track.getStartKnot() == currentTrack.getEndKnot()
							&& track.getEndKnot() == currentTrack.getStartKnot()) {
						if (currentTrack.getIndex() < track.getIndex()) {
							PiVector ant_polygon = new PiVector();
							ant_polygon.setName(currentTrack.getTrackId()
									+ "<->" + track.getTrackId());
							ant_polygon.setDetail(currentTrack.getTrackId()
									+ "<->" + track.getTrackId());
							ant_polygon.setEntry(0, v2);
							ant_polygon.setEntry(1, v1);
							this.polygonSet.addPolygon(ant_polygon);
							// The combined polygon is as wide as both tracks together. For
							// example, 2 tracks plus 1 track gives size 3.
							this.polygonSet.setPolygonSize(nPoly + 1, numberOfTracks
									+ track.getNumberOfTracks());
						}
						// Stops at the first reverse match, even when this track did not add the
						// polygon.
						break;
					}
				}
			}
		}
		
	}

	/**
	 * Adds all {@link NetworkKnot}s of the {@link #network} as vertices. <br>
	 * The {@link #vertexIndexes} map is filled and is used later on to retrieve the right vertex for a {@link Track}. 
	 */
	private void addVertices() {
		int index;
		
		for (NetworkKnot element : (Vector<NetworkKnot>) network.getKnots()) {
			PdVector vertex = new PdVector();
			// The vertex count before adding becomes the knot's index. A repeated knot ID
			// overwrites the earlier mapping.
			index = polygonSet.getNumVertices();
			vertex.setName(element.getKnotId());
			vertexIndexes.put(element.getKnotId(), index);

			vertex.setEntry(0, element.getXCoordinate());
			vertex.setEntry(1, element.getYCoordinate());
			int vertexIndex = polygonSet.addVertex(vertex);			
			polygonSet.setVertexColor(vertexIndex, element.getColor());

			polygonSet.setVertexSize(vertexIndex, computeVertexSize(element));
		}
	}

	/**
	 * Gets the map of internally used vertex IDs to the IDs of {@link NetworkKnot}s.
	 * 
	 * @return the vertexIndexes
	 */
	public final HashMap getVertexIndexes() {
		// Returns the live map, so callers that change it affect updateVertexSizes.
		return vertexIndexes;
	}

	/**
	 * Computes the size of a vertex.
	 * 
	 * @param knot the {@link NetworkKnot} to compute the size for
	 * @return the size of the vertex
	 */
	private static double computeVertexSize(final NetworkKnot knot) {
		// The setting is read on every call, so updateVertexSizes picks up changes to
		// IsVertexSizeRelative.
		final boolean calculateRelative = new Boolean(AppSettings.getProperty("IsVertexSizeRelative"));

		// For example, capacity 16 gives sqrt(4) + 1 = 3.0 and capacity 0 gives 1.0. Dividing by
		// 4.0 forces floating-point division.
		if (calculateRelative) {
			// the maximal platform capacity of the knot determines the
			// relative size of the vertex
			return Math.sqrt(knot.getMaxPlatformCapacity() / 4.0) + 1.0;
		} else {
			return 1.0;
		}
	}
	
	public final void updateVertexSizes() {
		for (NetworkKnot knot : (Vector<NetworkKnot>) network.getKnots()) {
			// Unboxing throws NullPointerException for a knot that is not in vertexIndexes.
			int index = (Integer) vertexIndexes.get(knot.getKnotId());
			double size = computeVertexSize(knot);
			polygonSet.setVertexSize(index, size);
		}
		// One update after all sizes are set, rather than once per vertex.
		polygonSet.update(polygonSet);
	}
	
	public final PgPolygonSet getPolygonSet() {
		return polygonSet;
	}
}
