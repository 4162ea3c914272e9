package app.timetable;

import app.actions.FollowingTimeChecker;
import app.actions.MessageLog;
import app.core.AppSettings;
import app.timetable.xml.TimetableParser;
import app.timetable.xml.XmlElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/************************************
 * Klasse zum Einlesen von Szenarien
 */
public final class Scenario extends XmlElement
{
	int knotCount = 0;

	int trackCount = 0;

	// Überschrift der Szenariobeschreibung (ausgelesen)
	private String scenarioDescription = null;

	// Anzahl der Zügesets
	private int trainSetCount = -1;
	// Anzahl der Zugstypen
	private int trainTypeCount = -1;
	// Anzahl der Zügbögen im Szenario
	private int trackArcCount = -1;

	// Anzahl der Stationsknoten
	private int stationNodeCount = -1;

	// Zeiteinheit in Sekunden
	private int timeUnitInSec = 60;

	// Anzahl der Headway-Restriktionen im Szenario
	private int headwayCount = -1;

	// Anzahl der Kapazitätsrestriktionen
	private int capacityCount = -1;

	// Anzahl der Wendezeiten
	private int turnaroundCount = -1;

	// Liste von Knoten
	private Vector knots = null;

	// Linien, die dieses Szenario enthält
	private Vector lines = null;

	// Knoten-Hashtabelle für Key = Knotennamen
	private HashMap knotsByName = null;

	// Liste von Linien für eine Bezeichnung
	private HashMap linesByName = null;
	// Hashtabelle für die Tracks mit ihrem Namen
	private HashMap tracksByName = null;
	// Hashtabelle für die Zuggruppen mit ihrem Namen
	private HashMap trainTypesByName = null;

	// Liste mit allen Tracks
	private Vector tracks = null;

	// Parser für das XML des Szenarios
	private TimetableParser parser = null;

	// zu diesem Scenario gehör eine Datei
	private File file = null;

	// Verwaltung von verschiedenen Zugtypen
	private Vector trainTypes = null;
	// Verweis auf den Zugtyp Tree
	private TrainType rootTrainType = null;

	// Flag, ob dieses Szenario schon geladen ist
	private boolean loaded = false;

	// Nachrichten-Model des Szenarios
	private MessageLog model = null;

	/*************************************************
	 * Konstruktor für ein Szenario mit einer Datei als Speicher
	 */
	public Scenario(File file)
	{
		// The default constructor must run first so the lists and maps exist before the parser
		// fills them.
		this();
		this.file = file;

		// Parsern initialiseren
		parser = new TimetableParser();
		// Only a missing file is caught here. It is wrapped as an HTML list item, like the linking
		// errors.
		try
		{
			//Einlesen des XML mit dem Parser
			parser.parse(this, new FileInputStream(file));

		}
		catch (FileNotFoundException e)
		{
			//Exception wenn die Datei nicht gefunden wurde
			e.printStackTrace();
			throw new ScenarioException("<li>" + e.getMessage() + "</li>");
		}

		//Verlinkung der verschiedenen Elemente
		linkElements();

	}

	/*************************************************
	 * Konstruktor für ein Szenario aus einer Ressource
	 */
	public Scenario(String initScenario)
	{
		this();

		//Setzen der Scenariodatei aus dem übergebenen Pfad
		this.file = new File(initScenario);

		//Initialisierung und Parsen des Dokuments
		parser = new TimetableParser();
		// The path is resolved as a classpath resource relative to this class. The file field only
		// records it for getFile.
		parser.parse(this, this.getClass().getResourceAsStream(initScenario));

		//Verlinken der Elemente
		linkElements();
	}

