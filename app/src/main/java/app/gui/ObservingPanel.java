package app.gui;

import app.core.AppEvent;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * A panel that observes the published AppEvents
 */
public abstract class ObservingPanel extends JPanel implements Observer
{
	/**
	 * Static and shared by all panels; the last panel built with a notifier sets it.
	 */
	private static EventNotifier notifier;
	
	public ObservingPanel() {
		
	}
	public ObservingPanel(EventNotifier notifier) {
		ObservingPanel.notifier = notifier;
		notifier.addObserver(this);
	}
	
	/**
	 * publish an AppEvent to all observers
	 * @param event
	 */
	public static void publish(AppEvent event) {
		// Needs a panel built with a notifier first, or notifier is null.
		notifier.publish(event);
	}
	
	/**
	 * An observing panel must handle events, for example repaint when events were published
	 */
	abstract public void update(Observable o, Object arg);
}
