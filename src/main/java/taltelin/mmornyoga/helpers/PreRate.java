/*
 * Built through init with the feedback address, subject and whether to ignore earlier answers;
 * setDialogText can replace the feedback dialog's text before it shows. showIfNeed gates the rate
 * dialog on one saved flag. Its feedback choice leads to showFeedbackDialog, which opens an email
 * app with the typed text.
 */
package taltelin.mmornyoga.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;

import taltelin.mmornyoga.R;

/**
 * Asks the user to rate the app, or to write feedback by email.
 */
public class PreRate {
/**
 * Set by rate or feedback, never by later; force ignores it.
 */
private static final String ANSWERED = "prerateAnswered";
private final Activity activity;
private final String email, subject;
private final boolean force;
private String title, message;

private PreRate(Activity activity, String email, String subject, boolean force) {
	this.activity = activity;
	this.email = email;
	this.subject = subject;
	this.force = force;
	// Default feedback title and message, kept until setDialogText changes them.
	title = activity.getString(R.string.questTitle);
	message = activity.getString(R.string.questMess);
}

public static PreRate init(Activity activity, String email, String subject, boolean force) {
	return new PreRate(activity, email, subject, force);
}

public PreRate setDialogText(String title, String message) {
	this.title = title;
	this.message = message;
	return this;
}

/**
 * Shows the rate dialog when forced or not yet answered: rate opens the app's store page, feedback
 * the feedback dialog, later asks again another time.
 */
public void showIfNeed() {
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	// Without force, a saved answer ends the call, so a user who rated or gave feedback is not
	// asked again.
	if (!force && prefs.getBoolean(ANSWERED, false)) return;
	new AlertDialog.Builder(activity).setTitle(R.string.rateTitle).setMessage(R.string.rateMess)
			.setPositiveButton(R.string.rate, (dialog, which) -> {
				prefs.edit().putBoolean(ANSWERED, true).apply();
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
			})
			.setNeutralButton(R.string.questTitle, (dialog, which) -> {
				prefs.edit().putBoolean(ANSWERED, true).apply();
				showFeedbackDialog();
			})
			.setNegativeButton(R.string.later, null).show();
}

/**
 * Send makes an email to the address with the subject and the text; an empty text is refused.
 */
public void showFeedbackDialog() {
	EditText text = new EditText(activity);
	AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setView(text)
			.setPositiveButton(R.string.send, null).setNegativeButton(R.string.cancel, null).show();
	// The listener is set on the shown button instead of through the builder so that an empty text
	// leaves the dialog open; a builder listener would close it on every press. getButton only
	// returns the button after show().
	dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
		if (text.getText().toString().trim().isEmpty()) {
			Utils.toast(activity, activity.getString(R.string.feedbackEmpty));
			return;
		}
		// A mailto URI with ACTION_SENDTO offers only email apps; the subject and text go along as
		// extras.
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
				.putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text.getText().toString()));
		dialog.dismiss();
	});
}
}
