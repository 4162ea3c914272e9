package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The <code>EdgeLayout</code> class is similar to the <code>BorderLayout</code> class of
 * the <code>java.awt</code> package.
 * <p>
 * Like a <code>BorderLayout</code> object, an <code>EdgeLayout</code> object arranges and resizes components
 * in five regions: North, South, West, East, and Center. But unlike a <code>BorderLayout</code> object,
 * several components may be added to each side region. They are placed one after another with their
 * preferred width (or height) and wrap into a new row (or column) when the available space runs out.
 *
 * @see BorderLayout
 */
public final class EdgeLayout extends BorderLayout {
	/**
	 * One list per side region, kept in insertion order, which decides placement along the edge.
	 */
	private ArrayList north = new ArrayList( 1 );
	private ArrayList south = new ArrayList( 1 );
	private ArrayList east = new ArrayList( 1 );
	private ArrayList west = new ArrayList( 1 );
	private Component center = null;
	/**
	 * Recomputed on every layout, then grown in layoutRegion when a region wraps into extra rows
	 * or columns.
	 */
	private int northHeight, southHeight, eastWidth, westWidth;
	private ArrayList[] regionLists = new ArrayList[4];

	/**
	 * Create a new object.
	 */
	public EdgeLayout() {
		regionLists[0] = north;
		regionLists[1] = south;
		regionLists[2] = west;
		regionLists[3] = east;
	}

	/**
	 * Add the specified component to the layout, using the specified constraint object.
	 *
	 * @param comp        the component to be added
	 * @param constraints an object that specifies how and where the component is added to the layout
	 */
	public final void addLayoutComponent( Component comp, Object constraints ) {
		synchronized( comp.getTreeLock() ) {
			// A null constraint adds nothing; an unknown string is ignored but still triggers
			// validation.
			if( constraints != null ) {
				String constraint = constraints.toString();
				// Every added component is made visible. The validate call below needs the
				// component to already have a parent.
				comp.setVisible( true );
				if( constraint.equals( "North" ) ) {
					north.add( comp );
				} else if( constraint.equals( "South" ) ) {
					south.add( comp );
				} else if( constraint.equals( "East" ) ) {
					east.add( comp );
				} else if( constraint.equals( "West" ) ) {
					west.add( comp );
				} else if( constraint.equals( "Center" ) ) {
					center = comp;
				}
				comp.getParent().validate();
			}
		}
	}

	/**
	 * Remove the specified component from this <code>EdgeLayout</code>.
	 *
	 * @param comp - the component to remove
	 */
	public final void removeLayoutComponent( Component comp ) {
		// The region is not recorded, so the component is removed from every list.
		north.remove( comp );
		south.remove( comp );
		east.remove( comp );
		west.remove( comp );
		if( comp == center ) {
			center = null;
		}
		fixSeparators( comp, SwingConstants.VERTICAL );
		comp.getParent().validate();
	}

	/**
	 * Perform the layout.
	 *
	 * @param parent the Container for which this layout manager is being used
	 */
	public final void layoutContainer( Container parent ) {
		synchronized( parent.getTreeLock() ) {
			Insets insets = parent.getInsets();
			int top = insets.top;
			int bottom = parent.getHeight() - insets.bottom;
			int left = insets.left;
			int right = parent.getWidth() - insets.right;
			int centerTop, centerLeft, centerRight, centerBottom;

			// An empty region measures 0, yet its gap is still reserved beside the center.
			northHeight = maxSize( north ).height;
			southHeight = maxSize( south ).height;
			eastWidth = maxSize( east ).width;
			westWidth = maxSize( west ).width;

			// Place north and south region.
			layoutRegion( north, left, top, right - left, northHeight, 1 );
			// Center edges are read after each layoutRegion call, because wrapping increases
			// northHeight, southHeight, eastWidth and westWidth.
			centerTop = top + (northHeight + getVgap());
			layoutRegion( south, left, bottom - southHeight, right - left, southHeight, 3 );
			centerBottom = bottom - (southHeight + getVgap());

			// Place east and west region.
			layoutRegion( east, right - eastWidth, centerTop, eastWidth, centerBottom - centerTop, 4 );
			centerRight = right - (eastWidth + getHgap());
			layoutRegion( west, left, centerTop, westWidth, centerBottom - centerTop, 2 );
			centerLeft = left + (westWidth + getHgap());

			// Place center region.
			if( center != null ) {
				center.setBounds( centerLeft, centerTop, centerRight - centerLeft, centerBottom - centerTop );
			}
		}
	}

	/**
	 * Get the maximal preferred width and height of the components in <code>list</code>.
	 *
	 * @param list the components to measure
	 */
	private static Dimension maxSize( ArrayList list ) {
		int width = 0;
		int height = 0;
		for( int i = 0; i < list.size(); i++ ) {
			Component component = (Component)list.get( i );
			Dimension size = component.getPreferredSize();
			width = Math.max( width, size.width );
			height = Math.max( height, size.height );
		}
		return new Dimension( width, height );
	}

