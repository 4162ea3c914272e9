package app.timetable;

import app.timetable.xml.XmlElement;

/**
 * <p>XML element below a track that only stores its attributes.</p>
 */
final class DriveTimeElement extends XmlElement
{
	/**
	 * Creates the element.
	 * @param parent The parent/father object of this object.
	 * @param tagName The name of the tag this object represents [in an XML file].
	 */
	DriveTimeElement(Track parent, String tagName)
	{
		// The parent track is not stored or linked here; only the tag name reaches the base
		// element.
		super(tagName);
	}

	/**
	 * Sets the attributes of the table elements in the XML file.
	 * @param name Attribute name of the table element in the XML file.
	 * @param value Attribute values of the table element in the XML file.
	 */
	@Override
	public final void setAttribute(String name, String value)
	{
		// Every attribute is stored as given, with no parsing or check of its name.
		this.putAttribute(name, value);
	}
}
