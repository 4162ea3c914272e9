package app.timetable;

import app.core.DebugLog;
import app.timetable.xml.XmlElement;

/**
 * this class represents a headway between two tracks and traintypes
 * headways are a per-Track-thing
 */
public final class Headway extends XmlElement
{
	String trackPreceded = null;
	String traintypeSucceded = null;
	String traintypePreceded = null;
	String trackSucceded = null;
	/**
	 * Stays -1 until a "value" attribute has been read.
	 */
	int value = -1;

	/**
	 * @param network
	 */
	public Headway(Scenario network)
	{
		// The headway is attached to whichever track the scenario created last, so it has to be
		// read right after its track.
		super("headway");	
		
		// find the last track and add this headway to it
		network.getLastTrack().addSection(this);
	}


	/**
	 * @return the preceding track
	 */
	public final String getTrackPreceded()
	{
		return this.trackPreceded;
	}


	/**
	 * @return the succeeding track
	 */
	public final String getTrackSucceded()
	{
		return this.trackSucceded;
	}


	/**
	 * @return the preceding traintype
	 */
	public final String getTraintypePreceded()
	{
		return this.traintypePreceded;
	}
	
	/**
	 * @return the succeeding traintype
	 */
	public final String getTraintypeSucceded()
	{
		return this.traintypeSucceded;
	}

	/**
	 * @return the value
	 */
	public final int getValue()
	{
		return this.value;
	}
	
	@Override
	public final String toString()
	{
		// Uses the XML attribute names; fields that were never set print as null.
		String temp = "";
		temp += "trackID_preceded=\"" + trackPreceded + "\"";
		temp += " traintypeID_succeded=\"" + traintypeSucceded + "\"";
		temp += " traintypeID_preceded=\"" + traintypePreceded + "\"";
		temp += " trackID_succeded=\"" + trackSucceded+ "\"";
		temp += " value=\"" + value + "\"";		
		
		return temp;
	}
	

	@Override
	public final void setAttribute(final String key, final String value) 
	{ 
		this.putAttribute(key, value);
		// The raw pair is stored before any field is set, so unknown keys are kept and only
		// logged. A non-numeric "value" throws NumberFormatException after the raw pair has been
		// stored.
		if ("traintypeID_preceded".equals(key)) { traintypePreceded = value;	}
		else if ("trackID_preceded".equals(key)) { trackPreceded = value; 	}
		else if ("traintypeID_succeded".equals(key)) { traintypeSucceded = value; }
		else if ("trackID_succeded".equals(key)) { trackSucceded = value; }
		else if ("value".equals(key)) { this.value = Integer.parseInt(value); }
		else { DebugLog.printLine("Not parsed (in headway): " + key + " value: " + value); }
	}
}