	/*************************************************
	 * Standardmäßiger Konstuktor
	 */
	public Scenario()
	{
		//Erzeugen der MacroInfra in der Basen XML Klasse
		super("n:MacroInfra");

		//Erzeugen aller Obektellisten
		this.knots = new Vector();
		// These lists and maps start empty. linkElements fills the maps from the lists after
		// parsing.
		this.lines = new Vector();
		this.tracks = new Vector();

		//Erzeugung der HashMaps
		this.knotsByName = new HashMap();
		this.linesByName = new HashMap();
		this.tracksByName = new HashMap();
		this.trainTypesByName = new HashMap();
		//Anlegen der Zugtypen
		this.trainTypes = new Vector();

	}

	/*************************************************
	 * Verlinkung der Elemente
	 */
	private void linkElements()
	{
		// Sortierung der Knoten und Tracks
		Collections.sort(knots, new KnotComparator(this));
		// Sorting happens before the indices are assigned, so each knot's index equals its
		// position in the sorted list.
		Collections.sort(tracks, new TrackComparator(this));

		// Knotenindex anlegen
		for (int i = 0; i < knots.size(); i++)
		{
			((NetworkKnot) knots.get(i)).index = i;
		}

		Iterator tmpIterator;

		// bearbeite alle Knoten
		tmpIterator = knots.iterator();
		while (tmpIterator.hasNext())
		{
			NetworkKnot currentKnot = (NetworkKnot) tmpIterator.next();

			// lege Knoten unter seinem Namen ab
			knotsByName.put(currentKnot.getKnotId(), currentKnot);
		
			// Timings are keyed by train type, so a later timing for the same type replaces an
			// earlier one.
			Iterator connIt = currentKnot.timings.iterator();
			
			// bearbeite alle möglichen Verbindungen
			while (connIt.hasNext())
			{
				TurnaroundTime currentConn = (TurnaroundTime) connIt.next();
				currentKnot.connections.put(currentConn.traintype, currentConn);
			}
		}

		// bearbeite alle Tracks
		tmpIterator = tracks.iterator();
		while (tmpIterator.hasNext())
		{
			Track currentTrack = (Track) tmpIterator.next();

			// If two tracks share an id, the later one wins in the map, but both stay in the list.
			tracksByName.put(currentTrack.getTrackId(), currentTrack);
			Iterator hwIt = currentTrack.sections.iterator();

			while (hwIt.hasNext())
			{
				Headway currentHW = (Headway) hwIt.next();
				// The key has the form "typePreceded % typeSucceded # trackPreceded %
				// trackSucceded", e.g. "A % B # 1 % 2". Equal keys overwrite each other.
				currentTrack.sectionsByKey.put(currentHW.traintypePreceded + " % " + currentHW.traintypeSucceded +
						" # " + currentHW.trackPreceded + " % " +
						currentHW.trackSucceded,currentHW);
				// A track is highlighted as soon as any of its headways links two different
				// tracks.
				if (!currentHW.trackPreceded.equals(currentHW.trackSucceded))
					Track.setHighlighted(currentTrack, true);
			}
		}

		tmpIterator = lines.iterator();
		while (tmpIterator.hasNext())
		{
			SnowKnot currentLine = (SnowKnot) tmpIterator.next();
			linesByName.put(currentLine.getName(), currentLine);
		}

		tmpIterator = trainTypes.iterator();
		while (tmpIterator.hasNext())
		{
			TrainType currentTrainType = (TrainType) tmpIterator.next();

			this.trainTypesByName.put(currentTrainType.trainTypeId, currentTrainType);
			//Rootknoten?
			if (currentTrainType.predecessorId == null)
			{
				// Exactly one train type may lack a predecessor. A second one aborts loading and
				// names the offender.
				if (rootTrainType != null)
				{
					throw new ScenarioException("found multiple rootnodes in the traintypetree. Check " + currentTrainType.trainTypeId);
				}
				this.rootTrainType = currentTrainType;
			}
		}

	
		//Es gibt keinen Rootnode --> Fehler
		if (rootTrainType == null)
		{
			// The root must be known before the types are linked, so a rootless tree stops here.
			throw new ScenarioException("No rootnode found for the traintypetree.");
		}

		// Verlinken der Zugtypen untereinander
		tmpIterator = trainTypes.iterator();
		while (tmpIterator.hasNext())
		{
			TrainType currentTrainType = (TrainType) tmpIterator.next();
			//Verlinken der TrainTypes
			Iterator sucIdIterator = currentTrainType.successorIds.iterator();
			while (sucIdIterator.hasNext())
			{
				String sucId = (String) sucIdIterator.next();

				// Successor ids are resolved by linear search. An id with no matching type is
				// skipped without error.
				for (Iterator trIterator = trainTypes.iterator(); trIterator.hasNext();)
				{
					TrainType tr = (TrainType) trIterator.next();
					if (sucId.equals(tr.trainTypeId))
					{
						currentTrainType.successors.add(tr);
						break;
					}
				}
			}

			if (currentTrainType.predecessorId != null)
			{
				// An unmatched predecessor id leaves predecessorType null, so getPredecessorTypeId
				// returns null for that type.
				for (Iterator predIterator = trainTypes.iterator(); predIterator.hasNext();)
				{
					TrainType pt = (TrainType) predIterator.next();
					if (pt.trainTypeId.equals(currentTrainType.predecessorId)) {
						currentTrainType.predecessorType = pt;
						break;
					}
				}
			}
		}

		// Sammeln von Fehlern
		StringBuffer errorBuffer = new StringBuffer();

		// Errors from all tracks are collected and thrown together, so one message lists every
		// unknown knot. A track with an unknown start knot is not checked for its end knot.
		tmpIterator = tracks.iterator();
		while (tmpIterator.hasNext())
		{
			Track currentTrack = (Track) tmpIterator.next();

			NetworkKnot startKnot = (NetworkKnot) knotsByName.get(currentTrack.startKnotId);
			NetworkKnot endKnot = (NetworkKnot) knotsByName.get(currentTrack.endKnotId);

			if (startKnot == null)
			{
				errorBuffer.append("<li>Error in Track " +
						currentTrack.getTrackId() +
						": StartKnot " +
						currentTrack.startKnotId +
						" unknown.</li>\n");
				continue;
			}
			if (endKnot == null)
			{
				errorBuffer.append("<li>Error in Track " +
						currentTrack.getTrackId() +
						": EndKnot " +
						currentTrack.endKnotId +
						" unknown.</li>\n");
				continue;
			}

			currentTrack.startKnot = startKnot;
			currentTrack.endKnot = endKnot;

			//Hinzufügen der Members zu den Knoten
			NetworkKnot.addTrack(startKnot, currentTrack);
			NetworkKnot.addTrack(endKnot, currentTrack);
		}

		if (errorBuffer.length() > 0)
			throw new ScenarioException(errorBuffer.toString());

		//Nachrichten-Model anlegen
		this.model = new FollowingTimeChecker(this);

	}

