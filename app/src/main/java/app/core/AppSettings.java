/*
 * Keeps application settings in the per-user Preferences node for this package, filled from the
 * TraVisDefaultSettings bundle when the class loads. Reads and writes go straight to that node.
 * loadDefaults overwrites every bundle key and flushes, but setProperty does not flush, so callers
 * must call flush to persist a change.
 */
package app.core;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class AppSettings {

	private static final Preferences prefs = Preferences.userNodeForPackage(AppSettings.class);

	static {
        final ResourceBundle defaults = ResourceBundle.getBundle("TraVisDefaultSettings");
        for (final Enumeration<String> e = defaults.getKeys(); e.hasMoreElements();) {
            final String key = e.nextElement();
            // A default is written only for keys that have no stored value yet, so values the user
            // already saved survive class loading.
            if (prefs.get(key, null) == null) {
                prefs.put(key, defaults.getString(key));
            }
        }
	}

	public static String getProperty(final String name) {
		return prefs.get(name, null);
	}

	public static void loadDefaults() {
		final ResourceBundle defaults = ResourceBundle.getBundle("TraVisDefaultSettings");
		for (final Enumeration<String> e = defaults.getKeys(); e.hasMoreElements();) {
            final String key = e.nextElement();
            // Unlike the static seeding, every bundle key is overwritten here, which discards the
            // user's changes.
            prefs.put(key, defaults.getString(key));
        }

		AppSettings.flush();
	}

	public static void setProperty(final String name, final String value) {
		DebugLog.printLine("Set property \"" + name + "\" to \"" + value + "\"");
		prefs.put(name, value);
	}

	public static void flush() {
		try {
            prefs.flush();
        } catch (final BackingStoreException e) {
            e.printStackTrace();
        }
	}

	public static String getBundleString(final String name) {
		return ResourceBundle.getBundle("TraVis").getString(name);
	}
}
