/*
 * Shows the loaded track network on a map. Knots become station markers, tracks become marker
 * pairs, and a padded bounding box surrounds all knots. Display options are read from the settings
 * at construction and offered as menu check boxes, whose actions receive this frame. On each
 * network open or close event, update clears the marker sets and the name label; on open it
 * rebuilds them and centers the map on the network.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXMapKit;
import org.jdesktop.swingx.mapviewer.GeoPosition;

import app.actions.BlockTimeDisplay;
import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.gui.EventNotifier;
import app.gui.ObservingFrame;
import app.timetable.NetworkKnot;
import app.timetable.Scenario;
import app.timetable.Track;

public class MapViewerFrame
					extends ObservingFrame {
	private MapViewerFrame() {
		this(new EventNotifier());
	}

	public MapViewerFrame(EventNotifier eventNotifier) {
		super(eventNotifier, TITLE);

		mapKit = new JXMapKit();

		// Read the display options from the settings; missing ones default to true.
		String options;
		// Writing a missing default back matters because the option actions build their checked
		// state from the same setting.
		if ((options = AppSettings.getProperty(SHOW_NAME)) == null) {
			showLabel = true;
			AppSettings.setProperty(SHOW_NAME, "true");
		} else {
			// new Boolean(String) is true only for "true" in any letter case, so any other stored
			// text turns the option off.
			showLabel = new Boolean(options);
		}
		if ((options = AppSettings.getProperty(SHOW_BOUNDING_BOX)) == null) {
			showBoundingBox = true;
			AppSettings.setProperty(SHOW_BOUNDING_BOX, Boolean.toString(showBoundingBox));
		} else {
			showBoundingBox = new Boolean(options);
		}
		if((options = AppSettings.getProperty(SHOW_MINIMAP)) == null) {
			showMinimap = true;
			AppSettings.setProperty(SHOW_MINIMAP, Boolean.toString(showMinimap));
		} else {
			showMinimap = new Boolean(options);
		}
		if((options = AppSettings.getProperty(SHOW_ZOOM_BUTTON)) == null) {
			showZoomButtons = true;
			AppSettings.setProperty(SHOW_ZOOM_BUTTON, Boolean.toString(showZoomButtons));
		} else {
			showZoomButtons = new Boolean(options);
		}
		if((options = AppSettings.getProperty(SHOW_ZOOM_SLIDER)) == null) {
			showZoomSlider = true;
			AppSettings.setProperty(SHOW_ZOOM_SLIDER, Boolean.toString(showZoomSlider));
		} else {
			showZoomSlider = new Boolean(options);
		}

		// Only the three map controls are applied to the map kit here. showLabel and
		// showBoundingBox are stored but not applied to it.
		mapKit.setMiniMapVisible(showMinimap);
		mapKit.setZoomButtonsVisible(showZoomButtons);
		mapKit.setZoomSliderVisible(showZoomSlider);

		mapKit.setDefaultProvider(JXMapKit.DefaultProviders.OpenStreetMaps);
		mapKit.setZoom(10);

		JPanel statusBar = new JPanel(new BorderLayout());
		statusBar.setBackground(SystemColor.control);
		statusBar.add(nameLabel, BorderLayout.WEST);
		statusBar.add(statusLabel, BorderLayout.EAST);

		mapKit.getMainMap().setOverlayPainter(new MapOverlayPainter(this));
		mapKit.getMainMap().addMouseMotionListener(new CoordinateListener(this));

		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('f');
		fileMenu.add(new JMenuItem(new ExportPngAction(this)));
		JMenu optionsMenu = new JMenu("Options");
		optionsMenu.setMnemonic('o');
		JCheckBox showLabelCB = new JCheckBox(new ShowLogoAction(this));
		optionsMenu.add(showLabelCB);
		JCheckBox showBoundingBoxCB = new JCheckBox(new ShowBoundingBoxAction(this));
		optionsMenu.add(showBoundingBoxCB);
		JCheckBox showMinimapCB = new JCheckBox(new ShowMinimapAction(this));
		optionsMenu.add(showMinimapCB);
		JCheckBox showZoomButtonsCB = new JCheckBox(new ZoomButtonsAction(this));
		optionsMenu.add(showZoomButtonsCB);
		JCheckBox showZoomSliderCB = new JCheckBox(new ShowZoomSliderAction(this));
		optionsMenu.add(showZoomSliderCB);
		menuBar.add(fileMenu);
		menuBar.add(optionsMenu);
		this.setJMenuBar(menuBar);

		mapKit.getMainMap().addMouseMotionListener(new MapHoverListener(this));

		// Closing hides the frame instead of disposing it, so the same instance with its markers
		// can be shown again.
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		setSize(600, 400);

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(mapKit, BorderLayout.CENTER);
		this.getContentPane().add(statusBar, BorderLayout.SOUTH);

		this.setVisible(false);
	}

	@Override
	public void update(Observable o, Object arg) {
		// Each notification must carry an AppEvent, or this cast fails.
		AppEvent event = (AppEvent) arg;
		AppEventType type = event.getType();

		Scenario network = null;
		double centerLat = 52.518333;
		double centerLon = 13.408333;
		
		// An event sent by this frame itself loads a fresh scenario from the previous network path
		// in the settings. Events from any other source use the network currently open in the
		// block time display.
		if (event.getSource() == this)
			network = new Scenario(new File(AppSettings.getProperty("PreviousNetworkPath")));
		else
			network = BlockTimeDisplay.getTrackNetwork();

		// Both open and close clear the markers, the box and the label, so an opened network never
		// mixes with an earlier one.
		if (type.equals(AppEventType.NETWORK_CLOSED) || type.equals(AppEventType.NETWORK_OPENED)) {
			boundingBox.clear();

			nodeMarkers.clear();

			edgeMarkers.clear();

			nameLabel.setText("");
		}

		if (type.equals(AppEventType.NETWORK_OPENED) && (network != null)) {
			// The extremes start at the opposite int limits so the first knot sets all four. x is
			// longitude and y is latitude, matching the GeoPosition(latitude, longitude) order
			// below.
			double maxX = Integer.MIN_VALUE;
			double minX = Integer.MAX_VALUE;
			double maxY = Integer.MIN_VALUE;
			double minY = Integer.MAX_VALUE;

			/* Put knots in map. */
			Map nodeMap = new HashMap();
			// The knot-to-marker map lets the track loop find both end markers of each track.
			Iterator iterNode = network.getKnots().iterator();
			while (iterNode.hasNext()) {
				NetworkKnot knot = (NetworkKnot) iterNode.next();
				StationPosition marker = new StationPosition(this, knot, new GeoPosition(knot.getYCoordinate(), knot.getXCoordinate()));
				nodeMap.put(knot, marker);
				nodeMarkers.add(marker);

				if (maxX < knot.getXCoordinate())
					maxX = knot.getXCoordinate();
				if (minX > knot.getXCoordinate())
					minX = knot.getXCoordinate();
				if (maxY < knot.getYCoordinate())
					maxY = knot.getYCoordinate();
				if (minY > knot.getYCoordinate())
					minY = knot.getYCoordinate();
			}

			// Pads the box by 0.2 degrees on each side. Knots spanning latitude 48.0 to 48.5 and
			// longitude 11.0 to 11.4 give corners from (47.8, 10.8) to (48.7, 11.6), listed in the
			// order south-west, south-east, north-east, north-west.
			double borderWidth = 0.2;
			boundingBox.add(new GeoPosition(minY - borderWidth, minX - borderWidth));
			boundingBox.add(new GeoPosition(minY - borderWidth, maxX + borderWidth));
			boundingBox.add(new GeoPosition(maxY + borderWidth, maxX + borderWidth));
			boundingBox.add(new GeoPosition(maxY + borderWidth, minX - borderWidth));

			/* Create track paths. */
			Iterator iterEdge = network.getTracks().iterator();
			while (iterEdge.hasNext()) {
				Track track = (Track) iterEdge.next();
				StationPosition startMarker = (StationPosition) nodeMap.get(track.getStartKnot());
				StationPosition endMarker = (StationPosition) nodeMap.get(track.getEndKnot());

				// Each track's end knots must be among the network's knots. With assertions
				// disabled, a missing one leaves a null end in the pair.
				assert (startMarker != null);
				assert (endMarker != null);

				edgeMarkers.add(new ItemPair(this, startMarker, endMarker));
			}

			// The view is centered on the middle of the knot extents; for example, latitude (48.0
			// + 48.5) / 2 = 48.25.
			centerLat = (minY + maxY) / 2;
			centerLon = (minX + maxX) / 2;

			// A network without a file shows a blank label.
			nameLabel.setText((network.getFile() != null) ? network.getFile().getName() : " ");

			// Only an open event moves the map; a close leaves the view where it was.
			mapKit.getMainMap().setCenterPosition(new GeoPosition(centerLat, centerLon));
		}
	}

	private JLabel nameLabel = new JLabel("");
	private final static String TITLE = "MapViewer";

	/**
	 * Settings keys for the display options, also read and written by the option actions.
	 */
	public static final String SHOW_NAME = TITLE + ": Show Label";
	public static final String SHOW_MINIMAP = TITLE + ": Show Minimap";
	public static final String SHOW_BOUNDING_BOX = TITLE + ": Show Bounding Box";
	public static final String SHOW_ZOOM_BUTTON = TITLE + ": Show Zoom Button";
	public static final String SHOW_ZOOM_SLIDER = TITLE + ": Show Zoom Slide";

	/**
	 * Label on the right side of the status bar.
	 */
	final JLabel statusLabel = new JLabel("");

	/**
	 * Package-visible state that update rebuilds on each network open or close.
	 */
	Set<StationPosition> nodeMarkers = new HashSet<StationPosition>();
	Set<ItemPair> edgeMarkers = new HashSet<ItemPair>();
	List<GeoPosition> boundingBox = new ArrayList<GeoPosition>(4);

	StationPosition hoveredMarker = null;

	JXMapKit mapKit;
	/**
	 * ShowMinimapAction and ShowZoomSliderAction update their flag, the setting and the map kit
	 * together.
	 */
	boolean showLabel;
	boolean showBoundingBox;
	boolean showMinimap;
	boolean showZoomButtons;
	boolean showZoomSlider;
}
