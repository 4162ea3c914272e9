/*
 * Shows a timeline slider and a play/stop toggle that work in one of two modes, chosen by the
 * shared busy flag on the network panel. Application events arrive through update, which sets that
 * flag, the slider range and the timer delay, and enables or disables the controls. Slider moves
 * arrive in stateChanged, which either shows an LP solution by index or passes the slider value to
 * the time scale action. The flag must therefore be set before the slider is changed.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.actions.OpenLpSolutionAction;
import app.actions.TimeScaleAction;
import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;

/**
 * Panel zum Anzeigen der Zeitleiste und/oder Abspielen einer Animation.
 */
final class AnimationPanel extends JPanel implements Observer, ChangeListener {
    /**
     * Lays out a fixed 230 by 26 timeline block between two fillers, then the toggle button. The
     * block holds a 70 wide label column and a 120 wide slider column. Slider and button start
     * disabled until update enables them.
     */
    public AnimationPanel(NetworkPanel mainWindow) {
        int lHeight = 20;
        int lWidth = 200;
        int lLabelHeight = 26;
        int lLabelWidth = 230;
        int lPPanelWidth = 70;
        int lMPanelWidth = 120;
        this.mainWindow = mainWindow;

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        // Zeitleiste Ausdehnung und Positionierung
        JPanel lTimelinePanel = new JPanel();
        JPanel lPPanel = new JPanel();
        JPanel lMPanel = new JPanel();
        lTimelinePanel.setMinimumSize(new Dimension(lLabelWidth, lLabelHeight));
        lTimelinePanel.setPreferredSize(new Dimension(lLabelWidth, lLabelHeight));
        lTimelinePanel.setMaximumSize(new Dimension(lLabelWidth, lLabelHeight));
        lPPanel.setPreferredSize(new Dimension(lPPanelWidth, lLabelHeight));
        lMPanel.setPreferredSize(new Dimension(lMPanelWidth, lLabelHeight));
        lTimelinePanel.setLayout(new BoxLayout(lTimelinePanel, BoxLayout.X_AXIS));
        lPPanel.setLayout(new BoxLayout(lPPanel, BoxLayout.Y_AXIS));
        lMPanel.setLayout(new BoxLayout(lMPanel, BoxLayout.Y_AXIS));
        lTimelinePanel.add(lPPanel);
        lTimelinePanel.add(lMPanel);

        // "Spacer" - Platzhalter gegen zu weites Auseinandergezoge
        add(new Box.Filler(new Dimension(15, lHeight), new Dimension(15, lHeight), new Dimension(20, lHeight)));
        add(lTimelinePanel);
        add(new Box.Filler(new Dimension(15, lHeight), new Dimension(15, lHeight), new Dimension(20, lHeight)));

        // Zeitleiste mit Ticks
        timeSlider = new JSlider(0, sliderMax, sliderMax);
        timeSlider.setEnabled(false);
        timeSlider.addChangeListener(this);
        timeSlider.setPreferredSize(new Dimension(lWidth, lHeight));
        timeSlider.setMajorTickSpacing(10);
        timeSlider.setMinorTickSpacing(1);
        timeSlider.setPaintTicks(true);
        lPPanel.add(new JLabel(AppSettings.getBundleString("Animation panel title")));
        lMPanel.add(timeSlider);

        // Start/Stop-Toggle
        playButton = new JToggleButton();
        playButton.setToolTipText(AppSettings.getBundleString("Toggle time animation"));
        playButton.setPreferredSize(new Dimension(40, 20));
        // Both icons are loaded by name from the thread's context class loader. The plain icon
        // shows when the toggle is off and the selected icon when it is on.
        URL playIconURL = Thread.currentThread().getContextClassLoader().getResource("play.png");
        playButton.setIcon(new ImageIcon(playIconURL));
        URL stopIconURL = Thread.currentThread().getContextClassLoader().getResource("stop.png");
        playButton.setSelectedIcon(new ImageIcon(stopIconURL));
        playButton.setEnabled(false);
        playButton.addActionListener(new AnimationToggleListener(this));
        playButton.setMinimumSize(new Dimension(40, 20));
        playButton.setPreferredSize(new Dimension(40, 20));
        add(playButton);

        // The timer is created with a 50 ms delay but not started here. update sets the delay to
        // 1000 ms in LP mode and back to 50 ms for an opened solution.
        animationTimer = new Timer(50, new PlaybackTickListener(this, mainWindow));
    }

