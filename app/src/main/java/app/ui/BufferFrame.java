/*
 * Shows one track of the loaded network in a window: its info as HTML, its headway and drive times
 * in two read-only tables and, when a solution is loaded, statistics, a utilization bar and a 3D
 * bar chart. The constructor builds the layout once, registers the frame in
 * NetworkPanel.trackFrames and hands the frame to PrevTrackListener and NextTrackListener on the
 * Back and Next buttons. showTrack then fills every view for one track index. All data comes from
 * the static NetworkPanel.network and NetworkPanel.solution, and showTrack also selects the shown
 * track in NetworkPanel.trackList.
 */
package app.ui;

import java.awt.Dimension;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;

import app.core.AppSettings;
import app.timetable.Headway;
import app.timetable.Track;

/**
 * This frame displays the information about a requested buffer:
 * Tracks within buffer, drive times and headway times.
 */
final class BufferFrame extends JFrame {
	
	/**
	 * Created inline while the scroll panes are built; showTrack puts the track's HTML info into
	 * it.
	 */
	private JLabel titleLabel;
	
	// -- HEADWAY TIMES -- //
	/** The headway times table model */
	private ReadOnlyTableModel headwayModel;
	
	/** The headway times columns */
	private String[] headwayColumns = {"trackID_preceded", "trackID_succeded", "traintypeID_preceded", "traintypeID_succeded", "Value"};
	
	/** The headway times table */
	private JXTable headwayTable;
	
	// -- HEADWAY TIMES -- //
	
	
	// -- DRIVE TIMES -- //
	/** The drive times table model */
	private ReadOnlyTableModel driveModel;
	
	/** The drive times columns */
	private String[] driveColumns = {"traintypeID", "drivemode", "Value"};
	
	/** The drive times table */
	private JXTable driveTable;
	
	// -- DRIVE TIMES -- //
	
	/** The label containing a full solution label text */
	private JLabel solutionLabel = new JLabel();
	
	/** The bar chart of the buffers and their sum of trains */
	private JFreeChart chart;
	
	/** The utilization bar */
	private RatioBarPanel utilizationBar;
	
	/** The current index of the request */
	int index;
	
	/** Reference to the main class */
	private NetworkPanel app;


