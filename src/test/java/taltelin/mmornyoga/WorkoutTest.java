/*
 * Opens complexes from the main list, adjusts the setup dialog, sorts and edits acts in
 * SortTrainActivity and runs a TrainActivity, checking the intents passed between screens and the
 * stored results. The static helpers drive dialogs, menus and the main looper's clock, and
 * SettingsTest reuses them. Each test builds its own MainActivity, and Billing's static paid flag
 * is reset after each test.
 */
package taltelin.mmornyoga;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import ads.Interstitial;
import billing.Billing;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import taltelin.mmornyoga.classes.ComplexTrain;
import taltelin.mmornyoga.classes.MTrain;
import taltelin.mmornyoga.classes.Money;

/**
 * Jobs 2 to 8 and 10: from the main screen through the setup dialog, sorting, the complex editor
 * and the training, as a user makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {
final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
final MainActivity main = controller.get();

@After
public void unpaid() {
	Billing.setPaid(false);
}

/**
 * Advances the main looper's fake clock, running every task due within that time.
 */
static void idle(int seconds) {
	shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
}

static String text(Dialog dialog, int id) {
	return ((TextView) dialog.findViewById(id)).getText().toString();
}

static void click(Dialog dialog, int id, int times) {
	for (int i = 0; i < times; i++) dialog.findViewById(id).performClick();
	idle(1);
}

/**
 * Builds a menu by calling onCreateOptionsMenu directly, so items can be found and passed to
 * onOptionsItemSelected without an action bar.
 */
static Menu menu(Activity activity) {
	Menu menu = new MenuBuilder(activity);
	activity.onCreateOptionsMenu(menu);
	return menu;
}

/**
 * Takes the next started intent, checks that it targets the expected class, and launches that
 * activity from it.
 */
static <T extends Activity> T next(Activity from, Class<T> type) {
	Intent intent = shadowOf(from).getNextStartedActivity();
	assertEquals(type.getName(), intent.getComponent().getClassName());
	return Robolectric.buildActivity(type, intent).setup().get();
}

static void press(int which) {
	ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
	idle(1);
}

/**
 * x is fixed at 20; only y and the action change between calls.
 */
static void touch(View view, int action, float y) {
	view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 20, y, 0));
}

Dialog openComplex(int position) {
	((ListView) main.findViewById(R.id.mainList)).performItemClick(null, position, 0);
	return ShadowDialog.getLatestDialog();
}

@Test
public void setupDialogKeepsFloorsAndStartsTraining() {
	Dialog dialog = openComplex(0);
	assertEquals("Gentle wake-up", text(dialog, R.id.dseProgram));
	assertEquals("02:10", text(dialog, R.id.dseLength));
	assertEquals("4", text(dialog, R.id.dseCalories));
	assertEquals("3", text(dialog, R.id.dstActNum));
	// Extra clicks past a floor change nothing: five presses leave the time at 10, and three acts
	// of 10 s in one circle make 00:30.
	click(dialog, R.id.dstdom, 5);
	click(dialog, R.id.dstreadym, 3);
	click(dialog, R.id.dstrm, 3);
	click(dialog, R.id.dstcm, 1);
	assertEquals(Arrays.asList("10", "0", "0", "1", "00:30", "1"), Arrays.asList(text(dialog, R.id.stdTime), text(dialog, R.id.stdReady),
			text(dialog, R.id.stdRest), text(dialog, R.id.stdCircle), text(dialog, R.id.dseLength), text(dialog, R.id.dseCalories)));
	click(dialog, R.id.dstcp, 1);
	click(dialog, R.id.dstdop, 1);
	// One more circle and one more time step give three acts of 15 s twice: 90 s, shown as 01:30.
	assertEquals("01:30", text(dialog, R.id.dseLength));
	click(dialog, R.id.stdBOK, 1);
	Intent intent = shadowOf(main).getNextStartedActivity();
	assertEquals(TrainActivity.class.getName(), intent.getComponent().getClassName());
	assertEquals("1 2 5", intent.getStringExtra("lact"));
	assertEquals(Arrays.asList(15, 0, 0, 2, 1), Arrays.asList(intent.getIntExtra("perioddo", -1), intent.getIntExtra("getrtime", -1),
			intent.getIntExtra("resttime", -1), intent.getIntExtra("cycles", -1), intent.getIntExtra("complexid", -1)));
}

