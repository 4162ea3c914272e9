package app.timetable;

/**
 * Fehlerbehandlung waehrend des Szenario Parsen
 */
public final class ScenarioException extends RuntimeException
{

	/**
	 * Erzeugen der Exception mit der entsprechenden message
	 * @param message Fehlermeldung
	 */
	public ScenarioException(String message)
	{
		// Only the message is passed on; no cause is attached.
		super(message);
	}
}