	/** Creates a new bufferFrame with the specified parameters */
	public BufferFrame(NetworkPanel app, int index) {
		super();
		this.app = app;
		this.utilizationBar = new RatioBarPanel(app, 600);
		// Reset to 0 here; the requested index is stored only once showTrack accepts it, so an
		// out-of-range request leaves 0.
		this.index = 0;
		
		// With a negative index or no network the frame is disposed and construction stops, so it
		// is never registered, filled or shown, and its tables, models and chart stay null.
		if (index < 0 || NetworkPanel.network == null) {
			this.dispose();
			return;
		}
		
		// -- WINDOW SETTINGS  ///
		NetworkPanel.trackFrames.add(this);
		this.setIconImage(new ImageIcon(getClass().getResource("/tracks.png")).getImage());
		
		// -- TABLE MODELS -- //
		this.headwayModel = new ReadOnlyTableModel(app, null, headwayColumns);
		// Both models start with only the column names above; showTrack empties and refills them
		// on every call.
		this.driveModel = new ReadOnlyTableModel(app, null, driveColumns);
		this.headwayTable = new JXTable(headwayModel);
		this.driveTable = new JXTable(driveModel);
		
		headwayTable.setColumnControlVisible(true);
		driveTable.setColumnControlVisible(true);
		// Alternating row stripes on both tables.
		headwayTable.setHighlighters(HighlighterFactory.createSimpleStriping());
		driveTable.setHighlighters(HighlighterFactory.createSimpleStriping());
		
		
		// -- TASK PANE CONTAINER ///
		JXTaskPaneContainer tasksPane = new JXTaskPaneContainer();
		tasksPane.setBackground(NetworkPanel.background);
		
		// -- BUTTONS -- //
		JPanel pane = new JPanel();
		JButton button = new JButton(AppSettings.getBundleString("Back"), new ImageIcon(this.getClass().getResource("/back.png")));
		button.addActionListener(new PrevTrackListener(this, app));
		pane.add(button);

		button = new JButton(AppSettings.getBundleString("Next"), new ImageIcon(this.getClass().getResource("/next.png")));
		button.addActionListener(new NextTrackListener(this, app));
		pane.add(button);
		
		
		// -- CHART -- //
		chart = ChartFactory.createBarChart3D(AppSettings.getBundleString("Buffers"), AppSettings.getBundleString("Buffer") , AppSettings.getBundleString("Sum Trains"), null, 
				PlotOrientation.VERTICAL, false, true, false);
		
		
		// -- STATISTICS -- //
		JPanel statistics = new JPanel();
		statistics.setLayout(new BoxLayout(statistics, BoxLayout.Y_AXIS));
		solutionLabel.setPreferredSize(new Dimension(300, 100));
		statistics.add(solutionLabel);
		statistics.add(utilizationBar);
		
		
		// -- SCROLL PANES -- //
		JScrollPane taskPaneScroll = new JScrollPane(tasksPane);
		// titleLabel is created inside this expression, so its alignment can only be set after
		// this line.
		JScrollPane titleScroll = new JScrollPane(titleLabel = new JLabel());
		JScrollPane headwayTimeScroll = new JScrollPane(headwayTable);
		JScrollPane driveTimeScroll = new JScrollPane(driveTable);
		JScrollPane statisticsScroll = new JScrollPane(statistics);
		
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		// -- SIZE ADJUST -- //
		pane.setMaximumSize(new Dimension(700,50));
		titleScroll.setPreferredSize(new Dimension(700,210));
		taskPaneScroll.setPreferredSize(new Dimension(700,670));
		headwayTimeScroll.setPreferredSize(new Dimension(700,150));
		driveTimeScroll.setPreferredSize(new Dimension(700,150));
		statisticsScroll.setPreferredSize(new Dimension(700,220));
		
		
		// -- TASK PANES  -- //
		JXTaskPane headwayTimeContainer = new JXTaskPane();
		headwayTimeContainer.setTitle(AppSettings.getBundleString("Headwaytimes"));
		headwayTimeContainer.add(headwayTimeScroll);
		headwayTimeContainer.setIcon(new ImageIcon(this.getClass().getResource("/tracks.png")));
		headwayTimeContainer.setExpanded(true);
		headwayTimeContainer.setAnimated(false);
		
		JXTaskPane driveTimeContainer = new JXTaskPane();
		driveTimeContainer.setTitle(AppSettings.getBundleString("Drivetimes"));
		driveTimeContainer.add(driveTimeScroll);
		driveTimeContainer.setIcon(new ImageIcon(this.getClass().getResource("/tracks.png")));
		driveTimeContainer.setExpanded(true);
		driveTimeContainer.setAnimated(false);
		
		JXTaskPane statisticsContainer = new JXTaskPane();
		statisticsContainer.setTitle(AppSettings.getBundleString("Statistics"));
		statisticsContainer.add(statisticsScroll);
		statisticsContainer.setIcon(new ImageIcon(this.getClass().getResource("/tracks.png")));
		statisticsContainer.setExpanded(true);
		statisticsContainer.setAnimated(false);
		
		JXTaskPane chartContainer = new JXTaskPane();
		chartContainer.setTitle(AppSettings.getBundleString("Buffer"));
		chartContainer.add(new ChartPanel(chart));
		chartContainer.setIcon(new ImageIcon(this.getClass().getResource("/tracks.png")));
		chartContainer.setExpanded(true);
		chartContainer.setAnimated(false);
		
		
		/** -- ADD TO TASK PANE CONTAINER -- **/
		tasksPane.add(titleScroll);
		// The order of adds is the top-to-bottom order: title, statistics, chart, headway times,
		// drive times.
		tasksPane.add(statisticsContainer);
		tasksPane.add(chartContainer);
		tasksPane.add(headwayTimeContainer);
		tasksPane.add(driveTimeContainer);
		
		// -- ENABLE CONTENT PANE  ///
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		
		// The content pane stacks the button row above the scrolling container; the row's maximum
		// height of 50 keeps BoxLayout from stretching it vertically.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		getContentPane().add(pane);
		getContentPane().add(taskPaneScroll);
				
		
		// -- PACK ///
		this.pack();
		// A null argument centers the window on the screen.
		this.setLocationRelativeTo(null);
		
		// showTrack runs after pack, so the window size comes from the preferred sizes set above,
		// not from the first track's content.
		showTrack(index);
		
		// show frame
		this.setVisible(true);
	}
	
	
	/**
	 * Shows the track segment and all necessary information (drive and headway times + solution).
	 * @param row The index of the track in the network.
	 */
	public final void showTrack(int row) {
		// Both guards return without changes, so the previously shown track stays on screen.
		if (NetworkPanel.network == null)
			return;
		
		// check index
		if (row < 0 || row >= NetworkPanel.network.getTracks().size())
			return;
		
		// get track
		Track track = NetworkPanel.network.getTracks().get(row);
		
		// adjust title
		titleLabel.setText(track.getInfoHtml());
		
		// adjust frame
		setTitle("[" + track.getIndex() + "] " + track.getTrackId());
		
		// remember
		this.index = row;
		
		// -- TABLE DATA -- //
		headwayModel.setRowCount(0);
		// Clearing both models first keeps rows of the previous track from mixing with the new
		// ones.
		driveModel.setRowCount(0);
		
		// One row per headway section, with the integer value written as a decimal string.
		for (Headway headway : track.getSections()) {
			headwayModel.addRow(new String[] {
					headway.getTrackPreceded(),
					headway.getTrackSucceded(),
					headway.getTraintypePreceded(),
					headway.getTraintypeSucceded(),
					Integer.toString(headway.getValue())
				});
		}
		
		// get side names
		Set<String> sideNames = track.getSideTimeNames();
		
		for (String sideName : sideNames) {
			// Each side name gets four rows, one per drive mode 1 to 4, so two side names give 8
			// rows; a drive time of -1 is shown as text instead of a number.
			for (int i = 1; i <= 4; i++) {
				int value = track.getDriveTime(sideName, i);
				
				String[] newRow = new String[] {sideName, Integer.toString(i), Integer.toString(value)};
				
				if (value == -1)
					newRow[2] = "no drivetime";
				
				driveModel.addRow(newRow);
			}
		}
		
		
		// adjust tables
		this.headwayTable.packAll();
		// Refits the column widths to the rows just added.
		this.driveTable.packAll();
		
		
		// -- SOLUTION -- //
		if (NetworkPanel.solution != null) {
			solutionLabel.setText(NetworkPanel.solution.getTrackStatistics(track));

			// paint dataset
			CategoryPlot plot = chart.getCategoryPlot();
			// The dataset is looked up in the solution by track id; 10 and true are passed on to
			// buildDistributionDataset as given.
			CategoryDataset dataset = NetworkPanel.solution.buildDistributionDataset(track.getTrackId(), 10, true);

			plot.setDataset(dataset);
			
			// paint utilizationBar
			double total = NetworkPanel.solution.getTrackSpan(track);
			double minimal = NetworkPanel.solution.getTrackBuffer(track);
			double blockedRatio = 0.0;

			// The ratio is the percentage of the span not taken by the buffer: span 200 and buffer
			// 50 give 100 * (200 - 50) / 200 = 75. A zero span keeps 0 instead of dividing by
			// zero.
			if(total != 0)
				 blockedRatio = 100 * (total - minimal) / total;
			
			utilizationBar.blockedRatio = blockedRatio; 
			// The field is set directly, so repaint is needed for the bar to show the new ratio.
			utilizationBar.repaint();
			
			// select
			for (int i = 0; i < NetworkPanel.trackList.getModel().getSize(); i++)
				if (NetworkPanel.trackList.getModel().getElementAt(i).equals(track)) {
					// Selects the first list entry equal to the track; break stops the search
					// there. This only happens when a solution is loaded.
					NetworkPanel.trackList.setSelectedIndex(i);
					break;
		}
			
			
		} else {
			// Without a solution only the label and chart are reset; the utilization bar and the
			// track list selection keep their last state.
			solutionLabel.setText(" - NO SOLUTION FOUND - ");
			// -- delete dataset -- //
			CategoryPlot plot = chart.getCategoryPlot();
			
			plot.setDataset(null);
		}
		
	}
	
}
