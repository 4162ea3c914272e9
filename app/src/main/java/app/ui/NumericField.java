package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigInteger;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.timetable.NetworkKnot;
import app.timetable.TrainType;
import app.timetable.ValueFunction;

/**
 * This editor field only allows for numerical (integer or decimal) input and performs value checks.
 *
 */
final class NumericField extends JTextField implements ActionListener, FocusListener, DocumentListener {
	private final Object source;
	private final Object target;
	private final Color idleColor = Color.LIGHT_GRAY;
	private final Color validColor = Color.WHITE;
	private final Color invalidColor = Color.RED;
	private final String label;
	private String lastValue;
	private boolean decimal = false;
	/**
	 * The parent panel of this field, the travel demand matrix panel.
	 */
	private RequestGeneratorFrame parent;

	/**
	 * Create a new field.
	 *
	 * @param parent the parent panel of this field
	 * @param source the source of this field
	 * @param target the target of this field
	 * @param value  the value of this field
	 * @param tip    the tooltip text of this field
	 * @param size   the amount of characters to display
	 */
	NumericField( RequestGeneratorFrame parent, Object source, Object target, String value, String tip, int size ) {
		super( value, size );
		this.parent = parent;
		this.target = target;
		this.source = source;
		this.lastValue = value;
		// A null tip becomes "", so the label checks in commit never see null.
		this.label = tip == null ? "" : tip;
		setHorizontalAlignment( RIGHT );
		getDocument().addDocumentListener( this );
		addFocusListener( this );
		addActionListener( this );
		setToolTipText( tip );
	}

	/**
	 * Create a new field accepting decimal values.
	 */
	NumericField( RequestGeneratorFrame parent, Object source, Object target, String value, String tip, int size,
			boolean decimalValue ) {
		this(parent, source, target, value, tip, size);
		this.decimal = decimalValue;
	}

	/**
	 * Update the fields color depending on the current text content.
	 */
	private void updateColor() {
		// Valid text is shown gray while editing; white is only set after a successful commit on
		// focus loss.
		if( !isValidInput( getText() ) ) {
			setBackground( invalidColor );
		} else {
			setBackground( idleColor );
		}
	}

	/**
	 * Called when the attributes of the document have changed.
	 */
	public final void changedUpdate( DocumentEvent event ) {
		updateColor();
	}

	/**
	 * Called when the content of the document is changed.
	 */
	public final void insertUpdate( DocumentEvent event ) {
		updateColor();
	}

	/**
	 * Called when the content of the document is changed.
	 */
	public final void removeUpdate( DocumentEvent event ) {
		updateColor();
	}

	/**
	 * Show the idle color while the field has the focus.
	 */
	public final void focusGained( FocusEvent event ) {
		setBackground( idleColor );
	}

	/**
	 * The instance updates its target if and only if the new value is valid.
	 */
	public final void focusLost( FocusEvent event ) {
		// Invalid text is not committed and keeps the color set by the last document event.
		if( isValidInput( getText() ) ) {
			commit();
			setBackground( validColor );
		}
	}

	/**
	 * This method weeds out invalid input strings which aren't matched by a regular
	 * expression.
	 *
	 * @param input the input string to be evaluated. May be of size 0
	 * @return true, if input is valid, false otherwise
	 */
	private boolean isValidInput( String input ) {
		if( input == null ) {
			return false;
		}
		// In integer mode, nine digits or fewer always fit an int, and longer input is measured
		// with BigInteger, where a bitLength below 32 means at most 2147483647. The decimal
		// pattern accepts "5." and ".5". Empty or blank text is valid in both modes.
		if(!decimal) {
			// digits only, and no more than an int holds
			return input.trim().matches( "[0-9]*" ) && ( input.trim().length() < 10 || new BigInteger( input.trim() ).bitLength() < 32 );
		} else {
			// digits with at most one point, but not a point alone
			return input.trim().matches( "([0-9]+[.]?[0-9]*|[.][0-9]+)?" );
		}
	}

