/*
 * Reads the Pro flag and offers the purchase. The dialog's buy button starts the purchase through
 * Money2; cancel only closes it, and the flag stays as it is unless a purchase succeeds.
 */
package taltelin.mmornyoga.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;

import taltelin.mmornyoga.Money2;
import taltelin.mmornyoga.R;

public class Money {
/**
 * Pro is what the purchase record, written by Money2, says.
 */
public static boolean isProEnabled(Context context) {
	return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Money2.PRO, false);
}

public static void showProDialogue(Activity activity) {
	new AlertDialog.Builder(activity).setTitle(R.string.buyPro).setMessage(R.string.proMess)
			.setPositiveButton(R.string.buy, (dialog, which) -> Money2.Start(activity))
			.setNegativeButton(R.string.cancel, null).show();
}
}
