/*
 * Shares a plain-text message of the app name and its store link, built from the package name,
 * through the system chooser.
 */
package taltelin.mmornyoga.helpers;

import android.app.Activity;
import android.content.Intent;

import taltelin.mmornyoga.R;

public class ShareApp {
public static void init(Activity activity) {
	Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
			.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
	// The chooser makes the user pick the target app each time.
	activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
}
}
