package app.core;

/**
 * Application event class. 
 * This class should encapsulate application-specific events in the framework. 
 * 
 * "Object source" should be the object which contains the event.
 * "AppEventType type" is the type of event which the source object contains.
 */

public final class AppEvent {
	
	private Object source;
	private AppEventType type;

	/**
	 * Leaves type null as well as source, so getType() returns null for events made this way.
	 */
	public AppEvent() {
		this.source = null;
	}

	/**
	 * No setters exist, so an event never changes after construction.
	 */
	public AppEvent(Object source, AppEventType type) {
		this.source = source;
		this.type = type;	
	}
	
	public final Object getSource() {
		return source;
	}

	public final AppEventType getType() {
		return type;
	}
}
