/*
 * Loads a track network and puts its polygon geometry on the block-time display. The network can
 * arrive directly as a Scenario event source, as a File event source, or through a file chooser. A
 * parse error is shown in a scrollable HTML dialog and leaves the previous network in place. A
 * successful load records the file path, builds the NetworkGeometry, then adds, selects, redraws
 * and fits it, and finally publishes NETWORK_OPENED. The static getters give other classes the
 * current network and its polygon set.
 */
package app.actions;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import jv.geom.PgPolygonSet;

import app.timetable.Scenario;
import app.timetable.ScenarioException;
import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.gui.ObserverBase;

/**
 * <p>
 * Aktion zum Öffnen von Netzwerk-Modellen
 * <p>
 * 
 */
public final class OpenNetworkAction extends AbstractAction {

    private static OpenNetworkAction instance = new OpenNetworkAction();

    private OpenNetworkAction() {

        putValue(Action.NAME, AppSettings.getBundleString("Open network"));
        putValue(Action.SHORT_DESCRIPTION, AppSettings
                .getBundleString("Open network"));

        putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource(
                "/open_network.png")));
    }

    public static OpenNetworkAction getInstance() {
        return instance;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public final void actionPerformed(ActionEvent e) {

        File file = null;

        // A ready Scenario skips file handling, so PreviousNetworkPath is not updated.
        if (e.getSource() instanceof Scenario) {
            BlockTimeDisplay.trackNetwork = (Scenario) e.getSource();

            BlockTimeDisplay.network = new NetworkGeometry(
                    BlockTimeDisplay.trackNetwork);

            BlockTimeDisplay.display.addGeometry(BlockTimeDisplay.network
                    .getPolygonSet());
            BlockTimeDisplay.display.selectGeometry(BlockTimeDisplay.network
                    .getPolygonSet());
            BlockTimeDisplay.display.update(BlockTimeDisplay.network
                    .getPolygonSet());
            BlockTimeDisplay.display.fit();

            ObserverBase.publish(new AppEvent(this,
                    AppEventType.NETWORK_OPENED));
            // Return keeps the file branch below from running.
            return;

        }

        // Determine the network file to open
        if (e.getSource() instanceof File) {
            // A File source opens without any dialog.
            file = (File) e.getSource();
        } else {
            JFileChooser fc = new JFileChooser();

            // Starting location is the last opened network path, else TRAVIS_DATA; if both are
            // empty the chooser keeps its default.
            String path = AppSettings.getProperty("PreviousNetworkPath");
            if (path == null || path.equals(""))
                path = System.getenv("TRAVIS_DATA");
            if (path != null && !path.equals(""))
                fc.setSelectedFile(new File(path));

            fc.setFileFilter(new NetworkFileFilter(this));

            int retval = fc.showOpenDialog(null);

            // On cancel file stays null and the method ends without changes.
            if (retval == JFileChooser.APPROVE_OPTION)
                file = fc.getSelectedFile();
        }

        if (file != null) {

            try {
                // Assigned only if parsing succeeds, so a ScenarioException leaves the current
                // network untouched.
                BlockTimeDisplay.trackNetwork = new Scenario(file);
            } catch (ScenarioException ex) {

                // The exception message is inserted as HTML inside an ordered list element.
                JEditorPane ep = new JEditorPane("text/html",
                        "<html><font>Errors occured while parsing the network file. Process stopped."
                                + "<br>Please fix the following errors:</font><br><br><ol>\n "
                                + ex.getMessage() + "\n</ol></html>");

                ep.setEditable(false);

                JScrollPane p = new JScrollPane(ep);
                // Fixed 500x300 viewport; longer error lists scroll.
                p.setPreferredSize(new Dimension(500, 300));

                JOptionPane.showMessageDialog(null, p);

                return;
            }

            // Saved only after a successful parse, so a bad file never becomes the next starting
            // location.
            AppSettings
                    .setProperty("PreviousNetworkPath", file.getPath());

            // Geometry is rebuilt from the newly parsed Scenario.
            BlockTimeDisplay.network = new NetworkGeometry(
                    BlockTimeDisplay.trackNetwork);

            BlockTimeDisplay.display.addGeometry(BlockTimeDisplay.network
                    .getPolygonSet());
            BlockTimeDisplay.display.selectGeometry(BlockTimeDisplay.network
                    .getPolygonSet());
            BlockTimeDisplay.display.update(BlockTimeDisplay.network
                    .getPolygonSet());

            // Fitting after the update frames the whole new network in the view.
            BlockTimeDisplay.display.fit();

            ObserverBase.publish(new AppEvent(this,
                    AppEventType.NETWORK_OPENED));
        }
    }

    /**
     * Reads the shared BlockTimeDisplay state rather than anything held by this action.
     */
    public final static PgPolygonSet getCurrentPolygonSet() {
        return BlockTimeDisplay.network.getPolygonSet();
    }

    public final static Scenario getCurrentNetwork() {
        return BlockTimeDisplay.trackNetwork;
    }

}