	/*************************************************
	 * Ermitteln des Nachrichten-Models
	 */
	public final MessageLog getModel()
	{
		return this.model;
	}

	/*************************************************
	 * Ermitteln der Bezeichnung des übergeordneten Zugtyps
	 * zu einem Zugtyp
	 */
	public final String getPredecessorTypeId(String trainTypeId)
	{
		// Returns null both for an unknown type and for the root type.
		TrainType tr = (TrainType) trainTypesByName.get(trainTypeId);
		
		if ((tr != null) && (tr.predecessorType != null))
			return tr.predecessorType.trainTypeId;
		return null;
	}

	/*************************************************
	 * Ermittlung des Knotens mit seiner Bezeichnung
	 */
	public final NetworkKnot getKnot(String s)
	{
		return (NetworkKnot) knotsByName.get(s);
	}

	/*************************************************
	 * Ermitteln des Zugtyps mit seiner Bezeichnung
	 */
	public final TrainType getTrainType(String name)
	{
		return (TrainType) trainTypesByName.get(name);
	}

	/*************************************************
	 * Liefere alle Keys der Zugtypen zurueck
	 */
	public final Set<String> getTrainTypeKeys()
	{
		// This is the map's live key view. Removing keys from it removes the train types from the
		// lookup.
		return this.trainTypesByName.keySet();
	}

