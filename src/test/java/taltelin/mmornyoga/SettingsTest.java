/*
 * Opens the settings fragment through the main activity's menu, fires preferences by calling their
 * click listeners directly, and checks the toasts, dialogs, started intents, stored preferences
 * and database rows that follow. JUnit builds a new instance for each test, so every test gets a
 * fresh MainActivity and fragment from the field initialisers. Dialogs are answered with
 * WorkoutTest.press and posted work is run with WorkoutTest.idle. Billing's paid flag is static,
 * so it is reset after each test to keep one test's purchase out of the next.
 */
package taltelin.mmornyoga;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static taltelin.mmornyoga.WorkoutTest.idle;
import static taltelin.mmornyoga.WorkoutTest.press;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import billing.Billing;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import taltelin.mmornyoga.classes.Complex;
import taltelin.mmornyoga.classes.ComplexAdd;
import taltelin.mmornyoga.classes.ComplexTrain;
import taltelin.mmornyoga.classes.ComplexTrainDelete;
import taltelin.mmornyoga.classes.MActivity;
import taltelin.mmornyoga.classes.Measure;
import taltelin.mmornyoga.classes.Money;
import taltelin.mmornyoga.db.PDBHelper;

/**
 * Job 9: the settings screen, opened from the main screen's menu, and what each preference does.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
/**
 * Must stay below main: field initialisers run in textual order, and open needs the built
 * activity.
 */
final SettingsF settings = open();

SettingsF open() {
	main.onOptionsItemSelected(WorkoutTest.menu(main).findItem(R.id.menu_settings));
	// The fragment transaction is only queued by the menu handler; without this call
	// findFragmentById would still return null.
	main.getFragmentManager().executePendingTransactions();
	return (SettingsF) main.getFragmentManager().findFragmentById(android.R.id.content);
}

@After
public void unpaid() {
	Billing.setPaid(false);
}

/**
 * Calls the listener directly rather than clicking a view, so no preference rows have to be laid
 * out. A preference with no click listener would throw NullPointerException. idle(1) runs whatever
 * the handler posted.
 */
void click(String key) {
	Preference preference = settings.findPreference(key);
	preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	idle(1);
}

/**
 * Robolectric removes the intent it returns, so each call sees the next start, and it gives null
 * when nothing was started.
 */
Intent started() {
	return shadowOf(main).getNextStartedActivity();
}

@Test
public void everyKeyIsThereAndTimeSummariesFollowChanges() {
	for (String key : new String[]{"getCustomWorkTime", "getCustomRestTime", "getCustomReadyTime", "prefSoundMDo", "prefSoundMRest", "prefPro", "prefbuyrestore",
			"prefnotif", "prefrateapp", "prefotherapps", "prefBackup", "cleardata", "prefParam", "prefPolicy", "prefWeb", "prefshare", "prefConnect"})
		assertNotNull(key, settings.findPreference(key));
	assertEquals("30 sec.", settings.findPreference("getCustomWorkTime").getSummary());
	// The summary changes only through a preference change listener, not through a new lookup.
	PreferenceManager.getDefaultSharedPreferences(main).edit().putString("getCustomRestTime", "25").commit();
	assertEquals("25 sec.", settings.findPreference("getCustomRestTime").getSummary());
	// SharedPreferences holds its listeners weakly, so collecting garbage here checks that the
	// fragment keeps its listener reachable.
	System.gc();
	PreferenceManager.getDefaultSharedPreferences(main).edit().putString("getCustomRestTime", "20").commit();
	assertEquals("20 sec.", settings.findPreference("getCustomRestTime").getSummary());
	main.getFragmentManager().popBackStackImmediate(); // what Back does; Robolectric's shadow only finishes
	// No assertion follows: the test passes only if a change made after the fragment has left does
	// not throw.
	PreferenceManager.getDefaultSharedPreferences(main).edit().putString("getCustomRestTime", "15").commit();
}

