/*
 * Sets up and watches the 3D network display. The constructor stores the given display in the
 * static field that the camera, look, axes and grid actions read. It applies the saved look,
 * antialias, rotation, axes and map settings and builds textured map planes for two countries. As
 * an observer of application events, it enables the group of network view actions when a network
 * is opened and disables them when it is closed. The constructor must run before any of those
 * actions fire, because they dereference NetworkView.display.
 */
package app.actions;

import java.awt.Color;
import java.net.URL;
import java.util.Observable;

import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.gui.EventNotifier;
import app.gui.ObserverBase;
import jv.geom.PgElementSet;
import jv.objectGui.PsImage;
import jv.project.PvDisplayIf;
import jv.thirdParty.ruler.PgAxes;
import jv.thirdParty.ruler.PgRuler;
import jv.vecmath.PdVector;
import jv.viewer.PvDisplay;

/**
 * The class <code>NetworkView</code> represents the 3D view of the track
 * network.
 */
public final class NetworkView extends ObserverBase {

	/**
	 * Display used by the view
	 */
	static PvDisplayIf display;

	/**
	 * Current map to display
	 */
	static Country currentMap = Country.GERMANY;

	/*************************************************************************
	 * Constructor.
	 * 
	 * @param events
	 *            event notifier
	 * @param display
	 *            camera display
	 */
	public NetworkView(EventNotifier events, PvDisplayIf display) {

		super(events);
		// The field is static and shared by the actions in this package, so constructing a second
		// view replaces the display they all act on.
		NetworkView.display = display;

		/* set major mode 17 */
		NetworkView.display.setMajorMode(17);

		/* set default values */
		NetworkView.display.setEnabled3DLook(new Boolean(AppSettings
				.getProperty("NetworkDisplayEnabled3DLook"))
				.booleanValue());
		NetworkView.display.setEnabledAntiAlias(new Boolean(AppSettings
				.getProperty("NetworkDisplayEnabledAntiAlias"))
				.booleanValue());
		NetworkView.display.setEnabledAnimation(new Boolean(AppSettings
				.getProperty("AutoRotation")).booleanValue());
		NetworkView.display.setBackgroundColor(new Color(240, 240, 240));
		/* set clip bounds */
		double[] clipBounds0 = NetworkView.display.getClipBounds(0);
		// Each axis's current clip bounds are read back and set again unchanged once clipping is
		// enabled, so clipping starts from the range the display already had.
		double[] clipBounds1 = NetworkView.display.getClipBounds(1);
		double[] clipBounds2 = NetworkView.display.getClipBounds(2);
		NetworkView.display.setEnabledClipBounds(true);
		NetworkView.display.setClipBounds(0, clipBounds0);
		NetworkView.display.setClipBounds(1, clipBounds1);
		NetworkView.display.setClipBounds(2, clipBounds2);

		/* creates axes trihead */
		NetworkView.display.showAxes(true);

		/* set axes default properties */
		PgAxes axes = ((PvDisplay) NetworkView.display).getAxes();
		axes.setHashMode(1);

		Boolean showAxes = new Boolean(AppSettings
				.getProperty("ShowAxes"));
		// The mode chosen here for each ShowAxes value is the same one ShowAxesAction sets, so the
		// starting state matches that toggle.
		if (showAxes.booleanValue()) {
            axes.setMode(1);
        } else {
            axes.setMode(6);
        }

		axes.showNames(false);
		axes.showLabels(false);
		axes.setVisible(false);

		/**
		 * Loop axes.
		 */
		PgRuler[] axesArray = axes.getAxes();
		for (int a = 0; a < axesArray.length; a++) {
			axesArray[a].showPolygons(false);
			axesArray[a].showLabels(false);
			axesArray[a].showPolygonColors(true);
			// AxesColor is parsed as a hexadecimal RGB integer, and a missing or malformed value
			// throws NumberFormatException and stops construction.
			int axesColor = Integer.parseInt(AppSettings
					.getProperty("AxesColor"), 16);
			axesArray[a].setGlobalPolygonColor(new Color(axesColor));
		}

		// Update axes.
		axes.update(axes);

		/**
		 * Create map geometries.
		 */
		double bottom;
		double top;
		double left;
		double right;

		/**
		 * Germany.
		 */
		left = 8.85;
		bottom = 50.29;
		top = 52.85;
		// The right edge scales the padded height by 372/594: (52.85 + 0.6 − 50.29) × 372 / 594 ≈
		// 1.979, so right ≈ 10.829.
		right = left + (top + 0.6 - bottom) * 372 / 594;
		createMapElementSet(Country.GERMANY, "germany_map.gif", left, right,
				bottom, top);

		/**
		 * Switzerland.
		 */
		left = 8.85;
		bottom = 50.29;
		top = 52.85;
		// The same bounds are reused with a padding of 0.8: (52.85 + 0.8 − 50.29) × 372 / 594 ≈
		// 2.104, so right ≈ 10.954.
		right = left + (top + 0.8 - bottom) * 372 / 594;
		createMapElementSet(Country.SWITZERLAND, "Bern_Wallis.gif", left, right,
				bottom, top);

		/**
		 * Add map geometry.
		 */
		Boolean enableMap = new Boolean(AppSettings
				.getProperty("ShowMap"));
		if (enableMap.booleanValue()) {
			// The map added at start is the German one, matching the initial currentMap value, and
			// nothing is added when ShowMap is false or missing.
			NetworkView.display.addGeometry(Country.GERMANY.getGeometry());
		}

	}

