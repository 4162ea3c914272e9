package app.timetable;

import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import app.core.AppSettings;
import app.core.DebugLog;
import app.timetable.xml.XmlElement;

/**
 * Specifies Interconnection (Edge) of two {@link NetworkKnot}
 */
public final class Track extends XmlElement {

	private final int index;

	/** attribute ID of the Track */
	private String trackId = null;

	/** attribute starting {@link NetworkKnot} of the Track */
	String startKnotId = null;

	/** side of the starting {@link NetworkKnot} of the Track */
	private int startKnotSide = -1; 

	/** attribute end {@link NetworkKnot} of the Track */
	String endKnotId = null;

	/** side of the end {@link NetworkKnot} of the Track */
	private int endKnotSide = -1;

	/** Number of tracks */
	private int numberOfTracks = 1;

	/** Length of the Track */
	private int length;  

	/** number of conflicting tracks */ 
	private int numberConflictingTracks = -1; 

	/** {@link NetworkKnot} at which this Track starts */
	NetworkKnot startKnot = null; 

	/** {@link NetworkKnot} at which this Track ends */
	NetworkKnot endKnot = null; 


	/** flag showing whether the Track should be highlighted in the GUI */
	boolean highlighted = false;

	/** Map of the {@link Headway}s of this Track by their key */
	HashMap sectionsByKey = null;

	/** Map of the times to drive on this track for each {@link TrafficType} */
	private HashMap sideTimes = null;

	/**  times to drive on the track for each {@link TrafficType} */
	private HashMap maxTimes = null;


	Vector sections = null;

	private Scenario network;


	/**
	 * Constructor of Track
	 * 
	 * @param network the {@link Scenario} this {@link Track} is a part of
	 */
	public Track(final Scenario network) {
		super("track");

		// Each Track registers itself with its Scenario on construction.
		this.network = network;
		network.addTrack(this);

		this.sectionsByKey = new HashMap();
		sections = new Vector();
		this.sideTimes = new HashMap();
		this.maxTimes = new HashMap();
		// The index takes the current trackCount, which then grows by one, so tracks built one
		// after another get consecutive indices.
		this.index = network.trackCount++;
	}


	/**
	 * Adds the time used to drive at this {@link Track} and the specified {@link NetworkKnot} side to the list of all drive times
	 * 
	 * @param ttId the ID of the {@link TrafficType} to set the time for
	 * @param time the time needed to drive at the specified {@link TrafficType} at the {@link Track} and the specific {@link NetworkKnot} side 
	 * @param side integer representation of the {@link NetworkKnot} side
	 * @return the element for the drive time
	 */
	public final XmlElement addDriveTime(final String ttId, final int time, int side) {
		// Side values outside 1 to 4 mean "all four sides". maxTimes keeps the largest time per
		// traffic type, whatever the side. Example: (tt, 5, 2) then (tt, 7, 2) leaves side 2 at 5
		// and the maximum at 7.
		Integer[] times = null;

		if(side < 1 || side > 4 ) 							// Wenn side nicht angegeben ist, wird davon ausgegangen, dass -1 festgelegt werden soll
			side = -1;

		if((times = (Integer[])this.sideTimes.get(ttId)) == null)  			// Es existiert noch keine (Liste von) Driving Time daher wird eine neue angelegt
		{
			times = new Integer[4];
			this.sideTimes.put(ttId,times);
		}

		if(this.maxTimes.get(ttId) == null || (Integer)this.maxTimes.get(ttId) < time)	// Es existiert noch keine Driving Time zum übergebenen Verkehrstyp oder die übergebene ist größer als die existierende
			this.maxTimes.put(ttId,time) ;

		if(side == -1)  																// Die Zeiten sollen für alle Lagen auf dem Track gespeichert werden
		{


			// An all-sides time overwrites every entry, including ones set for a single side
			// earlier.
			times[3] = times[2] = times[1] = times[0] = time;
		}
		else																			// Die Zeit soll nur für eine Lage gespeichert werden
		{
			// For a single side the first time given wins and later calls for that side are
			// ignored, though they still raise the maximum.
			if(times[side-1] == null)
				times[side-1] = time;
		}



		// Every call returns a new element, even when nothing was stored.
		return new DriveTimeElement(this, "drivetime");
	}


