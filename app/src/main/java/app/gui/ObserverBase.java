package app.gui;

import app.core.AppEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * A ObserverBase is an Observer, without the need to be met by implementing an Interface class
 */
public abstract class ObserverBase implements Observer
{
	/**
	 * Shared by all subclasses. Each construction replaces it, so publish always goes through the
	 * last notifier passed in.
	 */
	private static EventNotifier notifier;
	
	public ObserverBase(EventNotifier notifier) {
		ObserverBase.notifier = notifier;
		notifier.addObserver(this);
	}
	
	/**
	 * get the EventNotifier
	 * @return the notifier
	 */
	public static EventNotifier getNotifier() {
		return notifier;
	}
	
	/**
	 * publish an AppEvent to all observers
	 * @param event
	 */
	public static void publish(AppEvent event) {
		// Calling this before any ObserverBase is constructed throws NullPointerException.
		notifier.publish(event);
	}
	
	/**
	 * an observer must handle events, for example repaint when events were published
	 */
	abstract public void update(Observable o, Object arg);
}
