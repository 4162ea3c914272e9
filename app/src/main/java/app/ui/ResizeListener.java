package app.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Recomputes the cell size of a demand matrix panel when the panel is resized.
 *
 */
final class ResizeListener extends ComponentAdapter {
	private DemandMatrixPanel panel;

	/**
	 * Create a new instance to automate the resize of the matrix cells.
	 *
	 * @param panel       the panel whose cells are resized
	 * @param frame       the surrounding request generator frame
	 */
	ResizeListener( DemandMatrixPanel panel, RequestGeneratorFrame frame ) {
		this.panel = panel;
	}

	/**
	 * This method is called when the panel is resized. It recomputes the cell size from the
	 * new panel size and repaints the panel.
	 */
	public final void componentResized( ComponentEvent event ) {
		// With no matrix loaded, the size is left as is. Otherwise the cell size is the smaller of
		// (width-40)/n and (height-40)/n, never below 1. For example, a 440x340 panel with 10 rows
		// gives min(40, 30) = 30.
		if( panel.demand == null ) {
			return;
		}
		// keep 40 pixels of the panel size free around the cells
		panel.cellSize = Math.max( 1, Math.min(
				(panel.getSize().width - 40) / panel.demand.length,
				(panel.getSize().height - 40) / panel.demand.length ) );
		panel.repaint();
	}
}