@Test
public void linksOpenTheirPages() {
	click("prefPolicy");
	assertEquals("http://studio.example/en/privacy-policy", started().getDataString());
	click("prefshare");
	// Sharing goes through a chooser, so the ACTION_SEND intent is the one wrapped in
	// EXTRA_INTENT.
	assertEquals(Intent.ACTION_SEND, ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	click("prefrateapp");
	// Rating first asks for confirmation; the store page opens only after the positive button.
	press(DialogInterface.BUTTON_POSITIVE);
	assertEquals("market://details?id=taltelin.mmornyoga", started().getDataString());
	click("prefotherapps");
	Intent intent = started();
	assertEquals(OtherApps.class.getName(), intent.getComponent().getClassName());
	OtherApps apps = Robolectric.buildActivity(OtherApps.class, intent).setup().get();
	((ListView) ((ViewGroup) apps.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
	assertEquals("market://details?id=taltelin.eveningstretch", shadowOf(apps).getNextStartedActivity().getDataString());
}

@Test
public void proIsRefusedUnlessTheStoreAnswersPaid() {
	// Billing starts unpaid, so buying is refused and restoring finds nothing.
	click("prefPro");
	assertEquals(main.getString(R.string.buyFailed), ShadowToast.getTextOfLatestToast());
	click("prefbuyrestore");
	assertEquals(main.getString(R.string.restoreNone), ShadowToast.getTextOfLatestToast());
	assertFalse(Money.isProEnabled(main));
	Billing.setPaid(true);
	// With the store answering paid, a restore alone is enough to turn pro on.
	click("prefbuyrestore");
	assertTrue(Money.isProEnabled(main));
}

@Test
public void reminderIsStoredAndItsAlarmSet() {
	click("prefnotif");
	TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
	time.updateTime(7, 30);
	press(DialogInterface.BUTTON_POSITIVE);
	// The time is stored as minutes after midnight: 7 * 60 + 30 = 450.
	assertEquals(450, PreferenceManager.getDefaultSharedPreferences(main).getInt(Notificationz.TIME, 0));
	AlarmManager alarms = main.getSystemService(AlarmManager.class);
	assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
	// An empty intent is enough for the receiver to post exactly one notification.
	new Notificationz().onReceive(main, new Intent());
	assertEquals(1, shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().size());
	click("prefnotif");
	// The negative button turns the reminder off, which also cancels its alarm.
	press(DialogInterface.BUTTON_NEGATIVE);
	assertNull(shadowOf(alarms).getNextScheduledAlarm());
}

@Test
public void feedbackMakesAnEmailAndRefusesEmptyText() {
	click("prefConnect");
	// Kept before the press, because the press and toast could change which dialog is the latest.
	AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
	press(DialogInterface.BUTTON_POSITIVE);
	assertEquals(main.getString(R.string.feedbackEmpty), ShadowToast.getTextOfLatestToast());
	// null shows that empty text started no mail app.
	assertNull(started());
	((EditText) shadowOf(dialog).getView()).setText("More poses, please");
	press(DialogInterface.BUTTON_POSITIVE);
	Intent mail = started();
	assertEquals("mailto:feedback@studio.example", mail.getDataString());
	assertEquals("More poses, please", mail.getStringExtra(Intent.EXTRA_TEXT));
}

@Test
public void backupThenRestoreBringsBackADeletedComplex() {
	click("prefBackup");
	// Negative restores and positive saves: restoring before any save yields backupNone.
	press(DialogInterface.BUTTON_NEGATIVE);
	assertEquals(main.getString(R.string.backupNone), ShadowToast.getTextOfLatestToast());
	click("prefBackup");
	press(DialogInterface.BUTTON_POSITIVE);
	// Complex 1 is deleted after the save, so the restore below has to bring it back from the
	// file.
	ComplexTrainDelete.delete(main, 1);
	click("prefBackup");
	press(DialogInterface.BUTTON_NEGATIVE);
	assertEquals("Gentle wake-up", new ComplexTrain(main, 1).getName());
}

@Test
public void clearDataRemovesOnlyWhatTheUserMade() {
	ComplexAdd.editActivityStr(main, -1, Complex.CREATED, "1 2");
	MActivity.addDone(main, 1);
	Measure.set(main, "gender", "w");
	click("cleardata");
	press(DialogInterface.BUTTON_NEGATIVE);
	// After clearing, the two built-in complexes stay and every done count is zero; the complex
	// made above and the recorded done are gone.
	Cursor c = new PDBHelper(main).getReadableDatabase().rawQuery("select (select count(*) from tcomplextrain), (select sum(done) from tactivity)", null);
	c.moveToFirst();
	assertEquals(2, c.getInt(0));
	assertEquals(0, c.getInt(1));
	c.close();
	// The stored "w" no longer shows: get now answers "m".
	assertEquals("m", Measure.get(main, "gender", "m"));
}

@Test
public void parametersAreSavedAndShownAgain() {
	click("prefParam");
	Intent intent = started();
	ActivityController<Parameters> controller = Robolectric.buildActivity(Parameters.class, intent).setup();
	Parameters parameters = controller.get();
	parameters.radioW.performClick();
	idle(1);
	parameters.radioLF.performClick();
	idle(1);
	parameters.showMyDate.performClick();
	((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1990, 4, 17);
	press(DialogInterface.BUTTON_POSITIVE);
	// The activity is destroyed and rebuilt from the same intent, so the checks below read stored
	// values, not views left over from before.
	controller.pause().stop().destroy();
	parameters = Robolectric.buildActivity(Parameters.class, intent).setup().get();
	assertTrue(parameters.radioW.isChecked());
	assertTrue(parameters.radioLF.isChecked());
	assertEquals("1990-05-17", parameters.showMyDate.getText().toString());
}
}
