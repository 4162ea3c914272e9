package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Collections;
import java.util.HashSet;
import java.util.Observable;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

import jv.project.PvDisplayIf;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

import app.actions.BlockTimeDisplay;
import app.actions.OpenNetworkAction;
import app.actions.OpenSolutionAction;
import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.gui.EventNotifier;
import app.gui.ObservingFrame;
import app.gui.ObservingPanel;
import app.timetable.Scenario;
import app.timetable.RequestSet;
import app.timetable.SlotRequest;
import app.timetable.Solution;

/**
 * <p>{@link NetworkPanel} represents the main part of the application.
 * It contains the included {@link Network} {@link JList}s and
 * all Visualizer Frames of the Visualization Tab. The left part
 * of the splitpane displays the {@link Network}, the right one
 * the block times.</p>
 */
public final class NetworkPanel extends ObservingPanel {

    /**
     * <p>{@link JList} displaying the Paths.</p>
     */
    private static JList pathList;

    /**
     * <p>{@link JList} displaying the tracks aka {@link Link}s.</p>
     */
    static JList trackList;

    /**
     * <p>{@link JList} displaying the stations aka {@link Knot}s.</p>
     */
    static JList knotList;

    /**
     * <p>{@link JList} displaying the requests aka {@link SlotRequest}s.</p>
     */
    static JList requestList;

    /**
     * <p>{@link JList} displaying the solution.</p>
     */
    JList solutionList;

    /**
     * <p>Panel showing info about selected trains and stations.</p>
     */
    private static TrainTypePanel infoPanel;

    /**
     * <p>Knots {@link Result} windows.</p>
     */
    static Vector knotFrames;

    /**
     * <p>Tracks utilization {@link Result} windows.</p>
     */
    static Vector trackFrames;

    /**
     * <p>Solution {@link TrainDetailFrame}s.</p>
     */
    static Vector solutionFrames;

    /**
     * <p>The single {@link #chart} Object.</p>
     */
    public static final StatisticsWindow chart = new StatisticsWindow();

    /**
     * <p>Reference to the current {@link Network}.</p>
     */
    static Scenario network;

    /**
     * <p>Current {@link Solution}.</p>
     */
    static Solution solution;

    /**
     * <p>Current {@link RequestSet}.</p>
     */
    static RequestSet requestSet;

    /**
     * <p>The background color of many GUI components, to prevent
     * that the Frame is "white".</p>
     */
    final static Color background = new Color(240, 240, 240);

    /**
     * <p>Custom status {@link JPanel} with warnings and errors.</p>
     */
    ProblemPanel problemPanel;

    /**
     * <p>The {@link ShowErrorsAction} used
     * by this class's view popup menu.</p>
     */
    private ShowErrorsAction controller =
            new ShowErrorsAction(this);

    /**
     * <p>Playback {@link JToolBar}.</p>
     */
    AnimationPanel playbackPanel;
    /**
     * This is package-private so that MainFrame can set the divider after the frame is shown.
     */
    JSplitPane splitPane;
    boolean busy = false;

