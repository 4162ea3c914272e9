package app.gui;

import app.core.AppEvent;

import java.util.Observable;

/**
 * Distributes an AppEvent to all observers, without the need to know them
 */
public final class EventNotifier extends Observable
{
	/**
	 * publish an AppEvent to all observers
	 * @param event
	 */
	public final void publish(AppEvent event) {
		// Observable.notifyObservers does nothing unless setChanged is called first.
		setChanged();
		this.notifyObservers(event);
	}
}
