package ads;

import android.app.Activity;

/**
 * Stand-in for the ad network's full-screen ad, which does not run here: it shows nothing and
 * only counts how often an ad was asked for. closeAfter is the seconds before the user may close it.
 */
public class Interstitial {
public static int shown;

public static void show(Activity activity, int closeAfter) {
	shown++;
}
}
