package app.ui;

import graph.data.Edge;
import graph.data.Graph;
import graph.data.Node;
import graph.gui.JGraphComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Observable;
import java.util.Set;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

import app.gui.EventNotifier;
import app.gui.ObservingFrame;
import app.timetable.Knot;
import app.timetable.NetworkKnot;
import app.timetable.RequestSet;
import app.timetable.Scenario;
import app.timetable.SlotRequest;
import app.timetable.SnowKnot;
import app.timetable.Track;
import app.timetable.TrainType;
import app.timetable.ValueFunction;
import app.timetable.xml.XmlElement;
import routing.RoutePlanner;

/**
 * Frame to generate slot requests on a map of the network.
 */
public final class RequestGeneratorFrame extends ObservingFrame {
	
	/** size of the screen */
	private Dimension	screenSize		= Toolkit.getDefaultToolkit().getScreenSize();
	/** amount of white space to the edges of the graph area */
	private int			graphPadding	= 100;
	/** amount of white space to the borders of the window */
	private int			borderMargin	= 50;
	/** Width of the graph area. */
	private int			graphWidth		= 3 * (screenSize.width - (borderMargin << 1)) / 4;
	/** Height of the graph area. */
	private int			graphHeight		= screenSize.height - (borderMargin << 1) - 100;
	
	/** Component displaying the infrastructure graph. */
	private JGraphComponent	graphComponent	= new JGraphComponent(graphWidth, graphHeight);

	/** Network description. */
	Scenario network = null;
	
	/** Train parameters are displayed here. */
	private JPanel			trainPanel;
	/** Station parameters are displayed here. */
	private JPanel			stationPanel;
	
	/** Shows the last message */
	JLabel		statusLabel		= new JLabel(" ");
	
	/** The RoutePlanner instance. */
	RoutePlanner		session			= null;
	/** Element of the slot request definitions. */
	XmlElement				definitionsElement;
	/** The slot requests created so far. */
	Vector<SlotRequest>		requests		= new Vector<SlotRequest>();
	
	/** Window displaying the OD matrices and the generator. */
	JInternalFrame			odFrame = new JInternalFrame("OD-Matrices", true, true, true, true);
	/** A matrix for total passenger demand. */
	DemandMatrixPanel		passengerTotalMatrix;
	/** A matrix for goods demand. */
	DemandMatrixPanel		goodsMatrix;
	/** A matrix for SNEW demand. */
	DemandMatrixPanel		snewMatrix;
	/** An array of matrices for passenger demand per time slot. */
	DemandMatrixPanel[]		passengerSlotMatrices;
	
	//
	//	Panels for path creation
	//
	RequestEditorFrame		requestEditor		= new RequestEditorFrame(this, new Dimension(500, 500));
	/** generator/test for point to point routing */
	private PointToPointPanel		pointToPointPanel;
	/** generator for maximal spanning tree routing */
	private PathCreatePanel	spanningTreePanel;
	
	/** Name of the train. */
	JTextField				trainNameField		= new JTextField("Train 01", 10);
	/** Should contain a non negative number. */
	NumericField			trainNumberField	= new NumericField(this, this, null, "1", "train number", 10);
	/** Operator (TOC) id. */
	JTextField				operatorField		= new JTextField("toc1", 10);
	/** Should contain a non negative number. */
	NumericField			basicValueField		= new NumericField(this, this, null, "0.0", "basic value", 10, true);
	/** Should contain a non negative number. */
	NumericField			dwellingTimeField	= new NumericField(this, this, null, "0", "Unspeciefied dwelling time", 10);
	/** Whether the path of the train is fixed. */
	JCheckBox				fixTrainBox			= new JCheckBox("Fix the train?");
	
	/** Timer used to clear status bar */
	private Timer			statusTimer = new Timer(0, new ClearGeneratorStatusListener(this));

