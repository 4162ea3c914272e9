/*
 * Loads a numbered series of LP solution files and lets the user step through them on the
 * block-time display. actionPerformed takes one chosen file, derives a prefix and suffix from its
 * name, collects sibling files with a four-digit number between them, plus path-set files of the
 * same prefix, and loads them in FileNameComparator order. It splits each loaded solution by knot
 * and records its per-request route map and a display label. showSolution then installs one loaded
 * solution as the shared timetable, sets the time clip range and merges all routes, or those of
 * chosen requests, into the shown path set.
 */
package app.actions;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;

import jv.geom.PgPolygonSet;
import jv.project.PgGeometryIf;

import app.timetable.Route;
import app.timetable.SlotRequest;
import app.timetable.Solution;
import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.gui.ObserverBase;

/**
 * <p>
 * Aktion zum Öffnen von LP-Lösungen
 * <p>
 * 
 */
public final class OpenLpSolutionAction extends AbstractAction {

    private static OpenLpSolutionAction instance = new OpenLpSolutionAction();

    /**
     * Loaded solutions in load order; showSolution's index refers to positions in this list.
     */
    private Vector solutions = new Vector();
    /**
     * Label text per solution, keyed by the Solution object.
     */
    private HashMap labels = new HashMap();
    /**
     * For each solution, the map given to splitByKnot, later read as request to Vector of routes.
     */
    private HashMap requestRoutesBySolution = new HashMap();

    /**
     * Legend window, built once here and shown again after each load.
     */
    private JFrame legendFrame = new JFrame("Legend");

    private OpenLpSolutionAction() {

        putValue(Action.NAME, AppSettings.getBundleString("Open LP Solution"));
        putValue(Action.SHORT_DESCRIPTION,
                AppSettings.getBundleString("Open LP Solution"));

        putValue(Action.SMALL_ICON,
                new ImageIcon(
                        OpenLpSolutionAction.class.getResource("/open_solution.png")));
        // Stays disabled until other code enables it; actionPerformed also disables it again.
        setEnabled(false);

        // Prepare legend frame
        legendFrame.add(new JLabel(Solution.capacityLegendHtml()));
        legendFrame.setLayout(new FlowLayout(FlowLayout.CENTER));
        legendFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        legendFrame.setSize(new Dimension(200, 290));
        legendFrame.setResizable(false);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Placed flush with the bottom-right corner using the window's own 200x290 size; a
        // 1920x1080 screen gives position 1720, 790.
        legendFrame.setLocation(screenSize.width - 200, screenSize.height - 290);

        legendFrame.setAlwaysOnTop(true);
    }

    public static OpenLpSolutionAction getInstance() {
        return instance;
    }

    /**
     * index must lie in 0 to getSolutionCount()-1; with no loaded solutions the call returns
     * without changing anything. A null filterRequests shows every route.
     */
    public final void showSolution(int index, Set filterRequests) {

        if (solutions == null || solutions.isEmpty())
            return;

        // Set first, because the route lookup below is keyed by the current timetable.
        BlockTimeDisplay.timetable = (Solution) solutions.get(index);

        BlockTimeDisplay.buildPathSets();

        // TimeScaleFactor is multiplied by 0.001 and negated when NegativeTimeScale is true;
        // parseDouble throws if TimeScaleFactor is missing or not a number.
        double timeScale = 0.001 * Double.parseDouble(AppSettings
                .getProperty("TimeScaleFactor"));
        if (AppSettings.getProperty("NegativeTimeScale") != null) {
            if (Boolean.parseBoolean(AppSettings.getProperty("NegativeTimeScale")))
                timeScale = -timeScale;
        }

        // Example: factor 2 gives timeScale 0.002, and a horizon of 500 gives endX = 100 * 0.002 *
        // 500 = 100.
        double endX = 100 * timeScale * BlockTimeDisplay.timetable.getTimeHorizon();

        double[] clipbounds = new double[2];
        clipbounds[0] = 0;
        clipbounds[1] = 0;

        // The clip range becomes endX to 0 for a negative scale and 0 to endX otherwise, so the
        // lower bound never exceeds the upper; endX of -100 gives -100 to 0.
        if (endX < 0)
            clipbounds[0] = endX;
        else
            clipbounds[1] = endX;

        BlockTimeDisplay.display.setClipBounds(2, clipbounds);

        // The shared path set is emptied first so routes of a previously shown solution do not
        // linger.
        BlockTimeDisplay.pathSet.setNumPolygons(0);
        BlockTimeDisplay.pathSet.setNumVertices(0);

        BlockTimeDisplay.pathSet.update(BlockTimeDisplay.pathSet);

        // Add paths to display
        // add all paths
        if (filterRequests == null) {
            // Every route of the current solution is merged.
            for (Iterator setIter = BlockTimeDisplay.pathSets.keySet()
                    .iterator(); setIter.hasNext();) {
                Route route = (Route) setIter.next();
                PgPolygonSet routeset = (PgPolygonSet) BlockTimeDisplay.pathSets
                        .get(route);

                BlockTimeDisplay.pathSet.merge(routeset);
            }
        }
        // add just paths of selected requests
        else {
            // Routes shared by several requests are merged only once, tracked in addedRoutes.
            HashSet addedRoutes = new HashSet();
            for (Iterator requestIter = filterRequests.iterator();
                 requestIter.hasNext();) {

                SlotRequest request = (SlotRequest) requestIter.next();
                // Every loaded solution received an entry during loading, so this map exists for
                // the current timetable.
                HashMap routesByRequest = (HashMap) requestRoutesBySolution.get(BlockTimeDisplay.timetable);

                Vector routes = (Vector) routesByRequest.get(request);

                // Requests with no routes in this solution are skipped.
                if (routes != null) {
                    for (Iterator i = routes.iterator(); i.hasNext();) {
                        Route route = (Route) i.next();

                        if (!addedRoutes.contains(route)) {
                            addedRoutes.add(route);
                            BlockTimeDisplay.pathSet
                                    .merge((PgGeometryIf) BlockTimeDisplay.pathSets
                                            .get(route));
                        }
                    }
                }
            }
        }

        // One redraw after all merges.
        BlockTimeDisplay.pathSet.update(BlockTimeDisplay.pathSet);

        ObserverBase.publish(new AppEvent(instance,
                AppEventType.LPSOLUTION_OPENED));
    }