    /**
     * <p>Basic constructor.</p>
     *
     * @param notifier     the {@link EventNotifier}.
     * @param network2D    the 2D {@link PvDisplayIf}.
     * @param blockDisplay the block time {@link PvDisplayIf}.
     * @param parent       the parent {@link ObservingFrame}.
     */
    public NetworkPanel(EventNotifier notifier, PvDisplayIf network2D, PvDisplayIf blockDisplay, ObservingFrame parent) {
        // required by Observer
        super(notifier);

        // set layout
        setLayout(new BorderLayout());

        // add splitpane
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setPreferredSize(new Dimension(650, 300));
        // The one-touch arrows let the user collapse either side, for example the block time side
        // that MainFrame hides at start.
        splitPane.setOneTouchExpandable(true);
        add(splitPane, BorderLayout.CENTER);


        // This variable is reused for the right-hand panel below.
        JPanel outer = new JPanel(new BorderLayout());
        outer.setBorder(new TitledBorder(AppSettings.getBundleString("Network display title")));
        // add "left" part
        outer.add((Component) network2D, BorderLayout.CENTER);
        // to the splitpane
        splitPane.setLeftComponent(outer);
        // add "right" part
        outer = new JPanel(new BorderLayout());
        outer.setBorder(new TitledBorder(AppSettings.getBundleString("Block time display title")));
        // add block time display
        outer.add((Component) blockDisplay, BorderLayout.CENTER);
        // to the splitpane
        splitPane.setRightComponent(outer);

        // create main panel ----------------------------------------------------------------------------
        JXTaskPaneContainer tasks = new JXTaskPaneContainer();
        tasks.setBackground(NetworkPanel.background);
        JScrollPane scrollPane = new JScrollPane(tasks);
        scrollPane.setPreferredSize(new Dimension(210, 150));
        add(scrollPane, BorderLayout.WEST);

        // add lists -------------------------------------------------------------------------------------
        JXTaskPane taskPane;
        // This scroller variable is reused for each list. Every list gets its own JScrollPane.
        JScrollPane listScroller;
        // 1. paths list
        pathList = new PathListTooltips(this);
        // add information about drag and drop support
        pathList.setDragEnabled(true);
        // add mouse listener
        pathList.addMouseListener(new PathListDoubleClickListener(this));
        // add listSelectionListener
        pathList.addListSelectionListener(new ListSelectionHandler(this));
        // put list in a JXTaskPane to controll look & feel
        listScroller = new JScrollPane(pathList);
        listScroller.setPreferredSize(new Dimension(170, 250));
        taskPane = new JXTaskPane();
        taskPane.setTitle(AppSettings.getBundleString("Paths panel title"));
        taskPane.setIcon(new ImageIcon(getClass().getResource("/trains.gif")));
        taskPane.add(listScroller);
        // Animation is turned off before collapsing, so every pane starts collapsed without an
        // animated closing.
        taskPane.setAnimated(false);
        taskPane.setExpanded(false);
        // add it
        tasks.add(taskPane);

        // 2. solution list
        solutionList = new JList();
        // drag and drop support
        DropHandler dropHandler = new DropHandler(this);
        // The handler is given its list before it is installed as that list's drop target.
        dropHandler.setComponent(solutionList);
        solutionList.setDropTarget(dropHandler);

        // add mouse listener
        solutionList.addMouseListener(new ListMouseHandler(this));
        // add listSelectionListener
        solutionList.addListSelectionListener(new SolutionListSelectionHandler(this));

        // put list in a JXTaskPane to controll look & feel
        listScroller = new JScrollPane(solutionList);
        listScroller.setPreferredSize(new Dimension(170, 250));
        taskPane = new JXTaskPane();
        taskPane.setTitle("Solution");
        taskPane.setIcon(new ImageIcon(getClass().getResource("/trains.gif")));
        taskPane.add(listScroller);
        taskPane.setAnimated(false);
        taskPane.setExpanded(false);
        // add it
        tasks.add(taskPane);

        // 3. link list
        trackList = new LinkListTooltips(this);
        // add listSelectionListener
        trackList.addListSelectionListener(new SelectionChangeListener(this));
        // add double clickPane listener
        trackList.addMouseListener(new DoubleClickOpenListener(this));
        // put list in a JXTaskPane to controll look & feel
        listScroller = new JScrollPane(trackList);
        listScroller.setPreferredSize(new Dimension(170, 250));
        taskPane = new JXTaskPane();
        taskPane.setTitle(AppSettings.getBundleString("Track panel title"));
        taskPane.add(listScroller);
        taskPane.setIcon(new ImageIcon(getClass().getResource("/tracks.png")));
        taskPane.setAnimated(false);
        taskPane.setExpanded(false);
        // add it
        tasks.add(taskPane);

        // 4. knot list
        knotList = new StationListTooltips(this);
        // add listSelectionListener
        knotList.addListSelectionListener(new StationSelectionListener(this));
        // add double clickPane listener
        knotList.addMouseListener(new NodeDoubleClickListener(this));
        // put list in a JXTaskPane to controll look & feel
        listScroller = new JScrollPane(knotList);
        listScroller.setPreferredSize(new Dimension(170, 250));
        taskPane = new JXTaskPane();
        taskPane.setTitle(AppSettings.getBundleString("Knot panel title"));
        taskPane.add(listScroller);
        taskPane.setIcon(new ImageIcon(getClass().getResource("/knots.png")));
        taskPane.setAnimated(false);
        taskPane.setExpanded(false);
        // add it
        tasks.add(taskPane);

        // 5. request list
        requestList = new RequestListTooltips(this);
        // add listSelectionListener
        requestList.addListSelectionListener(new SelectionRefreshHandler(this));
        // add double clickPane listener
        requestList.addMouseListener(new DoubleClickHandler(this));
        // put list in a JXTaskPane to controll look & feel
        listScroller = new JScrollPane(requestList);
        listScroller.setPreferredSize(new Dimension(170, 250));
        taskPane = new JXTaskPane();
        taskPane.setTitle(AppSettings.getBundleString("Request panel title"));
        taskPane.setIcon(new ImageIcon(getClass().getResource("/trains.gif")));
        taskPane.add(listScroller);
        taskPane.setAnimated(false);
        taskPane.setExpanded(false);
        // add it
        tasks.add(taskPane);

        // add infoPanel ------------------------------------------------------------
        infoPanel = new TrainTypePanel(this);
        // The info panel is added last, so it appears below all the list panes.
        tasks.add(infoPanel);

        // create playback JToolBar -----------------------------------------------------------------------------
        playbackPanel = new AnimationPanel(this);
        // add it
        parent.add(playbackPanel, BorderLayout.NORTH);
        // start listening with main notifier
        notifier.addObserver(this.playbackPanel);

        // create status panel for warnings ------------------------------------------------------------------------
        problemPanel = new ProblemPanel(this);
        problemPanel.setLayout(new GridLayout());
        // finally
        this.add(problemPanel, BorderLayout.SOUTH);

        // init the new Vectors
        knotFrames = new Vector();
        // These static Vectors are replaced on each construction. Any frames held in the old ones
        // are no longer tracked.
        trackFrames = new Vector();
        solutionFrames = new Vector();
    }

