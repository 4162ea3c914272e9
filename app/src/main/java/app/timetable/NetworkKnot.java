package app.timetable;

import app.core.AppSettings;
import app.core.DebugLog;
import app.timetable.xml.XmlElement;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>An object of the knot class.</p>
 */
public final class NetworkKnot extends XmlElement
{
	/**
	 * Position in creation order, taken from the scenario's knot counter.
	 */
	int			index;
	/** The ID of the station as it appears in the XML files. Normally 
	 * not null */
	String		knotId	= null;
	/** The name of the knot; can be null if no knot name is found */
	private String knotName	= null;
	/** The geographical X-Coordinate, e.g. the longitude on the earth ellipsoid; can be null if not set */
	private Double		xCoordinate		= null;
	/** The geographical Y-Coordinate, e.g. the latitude on the earth ellipsoid; can be null if not set */
	private Double		yCoordinate		= null;
	/** Population that lives in the knot */
	private Integer	population	= null;
	/** Cargo for rail freight traffic.  */
	private Integer commodity	= null;
	/** The class of the knot. */
	private String knotClass = null;
	/** The name of the DS100 abbreviation. */
	private String knotNameDS100 = null;
	/** The knot type. It determines the color, see {@link #getColor()}. */
	private String knotType = null;
	/** <p>Platforms of this knot.</p>
	 *  <p>Type: {@link app.timetable.KnotTrack KnotTrack}</p> 
	 */
	Vector		platforms		= null;
	/** Knots from which a track arrives at this knot. */
	Vector		fromKnots		= null;
	/** Knots reached by a track leaving this knot. */
	Vector		toKnots			= null;
	/** Other knots this station is connected to by a track, in either direction */
	Vector		neighbours		= null;
	/** Tracks arriving at this knot; key is the start knot */
	HashMap		tracksByFrom	= null;
	/** Tracks leaving this knot; key is the end knot */
	HashMap		tracksByTo		= null;
	/** All tracks incident with this knot */
	Vector tracks = null;
	/** Entries by train type ID; the entry under "allZTG" is the fallback, see {@link #getTurnaroundTime(String)}. */
	HashMap		connections		= null;

	/** Contains {@link TurnaroundTime TurnaroundTimes} */
	Vector<TurnaroundTime> timings = null;

	/** The scenario the object belongs to. */
	private Scenario network;

	/** Private constructor */
	private NetworkKnot(Scenario network, String tagName)
	{
		super(tagName);
		this.network = network;
		// The knot is handed to the scenario before its collections exist, so they are still null
		// during addKnot.
		network.addKnot(this);
		platforms		= new Vector();
		connections		= new HashMap();
		timings = new Vector();
		fromKnots		= new Vector();
		toKnots			= new Vector();
		neighbours		= new Vector();
		tracks			= new Vector();
		tracksByFrom	= new HashMap();
		tracksByTo		= new HashMap();

		// Takes the counter value and then increments it, so the third knot created gets index 2.
		this.index = network.knotCount++;
	}

	/**
	 * Initialises an empty knot object, e.g. a knot without information set.
	 * @param scenario The parent scenario.
	 */
	public NetworkKnot(Scenario scenario)
	{
		this(scenario, "knot");
	}

	/**
	 * Checks the platform for the given traffic type.
	 * @param trafficTypeId The traffic type ID.
	 * @return False if the first platform of this traffic type has no track, else true.
	 */
	public final boolean canStop(String trafficTypeId)
	{
		Iterator it = platforms.iterator();
		while(it.hasNext())
		{
			KnotTrack f = (KnotTrack) it.next();
			// Only the first "platform" track of the matching traffic type decides, and a trackNo
			// of 0 or less forbids stopping. With no match, stopping is allowed. A platform with
			// no traffic type throws NullPointerException.
			if((f.trafficTypeId.equals(trafficTypeId)) && "platform".equalsIgnoreCase(f.trackType))
				return f.trackNo > 0;
		}

		return true;
	}

