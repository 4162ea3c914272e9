package app.timetable;

import app.actions.RequestChecker;
import app.timetable.xml.RequestSetParser;
import app.timetable.xml.XmlElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * Eine Menge von SlotRequests, die aus einer XML-Datei gelesen wird.
 */
public final class RequestSet extends XmlElement
{
	/**
	 * Vector von SlotRequests; eigentliche Liste der SlotRequests, die
	 * zusammen den Request dieses RequestSets bedeuten
	 */
	Vector	slotRequests	= new Vector();
	/** <p>Minimal start of a request (in time units), for example 20 for 0:20.</p>
	 *  <p>This value is only set by using {@link #getMinimum()}.</p>
	 */
	private Integer	minimum		= null;
	/**
	 * Version der Datei
	 */
	String			schemaVersion;
	/** The expected number of slot requests */
	private int		numberOfSlotRequests;
	/** The expected number of package definitions */
	private int		numberOfPackageDefinitions;
	/** The expected number of exclusive definitions */
	private int		numberOfExclusiveDefinitions;
	/** An identifier for the request set */
	private String		id;
	
	/** Corresponding file.  */
	private File file;
	/** A reference to the verifier. */
	private RequestChecker	validator		= null;
	/** Number of seconds for one time unit. It is used in this object and its parser */
	int timeUnitInSec;
	
	/**
	 * Creates an empty request set.
	 * @param scenario Normally the associated <code>Scenario</code>. <code>null</code> can 
	 * be used but is not recommanded.
	 */
	public RequestSet(Scenario scenario)
	{
		// Without a scenario, timeUnitInSec stays 0 unless the file supplies a timeunit_in_sec
		// attribute.
		super("RequestSet");
		
		// getTimeUnitInSec() as default value; may be replaced by setAttribute()
		if(scenario != null)
			this.timeUnitInSec = scenario.getTimeUnitInSec();
	}
	
	/**
	 * Erzeugt ein RequestSet aus einer uebergebenen Datei.
	 */
	public RequestSet(File f, Scenario scenario)
	{
		// Delegating first sets the scenario's time unit as the default before parsing, so a
		// timeunit_in_sec attribute in the file can override it.
		this(scenario);
		
		try
		{
			new RequestSetParser().parse(this, new FileInputStream(f));
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
			// A missing file becomes an HTML list item, in the same format as the other scenario
			// errors.
			throw new ScenarioException("<li>" + e.getMessage() + "</li>");
		}
		
		// The file and validator are set only after parsing, so the checker is built over the
		// parsed slot requests.
		this.file		= f;
		this.validator	= new RequestChecker(this, scenario);
	}
	
	/**
	 * <p>
	 * Init a new <code>RequestSet</code> from a resource.
	 * </p>
	 */
	public RequestSet(String filePath, Scenario scenario)
	{
		this(scenario);
		this.file		= new File(filePath);
		// The path is resolved as a classpath resource relative to this class. The file field only
		// records the same path and is never read here.
		InputStream is	= getClass().getResourceAsStream(filePath);
		new RequestSetParser().parse(this, is);
		this.validator	= new RequestChecker(this, scenario);
	}
	
	/**
	 * <p>Returns a <code>String</code> representation of the object. It includes
	 * tags and attribute names and the returned <code>String</code> is in the form
	 * "tagName attribute: value, attribute2: value2", followed by the slot requests.</p>
	 * @see XmlElement#toString()
	 */
	@Override
	public final String toString()
	{
		String s = "<" + tagName + ">"
							+ " SchemaVersion: "
							+ schemaVersion
							+ ", NumberOfSlotRequests: "
							+ numberOfSlotRequests
							+ " NumberOfPackageDefinitions: "
							+ numberOfPackageDefinitions
							+ ", NumberOfExclusiveDefinitions: "
							+ numberOfExclusiveDefinitions
							+ ", id: " + id;
		
		// Fuege auch die SlotRequests hinzu
		Iterator iter = slotRequests.iterator();
		// Each slot request goes on its own tab-indented line.
		while(iter.hasNext())
			s += "\n\t" + ((SlotRequest) iter.next()).toHtml();
		return s;
	}
	
	/**
	 * Returns the slot request set.
	 * @return A vector of slot request.
	 */
	public final Vector getSlotRequests()
	{
		return slotRequests;
	}
	
	/**
	 * <p>Returns the minimum time. This value will be calculated only once by using
	 * this method, caches the result and returns later only the minimum.</p> 
	 * @return Minimal start of a request (in time units), for example 20 for 0:20.
	 */
	public final int getMinimum()
	{
		// This is computed on the first call only. Requests added later do not change the cached
		// value. With no slot requests the result is Integer.MAX_VALUE.
		if (minimum == null)
		{
			minimum = Integer.MAX_VALUE; // lowered to the earliest start below
			Iterator iter = slotRequests.iterator();
			while(iter.hasNext())
			{
				int value = ((SlotRequest) iter.next()).getArrivalStop().getStartSlotRequest().scaledMinimal();
				if(minimum.intValue() > value)
					minimum = value;
			}
		}
		return minimum;
	}
	
	/**
	 * Sets the attributes for the request set.
	 * @param name Name of the attribute, for instance "id".
	 * @param value Value of the attribute.
	 * @see XmlElement#setAttribute(String, String)
	 */
	@Override
	public final void setAttribute(String name, String value)
	{
		// Every attribute is kept raw, including unknown ones. Names match case-insensitively. The
		// numeric ones throw NumberFormatException on text that is not an integer.
		this.putAttribute(name, value);
		if("schemaVersion".equalsIgnoreCase(name))
			schemaVersion = value;
		else if("numberOfSlotRequests".equalsIgnoreCase(name))
			numberOfSlotRequests = Integer.parseInt(value);
		else if("numberOfPackageDefinitions".equalsIgnoreCase(name))
			numberOfPackageDefinitions = Integer.parseInt(value);
		else if("numberOfExclusiveDefinitions".equalsIgnoreCase(name))
			numberOfExclusiveDefinitions = Integer.parseInt(value);
		else if("id".equalsIgnoreCase(name))
			id = value;
		else if("timeunit_in_sec".equalsIgnoreCase(name))
			timeUnitInSec = Integer.parseInt(value);
	}
	
	/**
	 * Returns the designated file. If the request set has not be saved in a file, 
	 * the path is null.
	 * @return The designated file, or null the <code>RequestSet</code> has not been saved.
	 */
	public final File getFile()
	{
		return file;
	}
	
	/**
	 * Returns the validator of this request set.
	 * @return The validator, or null if none was created.
	 */
	public final RequestChecker getValidator()
	{
		return validator;
	}
	
	/**
	 * Returns the number of seconds of one time unit.
	 * @return The seconds of one time unit.
	 */
	public final int getTimeUnitInSec()
	{
		return timeUnitInSec;
	}
	
}
