package app.ui;

import java.awt.BorderLayout;
import java.util.Observable;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

import app.actions.OpenLpSolutionAction;
import app.core.AppEvent;
import app.core.AppEventType;
import app.core.AppSettings;
import app.gui.EventNotifier;
import app.gui.ObservingPanel;

/**
 * This panel displays status messages like 'Network opened' on the left
 * and a label on the right.
 */
public final class StatusPanel extends ObservingPanel {
	
	/** The JLabel which show messages on the left. */
	private JLabel statusLabel;
	
	/** The JLabel on the right. */
	JLabel rightLabel;


	/** The indeterminate progress bar. */
	private JProgressBar progressBar;
	
	/** The timer which clears the status message after a period. */
	private Timer hideTimer;
	
	/** The repeating timer which fires every 3 seconds. */
	private Timer memoryTimer;
	
	
	/** Creates a new status panel and initializes all variables.
	 * 
	 * @param source The event notifier to observe
	 */
	public StatusPanel(EventNotifier source) {
		super(source);
		
		this.statusLabel = new JLabel(" ");
		this.rightLabel = new JLabel(" ");
		this.progressBar = new JProgressBar();
		
		// The delay given here is 0; showMessage sets a 3000 ms initial delay before each start.
		// With repeats off, each start clears the status once.
		this.hideTimer = new Timer(0, new ClearStatusPanelListener(this));
		// Fires every 3 seconds from construction on, for the life of the panel.
		this.memoryTimer = new Timer(3000, new MemoryUsageListener(this));
		
		// init GUI
		this.setBorder( new BevelBorder(BevelBorder.LOWERED) );
		this.setLayout(new BorderLayout());
		this.add(statusLabel, BorderLayout.WEST);
		this.add(rightLabel, BorderLayout.EAST);
		
		this.hideTimer.setRepeats(false);
		this.memoryTimer.start();
		
		progressBar.setIndeterminate(true);
	}
	
	

	/**
	 * Updates the Status Label.
	 * Stops the hide timer if it is running.
	 * @param text The new text which describes the current status.
	 */
	public final synchronized void setStatus(String text) {
		// Stops a pending clear from an earlier message, so the new text is not wiped early.
		if (hideTimer.isRunning())
			hideTimer.stop();
		
		this.statusLabel.setText(text);
		this.statusLabel.updateUI();
	}
	
	
	/**
	 * Shows a status and sets the hide timer to execute after 3 seconds.
	 * @param text The text to be displayed
	 * @param delay The delay in seconds (not used, the delay is always 3 seconds)
	 */
	private synchronized void showMessage(String text, int delay) {
		this.setStatus(text);
		// The delay argument is ignored and it is always 3000 ms. Restarting a running timer
		// resets the countdown.
		this.hideTimer.setInitialDelay(3000);
		this.hideTimer.start();
	}

	
	/**
	 * The update function - reacts to certain mainframe events. 
	 */
	@Override
	public final void update(Observable o, Object arg) {
		// arg must be an AppEvent, otherwise the cast throws.
		AppEvent event = (AppEvent) arg;
		AppEventType type = event.getType();
		
		// Each listed event shows its message for 3 seconds. The LP solution label goes through
		// setStatus and stays until the next status change. Other event types leave the label
		// unchanged.
		if (type.equals(AppEventType.NETWORK_OPENED))
			this.showMessage(AppSettings.getBundleString("Network opened"), 3);
		else if (type.equals(AppEventType.NETWORK_CLOSED))
			this.showMessage(AppSettings.getBundleString("Network closed"), 3);
		else if (type.equals(AppEventType.CHECK_SOLUTION))
			this.showMessage(AppSettings.getBundleString("Check solution"), 3);
		else if (type.equals(AppEventType.SOLUTION_OPENED))
			this.showMessage(AppSettings.getBundleString("Solution opened"), 3);
		else if (type.equals(AppEventType.SOLUTION_CLOSED))
			this.showMessage(AppSettings.getBundleString("Solution closed"), 3);
		else if (type.equals(AppEventType.TRACK_ID_NOT_FOUND))
			this.showMessage(AppSettings.getBundleString("Track ID not found"), 3);
		else if (type.equals(AppEventType.REQUEST_OPENED))
			this.showMessage(AppSettings.getBundleString("Request opened"), 3);
		else if (type.equals(AppEventType.REQUEST_CLOSED))
			this.showMessage(AppSettings.getBundleString("Request closed"), 3);
		else if (type.equals(AppEventType.LPSOLUTION_OPENED))
			this.setStatus(OpenLpSolutionAction.getInstance().getLabel());
	
	}
	
}