    /**
     * Reagiert auf Änderungen der Zeitleiste.
     */
    public final void stateChanged(ChangeEvent e) {
        if (mainWindow.busy) {
            // Animation des LP-Lösungssuche
            int currentSolutionNumber = timeSlider.getValue();
            OpenLpSolutionAction lpAction = OpenLpSolutionAction.getInstance();
            // The slider maximum equals the solution count, so the top position shows nothing:
            // with 5 solutions, values 0 to 4 show solutions 0 to 4 and value 5 does nothing.
            if (currentSolutionNumber < lpAction.getSolutionCount() && lpAction.getSolutionCount() != 0) {
                lpAction.showSolution(currentSolutionNumber, NetworkPanel.getSelectedRequests());
            }
        } else {
            TimeScaleAction action = TimeScaleAction.getInstance();
            // The slider value goes to the time scale action as the event source, boxed to an
            // Integer, with a null command string.
            action.actionPerformed(new ActionEvent(timeSlider.getValue(),
                    ActionEvent.ACTION_PERFORMED,
                    null));
        }
    }

    /**
     * Aktiviert oder deaktviert alle verwandten Elemente.
     */
    public final void setEnabled(boolean enabled) {
        // Only the slider and the button are switched; super is not called, so the panel's own
        // enabled flag stays as it was.
        timeSlider.setEnabled(enabled);
        playButton.setEnabled(enabled);
    }

    /**
     * Auf Ereignisse reagieren.
     */
    public final void update(Observable observable, Object object) {
        // The argument must be an AppEvent; any other object fails the cast.
        AppEvent e = ((AppEvent) object);
        AppEventType type = e.getType();
        if (AppEventType.LPSOLUTIONS_LOADED.equals(type)) {
            // Lade eine LP-lösungssuche
            mainWindow.busy = true;
            timeSlider.setMinimum(0);
            timeSlider.setMaximum(sliderMax = OpenLpSolutionAction.getInstance().getSolutionCount());
            timeSlider.setValue(0);
            animationTimer.setDelay(1000);
            setEnabled(true);
        } else if (AppEventType.SOLUTION_OPENED.equals(type)) {
            // Eine Lösung wurde geöffnet.
            mainWindow.busy = false;
            timeSlider.setMinimum(0);
            // busy is already false here, so moving the knob to the end (100) reaches the time
            // scale action.
            timeSlider.setMaximum(sliderMax = 100);
            timeSlider.setValue(sliderMax);
            animationTimer.setDelay(50);
            setEnabled(true);
        } else if (AppEventType.SOLUTION_CLOSED.equals(type) ||
                AppEventType.LPSOLUTIONS_CLOSED.equals(type) ||
                AppEventType.NETWORK_CLOSED.equals(type) ||
                AppEventType.REQUEST_CLOSED.equals(type)) {
            // Lösungen oder die Anfragen wurden geschlossen
            mainWindow.busy = false;
            // With maximum and value both 0, the slider has a single position. Any change event
            // from these calls reaches the time scale action as 0.
            timeSlider.setMaximum(0);
            timeSlider.setValue(0);
            setEnabled(false);
        }
        //else Ignorieren
    }

    final Timer animationTimer;
    final JToggleButton playButton;
    final JSlider timeSlider;
    /**
     * Holds the current slider maximum: 100 in time mode, or the solution count in LP mode.
     */
    int sliderMax = 100;
    private NetworkPanel mainWindow;
    private int animationStep = 0;
}