	/**
	 * Resets the country's own element set with init, builds a 2 by 2 vertex plane over the given
	 * bounds, and loads the named image through the context class loader. It stretches that image
	 * over the plane and returns the same set.
	 */
	private static PgElementSet createMapElementSet(Country country,
			String mapFileUrl, double left, double right, double bottom,
			double top) {

		PgElementSet set = country.getGeometry();
		set.init();
		URL url = Thread.currentThread().getContextClassLoader().getResource(
				mapFileUrl);
		// A missing image resource gives a null URL here, which is passed to PsImage unchanged.
		PsImage image = new PsImage(url);

		set.computePlane(2, 2, left, bottom, right, top);
		set.setName(country.getName());
		set.showTransparency(true);

		/* set texture */
		set.assureVertexTextures();
		set.setTextureImage(image.getImage());
		PdVector[] textures = set.getVertexTextures();
		// The four corners get texture coordinates (0,0), (0,1), (1,0) and (1,1), which spans the
		// whole image across the plane.
		textures[0].set(0, 0);
		textures[1].set(0, 1);
		textures[2].set(1, 0);
		textures[3].set(1, 1);
		set.showVertexTexture(true);

		return set;
	}

	/*************************************************************************
	 * Implements the observer interface.
	 * 
	 * @param subject
	 *            event notifier
	 * @param arg
	 *            application event
	 */
	public final void update(Observable subject, Object arg) {
		// arg must be an AppEvent, and any other argument fails the cast. Event types other than
		// the two below are ignored.
		AppEventType type = ((AppEvent) arg).getType();

		// Both branches switch the same eleven actions in slightly different order, so an action
		// added to one branch needs adding to the other as well.
		if (type.equals(AppEventType.NETWORK_OPENED)) {
			CameraXYAction.getInstance().setEnabled(true);
			CameraYZAction.getInstance().setEnabled(true);
			CameraModeXZAction.getInstance().setEnabled(true);
			Camera3DAction.getInstance().setEnabled(true);
			Enable3DLookAction.getInstance().setEnabled(true);
			AntiAliasToggleAction.getInstance().setEnabled(true);
			ShowAxesAction.getInstance().setEnabled(true);
			ShowGridAction.getInstance().setEnabled(true);
			AutoRotationAction.getInstance().setEnabled(true);
			ExportEpsAction.getInstance().setEnabled(true);
			ExportGifAction.getInstance().setEnabled(true);

		} else if (type.equals(AppEventType.NETWORK_CLOSED)) {
			CameraXYAction.getInstance().setEnabled(false);
			CameraYZAction.getInstance().setEnabled(false);
			CameraModeXZAction.getInstance().setEnabled(false);
			Camera3DAction.getInstance().setEnabled(false);
			Enable3DLookAction.getInstance().setEnabled(false);
			AntiAliasToggleAction.getInstance().setEnabled(false);
			ShowGridAction.getInstance().setEnabled(false);
			ShowAxesAction.getInstance().setEnabled(false);
			AutoRotationAction.getInstance().setEnabled(false);
			ExportEpsAction.getInstance().setEnabled(false);
			ExportGifAction.getInstance().setEnabled(false);
		}

	}
}
