/*
 * Reads the act ids, times and rounds from the intent extras that MTrain.stTrain writes, then
 * walks a step counter through the ready, work and rest phases. next sets up each step and plays
 * its sound, show displays the seconds left and schedules tick one second later, and tick counts
 * down and calls next at zero. Each finished work step adds one to that act's done count.
 * onDestroy drops the pending tick and frees the sound.
 */
package taltelin.mmornyoga;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import taltelin.mmornyoga.classes.MActivity;
import taltelin.mmornyoga.helpers.Utils;

/**
 * The training: counts the ready time down once, then for each round each act's work time and
 * rest time, with the work and rest sounds of the settings, and closes at the end.
 */
public class TrainActivity extends AppCompatActivity {
ArrayList<Integer> lAct;
/**
 * step starts at -1 so the first next() makes it 0; -1 % 2 is -1 in Java, so no act is counted
 * done before the ready step.
 */
int rest, work, ready, cycles, step = -1, left, actId;
MediaPlayer player;
private final Handler mHandler = new Handler();
private final Runnable mTick = this::tick;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_train);
	lAct = Utils.getListFromString(getIntent().getExtras().getString("lact"));
	rest = getIntent().getExtras().getInt("resttime");
	work = getIntent().getExtras().getInt("perioddo");
	ready = getIntent().getExtras().getInt("getrtime");
	cycles = getIntent().getExtras().getInt("cycles");
	next();
}

/**
 * Step 0 is the ready time; then odd steps are work and even steps rest, act by act and round by
 * round. A step of 0 seconds is passed at once.
 */
private void next() {
	if (step % 2 == 1) MActivity.addDone(this, actId);
	// The last step is 2 * acts * rounds: with 2 acts and 2 rounds steps 1 to 8 run and step 9
	// finishes.
	if (++step > 2 * lAct.size() * cycles) {
		finish();
		return;
	}
	boolean doing = step % 2 == 1;
	left = step == 0 ? ready : doing ? work : rest;
	// Steps 1 and 2 use act index 0, steps 3 and 4 index 1, and the modulo starts each round over;
	// step 0 shows the first act while getting ready.
	actId = lAct.get(Math.max(step - 1, 0) / 2 % lAct.size());
	MActivity act = new MActivity(this, actId);
	((TextView) findViewById(R.id.trainPhase)).setText(step == 0 ? R.string.ready : doing ? R.string.work : R.string.rest);
	((ImageView) findViewById(R.id.trainIcon)).setImageResource(act.icon);
	((TextView) findViewById(R.id.trainName)).setText(act.name);
	if (step > 0) play(doing ? "prefSoundMDo" : "prefSoundMRest");
	if (left == 0) next();
	else show();
}

private void tick() {
	// With left at 3 the screen shows 3, 2, 1 and the phase changes on the third tick.
	if (--left > 0) show();
	else next();
}

private void show() {
	((TextView) findViewById(R.id.trainTime)).setText(String.valueOf(left));
	// Removing before posting keeps a single pending tick, even when next() reaches show() while a
	// tick is already scheduled.
	mHandler.removeCallbacks(mTick);
	mHandler.postDelayed(mTick, 1000);
}

private void play(String key) {
	if (player != null) player.release();
	player = MediaPlayer.create(this, Uri.parse(PreferenceManager.getDefaultSharedPreferences(this).getString(key, Settings.System.DEFAULT_RINGTONE_URI.toString())));
	if (player != null) player.start();
}

@Override
protected void onDestroy() {
	mHandler.removeCallbacks(mTick);
	if (player != null) player.release();
	super.onDestroy();
}
}