	/*************************************************
	 * Ermitteln der Kante mit seiner Bezeichnung
	 */
	public final Track getTrack(String trackId)
	{
		return (Track) tracksByName.get(trackId);
	}

	/*************************************************
	 * Hinzufuegen eines Trainstypen zu den Zugtypen
	 */
	public final void addTrainType(TrainType add)
	{
		trainTypes.add(add);
	}

	/*************************************************
	 * Auslesen des letzten Elements aus den Zugtypen
	 */
	public final TrainType getLastTrainType()
	{
		// Throws NoSuchElementException if no train type has been added.
		return (TrainType) trainTypes.lastElement();
	}

	/*******************************************************************************
	 * Hinzufuegen eines Knotens zum Szenario
	 * 
	 */
	public final void addKnot(NetworkKnot arg)
	{
		knots.add(arg);
	}

	/*******************************************************************************
	 * Ermitteln der Liste an Linien
	 */
	public final Vector<SnowKnot> getLines()
	{
		// This is the internal list itself, so changes made by callers affect the scenario.
		return this.lines;
	}

	/*******************************************************************************
	 * Hinzufügen einer neuen Line
	 * 
	 */
	public final void addLine(SnowKnot arg)
	{
		lines.add(arg);
	}


	/*******************************************************************************
	 * Auslesen aller Knoten
	 * 
	 * @return Gibt eine Liste aller Knoten zurück
	 */
	public final Vector<NetworkKnot> getKnots()
	{
		return knots;
	}

	/*******************************************************************************
	 * Auslesen des letzten Knoten
	 * 
	 * @return Letzter Knoten
	 */
	public final NetworkKnot getLastKnot()
	{
		// Throws NoSuchElementException if no knot has been added.
		return (NetworkKnot) knots.lastElement();
	}

	/**************************************
	 * Hinzufuegen eines Gleises
	 * 
	 * @param track
	 * 			hinzuzufuegendes Gleis
	 */
	public final void addTrack(Track track)
	{
		tracks.add(track);
	}

	/*******************************************************************************
	 * Auslesen aller Gleise
	 * 
	 * @return tracks Liste mit allen Gleisen
	 */
	public final Vector<Track> getTracks()
	{
		return tracks;
	}

	/*******************************************************************************
	 * Ermitteln des letzten Tracks in der Liste aller Tracks
	 * 
	 * @return letzter Track
	 */
	public final Track getLastTrack()
	{
		// Throws NoSuchElementException if no track has been added.
		return (Track) tracks.lastElement();
	}

	/**************************************
	 *  Ermittlung der Zeit in Sekunden
	 *  @return timeUnitInSec  Zeit in Sekunden
	 */
	public final int getTimeUnitInSec()
	{
		return this.timeUnitInSec;
	}

	/**************************************
	 * Zaehlen wie viele blaetter ein Baum hat
	 */
	private int countLeafTrainTypes()
	{
		int i = 0;

		Iterator it = trainTypes.iterator();
		while (it.hasNext())
		{
			TrainType t = (TrainType) it.next();

			// A type whose successor ids all failed to resolve also counts as a leaf.
			if (t.successors.isEmpty())
				i++;
		}
		return i;
	}