	/**
	 * Returns true if a track leads from this knot to the other knot.
	 * @param knot The other knot.
	 * @return True if this and the other knot are connected.
	 */
	public final boolean isConnectedTo(NetworkKnot knot)
	{
		// Only outgoing tracks count; a track that merely arrives from the other knot does not.
		return this.toKnots.contains(knot);
	}

	/**
	 * Returns the first track leading from this knot to the knot <code>station</code>.
	 * @param station The knot.
	 * @return The first track leading to the knot <code>station</code>.
	 */
	public final Track getFirstTrackTo(NetworkKnot station)
	{
		// Throws NullPointerException when no track leads to the station, so callers should check
		// isConnectedTo first.
		return (Track) ((Vector) this.tracksByTo.get(station)).firstElement();
	}
	
	/**
	 * Returns the tracks with the given start or end point.
	 * @param station The start or end point.
	 * @return The tracks connected with the knot <code>k</code>.
	 */
	public final Vector getTracksWith(NetworkKnot station)
	{
		Vector l = new Vector();
		Track track;
		for (Iterator ti = tracks.iterator(); ti.hasNext();)
		    {
			track = (Track) ti.next();
			if (track.getStartKnot().equals(station) || track.getEndKnot().equals(station))
			    l.add(track);
		    }
		return l;
	}

	/**
	 * Returns a copy of all the tracks connected to the knot.
	 * @return A clone of the tracks.
	 */
	public final Vector copyTracks()
	{
		// The clone is shallow, so the Track objects are shared with this knot.
		return (Vector)this.tracks.clone();
	}

	/**
	 * Returns a {@link java.lang.String String} representing this object, 
	 * i.e. the index and the ID.
	 * @return A string representing the object, i.e. the index and the ID.  
	 */
	@Override
	public final String toString()
	{
		// Pads the index to the digit count of knotCount. For example, 250 knots gives ceil(2.40)
		// = 3 digits, so index 7 prints as "[007]"; the minimum is 1 digit.
		int nbrOfDigits = Math.max(1, (int)Math.ceil(Math.log10((network.knotCount))));
		return String.format("[%0" + nbrOfDigits + "d] %s", index, knotId);
	}

	/**
	 * Returns a vector containing all time intervals this knot is used.
	 * @return The timings.
	 */
	public final Vector<TurnaroundTime> getTimings()
	{
		// Returns the live vector rather than a copy.
		return this.timings;
	}

	/**
	 * Returns the turnaround time stored for the given train type, or for "allZTG" if
	 * there is no entry for the train type.
	 * @param trainTypeId The train type ID.
	 * @return The turnaround time, or -1 if there is no entry.
	 */
	public final int getTurnaroundTime(String trainTypeId)
	{
		TurnaroundTime timing;
		// An entry for the train type takes precedence over the "allZTG" entry; -1 is returned
		// when neither exists.
		if ((timing = (TurnaroundTime) this.connections.get(trainTypeId)) == null)
			timing = (TurnaroundTime) this.connections.get("allZTG");
		if (timing == null)
			return -1;
		return timing.turnaroundTime;
	}

	/**
	 * Returns the number of connections.
	 * @return The number of connections.
	 */
	public final int getConnectionCount()
	{
		return this.connections.size();
	}
	
	/**
	 * Returns the entries of the attribute {@link #platforms}.
	 * @return The entries of the attribute <code>platforms</code>.
	 */
	public final Vector getPlatforms()
	{
		return this.platforms;
	}
	
	/**
	 * Returns the highest platform capacity.
	 */
	public final int getMaxPlatformCapacity()
	{
		// Returns 0 when there are no platforms or all track numbers are 0 or negative.
		int max = 0;
		for (Iterator iter = this.platforms.iterator(); iter.hasNext();)
		{
			KnotTrack kp = (KnotTrack) iter.next();
			if(max < kp.trackNo)
				max = kp.trackNo;
		}
		return max;	
	}

