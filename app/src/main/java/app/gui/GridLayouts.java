package app.gui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * A Collection of compact grid options using the SpringLayout Manager
 */
public final class GridLayouts
{
	/**
	 * Aligns the first <code>sizeY</code> components of
	 * <code>parent</code> in a single column within the
	 * <code>Container</code>'s constraints.
	 * The cells get the width of the widest component;
	 * each cell has the preferred height of its component.
	 * The grid starts at the top/left of the Container and has no padding;
	 * only the number of rows is taken from the arguments.
	 *
	 * The <code>Container</code> must use a <code>SpringLayout</code>.
	 * Calling this method sets the components' constraints for the
	 * <code>SpringLayout</code>.
	 *
	 * @param parent	the <code>Container</code>
	 * @param sizeY		number of rows in the grid
	 * @param sizeX		not used, the grid has one column
	 * @param iStartX not used
	 * @param iStartY not used
	 * @param padX		not used
	 * @param padY		not used
	 */
	public static void makeCompactGrid(Container parent, int sizeY, int sizeX, int iStartX, int iStartY, int padX, int padY) {
		// Use SpringLayout
		SpringLayout layout;
		// A layout that is not a SpringLayout fails the cast; the method then returns without
		// touching any constraints.
		try {
			layout	= (SpringLayout)parent.getLayout();
		} catch (ClassCastException exc) {
			System.err.println(	"The first argument to makeCompactGrid "	+
					"must use SpringLayout.");
			return;
		}
		
		// Start and padding are fixed at zero, so iStartX, iStartY, padX and padY have no effect.
		Spring xPadSpring = Spring.constant(0);
		Spring yPadSpring = Spring.constant(0);
		Spring xStartSpring = Spring.constant(0);
		Spring yStartSpring = Spring.constant(0);
		
		// we take the maximum of the row heights and column widths in order to fill the grid nice
		
		// adjust each column width
		Spring x = xStartSpring;
		// Runs once: the grid always has exactly one column.
		for (int i = 0; i < 1; ++i) {
			Spring width = Spring.constant(0);
			// The widest width is found before any cell is changed, then applied to every cell.
			for (int j = 0; j < sizeY; ++j) {
				width = Spring.max(width,	getCellConstraints(j, i, parent, 1).getWidth());
			}
			for (int j = 0; j < sizeY; ++j) {
				SpringLayout.Constraints constraints = getCellConstraints(j, i, parent, 1);
				constraints.setX(x);
				constraints.setWidth(width);
			}
			x = Spring.sum(x, Spring.sum(width, xPadSpring));
		}
		
		// adjust each row height
		Spring y = yStartSpring;
		for (int i = 0; i < sizeY; ++i) {
			Spring height = Spring.constant(0);
			for ( int j = 0; j < 1; ++j ) {
				height = Spring.max(height,	getCellConstraints(i, j, parent, 1).getHeight());
			}
			for ( int j = 0; j < 1; ++j ) {
				SpringLayout.Constraints constraints = getCellConstraints(i, j, parent, 1);
				constraints.setY(y);
				constraints.setHeight(height);
			}
			// y sums the row heights, e.g. rows of 20 and 30 end at 50.
			y = Spring.sum(y, Spring.sum(height, yPadSpring));
		}
		
		// set the parent constraints
		SpringLayout.Constraints pCons = layout.getConstraints(parent);
		// Tying SOUTH and EAST to the grid's extent gives the parent a preferred size that fits
		// it.
		pCons.setConstraint(SpringLayout.SOUTH, y);
		pCons.setConstraint(SpringLayout.EAST, x);
	}
	
	
	// Utility method used by makeCompactGrid.
	private static SpringLayout.Constraints getCellConstraints(int row, int col, Container parent, int cols) {
		SpringLayout layout = (SpringLayout)parent.getLayout();
		// With one column the index equals the row; sizeY above the component count throws
		// ArrayIndexOutOfBoundsException.
		Component c = parent.getComponent(row*cols+col);
		return layout.getConstraints(c);
	}
}