	/**************************************
	 * Zaehlen , wie viele Stations-Knoten vorliegen
	 */
	private int countStationNodes()
	{
		int i = 0;
		Iterator it = knots.iterator();
		while (it.hasNext())
		{
			NetworkKnot k = (NetworkKnot) it.next();

			// Kopf, deadend and Pseudo add 2, Durchgang and standard add 6, and other types add
			// nothing. For example, one Kopf plus one standard gives 8.
			if (k.getKnotType().equalsIgnoreCase("Kopf"))
				i += 2;
			else if (k.getKnotType().equalsIgnoreCase("deadend"))
				i += 2;
			else if (k.getKnotType().equalsIgnoreCase("Durchgang"))
				i += 6;
			else if (k.getKnotType().equalsIgnoreCase("standard"))
				i += 6;
			else if (k.getKnotType().equalsIgnoreCase("Pseudo"))
				i += 2;
		}
		return i;
	}

	/**************************************
	 * Zaehlen der Fahrzeitrestriktionen
	 */
	private int countHeadwayConstraints()
	{
		int count = 0;
		Iterator it = tracks.iterator();
		while (it.hasNext())
		{
			Track track = (Track) it.next();
			count += track.getSectionCount();
		}
		return count;
	}

	/**************************************
	 * Zaehlen der Turnaroundtime Verbindungen zwischen trainTypes
	 */
	private int countTurnaroundTimes()
	{
		int count = 0;
		//Gehe alle Knoten durch
		for (Iterator it = knots.iterator(); it.hasNext();)
		{
			NetworkKnot knot = (NetworkKnot) it.next();

			count += knot.getConnectionCount();
		}
		return count;
	}

	/**************************************
	 * Zaehlen wieivele Strecken vorliegen
	 */
	private int countTrackArcs()
	{
		int count = 0;

		Iterator it = tracks.iterator();
		while (it.hasNext())
		{
			Track track = (Track) it.next();

			// Each track contributes one arc per entry in its max-times collection.
			count += track.getMaxTimes().size();

		}

		return count;
	}

	/**************************************
	 * Zaehlen der Anzahl von Kapazitaetsrestriktionen
	 */
	private int countCapacityConstraints()
	{
		int count = 0;

		Iterator it = knots.iterator();
		while (it.hasNext())
		{
			NetworkKnot node = (NetworkKnot) it.next();

			count += node.platforms.size();
		}
		return count;
	}

	/**************************************
	 * Rueckgabe der Szenariodatei
	 * 
	 */
	public final File getFile()
	{
		return this.file;
	}

	/**************************************
	 * Zurueckgabe des Wurzel-Zugtyps
	 * */
	public final TrainType getRootTrainType()
	{
		return this.rootTrainType;
	}

	/**************************************
	 * Setzen eines Attributs
	 */
	@Override
	public final void setAttribute(String key, String value)
	{
		// Every attribute is stored raw. Keys are matched case-sensitively here, unlike in
		// RequestSet. A count that was never given stays -1.
		putAttribute(key, value);
		if ("scenario_description".equals(key))
		{
			this.scenarioDescription = value;
		}
		else if ("nr_train_sets".equals(key))
		{
			this.trainSetCount = Integer.parseInt(value);
		}
		else if ("nr_train_types".equals(key))
		{
			this.trainTypeCount = Integer.parseInt(value);
		}
		else if ("nr_track_arcs".equals(key))
		{
			this.trackArcCount = Integer.parseInt(value);
		}
		else if ("nr_station_nodes".equals(key))
		{
			this.stationNodeCount = Integer.parseInt(value);
		}
		else if ("nr_headway_constraints".equals(key))
		{
			this.headwayCount = Integer.parseInt(value);
		}
		else if ("nr_capacity_constraints".equals(key))
		{
			this.capacityCount = Integer.parseInt(value);
		}
		else if ("scenarioID".equals(key) | "scenario_variant".equals(key))
		{
		}
		else if ("timeunit_in_sec".equals(key))
		{
			// This overrides the default of 60. A RequestSet copies the value when it is
			// constructed, so later changes do not reach existing request sets.
			this.timeUnitInSec = Integer.parseInt(value);
		}
		else if ("nr_reverse_times".equals(key) || "nr_turnaround_times".equals(key))
		{

			// Both attribute names set the same count, and whichever comes last wins.
			this.turnaroundCount = Integer.parseInt(value);

		}

	}

