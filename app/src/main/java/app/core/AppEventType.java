package app.core;

/**
 * Application event type enumeration. 
 * This enumeration should encapsulate application-specific events in the framework. 
 */

public enum AppEventType {
	/**
	 * Only the kind is carried here; any data for the event travels as the AppEvent source.
	 */
	BLOCK_TIME_MODE_SELECTED,
	CHECK_SOLUTION,
	LNDW_SOLUTION_UPDATED, 
	LPSOLUTION_OPENED,
	LPSOLUTIONS_CLOSED,
	LPSOLUTIONS_LOADED,
	NETWORK_CLOSED, 
	NETWORK_OPENED, 
	NORMAL_MODE_SELECTED,
	REQUEST_CLOSED, 
	REQUEST_OPENED,
	SOLUTION_OPENED,
	SOLUTION_CLOSED, 
	TRACK_ID_NOT_FOUND,
}