    /**
     * <p>@return the selected {@link SlotRequest}s from
     * the inspector's {@link JList} as {@link Set},
     * or <code>null</code> if none is selected.</p>
     */
    public static Set getSelectedRequests() {
        // The size is read once. The loop then checks selection by index against the same model.
        int size = requestList.getModel().getSize();

        // create Set
        Set result = new HashSet();
        // collect the selected requests
        for (int i = 0; i < size; i++) {
            // If nothing is selected, the method returns null, not an empty set, so callers must
            // check for null.
            if (requestList.isSelectedIndex(i)) {
                // add it
                result.add((SlotRequest) requestList.getModel().getElementAt(i));
            }
        }

        // see if there're still elements
        if (result.isEmpty()) result = null;

        // finally return Set
        return result;
    }

    /**
     * <p>Returns the underlying {@link ShowErrorsAction}
     * of this Object.</p>
     *
     * @return an instance of {@link ShowErrorsAction}.
     */
    public final ShowErrorsAction getController() {
        return controller;
    }

    /**
     * <p>@return the {@code pathList} {@link JList} field.</p>
     */
    public static JList getPathList() {
        return pathList;
    }

    /**
     * <p>@return the {@code requestList} {@link JList} field.</p>
     */
    public static JList getRequestList() {
        return requestList;
    }

