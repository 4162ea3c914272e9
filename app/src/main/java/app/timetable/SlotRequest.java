package app.timetable;

import app.timetable.xml.XmlElement;

import java.util.Vector;

/**
 * Implementiert eine SlotRequest, also eine Begehr nach einem
 * bestimmten Fahrslot
 */
public final class SlotRequest extends XmlElement
{
	/**
	 * Returned itself by getChildren, so changes made by callers show up in this request.
	 */
	Vector	stops			= new Vector();
	/** Abschnitt, auf dem der Arrival Request besteht */
	Knot	arrivalStop;
	/** Abschnitt, auf dem der Departure Request besteht */
	Knot	departureStop;
	/** Index of this request within its request set */
	private int index;
	/** Our type of train */
	private String		 trainType;
	/** Name of this train */
	private String		 trainName;
	/** the trains's number, d.h. TrainNumber */
	private int			 trainNumber;
	/** zu zahlender Baseline Price fuer diesen Request */
	private double		 basicValue;
	/** whether this request is to be honored with a fixed ride */
	private boolean		 fixed;
	/** Minimum dwelling time at unspecified stops (in time units) */
	private int unspecifiedStopMinimumDwellingTime;
	/** TOCid */
	private String tocId;
	/** Our parent */
	private RequestSet requestSet;
	
	/**
	 * Initialisiert eine neue SlotRequest und verknuepft sie mit dem
	 * uebergebenen RequestSet.
	 */
	public SlotRequest(RequestSet requestSet)
	{
		super("SlotRequest");
		this.requestSet = requestSet;
		// The index is taken before the add, so it is this request's position in the list: the
		// first request gets 0.
		index			 = this.requestSet.slotRequests.size();
		requestSet.slotRequests.add(this);
	}
	
	/**
	 * Sets the trains's type.
	 * @param s The trains's type.
	 */
	public final void setTrainType(String s)
	{
		// Every setter writes both the XML attribute and the field, so the written attributes and
		// the getters stay in step.
		putAttribute("TrainType",s);
		this.trainType = s;
	}
	
	/**
	 * Sets the trains's name.
	 * @param s The trains's name.
	 */
	public final void setTrainName(String s)
	{
		putAttribute("TrainName",s);
		this.trainName = s;
	}
	
	/**
	 * Sets the trains's number.
	 * @param trainNumber THe trains's number.
	 */
	public final void setTrainNumber(int trainNumber)
	{
		putAttribute("TrainNumber",Integer.toString(trainNumber));
		this.trainNumber = trainNumber;
	}
	
	/**
	 * Sets the basic/base value.
	 * @param v The basic value.
	 */
	public final void setBasicValue(double v)
	{
		putAttribute("BasicValue",Double.toString(v));
		this.basicValue = v;
	}
	
	/**
	 * Sets if a ride is fixed.
	 * @param v The fixed value
	 */
	public final void setFixed(boolean v)
	{
		// Written as "1"/"0". setAttribute reads "1" or "true" in any case as true and anything
		// else as false.
		putAttribute("Fixed",v ? "1" : "0");
		this.fixed = v;
	}
	
	/**
	 * Sets the unspecifiedStopMinimumDwellingTime (in time units).
	 */
	public final void setUnspecifiedStopMinimumDwellingTime(int value)
	{
		putAttribute("UnspecifiedStopMinimumDwellingTime",Integer.toString(value));
		this.unspecifiedStopMinimumDwellingTime = value;
	}
	
	/**
	 * Sets the attribute of a Transport Operator (TOC).
	 * @param value The ID used internally (as attribute).
	 */
	public final void setTocId(String value)
	{
		putAttribute("TOCId",value);
		this.tocId = value;
	}
	
	/**
	 * Returns the index and the train's name.
	 * @return The index and the trains's name.
	 */
	@Override
	public final String toString()
	{
		// The index is padded to two digits. Index 3 with train name "IC" gives "[03] IC".
		return String.format("[%02d] %s",index, trainName);
	}
	
	/**
	 * Formats the request slot as a Html component.
	 * @see XmlElement#toString()
	 * @return A String in HTML code.
	 */
	public final String toHtml()
	{
		// The train number is right-aligned to width 3 and the basic value shows four decimals,
		// e.g. 2.5 as "2.5000".
		return String.format("<html>" +
							 "<h1>[%02d] %s/%3d</h1>" +
							 "<center><table border=0>" +
							 "<tr><td>tOCId:</td><td>%s</td></tr>" +
							 "<tr><td>basicValue:</td><td>%5.4f</td></tr>" +
							 "<tr><td>fixed:</td><td>%s</td></tr>" +
							 "<tr><td>trainType:</td><td>%s</td></tr>" +
							 "<tr><td>unspecifiedStopMinimumDwellingTime:</td><td>%s</td></tr>" +
							 "</table></center>" +
							 "</html>",
							index,trainName,trainNumber,
							tocId,
							basicValue,
							Boolean.toString(fixed),
							trainType,
							unspecifiedStopMinimumDwellingTime);
	}
	
	/**
	 * Returns all children.
	 * @return The list of children.
	 */
	public final Vector getChildren()
	{
		return stops;
	}
	
	/**
	 * Gets the train's arrival stop.
	 * @return The arrival stop.
	 */
	public final Knot getArrivalStop()
	{
		return arrivalStop;
	}
	
	/**
	 * Gets the train's departure stop.
	 * @return The departure stop.
	 */
	public final Knot getDepartureStop()
	{
		return departureStop;
	}
	
	/**
	 * Gets the train's type, i.e. IntercityExpress (ICE).
	 * @return The trains's type.
	 */
	public final String getTrainType()
	{
		return trainType;
	}
	
	/**
	 * Returns the train's name. If no name is set, null is returned.
	 * @return The train's name.
	 */
	public final String getTrainName()
	{
		return trainName;
	}
	
	/**
	 * Returns the train's number.
	 * @return The train's number.
	 */
	public final int getTrainNumber()
	{
		return trainNumber;
	}
	
	/**
	 * Returns the basic value.
	 * @return The basic value.
	 */
	public final double getBasicValue()
	{
		return basicValue;
	}
	
	/**
	 * Returns the TOCId.
	 * @return The TOCId
	 */
	public final String getTocId()
	{
		return tocId;
	}
	
	/**
	 * Sets the attributes for the request slot.
	 * @param name Name of the attribute, for instance "TrainType".
	 * @param value Value of the attribute.
	 * @see XmlElement#setAttribute(String, String)
	 */
	@Override
	public final void setAttribute(String name,String value)
	{
		// The raw attribute is stored before parsing. A bad number throws NumberFormatException
		// with the attribute already stored and the field unchanged.
		this.putAttribute(name,value);
		// Names match case-insensitively here. Unknown names are kept only as attributes.
		if ("TrainType".equalsIgnoreCase(name))
			this.trainType = value;
		else if ("TrainName".equalsIgnoreCase(name))
			this.trainName = value;
		else if ("TrainNumber".equalsIgnoreCase(name))
			this.trainNumber = Integer.parseInt(value);
		else if ("BasicValue".equalsIgnoreCase(name))
			this.basicValue = Double.parseDouble(value);
		else if ("fixed".equalsIgnoreCase(name))
			this.fixed = "true".equalsIgnoreCase(value) || "1".equalsIgnoreCase(value);
		else if ("UnspecifiedStopMinimumDwellingTime".equalsIgnoreCase(name))
			this.unspecifiedStopMinimumDwellingTime = Integer.parseInt(value);
		else if ("TOCId".equalsIgnoreCase(name))
			this.tocId = value;
	}
}