	/**
	 * Formats the knot as a HTML component.
	 * @see XmlElement#toString()
	 * @return A String in HTML code.
	 */
	public final String toHtml()
	{
		// A null ID shows as a line break. A missing name is left empty, and other missing fields
		// show n/a.
		String s =
			 "<h1>" + this.index + ". " + AppSettings.getBundleString("Station") + ((this.knotId == null) ? "<br>" : " - " + this.knotId) + "</h1>" +
			 "<table border=0>" +
			 "<tr><td>" +
			 "<tr><td>knot_name:</td><td>" + (this.knotName == null ? "" : this.knotName) + "</td></tr>" +
			 "<tr><td>x-Coordinate:</td><td>" + (this.xCoordinate == null ? "n/a" : this.xCoordinate) + "</td></tr>" +
			 "<tr><td>y-Coordinate:</td><td>" + (this.yCoordinate == null ? "n/a" : this.yCoordinate) + "</td></tr>" +
			 "<tr><td>Population:</td><td>" + (this.population == null ? "n/a" : this.population) + "</td></tr>" +
			 "<tr><td>Commodity:</td><td>" + (this.commodity == null ? "n/a" : this.commodity) + "</td></tr>" +
			 "<tr><td>knot_class:</td><td>" + (this.knotClass == null ? "n/a" : this.knotClass) + "</td></tr>" +
			 "<tr><td>knot_nameDS100:</td><td>" + (this.knotNameDS100 == null ? "n/a" : this.knotNameDS100) + "</td></tr>" +
			 "<tr><td>knot_type:</td><td>" + (this.knotType == null ? "n/a" : this.knotType) + "</td></tr>" +
			 "</table>";
		return "<html><center>" + s + "</center></html>";
	}

	/**
	 * Sets the attributes for the knot.
	 * @param name Name of the attribute, for instance "knotID".
	 * @param value Value of the attribute.
	 * @see XmlElement#setAttribute(String, String)
	 */
	@Override
	public final void setAttribute(String name, String value)
	{
		this.putAttribute(name, value);
		// Names compare case-sensitively. Coordinates, population and commodity throw
		// NumberFormatException for non-numeric text, after the raw pair has been stored.
		if ("knotID".equals(name))
			this.knotId = value;
		else if ("knot_name".equals(name))
			this.knotName = value;
		else if ("knot_Coordinate_X".equals(name))
			this.xCoordinate = new Double(value);
		else if ("knot_Coordinate_Y".equals(name))
			this.yCoordinate = new Double(value);
		else if ("knot_class".equals(name))
			this.knotClass = value;
		else if ("knot_nameDS100".equals(name))
			this.knotNameDS100 = value;
		else if ("knot_type".equals(name))
			this.knotType = value;
		else if ("population".equals(name))
			this.setPopulation(new Integer(value).intValue());
		else if ("commodity".equals(name))
			this.setCommodity(new Integer(value).intValue());
		else
			DebugLog.printLine("Not parsed (in knot): " + name + " value: " + value);
	}
	
	/**
	 * Sets the Population that lives in the knot.
	 * @param i The new population.
	 */
	public final void setPopulation(int i)
	{
		this.population = i;
	}

	/**
	 * Returns the population.
	 * @return The population.
	 */
	public final int getPopulation()
	{
		// Returns 0 when unset, so an unset population cannot be told apart from zero.
		if (this.population == null)
			return 0;

		return this.population.intValue();
	}
	
	/**
	 * Sets the Commodity.
	 * @param i The new Commodity.
	 */
	public final void setCommodity(int i)
	{
		this.commodity = new Integer(i);
	}

	/**
	 * Returns the Commodity.
	 * @return The commodity.
	 */
	public final int getCommodity()
	{
		if (this.commodity == null)
			return 0;

		return this.commodity.intValue();
	}

	/**
	 * Returns the X-Coordinate of the knot, e.g. the longitude. This function
	 * will throw a <code>NullPointerException</code> if there are no X-Coordinate.
	 * @return The X-Coordinate.
	 */
	public final double getXCoordinate()
	{
		// Unlike population and commodity, a missing coordinate throws instead of returning a
		// default.
		if (this.xCoordinate != null)
			return this.xCoordinate.doubleValue();

		throw new NullPointerException("The X-Coordinate is not initialised.");
	}