    /**
     * <p>@return the time as HH:MM:SS, given in time units of the current network.</p>
     */
    final String formatTime(int time) {
        // The time is converted as time units times unit seconds. For example, 75 units of 60
        // seconds is 4500 seconds, shown as "01:15:00". Hours do not wrap at 24: 90000 seconds
        // gives "25:00:00". This needs a current network, which is null after NETWORK_CLOSED.
        int seconds = time * network.getTimeUnitInSec();
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * <p>This method is invoked if a change to the {@code notifier}
     * occured and we need updating; see {@link java.util.Observable}
     * Pattern.</p>
     *
     * @param o   the {@link Observable}.
     * @param arg the update {@link AppEvent}.
     */
    @Override
    public final void update(Observable o, Object arg) {
        // The argument must be an AppEvent. An LNDW update displays a sorted copy, so the dialog's
        // own list keeps its order.
        AppEvent event = (AppEvent) arg;

        // The blocks below are separate ifs, not else-ifs. A close cascades from solution to
        // requests to network in that order. On REQUEST_CLOSED the request block reloads the lists
        // from network, which must still be set at that point.
        AppEventType eventType = event.getType();

        // check for opened Network
        if (eventType.equals(AppEventType.NETWORK_OPENED)) {
            // store it
            network = OpenNetworkAction.getCurrentNetwork();
            // set knot list
            knotList.setListData(network.getKnots());
            // set link list
            trackList.setListData(network.getTracks());
            // manage network info panel
            infoPanel.setNetwork(network, null);
            // set network sources
            problemPanel.setNetworkSources(network.getModel().getWarnings(), network.getModel().getErrors());
        }

        // check for opened requests
        if (eventType.equals(AppEventType.REQUEST_OPENED)) {
            // store it
            requestSet = BlockTimeDisplay.getRequestContext();

            // set data
            requestList.setListData(requestSet.getSlotRequests());
            // listen to problems
            problemPanel.setRequestSources(requestSet.getValidator().getWarnings(), requestSet.getValidator().getErrors());
        }

        // check for opened solution
        if (eventType.equals(AppEventType.SOLUTION_OPENED)) {
            // store it
            solution = OpenSolutionAction.getSolution();

            // set trains list
            pathList.setListData(solution.getTrains());
            // set solution sources
            problemPanel.setSolutionSources(solution.getSolver().getWarnings(), solution.getSolver().getErrors());

            // make a total Chart from the occupieds
            chart.setNewDataSource(solution);

            // manage network info panel
            infoPanel.setNetwork(network, solution);
        }

        // check for closed solution
        if (eventType.equals(AppEventType.SOLUTION_CLOSED) ||
                eventType.equals(AppEventType.REQUEST_CLOSED) ||
                eventType.equals(AppEventType.NETWORK_CLOSED)) {
            // clear trains list
            pathList.setListData(new Object[]{});
            // dispose all the solutionFrames
            for (Object obj : solutionFrames) {
                // solutionFrames must hold only TrainDetailFrames, or this cast throws.
                TrainDetailFrame frame = (TrainDetailFrame) obj;
                frame.dispose();
            }
            // The Vector is cleared after the loop. Removing elements inside the for-each would
            // throw ConcurrentModificationException.
            solutionFrames.clear();
            // clear solution sources
            problemPanel.setSolutionSources(null, null);
            // clear solution
            solution = null;
        }

        // check for closed requests
        if (eventType.equals(AppEventType.REQUEST_CLOSED) ||
                eventType.equals(AppEventType.NETWORK_CLOSED)) {
            // clear data
            requestList.setListData(new Object[]{});
            // map to network
            if (!eventType.equals(AppEventType.NETWORK_CLOSED)) {
                // set knot list
                knotList.setListData(network.getKnots());
                // set link list
                trackList.setListData(network.getTracks());
                // manage network info panel
                infoPanel.setNetwork(network, null);
                // set network sources
                problemPanel.setNetworkSources(network.getModel().getWarnings(), network.getModel().getErrors());
            }

            // dispose all the resultFrames
            for (Object o2 : knotFrames) {
                // knotFrames must hold only ResultsFrames, and trackFrames only BufferFrames.
                ResultsFrame frame = (ResultsFrame) o2;
                frame.dispose();
            }
            // dispose all the bufferFrames
            for (Object o1 : trackFrames) {
                // we know it's ...
                BufferFrame frame = (BufferFrame) o1;
                // dispose them
                frame.dispose();
            }
            // remove objects
            knotFrames.removeAllElements();
            trackFrames.removeAllElements();

            // clear request
            requestSet = null;
        }

        // check for closed network
        if (eventType.equals(AppEventType.NETWORK_CLOSED)) {
            // clear link list
            trackList.setListData(new Object[]{});
            // clear node list
            knotList.setListData(new Object[]{});
            // clear network sources
            problemPanel.setNetworkSources(null, null);
            // remove link infoPanel
            infoPanel.setNetwork(null, null);
            // clear network
            network = null;
        }

        // check for updated solution list of type LNDW
        if (AppEventType.LNDW_SOLUTION_UPDATED.equals(eventType)) {
            // safe copy list
            Vector toDisplay = new Vector(BlockTimeDisplay.getConflictsDialog().getSelectedTrains());
            // sort them
            Collections.sort(toDisplay, new SortComparator(this));
            // display them
            solutionList.setListData(toDisplay);
        }
    }
}
