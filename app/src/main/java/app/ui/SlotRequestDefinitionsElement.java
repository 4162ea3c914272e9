package app.ui;

import app.timetable.xml.XmlElement;

/**
 * The <code>SlotRequestDefinitions</code> element of the request set made in the request generator. Attributes set on it are stored directly.
 *
 */
final class SlotRequestDefinitionsElement extends XmlElement {
	/**
	 * Create a new slot request definitions element.
	 *
	 * @param panel the request generator frame
	 * @param name  the name of the element
	 */
	SlotRequestDefinitionsElement( RequestGeneratorFrame panel, String name ) {
		// The frame argument is not kept; only the element name reaches XmlElement.
		super( name );
	}

	/**
	 * Set an attribute with specified name and value to this object.
	 *
	 * @param name  the name of the attribute to be set
	 * @param value the value of the attribute to be set
	 */
	public final void setAttribute( String name, String value ) {
		// Exposes putAttribute publicly. How repeated names are handled is decided by XmlElement.
		this.putAttribute( name, value );
	}
}
