/*
 * Static helpers for id lists stored as text, short toasts, number and time animations, and dialog
 * widths.
 */
package taltelin.mmornyoga.helpers;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Utils {
/**
 * Parses space-separated ids; an empty string gives an empty list.
 */
public static ArrayList<Integer> getListFromString(String s) {
	ArrayList<Integer> list = new ArrayList<>();
	// Trimming first and splitting on runs of spaces turn " 1  2 5 " into [1, 2, 5]; a token that
	// is no integer throws NumberFormatException.
	for (String id : TextUtils.split(s.trim(), " +")) list.add(Integer.parseInt(id));
	return list;
}

public static String getStringFromList(List<Integer> list, String separator) {
	// Joined with " ", the output parses back through getListFromString.
	return TextUtils.join(separator, list);
}

public static void toast(Context context, String text) {
	Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
}

public static void animateNumber(TextView view, float from, float to) {
	ValueAnimator animator = ValueAnimator.ofFloat(from, to);
	// %.0f rounds the animated float to a whole number for display.
	animator.addUpdateListener(a -> view.setText(String.format(Locale.US, "%.0f", (float) a.getAnimatedValue())));
	animator.start();
}

/**
 * Animates seconds shown as mm:ss.
 */
public static void animateTime(TextView view, int from, int to) {
	ValueAnimator animator = ValueAnimator.ofInt(from, to);
	animator.addUpdateListener(a -> {
		int s = (int) a.getAnimatedValue();
		// 125 seconds shows as 02:05.
		view.setText(String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
	});
	animator.start();
}

public static int getDialogWidth(Activity activity, int percent) {
	// Multiplying before dividing keeps integer precision: 1080 pixels at 90 percent give 972.
	return activity.getResources().getDisplayMetrics().widthPixels * percent / 100;
}
}