	/**
	 * If the input is valid, the value of the field is returned.
	 *
	 * @return null, if the field is not yet valid, otherwise a value
	 */
	public final Number getValue() {
		// Empty text passes validation but has no number, so it yields null here.
		if( isValidInput( getText() ) && !"".equals( getText().trim() ) ) {
			if(decimal) {
				return Double.valueOf(getText().trim());
			} else {
				return Integer.valueOf( getText().trim() );
			}
		}
		return null;
	}

	/**
	 * Forward this field's value to the target element, if it is valid and has changed.
	 */
	private void commit() {
		String inputText = getText().trim();
		String value = null;
		// no need to check the value, if it isn't valid
		if( !isValidInput( inputText ) ) {
			// Invalid text leaves lastValue and the target unchanged and is only reported to the
			// source.
			if( source instanceof RequestGeneratorFrame ) {
				parent.showMessage( "Please check value for " + this.label + "!" );
			} else if( source instanceof PathWindow ) {
				((PathWindow)source).showStatus( "Data changed" );
			}
			return;
		}
		// normalise input value
		if( "".equals( inputText ) ) {
			// treat empty field as 0 input
			value = "0";
		} else if( isValidInput( inputText ) ) {
			// normalize value to eliminate leading zeros
			if(!decimal) {
				// The round trip drops leading zeros, so "007" becomes "7" and compares equal to a
				// stored "7". In decimal mode "1.50" becomes "1.5" and ".5" becomes "0.5".
				int rawValue = Integer.valueOf( inputText );
				value = Integer.toString( rawValue );
			} else {
				double rawValue = Double.valueOf( inputText );
				value = Double.toString( rawValue );
			}
		} else { // shouldn't occur because valid input is checked previously
			throw new IllegalArgumentException( "Expecting a string representation of an integer." );
		}
		// Writing the normalised text fires document events, which recolor the field.
		setText( value );
		// editor has a new value, change data
		if( !value.equals( lastValue ) ) {
			// lastValue is updated before the target type is checked, so an unknown target still
			// records the value.
			lastValue = value;
			if( target instanceof TrainType ) {
				TrainType type = (TrainType)target;
				type.setSeats( Integer.parseInt( value ) );
			} else if( target instanceof NetworkKnot ) {
				// The knot property is chosen by a substring of the label; a label with neither
				// word updates nothing but still reports "Data changed".
				if( label.contains( "commodity" ) ) {
					((NetworkKnot)target).setCommodity( Integer.parseInt( value ) );
				} else if( label.contains( "population" ) ) {
					((NetworkKnot)target).setPopulation( Integer.parseInt( value ) );
				}
			} else if( target instanceof ValueFunction ) {
				ValueFunction f = (ValueFunction)target;
				if( label.startsWith( "minimal" ) ) {
					// getValue rereads the normalised, non-empty text, so it is not null here;
					// intValue truncates a decimal, for example 2.7 becomes 2.
					f.setMinimalValue( getValue().intValue() );
				} else if( label.startsWith( "maximal" ) ) {
					f.setMaximalValue( getValue().intValue() );
				} else if( label.startsWith( "optimal" ) ) {
					f.setOptimalValue( getValue().intValue() );
				} else if( label.startsWith( "left slope" ) ) {
					f.setLeftSlope( getValue().doubleValue() );
				} else if( label.startsWith( "right slope" ) ) {
					f.setRightSlope( getValue().doubleValue() );
				}
			} else {
				// For other target types, the method returns without notifying the source.
				return;
			}
			// notify the grid of changes
			if( source instanceof RequestGeneratorFrame ) {
				parent.showMessage( "Data changed" );
			} else if( source instanceof PathWindow ) {
				((PathWindow)source).showStatus( "Data changed" );
			}
		}
	}

	/**
	 * Commit the value of this field when the action is fired.
	 */
	public final void actionPerformed( ActionEvent event ) {
		commit();
	}
}