    public final int getSolutionCount() {
        return solutions.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public final void actionPerformed(ActionEvent e) {

        JFileChooser fc = new JFileChooser();

        // Starting location is the PreviousSolutionPath setting, else the TRAVIS_DATA environment
        // variable; if both are empty the chooser keeps its default.
        String path = AppSettings.getProperty("PreviousSolutionPath");
        if (path == null || path.equals(""))
            path = System.getenv("TRAVIS_DATA");
        if (path != null && !path.equals(""))
            fc.setSelectedFile(new File(path));

        fc.setFileFilter(new SolFileFilter(this));

        int retval = fc.showOpenDialog(null);

        if (retval == JFileChooser.APPROVE_OPTION) {

            File f = fc.getSelectedFile();
            // Nothing in this method enables the action again.
            setEnabled(false);

            // Earlier results are discarded, so indices and labels refer only to this load.
            solutions.clear();
            labels.clear();
            requestRoutesBySolution.clear();

            // build necessary filenames corresponding to file
            String name = f.getName();
            String prefix = name;
            String lpsolPattern = "";
            String pathSetPattern = "";
            String suffix = "_lpsol.sol";

            // Names ending in 0001_lpsol.sol or 0001_lpsol.xml lose their last 14 characters to
            // form the prefix and keep the last 10 as suffix; run0001_lpsol.sol gives run and
            // _lpsol.sol. A name ending in 0001.lpsol keeps .lpsol as suffix. Any other name is
            // its own prefix, with suffix _lpsol.sol.
            if (name.toLowerCase().endsWith("0001_lpsol.sol")
                    || name.toLowerCase().endsWith("0001_lpsol.xml")) {
                prefix = name.substring(0, name.length() - 14);
                suffix = name.substring(name.length() - 10);
            } else if (name.toLowerCase().endsWith("0001.lpsol")) {
                prefix = name.substring(0, name.length() - 10);
                suffix = name.substring(name.length() - 6);
            }

            // Pattern.quote keeps dots in prefix and suffix literal, so run[0-9]{4}_lpsol.sol
            // matches run0002_lpsol.sol but not runX002_lpsol.sol; matching is case-sensitive.
            lpsolPattern = Pattern.quote(prefix) + "[0-9]{4}" + Pattern.quote(suffix);
            pathSetPattern = Pattern.quote(prefix) + "[0-9]{4}_pathset.sol";

            File dir = f.getParentFile();

            // filter matching files
            PriorityQueue files = new PriorityQueue(dir.listFiles().length,
                    new FileNameComparator(this));

            // The directory holds at least the chosen file, so the queue's initial capacity above
            // is at least 1. Both solution and path-set matches enter the same queue, and each is
            // later loaded as a Solution.
            for (File matchedFile : dir.listFiles()) {
                // match solution and path set files
                if (matchedFile.isFile()
                        && (matchedFile.getName().matches(lpsolPattern) || matchedFile
                                .getName().matches(pathSetPattern))) {
                    files.add(matchedFile);

                }
            }

            // Load solution files and corresponding solution sets

            while (!files.isEmpty()) {
                // poll yields files in FileNameComparator order, not directory order.
                File currentFile = (File) files.poll();

                HashMap bundledSolution = new HashMap();

                // The object returned by splitByKnot, not the one constructed, keys both maps, so
                // showSolution's lookups use it.
                Solution solution = new Solution(BlockTimeDisplay.trackNetwork,
                        BlockTimeDisplay.requestContext, currentFile)
                        .splitByKnot(bundledSolution);

                requestRoutesBySolution.put(solution, bundledSolution);

                solutions.add(solution);

                // Twelve trains with profit 3.5 give: Σpaths =  12 | profit= 3.50 |
                // run0001_lpsol.sol.
                String label = String.format(
                        "Σpaths = %3d | profit=%5.2f | %s", solution.getTrains()
                                .size(), solution.getProfit(), currentFile.getName());

                labels.put(solution, label);
            }

            legendFrame.setVisible(true);

            // No solution is shown here; listeners of this event decide whether to call
            // showSolution.
            ObserverBase.publish(new AppEvent(instance,
                    AppEventType.LPSOLUTIONS_LOADED));
        }
    }

    /**
     * Returns null when the current timetable is not one of the loaded solutions.
     */
    public final String getLabel() {
        return (String) labels.get(BlockTimeDisplay.timetable);
    }
}
