package app.gui;

import app.core.AppEvent;

import java.util.Observable;

import javax.swing.JFrame;

public abstract class ObservingFrame extends JFrame implements EventObserver
{
	/**
	 * Kept separately from ObserverBase's notifier. Each registering constructor overwrites it for
	 * every frame.
	 */
	private static EventNotifier notifier;
	
	/**
	 * Neither registers this frame nor sets the notifier. publish then uses whatever an earlier
	 * construction stored.
	 */
	public ObservingFrame() {
		
	}
	public ObservingFrame(EventNotifier notifier) {
		ObservingFrame.notifier = notifier;
		notifier.addObserver(this);
	}
	public ObservingFrame(EventNotifier notifier, String title) {
		super(title);
		ObservingFrame.notifier = notifier;
		notifier.addObserver(this);
	}
	
	/**
	 * publish an AppEvent to all observers
	 * @param event
	 */
	public static void publish(AppEvent event) {
		notifier.publish(event);
	}
	
	/**
	 * An observing frame must handle events, for example repaint when events were published
	 */
	public abstract void update(Observable o, Object arg);
}
