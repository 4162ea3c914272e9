package app.timetable;

import app.timetable.xml.XmlElement;

/**
 * Generic XmlElement that only stores its attributes. 
 */
final class GenericElement extends XmlElement {

	/**
	 * Creates an element of the given type.
	 */
	GenericElement(final TrainType trainType, final String type) {
		// The train type is not stored; only the tag name is kept.
		super(type);
	}
	
	
	@Override
	public final void setAttribute(final String name, final String value) {

		putAttribute(name, value);		
		
	}

}
