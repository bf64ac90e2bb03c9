/*
 * Holds the activity and shows an interstitial with the given close delay only when Money reports
 * no Pro.
 */
package taltelin.mmornyoga.classes;

import android.app.Activity;

import ads.Interstitial;

/**
 * Full-screen ads through the ad network; Pro users see none.
 */
public class Ads {
private final Activity activity;

public Ads(Activity activity) {
	this.activity = activity;
}

public void showBigBannerAlways(int closeAfter) {
	if (!Money.isProEnabled(activity)) Interstitial.show(activity, closeAfter);
}
}