	/**
	 * Gets the time used to drive at this {@link Track} and the specified {@link NetworkKnot} side
	 * 
	 * @param ttId the ID of the {@link TrafficType} to get the time for
	 * @param side integer representation of the {@link NetworkKnot} side
	 * @return the driving time of the {@link TrafficType} at the specified {@link NetworkKnot} side
	 */
	public final int getDriveTime(final String ttId, final int side) {
		int retval = -1;
		Integer[] driveTimes = (Integer[]) this.sideTimes.get(ttId);			// Zeiten je Lage, null wenn noch keine vorhanden ist.
		Integer driveTime = (Integer) this.maxTimes.get(ttId);

		// Outside 1 to 4 the worst case over all sides and calls is returned. Inside, only the
		// stored entry for that side counts. -1 means no time is known.
		if(side < 1 || side > 4 ) 			// Wenn side nicht angegeben ist, wird die Zeit zurückgegeben, die "worst case" veranschlagt werden muss, unabhängig von der real in angegebenen Lage (1 bis 4) gebrauchten Zeit .
		{
			if(driveTime == null)		// kein Eintrag vorhanden
				retval = -1;
			else
				retval = driveTime;
		}else{
			if(driveTimes == null)
				;
			else if(driveTimes[side-1] != null)  				 //Angegebene Lage wurde gefunden
				retval = driveTimes[side-1];

		}
		return retval;

	}

	/**
	 * @return the maximum drive times for each {@link TrafficType} on this {@link Track}
	 */
	public final HashMap getMaxTimes(){
		// The live map is returned, so changes by the caller affect later lookups.
		return this.maxTimes;
	}

	/**
	 * Adds the specified {@link Headway} to those {@link Headway} currently in the list
	 * 
	 * @param section the {@link Headway} to add to the list
	 */
	public final void addSection(final Headway section) {
		// Only the list is extended; sectionsByKey is left unchanged, so findSection does not see
		// this Headway.
		this.sections.add(section);
	}

	/**
	 * Searches for the {@link Headway} matching the specified IDs
	 * 
	 * @param tt1id the ID of the first {@link TrafficType}
	 * @param tr1id the ID of the first {@link Track}
	 * @param tt2id the ID of the second {@link TrafficType}
	 * @param tr2id the ID of the second {@link Track}
	 * 
	 * @return the {@link Headway} matching the specified IDs
	 */
	public final Headway findSection(final String tt1id, final String tt2id, final String tr1id, final String tr2id)
	{
		// The key is built as "tt1 % tt2 # tr1 % tr2" in the order of the parameters. It must
		// match the key under which the Headway was put into sectionsByKey, otherwise null is
		// returned.
		return (Headway)this.sectionsByKey.get(tt1id + " % " + tt2id + " # " + tr1id + " % " + tr2id);
	}

	/**
	 * @return all {@link Headway} belonging to this Track
	 */
	public final Vector<Headway> getSections() {
		return sections;
	}

	/**
	 * Gets the number of all {@link Headway} belonging to this Track
	 * 
	 * @return the number of {@link Headway} belonging to this Track
	 */
	public final int getSectionCount() {
		return sections.size();
	}


	/**
	 * @return the side this {@link Track} belongs within the {@link NetworkKnot} at which it ends
	 */
	public final int getEndKnotSide() {
		return endKnotSide;
	}

	/**
	 * @return the attribute ID of the ending {@link NetworkKnot} of this Track
	 */
	public final String getEndKnotId() {
		return endKnotId;
	}


	/**
	 * @return the number of tracks of this {@link Track}
	 */
	public final int getNumberOfTracks() {
		return numberOfTracks;
	}



	/**
	 * @return the side this {@link Track} belongs within the {@link NetworkKnot} at which it starts
	 */
	public final int getStartKnotSide() {
		return startKnotSide;
	}