@Test
public void customWorkoutTakesAllActs() {
	main.onOptionsItemSelected(menu(main).findItem(R.id.menu_custom));
	Dialog dialog = ShadowDialog.getLatestDialog();
	assertEquals("Custom workout", text(dialog, R.id.dseProgram));
	assertEquals("6", text(dialog, R.id.dstActNum));
	assertEquals("04:10", text(dialog, R.id.dseLength));
}

@Test
public void sortIsProOnlyAndSortsBeforeTraining() {
	Dialog dialog = openComplex(1);
	click(dialog, R.id.dstSortMe, 1);
	// Without pro the sort toggle stays off and a purchase dialog opens instead.
	assertFalse(dialog.findViewById(R.id.dstSortMe).isSelected());
	press(DialogInterface.BUTTON_POSITIVE);
	assertEquals(main.getString(R.string.buyFailed), ShadowToast.getTextOfLatestToast());
	assertFalse(Money.isProEnabled(main));
	Billing.setPaid(true);
	// Restarts the billing check, which now finds the product owned.
	Money2.Start(main);
	assertTrue(Money.isProEnabled(main));
	click(dialog, R.id.dstSortMe, 1);
	click(dialog, R.id.stdBOK, 1);
	SortTrainActivity sort = next(main, SortTrainActivity.class);
	assertEquals(5, sort.listView.getCount());
	// Unticks all five rows; saving with none ticked shows an error and keeps the screen open.
	for (int i = 0; i < 5; i++) sort.listView.getChildAt(i).findViewById(R.id.sortCheck).performClick();
	sort.onOptionsItemSelected(menu(sort).findItem(R.id.menu_doneclick));
	assertEquals(sort.getString(R.string.sta_errorone), ShadowToast.getTextOfLatestToast());
	assertFalse(sort.isFinishing());
	// Row 2 is ticked before row 0, yet lact below reads "1 4": ids follow list order, not click
	// order.
	sort.listView.getChildAt(2).findViewById(R.id.sortCheck).performClick();
	sort.listView.getChildAt(0).findViewById(R.id.sortCheck).performClick();
	sort.onOptionsItemSelected(menu(sort).findItem(R.id.menu_doneclick));
	Intent intent = shadowOf(sort).getNextStartedActivity();
	assertEquals(TrainActivity.class.getName(), intent.getComponent().getClassName());
	assertEquals("1 4", intent.getStringExtra("lact"));
	assertEquals(2, intent.getIntExtra("complexid", -1));
}

