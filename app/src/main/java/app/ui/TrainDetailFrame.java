package app.ui;

import java.awt.Dimension;
import java.util.Vector;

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

import app.core.AppSettings;
import app.timetable.Route;
import app.timetable.Segment;
import app.timetable.Setting;

/**
 * This frame displays the information about a single train.
 */
final class TrainDetailFrame extends JFrame {
	
	/** The title label in the title pane */
	private JLabel titleLabel;
	
	/** The list of trains (when solution is loaded) */
	Vector items;
	
	// -- KNOT INFO -- //
	/** The knots table columns and model */
	private String[] knotColumns = {"knotID", "arrvial_time", "departure_time", "dwelltime"};
	/**
	 * Rows built in showTrain put id, arrival, departure and dwell in this column order.
	 */
	private ReadOnlyTableModel knotModel;
	
	/** The knots table */
	private JXTable knotTable;
	
	
	// -- TRACK INFO -- //
	/** The tracks table columns and model */
	private String[] trackColumns = {"trackID", "track_label"};
	private ReadOnlyTableModel trackModel;
	
	/** The tracks table */
	private JXTable trackTable;
	
	
	/** the current index of the displayed train (field items) */
	int index = 0;
	
	/** Reference to the main class */
	private NetworkPanel app;


	/** Creates a new TrainDetailFrame with the specified parameters
	 * @param app The referenced app
	 * @param index The train index to be shown */
	public TrainDetailFrame(NetworkPanel app, int index) {
		super();
		this.app = app;
		
		// -- SOLUTION REQUIRED -- //
		if (index < 0 || NetworkPanel.solution == null || NetworkPanel.solution.getTrains() == null) {
			// Without a solution, a train list or a valid index, the frame is disposed before it
			// is registered in solutionFrames or shown; the caller still gets the object back.
			this.dispose();
			return;
		}
		
		
		// -- WINDOW SETTINGS  ///
		NetworkPanel.solutionFrames.add(this);
		this.setIconImage(new ImageIcon(this.getClass().getResource("/trains.gif")).getImage());
		
		// -- TASK PANE CONTAINER ///
		JXTaskPaneContainer tasksPane = new JXTaskPaneContainer();
		tasksPane.setBackground(NetworkPanel.background);
		
		// -- TITLE LABEL -- //
		titleLabel = new JLabel();
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		// -- TABLE MODELS -- //
		items = NetworkPanel.solution.getTrains();
		
		// Both models start empty; showTrain fills them each time a train is shown.
		knotModel = new ReadOnlyTableModel(app, null, knotColumns);
		trackModel = new ReadOnlyTableModel(app, null, trackColumns);
		knotTable = new JXTable(knotModel);
		trackTable = new JXTable(trackModel);
		
		knotTable.setColumnControlVisible(true);
		trackTable.setColumnControlVisible(true);
		knotTable.setHighlighters(HighlighterFactory.createSimpleStriping());
		trackTable.setHighlighters(HighlighterFactory.createSimpleStriping());
		
		
		// -- BUTTONS -- //
		JPanel pane = new JPanel();
		JButton button = new JButton(AppSettings.getBundleString("Back"), new ImageIcon(this.getClass().getResource("/back.png")));
		button.addActionListener(new PreviousActionListener(this, app));
		pane.add(button);

		button = new JButton(AppSettings.getBundleString("Next"), new ImageIcon(this.getClass().getResource("/next.png")));
		button.addActionListener(new NextActionListener(this, app));
		pane.add(button);
		
		
		// -- SCROLL PANES -- //
		JScrollPane taskPaneScroll = new JScrollPane(tasksPane);
		JScrollPane titleScroll = new JScrollPane(titleLabel);
		JScrollPane knotScroll = new JScrollPane(knotTable);
		JScrollPane trackScroll = new JScrollPane(trackTable);
		
		// -- SIZE ADJUST -- //
		pane.setMaximumSize(new Dimension(550,50));
		taskPaneScroll.setPreferredSize(new Dimension(550,780));
		titleScroll.setPreferredSize(new Dimension(550,125));
		knotScroll.setPreferredSize(new Dimension(550,250));
		trackScroll.setPreferredSize(new Dimension(550,250));
		
		
		// -- TASK PANES  -- //
		JXTaskPane knotContainer = new JXTaskPane();
		knotContainer.setTitle(AppSettings.getBundleString("Knots"));
		knotContainer.add(knotScroll);
		knotContainer.setIcon(new ImageIcon(this.getClass().getResource("/trains.gif")));
		knotContainer.setExpanded(true);
		knotContainer.setAnimated(false);
		
		JXTaskPane trackContainer = new JXTaskPane();
		trackContainer.setTitle(AppSettings.getBundleString("Tracks"));
		trackContainer.add(trackScroll);
		trackContainer.setIcon(new ImageIcon(this.getClass().getResource("/trains.gif")));
		trackContainer.setExpanded(true);
		trackContainer.setAnimated(false);
		
		
		/** -- ADD TO TASK PANE CONTAINER -- **/
		tasksPane.add(titleScroll);
		tasksPane.add(knotContainer);
		tasksPane.add(trackContainer);

		// -- ENABLE CONTENT PANE  ///
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		getContentPane().add(pane);
		getContentPane().add(taskPaneScroll);

		
		// -- PACK ///
		this.pack();
		this.setLocationRelativeTo(null);
		
		
		// The first train is filled in after pack and centring. An index past the end leaves the
		// tables empty, yet the frame is still shown.
		showTrain(index);
		this.setVisible(true);
	}

	
	/**
	 * Shows the train and all necessary information.
	 * @param index The list index of the train in the list in the main window.
	 */
	public final void showTrain(int index) {
		// items is only set after the constructor's solution check, so it stays null when that
		// check failed.
		if (items == null)
			return;

		// check index
		if (index < 0 || index >= items.size())
			return;

		// remember
		this.index = index;
		
		// get train
		Route train = (Route) items.get(index);

		// adjust title
		titleLabel.setText(train.describeHtml());

		// adjust frame
		setTitle(train.getName());

		// -- TABLE DATA -- //
		knotModel.setRowCount(0);
		// Rows of the previous train are dropped before the new ones are added.
		trackModel.setRowCount(0);
		
		// -- KNOTS -- //
		int i = 0;
		
		for (Setting setting : train.getNodes()) {
			// Arrival comes from getCurrent and departure from getOriginal, and dwell is their
			// difference. Example: current 100 and original 130 give a dwell of 30, each also
			// shown formatted.
			String arrival = app.formatTime(setting.getCurrent()) + " ( " + setting.getCurrent() + " )";
			String departure = app.formatTime(setting.getOriginal()) + " ( " + setting.getOriginal() + " )";
			String dwell = app.formatTime(setting.getOriginal() - setting.getCurrent()) + " ( " + (setting.getOriginal() - setting.getCurrent()) + " )";
			
			String[] newRow = new String[] {setting.getName(), arrival, departure, dwell};
			
			// The first knot has no arrival and the last no departure, and neither has a dwell; a
			// single-knot route shows all three as "-".
			if (i == 0) {
				newRow[1] = "-";
				newRow[3] = "-";
			}
			
			if (i == train.getNodes().size() - 1) {
				newRow[2] = "-";
				newRow[3] = "-";
			}
			
			knotModel.addRow(newRow);
			i++;
		}
		
		
		// -- TRACKS -- //
		for (Segment segment : train.getSegments()) {
			String[] newRow = new String[] {segment.getName(), segment.getInfo()};
			trackModel.addRow(newRow);
		}
		
		
		// adjust tables
		this.knotTable.packAll();
		this.trackTable.packAll();
	}
	
}