	/************************************************
	 * Erstellen des HTML Summaries
	 */
	public final String toHtmlSummary()
	{
		String summary = "<html><center><u>" +
				AppSettings.getBundleString("Problem information") +
				"</u></center><table border=0>";

		summary += "<tr><td> " +
				AppSettings.getBundleString("Scenario description") +
				"</td><td align=\"right\">" +
				(scenarioDescription == null ? "(null)" : scenarioDescription.isEmpty() ? "-" : scenarioDescription) +
				"</td></tr>";

		summary += "<tr><td>" + "timeunit_in_sec" + "</td><td align=\"right\">" + this.timeUnitInSec + "</td></tr>";

		summary += "<tr><td>" + AppSettings.getBundleString("Number of train sets") + "</td><td align=\"right\">";
		// A declared count is shown only when it was given and matches the computed value.
		// Otherwise the computed value is shown in red. Train sets are checked against all types,
		// train types only against the leaves.
		summary +=
				(trainSetCount < 0 || trainSetCount != trainTypes.size() ?
						"<font color=red>" + trainTypes.size() + "</font>"
						: trainSetCount);
		summary += "</td></tr>";

		summary += "<tr><td>" + AppSettings.getBundleString("Number of train types") + "</td><td align=\"right\">";
		summary +=
				(trainTypeCount < 0 || trainTypeCount != countLeafTrainTypes() ?
						("<font color=red>" + countLeafTrainTypes() + "</font>")
						: trainTypeCount);

		summary += "</td></tr>";

		summary += "<tr><td>" + AppSettings.getBundleString("Number of tracks") + "</td><td align=\"right\">" +
				tracks.size() + "</td></tr>";

		summary += "<tr><td>" + AppSettings.getBundleString("Number of knots") + "</td><td align=\"right\">" +
				knots.size() + "</td></tr>";

		summary += "<tr><td>" + AppSettings.getBundleString("Number of track arcs") + "</td><td align=\"right\">";
		summary += (trackArcCount < 0 || trackArcCount != countTrackArcs() ? "<font color=red>" + countTrackArcs() +
				"</font>" : trackArcCount);
		summary += "</td></tr>";

		summary += "<tr><td>" + AppSettings.getBundleString("Number of station nodes") + "</td><td align=\"right\">";
		summary +=
				(stationNodeCount < 0 || stationNodeCount != countStationNodes() ? "<font color=red>" +
						countStationNodes() + "</font>" : stationNodeCount);
		summary += "</td></tr>";

		summary += "<tr><td>" + AppSettings.getBundleString("Number of headway constraints") + "</td><td align=\"right\">";
		summary +=
				(headwayCount < 0 || headwayCount != countHeadwayConstraints() ?
						"<font color=red>" + countHeadwayConstraints() + "</font>"
						: headwayCount);
		summary += "</td></tr>";

		summary += "<tr><td>" + AppSettings.getBundleString("Number of turnaround times") + "</td><td align=\"right\">";

		summary +=
				(turnaroundCount < 0 || countTurnaroundTimes() != turnaroundCount ?
						"<font color=red>" + countTurnaroundTimes() + "</font>"
						: turnaroundCount);
		summary += "</td></tr>";

		summary += "<tr><td>" + AppSettings.getBundleString("Number of capacity constraints") + "</td><td align=\"right\">";
		summary +=
				(capacityCount < 0 || capacityCount != countCapacityConstraints() ?
						"<font color=red>" + countCapacityConstraints() + "</font>"
						: capacityCount);
		summary += "</td></tr>";

		summary += "</table></html>";

		return summary;
	}
}