	public RequestGeneratorFrame(EventNotifier notifier) {
		// superclass constructor using title as argument
		super(notifier, "Request Generator");
		graphComponent.setGraph(new Graph(true));
		
		// Insets the window by borderMargin on every side, e.g. a 1920-wide screen gives a width
		// of 1920 - 100 = 1820.
		setBounds(borderMargin, borderMargin, screenSize.width - (borderMargin << 1), screenSize.height - (borderMargin << 1));
		JDesktopPane desktop = new JDesktopPane();
		setContentPane(desktop);
		// Must run after setContentPane, because buildWindows adds its internal frames to
		// getContentPane(), which has to be the desktop.
		buildWindows();
		
		// Initialize menubar
		JMenuBar menuBar = new JMenuBar();

		// Create menu 'Document'
		JMenu docMenu = new JMenu("Document");
		docMenu.setMnemonic(KeyEvent.VK_D);
		menuBar.add(docMenu);

		// Add actions to 'Document' menu
		docMenu.add(new JMenuItem(new OpenNetworkAction(this)));
		docMenu.add(new JMenuItem(new InitMatricesAction(this)));
		docMenu.add(new JMenuItem(new SaveRequestAction(this)));
		docMenu.addSeparator();
		docMenu.add(new JMenuItem(new QuitAction(this)));

		// assign menubar to this frame
		setJMenuBar(menuBar);
		// set status timer
		statusTimer.setRepeats(false);
		// desktop
		desktop.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
	}
	