	/**
	 * @return the attribute ID of the starting {@link NetworkKnot} of this Track
	 */
	public final String getStartKnotId() {
		return startKnotId;
	}

	/**
	 * @return the ID of this {@link Track}
	 */
	public final String getTrackId() {
		return trackId;
	}

	/**
	 * @return the index of this {@link Track} added to the respective {@link Scenario}
	 */
	public final int getIndex() {
		return index;
	}

	/**
	 * @return the {@link NetworkKnot} at which this {@link Track} ends
	 */
	public final NetworkKnot getEndKnot() {
		return endKnot;
	}

	/**
	 * @return the {@link NetworkKnot} at which this {@link Track} starts
	 */
	public final NetworkKnot getStartKnot() {
		return startKnot;
	}


	/**
	 * @return whether this {@link Track} is highlighted in the network - shown in a different color
	 */
	public final boolean isHighlighted() {
		return highlighted;
	}

	/**
	 * Sets whether the given {@link Track} is highlighted in the network.
	 * 
	 * @param track the {@link Track}
	 * @param highlighted true to highlight it
	 */
	static void setHighlighted(final Track track, final boolean highlighted) {
		track.highlighted = highlighted;
	}


	/**
	 * @return the length of this {@link Track}
	 */
	public final int getLength() {
		return length;
	}


	/**
	 * @return the IDs of all {@link TrafficType}s with a drive time on this {@link Track}
	 */
	public final Set getSideTimeNames() {
		// A live view of the map's keys, so it changes as drive times are added.
		return sideTimes.keySet();
	}



	@Override
	public final String toString() {
		// at least one digit, a width of 0 is no valid format
		int len = Math.max(1, (int)Math.ceil(Math.log10(network.trackCount)));
		return String.format(
				"<html><font color=%s>[%0" + len + "d] %s</font></html>",
				highlighted ? "red" : "black",
						index,
						trackId);
	}



	@Override
	public final void setAttribute(final String key, final String value) {
		// The raw value is stored before parsing. A non-numeric value for a numeric key then
		// throws NumberFormatException and leaves the field unchanged, while the attribute is
		// already kept.
		putAttribute(key, value);
		if("trackID".equals(key))
			trackId = value;
		else if("start_knotID".equals(key))
			startKnotId = value;
		else if("end_knotID".equals(key))
			endKnotId = value;
		else if("number_tracks".equals(key))
			numberOfTracks = Integer.parseInt(value);
		else if(key.equals("number_conflicting_tracks"))
			numberConflictingTracks = Integer.parseInt(value);
		else if(key.equals("start_knot_side"))
			startKnotSide = Integer.parseInt(value);
		else if(key.equals("end_knot_side"))
			endKnotSide = Integer.parseInt(value);
		else if(key.equals("length"))
			length = Integer.parseInt(value);
		else
			DebugLog.printLine("Not parsed (in track): " + key +" value: "+value);
	}

	public final String getInfoHtml() {
		StringBuilder details = new StringBuilder();
		details.append("<table border=0>" +
				"<tr><td></td>" +
				"</tr><tr><td>start_knotID:</td><td>");
		details.append(startKnotId);
		details.append("<tr><td>start_knot_side:</td><td>");
		details.append(startKnotSide);
		details.append("</td></tr>");
		details.append("<tr><td>end_knotID:</td><td>");
		details.append(endKnotId);
		details.append("<tr><td>end_knot_side:</td><td>");
		details.append(endKnotSide);
		details.append("</td></tr>");
		details.append("<tr><td>number_conflicting_tracks:</td><td>");
		details.append(numberConflictingTracks);
		details.append("</td></tr>");
		details.append("</td></tr>");
		details.append("<tr><td>length:</td><td>");
		details.append(length);
		details.append("</td></tr>");

		details.append("</table>");

		return "<html><center>" +
				"<h1>" + index + ". " + AppSettings.getBundleString("Track") + (trackId == null ? "<br>" :  " - " + trackId + "<br>") + "</h1>"+
				details.toString() + "</center></html>";
	}

}
