/*
 * Start shows a 24-hour time picker preset to the saved reminder time, stores the picked time and
 * sets a daily repeating alarm that broadcasts to this receiver; its off button removes the time
 * and cancels that alarm. The same PendingIntent, with request code 0 and this class, is built for
 * setting and cancelling, so cancel finds the alarm set earlier. onReceive makes the notification
 * channel and posts the reminder.
 */
package taltelin.mmornyoga;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

/**
 * The daily reminder: Start picks its time and sets the alarm, and the alarm's broadcast posts a
 * notification that opens the app.
 */
public class Notificationz extends BroadcastReceiver {
public static final String TIME = "notifTime";

public static void Start(Activity activity) {
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	AlarmManager alarms = activity.getSystemService(AlarmManager.class);
	PendingIntent alarm = PendingIntent.getBroadcast(activity, 0, new Intent(activity, Notificationz.class), PendingIntent.FLAG_IMMUTABLE);
	// Minutes after midnight; with nothing saved it is 8 * 60 = 480, shown as 08:00. Picking 07:30
	// stores 450.
	int time = prefs.getInt(TIME, 8 * 60);
	TimePickerDialog dialog = new TimePickerDialog(activity, (view, hour, minute) -> {
		prefs.edit().putInt(TIME, hour * 60 + minute).apply();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		// A time already past today moves the first alarm to tomorrow, so setting 07:00 at 09:00
		// does not fire at once.
		if (c.before(Calendar.getInstance())) c.add(Calendar.DATE, 1);
		alarms.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
	}, time / 60, time % 60, true);
	dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.notifOff), (d, which) -> {
		prefs.edit().remove(TIME).apply();
		alarms.cancel(alarm);
	});
	dialog.show();
}

@Override
public void onReceive(Context context, Intent intent) {
	NotificationManager manager = context.getSystemService(NotificationManager.class);
	manager.createNotificationChannel(new NotificationChannel("remind", context.getString(R.string.notif), NotificationManager.IMPORTANCE_DEFAULT));
	// The fixed id 1 means a new reminder replaces an unread one instead of stacking; auto cancel
	// removes it on tap.
	manager.notify(1, new Notification.Builder(context, "remind").setSmallIcon(R.drawable.splash_logo).setAutoCancel(true)
			.setContentTitle(context.getString(R.string.app_name)).setContentText(context.getString(R.string.notifText))
			.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, SplashFragment.class), PendingIntent.FLAG_IMMUTABLE)).build());
}
}
