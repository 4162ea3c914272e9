/*
 * Abstract collector of warnings and errors. Each entry is stored as a two-element Vector of
 * message then source, and is also echoed to DebugLog. Subclasses get the protected network field.
 */
package app.actions;

import java.util.Vector;

import app.timetable.Scenario;
import app.core.DebugLog;

/**
 * <p>
 * Base class for message logs
 * <p>
 * 
 */

public abstract class MessageLog {

    public MessageLog() {
    }

    /**
     * A null source prints as an empty string but stays null in the stored entry.
     */
    public final void addWarning(String source, String message) {
        Vector v = new Vector();
        v.add(message);
        v.add(source);

        warnings.add(v);

        DebugLog.printLine("WARNING " + (source == null ? "" : source) + ": "
                + message);
    }

    public final void addError(String source, String message) {
        Vector v = new Vector();
        v.add(message);
        v.add(source);

        errors.add(v);

        // With a source the line reads ERROR IN source: message; without one, ERROR: message.
        DebugLog.printLine("ERROR"
                + (source == null ? "" : " IN " + source)
                + ": " + message);
    }

    /**
     * Returns the live list, not a copy, so changes by callers alter the log itself.
     */
    public final Vector getErrors() {
        return errors;
    }

    public final Vector getWarnings() {
        return warnings;
    }

    private Vector errors = new Vector();

    private Vector warnings = new Vector();

    /**
     * Left unset by this class; subclasses must assign it.
     */
    protected Scenario network;
}