	/**
	 * Creates all frames and panels within this frame.
	 */
	private void buildWindows() {
		// Frame with infrastructure graph
		JInternalFrame graphFrame = new JInternalFrame("Infrastructure graph", false, false, true, true);
		// The frame is 30 px larger than the graph component in each direction to leave room for
		// the frame border.
		graphFrame.setSize(graphWidth + 30, graphHeight + 30);
		graphFrame.add(graphComponent);
		// With the frame width graphWidth + 30, its right edge lands at screenWidth - 110, i.e. 10
		// px inside the desktop, which is screenWidth - 100 wide.
		graphFrame.setLocation(screenSize.width - (borderMargin << 1) - graphWidth - 40, 10);
		graphFrame.setVisible(true);
		
		// Frame with docked status bar and settings
		JInternalFrame settingsFrame = new JInternalFrame("Settings", true, false, true, true);
		// borderMargin << 2 is 200, so the settings frame is 200 px shorter than the screen.
		settingsFrame.setSize(400, screenSize.height - (borderMargin << 2));
		settingsFrame.setLocation(5, 5);
		settingsFrame.setVisible(true);
		settingsFrame.setLayout(new BorderLayout());
		
		// train and station (capacity) panels
		// Set 1: trains
		trainPanel = new JPanel();
		JScrollPane trainBox = new JScrollPane(trainPanel);
		// Set 2: stations
		stationPanel = new JPanel();
		JScrollPane stationBox = new JScrollPane(stationPanel);
		
		// Tabs
		JTabbedPane effectiveInput = new JTabbedPane();
		effectiveInput.addTab("Train settings", trainBox);
		effectiveInput.addTab("Station settings", stationBox);
		
		// Panel to store tabs and OD matrix button
		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(effectiveInput, BorderLayout.CENTER);
		// Create matrices button
		northPanel.add(new JButton(new InitMatricesAction(this)), BorderLayout.SOUTH);
		// configuration panel
		settingsFrame.add(northPanel, BorderLayout.CENTER);
		
		// Create panel to dock status bar
		JPanel statusBarPanel = new JPanel();
		statusBarPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		statusBarPanel.setLayout(new BorderLayout());
		// Adding status bar to status bar panel
		statusBarPanel.add(statusLabel, BorderLayout.WEST);
		// status bar panel
		settingsFrame.add(statusBarPanel, BorderLayout.SOUTH);
		
		// OD frame
		odFrame.setSize(new Dimension(800, 600));
		odFrame.setMinimumSize(new Dimension(780, 600));
		// Hiding on close keeps the entered matrices instead of discarding them.
		odFrame.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
		
		// Add tab panel
		JTabbedPane odTabPane = new JTabbedPane(SwingConstants.TOP);
		
		// Matrix tabs
		JTabbedPane odMatrices = new JTabbedPane(SwingConstants.LEFT);
		JPanel matricesPanel = new JPanel();
		matricesPanel.add(odMatrices);
		odTabPane.addTab("OD Matrices", matricesPanel);
		
		Dimension matrixSize = new Dimension(600, 500);
		passengerTotalMatrix = new DemandMatrixPanel(this, matrixSize, new double[] { 50, 150, 350, 750, 1550 });
		goodsMatrix   = new DemandMatrixPanel(this, matrixSize, new double[] { 750, 1300, 2000, 3300, 4900, 6000, 7000, 8000 });
		snewMatrix   = new DemandMatrixPanel(this, matrixSize, new double[] { 500, 1000, 2500, 5000, 6000, 7500, 10000 });
		// Time slots for passenger matrix:
		passengerSlotMatrices  = new DemandMatrixPanel[6];
		odMatrices.addTab("Demand (Passenger, total)", passengerTotalMatrix);
		// 24 / 6 = 4, giving tabs "0 - 4" through "20 - 24". An array length that does not divide
		// 24 would leave the last slot ending before 24.
		int slotLength = 24 / passengerSlotMatrices.length;
		for (int i = 0; i < passengerSlotMatrices.length; i++) {
			passengerSlotMatrices[i] = new DemandMatrixPanel(this, matrixSize, new double[] { 50, 150, 350, 750, 1550 });
			odMatrices.addTab(String.format("Demand (Passenger, %d - %d)", slotLength * i, slotLength * (i + 1)), passengerSlotMatrices[i]);
		}
		// Add goods matrix
		odMatrices.addTab("Demand (Goods)", goodsMatrix);
		// Add SNEW matrix
		odMatrices.addTab("Demand (SNEW)", snewMatrix);
		
		// Add point-to-point routing and spanning tree panel
		JPanel pathPanel = new JPanel();
		pathPanel.setLayout(new BoxLayout(pathPanel, BoxLayout.Y_AXIS));
		Dimension pathPanelSize = new Dimension(matrixSize);
		// The path tabs are 125 px shorter than a matrix (600 x 375) because they share the
		// vertical box with the descriptor rows above them.
		pathPanelSize.height -= 125;
		JTabbedPane pathTabs = new JTabbedPane(SwingConstants.TOP);
		spanningTreePanel = new PathCreatePanel(this, pathPanelSize);
		pointToPointPanel = new PointToPointPanel(this, pathPanelSize);
		pathTabs.addTab("Point to Point", pointToPointPanel);
		pathTabs.addTab("Maximal Spanning Tree", spanningTreePanel);
		// Create input line
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		// The first label keeps the default relative gridx; later components set gridx explicitly
		// to 0 or 1.
		JPanel descriptors = new JPanel(gbl);
		JLabel trainNameLabel = new JLabel("Train name: ");
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2, 10, 2, 10);
		gbc.gridy = 0;
		gbl.setConstraints(trainNameLabel, gbc);
		descriptors.add(trainNameLabel);
		gbc.gridx = 1;
		gbl.setConstraints(trainNameField, gbc);
		descriptors.add(trainNameField);
		JLabel trainNumberLabel = new JLabel("Train number: ");
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbl.setConstraints(trainNumberLabel, gbc);
		descriptors.add(trainNumberLabel);
		gbc.gridx = 1;
		gbl.setConstraints(trainNumberField, gbc);
		descriptors.add(trainNumberField);
		JLabel operatorLabel = new JLabel("Operator (TOC-ID): ");
		gbc.gridy = 2;
		gbc.gridx = 0;
		gbl.setConstraints(operatorLabel, gbc);
		descriptors.add(operatorLabel);
		gbc.gridx = 1;
		gbl.setConstraints(operatorField, gbc);
		descriptors.add(operatorField);
		JLabel basicValueLabel = new JLabel("Basic value: ");
		gbc.gridy = 3;
		gbc.gridx = 0;
		gbl.setConstraints(basicValueLabel, gbc);
		descriptors.add(basicValueLabel);
		gbc.gridx = 1;
		gbl.setConstraints(basicValueField, gbc);
		descriptors.add(basicValueField);
		JLabel dwellingLabel = new JLabel("Unspeciefied dwelling time: ");
		gbc.gridy = 4;
		gbc.gridx = 0;
		gbl.setConstraints(dwellingLabel, gbc);
		descriptors.add(dwellingLabel);
		gbc.gridx = 1;
		gbl.setConstraints(dwellingTimeField, gbc);
		descriptors.add(dwellingTimeField);
		gbc.gridy = 5;
		gbc.gridx = 0;
		// The check box spans both columns and is centered under the label/field pairs.
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(fixTrainBox, gbc);
		descriptors.add(fixTrainBox);
		
