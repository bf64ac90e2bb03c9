/*
 * Both calls pass the billing result to record, which stores Pro only on success and never clears
 * it, then toasts thanks or the caller's own failure message.
 */
package taltelin.mmornyoga;

import android.app.Activity;
import android.preference.PreferenceManager;

import billing.Billing;
import taltelin.mmornyoga.helpers.Utils;

/**
 * Buys and restores Pro through the billing service and records the purchase.
 */
public class Money2 {
public static final String PRO = "pro", PRODUCT = "pro_version";

public static void Start(Activity activity) {
	record(activity, Billing.purchase(PRODUCT), R.string.buyFailed);
}

public static void Check(Activity activity) {
	record(activity, Billing.owned(PRODUCT), R.string.restoreNone);
}

private static void record(Activity activity, boolean paid, int failed) {
	// Money.isProEnabled reads this same key.
	if (paid) PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(PRO, true).apply();
	Utils.toast(activity, activity.getString(paid ? R.string.proThanks : failed));
}
}