@Test
public void createEditAndDeleteComplex() {
	// The ad counter is static and never reset, so only the difference over this test is checked.
	int ads = Interstitial.shown;
	main.onOptionsItemSelected(menu(main).findItem(R.id.menu_add));
	SortTrainActivity create = next(main, SortTrainActivity.class);
	assertEquals("New complex", create.getTitle().toString());
	assertEquals(6, create.listView.getCount());
	create.listView.getChildAt(0).findViewById(R.id.sortCheck).performClick();
	create.listView.getChildAt(2).findViewById(R.id.sortCheck).performClick();
	create.onOptionsItemSelected(menu(create).findItem(R.id.menu_doneclick));
	assertTrue(create.isFinishing());
	assertEquals(ads + 1, Interstitial.shown);
	// Pausing and resuming makes the main list reload from the database.
	controller.pause().resume();
	ListView list = main.findViewById(R.id.mainList);
	assertEquals("My complex 1", list.getAdapter().getItem(2));

	list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
	SortTrainActivity edit = next(main, SortTrainActivity.class);
	Menu menu = menu(edit);
	assertTrue(menu.findItem(R.id.menu_delete).isVisible());
	assertEquals(2, edit.listView.getCount());
	// Presses on the second row, holds one second to start the drag, then drags to the top and
	// releases; the saved line becomes "3 1", with id 3 first.
	touch(edit.listView, MotionEvent.ACTION_DOWN, edit.listView.getChildAt(1).getY() + 5);
	idle(1);
	touch(edit.listView, MotionEvent.ACTION_MOVE, 5);
	touch(edit.listView, MotionEvent.ACTION_UP, 5);
	edit.onOptionsItemSelected(menu.findItem(R.id.menu_viewall));
	// View-all lists all six acts; the save below still keeps only the ticked two.
	assertEquals(6, edit.listView.getCount());
	edit.onOptionsItemSelected(menu.findItem(R.id.menu_doneclick));
	assertEquals("3 1", new ComplexTrain(main, 3).line);

	list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
	edit = next(main, SortTrainActivity.class);
	edit.onOptionsItemSelected(menu(edit).findItem(R.id.menu_delete));
	// Deleting asks for confirmation first, and the list goes back to its two built-in complexes.
	press(DialogInterface.BUTTON_POSITIVE);
	assertTrue(edit.isFinishing());
	controller.pause().resume();
	assertEquals(2, list.getAdapter().getCount());
}

@Test
public void builtInComplexCannotBeDeleted() {
	ListView list = main.findViewById(R.id.mainList);
	list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
	// Position 0 is a built-in complex, so the editor hides delete for it.
	assertFalse(menu(next(main, SortTrainActivity.class)).findItem(R.id.menu_delete).isVisible());
}

@Test
public void trainingRunsThroughItsPhasesWithTheChosenSounds() {
	Uri work = Uri.parse("content://sounds/work"), rest = Uri.parse("content://sounds/rest");
	// Registers a 500 ms duration with no preparation delay for each made-up sound address, so
	// ShadowMediaPlayer can play them.
	for (Uri uri : new Uri[]{work, rest})
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, uri), new ShadowMediaPlayer.MediaInfo(500, 0));
	PreferenceManager.getDefaultSharedPreferences(main).edit().putString("prefSoundMDo", work.toString()).putString("prefSoundMRest", rest.toString()).apply();
	ArrayList<Integer> acts = new ArrayList<>(Arrays.asList(1, 2));
	MTrain mTrain = new MTrain(main, acts, 1, 3, 2, 2);
	TrainActivity train = Robolectric.buildActivity(TrainActivity.class, mTrain.stTrain()).setup().get();
	assertEquals(train.getString(R.string.ready), ((TextView) train.findViewById(R.id.trainPhase)).getText().toString());
	// From here each check falls half a second after a whole second, so a tick due exactly on the
	// second has already run.
	shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // checks fall mid-second
	idle(2);
	assertEquals("Mountain pose", ((TextView) train.findViewById(R.id.trainName)).getText().toString());
	assertEquals(DataSource.toDataSource(main, work), shadowOf(train.player).getDataSource());
	idle(3);
	assertEquals(train.getString(R.string.rest), ((TextView) train.findViewById(R.id.trainPhase)).getText().toString());
	assertEquals(DataSource.toDataSource(main, rest), shadowOf(train.player).getDataSource());
	idle(1);
	assertEquals("Cat-cow", ((TextView) train.findViewById(R.id.trainName)).getText().toString());
	// The clock stands at 6.5 s here; after this idle it is total time - 0.5 and the training is
	// still running, and one more second later it has finished.
	idle(MTrain.getTrainTime(main, acts, 3, 2, 1, 2) - 7);
	assertFalse(train.isFinishing());
	idle(1);
	assertTrue(train.isFinishing());
}
}