	/**
	 * Layout a single region.
	 *
	 * @param list   the components to layout
	 * @param x      the leftmost starting position
	 * @param y      the topmost starting position
	 * @param width  the maximal width to use
	 * @param height the maximal height to use
	 * @param region the position of the layout region (1 north, 2 west, 3 south, 4 east)
	 */
	private void layoutRegion( ArrayList list, int x, int y, int width, int height, int region ) {
		Component component = null;
		int oldSum = 0;
		int sum = 0;
		int size;
		int previousSize = 0;
		// Region codes: 1 north and 3 south lay out in rows; 2 west and 4 east in columns.
		if( region == 1 || region == 3 ) {
			// Horizontal stripes. Fill available space.
			int startX = 0;
			int preWidth = 0;
			size = list.size();
			for( int i = 0; i < size; i++ ) {
				component = (Component)list.get( i );
				fixSeparators( component, SwingConstants.VERTICAL );
				oldSum = sum;
				preWidth = previousSize;
				previousSize = component.getPreferredSize().width;
				sum += previousSize;
				// Wrap example, width 300, widths 120, 120, 100: the third overflows (sum 340), so
				// the second stretches to 300 - 240 + 120 = 180, reaching the right edge, and the
				// third starts a new row. The first component never wraps.
				if( width < sum && i != 0 ) {
					// Width wouldn't fit. Start new row.
					Component prev = (Component)list.get( i - 1 );
					Rectangle bounds = prev.getBounds();
					prev.setBounds( bounds.x,
							bounds.y,
							width - oldSum + preWidth,
							bounds.height );
					startX = 0;
					if( region == 1 ) {
						// North rows stack downward, south rows upward, each adding one row height
						// to the region.
						y += height;
						northHeight += height;
					} else if( region == 3 ) {
						southHeight += height;
						y -= height;
					}
					sum = previousSize;
				}
				// The last component stretches to the end of its row: width - sum + its own width.
				if( i + 1 == size ) {
					component.setBounds( x + startX, y, width - sum + previousSize, height );
				} else {
					component.setBounds( x + startX, y, previousSize, height );
					startX += previousSize;
				}
			}
			fixSeparators( component, SwingConstants.VERTICAL );
		} else {
			// Vertical stripes. Fill available space.
			int startY = 0;
			size = list.size();
			int preHeight = 0;
			for( int i = 0; i < size; i++ ) {
				component = (Component)list.get( i );
				oldSum = sum;
				preHeight = previousSize;
				previousSize = component.getPreferredSize().height;
				sum += previousSize;
				// Same rule as for rows, with heights and columns.
				if( height < sum && i != 0 ) {
					// Height wouldn't fit. Start new column.
					Component prev = (Component)list.get( i - 1 );
					Rectangle bounds = prev.getBounds();
					prev.setBounds( bounds.x,
							bounds.y,
							bounds.width,
							height - oldSum + preHeight );
					startY = 0;
					// West columns grow rightward, east columns leftward.
					if( region == 2 ) {
						x += width;
						westWidth += width;
					} else if( region == 4 ) {
						eastWidth += width;
						x -= width;
					}
					sum = previousSize;
				}
				if( i + 1 == size ) {
					component.setBounds( x, y + startY, width, height - sum + previousSize );
				} else {
					component.setBounds( x, y + startY, width, previousSize );
					startY += previousSize;
				}
			}
			fixSeparators( component, SwingConstants.HORIZONTAL );
		}
	}

	/**
	 * When using the 'Windows' Look&Feel, this method replaces the separators of a JToolBar
	 * with slimmer separators of the given orientation.
	 *
	 * @param comp   the component where the separators are located
	 * @param orient the orientation of the separators
	 */
	private static void fixSeparators( Component comp, int orient ) {
		// Acts only on toolbars under a look and feel whose name contains "windows", ignoring
		// case.
		if( comp != null &&
				comp instanceof JToolBar &&
				UIManager.getLookAndFeel().getName().toLowerCase().indexOf( "windows" ) != -1
				) {
			JToolBar bar = (JToolBar)comp;
			Component components[] = bar.getComponents();
			Component component = null;
			if( components != null && components.length > 0 ) {
				for( int i = 0; i < components.length; i++ ) {
					try {
						component = components[i];
						if( component != null && component instanceof JSeparator ) {
							boolean vis = component.isVisible();
							// Removed and re-added at the same index, so the array snapshot stays
							// aligned with the bar; visibility is carried over.
							bar.remove( component );
							JSeparator sep = new JSeparator();
							sep.setVisible( vis );
							if( orient == SwingConstants.VERTICAL ) {
								// switch to vertical orientation
								sep.setOrientation( SwingConstants.VERTICAL );
								sep.setMinimumSize( new Dimension( 2, 6 ) );
								sep.setPreferredSize( new Dimension( 2, 6 ) );
								sep.setMaximumSize( new Dimension( 2, 100 ) );
							} else {
								sep.setOrientation( SwingConstants.HORIZONTAL );
								sep.setMinimumSize( new Dimension( 6, 2 ) );
								sep.setPreferredSize( new Dimension( 6, 2 ) );
								sep.setMaximumSize( new Dimension( 100, 2 ) );
							}
							bar.add( sep, i );
						}
					} catch( Exception e ) {
						// A failure on one separator is printed and the rest are still processed.
						e.printStackTrace();
					}
				}
			}
		}
	}
}
