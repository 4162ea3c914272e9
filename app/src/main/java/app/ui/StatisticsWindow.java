/*
 * Builds a hidden frame holding two charts in expanded task panes: a 3D bar chart of buffer sums
 * and a line chart of track usage over time. display shows the frame, and setNewDataSource swaps
 * in new datasets for both charts. Closing only hides the frame, so the same instance can be shown
 * again.
 */
package app.ui;

import app.core.AppSettings;
import app.timetable.Route;
import app.timetable.Segment;
import app.timetable.Solution;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public final class StatisticsWindow
{
	/**
	 * The charts are kept as fields so setNewDataSource can replace their datasets without
	 * rebuilding the panels.
	 */
	JFreeChart trackChart;
	JFreeChart bufferChart;
	
	// whole window
	private JFrame frame;	

	
	
	/**
	 * The main window for Statistics tracking.
	 *
	 */
	public StatisticsWindow() {
		
		frame = new JFrame(AppSettings.getBundleString("Statistics title"));

		frame.setIconImage(new ImageIcon(getClass().getResource("/problem_description.png")).getImage());
		
		
		final JXTaskPaneContainer cont = new JXTaskPaneContainer();
		cont.setBackground(NetworkPanel.background);
		
		final JScrollPane scroll = new JScrollPane(cont);
		scroll.setPreferredSize(new Dimension(500, 800));
		
		
	
		// The chart is created with a null dataset and stays empty until setNewDataSource. It has
		// a legend and tooltips but no URLs.
		trackChart = ChartFactory.createXYLineChart(AppSettings.getBundleString("Track Usage"), AppSettings.getBundleString("Time"), null, null, PlotOrientation.VERTICAL, true, true, false);
		
		// The bar chart has no legend and also starts with no data.
		bufferChart = ChartFactory.createBarChart3D(AppSettings.getBundleString("Buffers"), AppSettings.getBundleString("Buffer in minutes") , AppSettings.getBundleString("Sum"), null, PlotOrientation.VERTICAL, false, true, false);
     
		final JXTaskPane p = new JXTaskPane();
		p.setTitle("Chart");
		p.add(new ChartPanel(trackChart));
		p.setIcon(new ImageIcon(getClass().getResource("/problem_description.png")));
		p.setExpanded(true);
		p.setAnimated(false);
		
		final JXTaskPane p2 = new JXTaskPane();
		p2.setTitle(AppSettings.getBundleString("Buffers"));
		p2.add(new ChartPanel(bufferChart));
		p2.setIcon(new ImageIcon(getClass().getResource("/problem_description.png")));
		p2.setExpanded(true);
		p2.setAnimated(false);
		
		// The buffer pane is added first, so it appears above the track usage chart.
		cont.add(p2);
		cont.add(p);
		
		// hide the window on close
		frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
		frame.getContentPane().add(scroll);
		
		frame.pack();
		frame.setLocationRelativeTo(null);
		// The frame stays hidden until display is called.
		frame.setVisible(false);
	}
	
	/**
	 * display the window
	 * @param b not used
	 */
	public final void display(boolean b) {
		
		// The argument is ignored; this always shows the frame.
		frame.setVisible(true);
	}

	/**
	 * shows the buffers of a solution
	 * @param solution the solution to take the data from
	 */
	public final void setNewDataSource(Solution solution) {
		// getCategoryPlot works here because bufferChart was built as a bar chart. The new dataset
		// replaces the previous one.
		bufferChart.getCategoryPlot().setDataset(solution.buildTotalDistribution(10));
		// for each time unit of the horizon the number of paths on a track: left one node, not yet at the next
		XYSeries usage = new XYSeries("all");
		// Covers start time inclusive to start + horizon exclusive; a horizon of 0 gives an empty
		// series.
		for (int time = solution.getStartTime(); time < solution.getStartTime() + solution.getTimeHorizon(); time++) {
			int count = 0;
			for (Route route : solution.getTrains()) {
				for (Segment segment : route.getSegments()) {
					// Half-open interval: a segment from 5 to 8 is counted at times 5, 6 and 7 but
					// not at 8.
					if (segment.getStartTime() <= time && time < segment.getEndTime()) {
						count++;
					}
				}
			}
			// Adds one point per time unit: the time and its count of active segments.
			usage.add(time, count);
		}
		// A fresh collection with the single series "all" replaces the old data.
		trackChart.getXYPlot().setDataset(new XYSeriesCollection(usage));
	}
}