	/**
	 * Returns the Y-Coordinate of the knot, e.g. the latitude. This function
	 * will throw a <code>NullPointerException</code> if there are no Y-Coordinate.
	 * @return The Y-Coordinate.
	 */
	public final double getYCoordinate()
	{
		if (this.yCoordinate != null)
			return this.yCoordinate.doubleValue();

		throw new NullPointerException("The Y-Coordinate is not initialised.");
	}

	/**
	 * Returns the knot name of the knot if set.
	 * @return The knot name if set, else null.
	 */
	public final String getKnotName()
	{
		return this.knotName;
	}

	/**
	 * Returns the knot type of the knot from the knots.xml if set.
	 * @return The knot type if set, else null.
	 */
	public final String getKnotType()
	{
		return this.knotType;
	}

	/**
	 * Gets a color depending on the knot type.
	 * @return A color depending on the knot type.
	 */
	public final Color getColor()
	{
		// Types match ignoring case; any other type, including null, is drawn black.
		if ("deadend".equalsIgnoreCase(this.knotType) ||
			"kopf".equalsIgnoreCase(this.knotType))
			return Color.RED;
		if ("standard".equalsIgnoreCase(this.knotType) ||
			"durchgang".equalsIgnoreCase(this.knotType))
			return Color.ORANGE;
		return "pseudo".equalsIgnoreCase(this.knotType) ? Color.BLUE : Color.BLACK;
	}

	/**
	 * Returns the ID of this knot, as stored in the input xml-files
	 * @return The knot ID as String.
	 */
	public final String getKnotId()
	{
		return this.knotId;
	}

	/**
	 * Adds a track that starts or ends at the given knot.
	 * @param knot The knot.
	 * @param track The track.
	 * @throws ScenarioException If the track is not incident with the knot.
	 */
	static void addTrack(NetworkKnot knot, Track track)
	{
		// Incidence is checked on knot IDs, not object identity. A loop track on this knot enters
		// tracks once but enters both the from and to sides.
		if (!track.startKnotId.equals(knot.knotId) && !track.endKnotId.equals(knot.knotId))
			throw new ScenarioException("Cannot add track " + track.getTrackId() + " to Knot " + knot.knotId
				+ ". Track is not incident with this knot. Track goes from " + track.getStartKnotId() + " to " + track.getEndKnotId());
		knot.tracks.add(track);
		if (track.endKnotId.equals(knot.knotId))
		{
			// No duplicate check: neighbours and fromKnots hold a knot once per connecting track.
			knot.fromKnots.add(track.getStartKnot());
			knot.neighbours.add(track.getStartKnot());
			Vector byFrom;
			// Each per-neighbour track list is created on first use and keyed by the knot object
			// from getStartKnot.
			if ((byFrom = (Vector) knot.tracksByFrom.get(track.getStartKnot())) == null)
			{
				byFrom = new Vector();
				knot.tracksByFrom.put(track.getStartKnot(), byFrom);
			}
			byFrom.add(track);
		}
		if (track.startKnotId.equals(knot.knotId))
		{
			knot.toKnots.add(track.getEndKnot());
			knot.neighbours.add(track.getEndKnot());
			Vector byTo;
			if ((byTo = (Vector) knot.tracksByTo.get(track.getEndKnot())) == null)
			{
				byTo = new Vector();
				knot.tracksByTo.put(track.getEndKnot(), byTo);
			}
			byTo.add(track);
		}
	}

	/**
	 * Adds a platform to the given knot.
	 * @param knot The knot.
	 * @param platform The platform.
	 */
	static void addPlatform(NetworkKnot knot, KnotTrack platform)
	{
		// No duplicate check; insertion order matters because canStop uses the first matching
		// platform.
		knot.platforms.add(platform);
	}

	/**
	 * Adds a timing to the given knot.
	 * @param knot The knot.
	 * @param timing The timing.
	 */
	static void addTiming(NetworkKnot knot, TurnaroundTime timing)
	{
		knot.timings.add(timing);
	}
}
