package app.core;

/**
 * DebugLog class. This class provides debug logging to console during 
 * debugging of the application.
 */

public final class DebugLog {
	private static Throwable callerTrace;
	private static boolean enabled;

	static {
		// One Throwable is reused; fillInStackTrace() captures the current stack again on every
		// call.
		callerTrace = new Throwable();
		enabled = false;
	}

	public static void setEnabled(boolean debugMode) {
		enabled = debugMode;
	}

	private static void printMessage(Object message) {
		if (enabled) {
			// stack element 2 is the caller of the public print method
			System.out
					.println(callerTrace.fillInStackTrace().getStackTrace()[2]
							.toString()
							+ ": "
							+ message.toString().replaceAll("\n", "\n\t"));
		}
	}

	public static void print(Object message) {
		printMessage(message);
	}

	public static void printLine(Object message) {
		printMessage("\n" + message.toString());
	}

	public static void printf(String format, Object... args) {
		printMessage(String.format(format, args));
	}
}
