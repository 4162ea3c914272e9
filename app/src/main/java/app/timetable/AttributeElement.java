/*
 * XML element for the given tag name whose setAttribute stores every key and value through
 * putAttribute.
 */
package app.timetable;

import app.timetable.xml.XmlElement;

final class AttributeElement extends XmlElement
{

	/**
	 * @param trainType
	 * @param tagName
	 */
	AttributeElement(final TrainType trainType, final String tagName)
	{
		super(tagName);
	}
	
	
	@Override
	public final void setAttribute(final String key, final String value)
	{
		this.putAttribute(key, value);
	}
}
