package app.ui;

import app.timetable.xml.XmlElement;

/**
 * An XML element created for a matrix panel. Attributes set on it are stored directly.
 *
 */
final class NumberValueEditor extends XmlElement {
	/**
	 * Create a new numeric value editor for a matrix editor panel.
	 *
	 * @param panel the parent panel of this editor
	 * @param name  the name of the element
	 */
	NumberValueEditor( RequestGeneratorFrame panel, String name ) {
		super( name );
	}

	/**
	 * Set an attribute with specified name and value to this object.
	 *
	 * @param name  the name of the attribute to be set
	 * @param value the value of the attribute to be set
	 */
	public final void setAttribute( String name, String value ) {
		this.putAttribute( name, value );
	}
}
