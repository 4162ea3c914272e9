/*
 * Draws a square demand matrix inside a 20-pixel margin, with one black square per non-zero entry
 * whose side grows with the entry's value. It also gives a tooltip naming the two endpoints and
 * the value. setDemand sizes the cells from the component's current size, so the matrix fits the
 * size the component has at that moment.
 */
package app.ui;

import app.timetable.NetworkKnot;
import app.timetable.SnowKnot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class DemandMatrixPanel extends JComponent
{
	/**
	 * Treated as square: paint, setDemand and the tooltip bound both indices by demand.length.
	 */
	double[][] demand;
	int cellSize;
	
	private RequestGeneratorFrame frame;
	private final double[] thresholds;
	
	/**
	 * @param frame
	 * @param d
	 * @param thresholds
	 */
	DemandMatrixPanel(RequestGeneratorFrame frame, Dimension d, double[] thresholds) {
		super();
		
		this.frame = frame;
		this.thresholds = thresholds;
		this.setPreferredSize(d);
		
		// Setting any non-null tooltip text registers the component with the tooltip manager, so
		// getToolTipText(MouseEvent) below gets consulted.
		this.setToolTipText("");
		
		// add listener asking after resizes in order to resize the component
		this.addComponentListener(new ResizeListener(this, frame));
	}
	
	final void setDemand(double[][] demands) {
		
		this.demand = demands;
		
		if (demands.length == 0)
			cellSize = 1;
		else
			cellSize = Math.max(1, Math.min((this.getSize().width-40) / demands.length, (this.getSize().height-40) / demands.length));
		
		this.repaint();
	}
	
	public final String getToolTipText(final MouseEvent e) {
		if (demand == null)
			return "";
		
		// Row is taken from x and column from y, matching paint. For example, x = 85 with cellSize
		// 30 gives (85-20)/30 = 2.
		final int row	= (e.getX() - 20) / (cellSize);
		final int col	= (e.getY() - 20) / (cellSize);
		
		if ( row < 0 || col < 0 || row >= demand.length || col >= demand.length)
		return "";
		
		// try to load the names of the stations
		String sd, sa;

		// Which list names the endpoints depends on which matrix this is: the frame's snewMatrix
		// uses network lines, and any other matrix uses knots.
		if (this == frame.snewMatrix) {
			// train type matrix
			sd = ((SnowKnot) frame.network.getLines().get(row)).getName();
			sa = ((SnowKnot) frame.network.getLines().get(col)).getName();
		} else {
			sd = ((NetworkKnot) frame.network.getKnots().get(row)).getKnotId();
			sa = ((NetworkKnot) frame.network.getKnots().get(col)).getKnotId();
		}
		
		return String.format("<html><h2>Demand from %s to %s: %.2f</h2></html>", sd, sa, demand[row][col]);
	}
	
	public final void paint(Graphics g) {
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, this.getSize().width, this.getSize().height);
		
		if (demand == null)
			return;
		
		// draw a background of the matrix
		g.setColor(Color.WHITE);
		g.fillRect(20, 20, demand.length * cellSize, demand.length * cellSize);
		g.setColor(Color.BLACK);
		g.drawRect(20, 20, demand.length * cellSize, demand.length * cellSize);
		
		// draw black boxes for the values
		for (int row = 0; row<demand.length; ++row) {
			for (int col = 0; col< demand[row].length; ++col) {
				if(demand[row][col] != 0) {
					final double value = demand[row][col];
					int rectSize = 0;
					
					if (value != 0) {
						// get the right box size
						rectSize = thresholds.length + 1;
						for (int t = 0; t<thresholds.length; ++t)
							if (value < thresholds[t]) {
								rectSize = 1 + t;
								break;
							}
					}
					
					// Centres the square in its cell. For cellSize 30 and side 2, the offset is 14
					// + 20 = 34.
					final int offset = (cellSize-rectSize)/2 + 20;
					
					g.fillRect(row * cellSize + offset, col * cellSize + offset, rectSize, rectSize);
				}
			}
		}
	}
	
}