		pathPanel.add(descriptors);
		pathPanel.add(pathTabs);
		
		odTabPane.addTab("Generator", pathPanel);
		odFrame.add(odTabPane);
			
		// add frames to desktop
		getContentPane()	.add(requestEditor);
		getContentPane()	.add(settingsFrame);
		getContentPane()	.add(graphFrame);
		getContentPane()	.add(odFrame);
	}
	
	
	/**
	 * Sets the scenario.
	 * 
	 * @param network
	 *            Scenario instance to store
	 */
	public final void setNetwork(final Scenario network) {
		// The previous scenario decides below whether the session must be rebuilt. Setting the
		// same instance again keeps the created requests.
		final Scenario previous = this.network;
		// Store data
		this.network = network;
		
		// Fill up train and station panels
		if (network != null) {
			// Set 1: Trains
			final Set<String> trainTypeKeys = network.getTrainTypeKeys();
			// Old rows are removed first so loading a scenario again does not stack duplicate
			// rows.
			trainPanel.removeAll();
			// Layout
			GridBagLayout layout = new GridBagLayout();
			GridBagConstraints constraints = new GridBagConstraints();
			trainPanel.setLayout(layout);
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(2, 2, 2, 2);
			constraints.gridheight = 1;
			// iterate train types
			int count = 0;
			for (String key : trainTypeKeys) {
				// train name
				constraints.gridx = 0;
				constraints.gridy = count;
				// Pads names to 20 characters to give the labels a common width.
				final JLabel tempLabel = new JLabel(String.format("%-20s", key));
				layout.setConstraints(tempLabel, constraints);
				trainPanel.add(tempLabel);
				// train seats
				constraints.gridx = 1;
				final TrainType trainType = network.getTrainType(key);
				final JTextField tempTextField = new NumericField(this, this, trainType, Integer.toString(trainType.getSeats()),
						"train " + trainType.getTrainTypeId(), 10);
				layout.setConstraints(tempTextField, constraints);
				trainPanel.add(tempTextField);
				// go on
				count++;
			}
			
			// Set 2: Stations, e.g. knots
			stationPanel.removeAll();
			// Layout
			layout = new GridBagLayout();
			// The station panel gets a new layout but reuses the constraints, so the horizontal
			// fill and insets from the train panel carry over.
			stationPanel.setLayout(layout);
			// station name
			constraints.gridx = 0;
			constraints.gridy = 0;
			final JLabel tempLabel1 = new JLabel("   Name");
			layout.setConstraints(tempLabel1, constraints);
			stationPanel.add(tempLabel1);
			// station population
			constraints.gridx = 1;
			final JLabel tempLabel2 = new JLabel("   Population");
			layout.setConstraints(tempLabel2, constraints);
			stationPanel.add(tempLabel2);
			// station commodity
			constraints.gridx = 2;
			final JLabel tempLabel3 = new JLabel("   Commodity");
			layout.setConstraints(tempLabel3, constraints);
			stationPanel.add(tempLabel3);
			// iterate train station knots
			count = 1;
			for (NetworkKnot knot : network.getKnots()) {
				// station name
				constraints.gridx = 0;
				constraints.gridy = count;
				final JLabel tempLabel = new JLabel(String.format("%-20s", knot.getKnotId()));
				tempLabel.setToolTipText(knot.toHtml());
				layout.setConstraints(tempLabel, constraints);
				stationPanel.add(tempLabel);
				// station population
				constraints.gridx = 1;
				final JTextField populationTextField = new NumericField(this, this, knot, Integer.toString(knot.getPopulation()),
						"population of " + knot.getKnotId(), 10);
				populationTextField.setToolTipText(knot.toHtml());
				populationTextField.setHorizontalAlignment(JTextField.RIGHT);
				layout.setConstraints(populationTextField, constraints);
				stationPanel.add(populationTextField);
				// station commodity
				constraints.gridx = 2;
				final JTextField commodityTextField = new NumericField(this, this, knot, Integer.toString(knot.getCommodity()),
						"commodity of " + knot.getKnotId(), 10);
				commodityTextField.setToolTipText(knot.toHtml());
				commodityTextField.setHorizontalAlignment(JTextField.RIGHT);
				layout.setConstraints(commodityTextField, constraints);
				stationPanel.add(commodityTextField);
				// go on
				count++;
			}
		}
		
		// draw graph
		drawGraph();
		
		// RoutePlanner session and element of the slot request definitions, new with each network
		if (network != previous) {
			// Only when the scenario object changes: a new session with a fresh definitions
			// element is created, and earlier requests and the editor list are dropped.
			session = new RoutePlanner(network);
			definitionsElement = new SlotRequestDefinitionsElement(this, "SlotRequestDefinitions");
			session.getRequestSet().addChild(definitionsElement);
			requests.clear();
			((DefaultListModel) requestEditor.list.getModel()).clear();
		}
		
		// display
		setVisible(true);
		// init panels to create routes
		spanningTreePanel.populate();
		// Both path panels are refreshed on every call; refresh itself returns early without a
		// network.
		pointToPointPanel.refresh();
	}
	
	/**
	 * Method drawing the infrastructure graph encoded by the current scenario.
	 */
	private void drawGraph() {
		// Nothing to do in some cases
		if (network == null)
			return;
		// Reset graph
		graphComponent.resetGraph();
		
		// The nodes have to be placed according to knot coordinates: find bounding box first
		double maxX = Double.NEGATIVE_INFINITY;
		// The bounding box scales knot coordinates onto the graph area. If there are no knots, the
		// placement loop below does not run.
		double minX = Double.POSITIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		for (NetworkKnot knot : network.getKnots()) {
			// coordinates
			final double x = knot.getXCoordinate();
			final double y = knot.getYCoordinate();
			// Bounding box update
			maxX = Math.max(maxX, x);
			minX = Math.min(minX, x);
			maxY = Math.max(maxY, y);
			minY = Math.min(minY, y);
		}
		
		// Place nodes
		HashMap<NetworkKnot, Node> knotToNode = new HashMap<NetworkKnot, Node>(network.getKnots()
				.size());
		for (NetworkKnot knot : network.getKnots()) {
			// coordinates to place this knot on map
			final double x = graphPadding + (graphWidth - 2 * graphPadding) * (maxX > minX ? (knot.getXCoordinate() - minX) / (maxX - minX) : 0.5);
			// y is inverted (maxY - y) so larger coordinates appear higher, because screen y grows
			// downward.
			final double y = graphPadding + (graphHeight - 2 * graphPadding) * (maxY > minY ? (maxY - knot.getYCoordinate()) / (maxY - minY) : 0.5);
			
			// place node
			final Node node = graphComponent.addNode((int) x, (int) y);
			// set node id as label
			graphComponent.getGraph().setNodeLabel(node, knot.getKnotId());
			graphComponent.setDetail(node, knot.toHtml());
			// mapping
			knotToNode.put(knot, node);
		}
		
		// Draw edges for lines
		for (SnowKnot line : network.getLines()) {
			// name
			final String symbolicName = line.getName();
			// place symbolic node to graph
			// position in the top left corner of the map: default
			int x = 5;
			// Names other than the four directions place the line box in the top left corner.
			int y = 5;
			// north, middle top
			if ("NORTH".equalsIgnoreCase(symbolicName)) {
				x = graphWidth / 2;
				// south, middle bottom
			} else if ("SOUTH".equalsIgnoreCase(symbolicName)) {
				x = graphWidth / 2;
				// Kept 40 px above the bottom edge so the box stays visible.
				y = graphHeight - 40;
				// east, middle right
			} else if ("EAST".equalsIgnoreCase(symbolicName)) {
				// Kept 50 px from the right edge so the box stays visible.
				x = graphWidth - 50;
				y = graphHeight / 2;
				// west, middle left
			} else if ("WEST".equalsIgnoreCase(symbolicName)) {
				x = 5;
				y = graphHeight / 2;
			}
			// place node
			final Node lineNode = graphComponent.addNode(x, y);
			// place a box around it
			graphComponent.getGraph().setNodeColor(lineNode, Color.ORANGE);
			graphComponent.setDetail(lineNode, line.toHtml());
			graphComponent.drawAsRectangle(lineNode, false);
			// Spaces around the name widen the rectangle drawn around the label.
			graphComponent.getGraph().setNodeLabel(lineNode, String.format("   %s   ", symbolicName));
			
			// add edges to the stations connected to this snow box
			for (String name : line.getNames()) {
				// get connected knot
				final Node stationNode = knotToNode.get(network.getKnot(name));
				// add edges to both directions
				// from line to station
				Edge edge = graphComponent.addEdge(lineNode, stationNode);
				// make it light gray
				graphComponent.getGraph().setEdgeColor(edge, Color.LIGHT_GRAY);
				// from station to line
				edge = graphComponent.addEdge(stationNode, lineNode);
				// make it light gray
				graphComponent.getGraph().setEdgeColor(edge, Color.LIGHT_GRAY);
			}
		}
		
		// Draw edges for all tracks
		for (Track track : network.getTracks()) {
			// get extreme knots of this track
			final Node firstNode = knotToNode.get(track.getStartKnot());
			final Node secondNode = knotToNode.get(track.getEndKnot());
			// add edge between them
			graphComponent.addEdge(firstNode, secondNode);
		}
	}
	
	
	/**
	 * Shows the given message in the status line.
	 * 
	 * @param message
	 *            The message to display to the user
	 */
	synchronized void showMessage(final String message) {
		// The timer does not repeat (see constructor), so the label is cleared once, 3 s after the
		// latest message.
		if (statusTimer.isRunning())
			statusTimer.stop();
		// Update label
		statusLabel.setText(message);
		// Update timer
		statusTimer.setInitialDelay(3000);
		statusTimer.start();
	}

	/**
	 * This frame observes the notifier but ignores every update.
	 */
	@Override
	public final void update(final Observable source, final Object object) {
		// no updates are handled here
	}
	
	/**
	 * Creates a slot request along the given path after the user confirmed it.
	 * 
	 * @param path
	 *            knots of the path
	 * @param trainTypeId
	 *            train type used to compute the running times
	 * @return true if a request was created
	 */
	boolean createSlotRequest(final Vector<NetworkKnot> path, final String trainTypeId) {
		// Repeats the two-station rule the caller checks, so other callers get the same guard.
		if (path != null && path.size() >= 2) {
			// A null value from a NumericField counts as missing input below.
			final Integer trainNumber = (Integer) trainNumberField.getValue();
			final String trainName = trainNameField.getText().trim();
			final String operator = operatorField.getText().trim();
			final Double basicValue = (Double) basicValueField.getValue();
			final Integer dwellingTime = (Integer) dwellingTimeField.getValue();
			final boolean fixed = fixTrainBox.isSelected();
			// collect missing inputs
			final Vector<String> missing = new Vector<String>();
			if (trainNumber == null) {
				missing.add("valid train number!");
			}
			// Names are trimmed first, so whitespace-only input counts as empty.
			if ("".equals(trainName)) {
				missing.add("name for the train!");
			}
			if ("".equals(operator)) {
				missing.add("train operator id!");
			}
			if (basicValue == null) {
				missing.add("basic value for the request!");
			}
			if (dwellingTime == null) {
				missing.add("minimal dwelling time for unspecified stops!");
			}
			if (!missing.isEmpty()) {
				String items = "";
				for (String item : missing) {
					items = items + "<li> ... a " + item + "</li>";
				}
				// All missing items are listed at once, so the user fixes them in one pass.
				JOptionPane.showMessageDialog(null, "<html> Please enter ... <ol> " + items + " </ol></html>");
				return false;
			}
			// list the stations of the path
			String rows = "";
			for (int i = 0; i < path.size(); i++) {
				// Stations are numbered from 0 in the confirmation table.
				rows = rows + String.format("<tr><td>%2d.</td><td>%s</td></tr>", i, path.get(i).getKnotId());
			}
			final int answer = JOptionPane.showConfirmDialog(null,
					String.format("<html><center><h2>Should the following path be selected?</h2><table>%s</table><br><hr><h2>Other Train Informations:</h2></center><table><tr><td>Train number:</td><td align='right' width='150px'>%d</td></tr><tr><td>Train name:</td><td align='right'>%s</td></tr><tr><td>TOC-ID:</td><td align='right'>%s</td></tr><tr><td>Basic value:</td><td align='right'>%3.2f</td></tr><tr><td>Unspecified minimal dwelling time:</td><td align='right'>%d</td></tr><tr><td>Path fixed?</td><td align='right'>%s</td></tr></table></html>",
							rows, trainNumber, trainName, operator, basicValue, dwellingTime, fixed ? "Yes" : "No"),
					"Accept?", JOptionPane.YES_NO_CANCEL_OPTION);
			// Both NO and CANCEL return false, which leaves the path list untouched.
			if (answer == JOptionPane.YES_OPTION) {
				// create the request and its stop list
				final SlotRequest request = session.createRequest(trainNumber.intValue(), trainTypeId, trainName, operator,
						basicValue.doubleValue(), dwellingTime.intValue(), fixed);
				final XmlElement stopList = new StopListElement(this, "StopList");
				request.addChild(stopList);
				definitionsElement.addChild(request);
				final RequestSet factory = session.getRequestSet();
				// On i == 0 the drive time from the first knot to itself is added.
				NetworkKnot previous = path.get(0);
				int elapsed = 0;
				for (int i = 0; i < path.size(); i++) {
					final NetworkKnot knot = path.get(i);
					final Knot stop;
					// The first knot becomes the start stop, the last the final stop, and the rest
					// ordinary stops. A two-knot path has no ordinary stop.
					if (i == 0) {
						stop = new Knot(factory, "StartSlotRequestStop");
					} else if (i == path.size() - 1) {
						stop = new Knot(factory, "FinalSlotRequestStop");
					} else {
						stop = new Knot(factory, "SlotRequestStop");
					}
					stopList.addChild(stop);
					stop.setAttribute("KnotId", knot.getKnotId());
					// accumulated running time up to this knot
					elapsed += session.getDriveTime(trainTypeId, previous, knot);
					// The first stop gets no arrival, the last no departure, and only intermediate
					// stops get a dwelling time. PathWindow leaves the matching columns blank.
					if (i > 0) {
						final ValueFunction arrival = new ValueFunction(factory, "LatestArrival", stop);
						arrival.setMinimalValue(elapsed);
						arrival.setOptimalValue(elapsed);
						arrival.setMaximalValue(elapsed);
						arrival.setLeftSlope(0.0);
						arrival.setRightSlope(0.0);
						stop.addChild(arrival);
					}
					if (i != path.size() - 1) {
						final ValueFunction departure = new ValueFunction(factory, "EarliestDeparture", stop);
						departure.setMinimalValue(elapsed);
						departure.setOptimalValue(elapsed);
						departure.setMaximalValue(elapsed);
						departure.setLeftSlope(0.0);
						departure.setRightSlope(0.0);
						stop.addChild(departure);
					}
					if (i > 0 && i < path.size() - 1) {
						final ValueFunction dwelling = new ValueFunction(factory, "DwellingTime", stop);
						stop.addChild(dwelling);
						// Only minimal and optimal dwelling are set to 0; the maximal value is not
						// set here.
						dwelling.setMinimalValue(0);
						dwelling.setOptimalValue(0);
					}
					previous = knot;
				}
				// show the new request
				final PathWindow requestFrame = new PathWindow(this, request, new Dimension(1100, 600));
				getContentPane().add(requestFrame);
				requestFrame.setVisible(true);
				// Advances the train number for the next request, e.g. 1 becomes 2.
				trainNumberField.setText(Integer.toString(trainNumber.intValue() + 1));
				return true;
			}
			return false;
		}
		JOptionPane.showMessageDialog(this, "The path you entered has less than two stations.");
		return false;
	}
}
