/*
 * Three getters share one parser over the default preferences, each with its own key and default:
 * 30 seconds of work, 10 of rest and 10 to get ready.
 */
package taltelin.mmornyoga.classes;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The custom times of the settings screen, in seconds. A value that is no number gives the default.
 */
public class MSettings {
public static int getCustomWorkTime(Context context) {
	return get(context, "getCustomWorkTime", 30);
}

public static int getCustomRestTime(Context context) {
	return get(context, "getCustomRestTime", 10);
}

public static int getCustomReadyTime(Context context) {
	return get(context, "getCustomReadyTime", 10);
}

private static int get(Context context, String key, int def) {
	try {
		// The values are kept as text, so they are parsed; for a missing key the default is passed
		// in as text too.
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(key, String.valueOf(def)));
	} catch (NumberFormatException e) {
		return def;
	}
}
}
