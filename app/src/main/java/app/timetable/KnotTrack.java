package app.timetable;

import app.core.DebugLog;
import app.timetable.xml.XmlElement;

/**
 * This class specifies an element knotTrack that is associated with a {@link NetworkKnot}. 
 */
public final class KnotTrack extends XmlElement 
{
	
	/** Number of the track within the {@link NetworkKnot} */
	int trackNo;
	
	/** Type of the track */
	String trackType = null;
	
	/** Id for the {@link TrafficType} associated to this track */
	String trafficTypeId = null;
	
	/**
	 * @param network is the {@link Scenario} this {@link KnotTrack} is a part of
	 */
	public KnotTrack(Scenario network) {
		// The track is attached to the knot the scenario created last, so it has to follow its
		// knot.
		super("knotTracks");
		NetworkKnot lastKnot = network.getLastKnot();
		NetworkKnot.addPlatform(lastKnot, this);
	}

	/**
	 * @return the type of this {@link KnotTrack} 
	 */
	public final String getTrackType() {
		return trackType;
	}
	
	/**
	 * @return the trackNo of this {@link KnotTrack}
	 */
	public final int getTrackNo() {
		return trackNo;
	}

	/**
	 * @return the ID of the {@link TrafficType} of this {@link KnotTrack}
	 */
	public final String getTrafficTypeId() {
		return trafficTypeId;
	}

	@Override
	public final void setAttribute(String name, String value) {
		putAttribute(name, value);
		// Names compare case-sensitively, and trackNo stays 0 when absent. The length is parsed
		// only as a check and then discarded, so a non-numeric length throws
		// NumberFormatException.
		if(name.equals("knot_trackNo"))
			this.trackNo = Integer.parseInt(value);
		else if(name.equals("knot_track_type"))
			this.trackType = value;
		else if(name.equals("traintypeID"))
			this.trafficTypeId = value;
		else if(name.equals("knot_track_length"))
			Integer.parseInt(value);
		else DebugLog.printLine("Unknown attributeName in knotTracks: "+name +", value: "+value);

	}

}
