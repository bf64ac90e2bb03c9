/*
 * Shows a list of activities that the user can reorder and select, then either starts a workout or
 * saves the choice to a complex. The two static starters put PROGRAM_ID and COMPLEX_ID into the
 * intent, and onCreate builds an MTrain whose lAct holds activity ids in order. updateUI turns
 * lAct into TestCat rows. The view-all toggle and startTraining read the rows back from
 * listView.mActList and keep only the selected ones, in list order. A COMPLEX_ID of -1 marks a
 * complex that does not exist yet.
 */
package taltelin.mmornyoga;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import taltelin.mmornyoga.classes.Ads;
import taltelin.mmornyoga.classes.Complex;
import taltelin.mmornyoga.classes.ComplexAdd;
import taltelin.mmornyoga.classes.ComplexTrain;
import taltelin.mmornyoga.classes.ComplexTrainDelete;
import taltelin.mmornyoga.classes.MActivity;
import taltelin.mmornyoga.classes.MTrain;
import taltelin.mmornyoga.classes.TestCat;
import taltelin.mmornyoga.helpers.Utils;
import taltelin.mmornyoga.helpers.sort.DynamicListView;
import taltelin.mmornyoga.helpers.sort.StableArrayAdapter;

/**
 * Orders and selects activities. A SET_WORKOUT intent starts a workout from passed-in timings with
 * edit false. A PROGRAM_ID intent creates or edits a complex with edit true. ads exists only in
 * that second mode.
 */
public class SortTrainActivity extends AppCompatActivity {
private static final String PROGRAM_ID = "PROGRAM_ID", COMPLEX_ID = "COMPLEX_ID";
public static final String SET_WORKOUT = "SET_WORKOUT";
MTrain mt;
StableArrayAdapter adapter;
DynamicListView listView;
/**
 * visible tells whether the list also shows extra rows from ComplexAdd.appendList; the menu icon
 * mirrors it.
 */
Boolean edit = false, visible = false;
Ads ads;

public static void AddComplex(Activity activity, int programId) {
	Intent intent = new Intent(activity, SortTrainActivity.class);
	intent.putExtra(PROGRAM_ID, programId);
	// -1 makes onCreate use the create title and start with extra rows visible. It also keeps the
	// delete item hidden.
	intent.putExtra(COMPLEX_ID, -1);
	activity.startActivity(intent);
	activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
}

public static void EditComplex(Activity activity, int programId, int complexId) {
	Intent intent = new Intent(activity, SortTrainActivity.class);
	intent.putExtra(PROGRAM_ID, programId);
	intent.putExtra(COMPLEX_ID, complexId);
	activity.startActivity(intent);
	activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_sort_train);
	if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	if (getIntent().hasExtra(SET_WORKOUT)) {
		setTitle(getString(R.string.sta_laable));
		// The timings and the "lact" id list come from the intent extras under the literal keys
		// shown. getExtras is non-null here because hasExtra was true.
		mt = new MTrain(this, Utils.getListFromString(getIntent().getExtras().getString("lact")), getIntent().getExtras().getInt("resttime"), getIntent().getExtras().getInt("perioddo"), getIntent().getExtras().getInt("getrtime"), getIntent().getExtras().getInt("cycles"), false);
		mt.ComplexID = getIntent().getExtras().getInt("complexid");
	} else if (getIntent().hasExtra(PROGRAM_ID)) {
		ads = new Ads(this);
		edit = true;
		ComplexTrain ct = new ComplexTrain(this, getIntent().getExtras().getInt(COMPLEX_ID));
		// Only the activity line matters in this mode. The four timings are passed as 1 and are
		// used only by stTrain, which this mode never calls.
		mt = new MTrain(this, Utils.getListFromString(ct.line), 1, 1, 1, 1, false);
		// A new complex opens with extra rows shown so the user has activities to pick from; an
		// existing one shows only its own.
		visible = getIntent().getExtras().getInt(COMPLEX_ID) == -1;
		if (getIntent().getExtras().getInt(COMPLEX_ID) == -1) {
			setTitle(getString(R.string.sta_create));
		} else {
			setTitle(ct.getShortName());
		}
	}
	updateUI(visible);

}

/**
 * Rebuilds the list from mt.lAct in its current order, all entries selected. withAdded appends
 * what ComplexAdd.appendList returns. A fresh adapter replaces the old one, so callers must copy
 * order and selection back into mt.lAct first.
 */
public void updateUI(Boolean withAdded) {
	ArrayList<TestCat> mActList = new ArrayList<>();
	for (int i = 0; i < mt.lAct.size(); i++) {
		MActivity a = new MActivity(this, mt.lAct.get(i));
		mActList.add(new TestCat(a.id, a.icon, a.name, true, a.hard));
	}
	if (withAdded) mActList.addAll(ComplexAdd.appendList(this, mt.lAct));

	adapter = new StableArrayAdapter(this, R.layout.text_view01, mActList);
	listView = findViewById(R.id.listview01);
	listView.setActList(mActList);
	listView.setAdapter(adapter);
	listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.menu_done, menu);
	// The view-all toggle applies only to editing a complex.
	menu.findItem(R.id.menu_viewall).setVisible(edit);
	if (getIntent().hasExtra(PROGRAM_ID)) {
		// Delete is offered only for an existing complex, and only when Complex.isCreated is true
		// for the program.
		if (Complex.isCreated(getIntent().getExtras().getInt(PROGRAM_ID)) && getIntent().getExtras().getInt(COMPLEX_ID) != -1) {
			menu.findItem(R.id.menu_delete).setVisible(true);
		} else menu.findItem(R.id.menu_delete).setVisible(false);
	}
	menu.findItem(R.id.menu_viewall).setIcon(visible ? R.drawable.ic_action_eye : R.drawable.ic_action_eyeno);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.menu_doneclick:
			startTraining();
			return true;
		case R.id.menu_viewall:
			// Order and selection are copied into mt.lAct before updateUI replaces the adapter.
			// For example, rows A (selected), B (not selected) and C (selected) give lAct [A, C].
			// After the rebuild B is gone, and any extras come only from appendList.
			mt.lAct.clear();
			for (int i = 0; i < listView.mActList.size(); i++) {
				if (!mt.actstr.equals("")) mt.actstr += " ";
				TestCat testCat = listView.mActList.get(i);
				if (testCat.selected) mt.lAct.add(testCat.id);
			}
			visible = !visible;
			updateUI(visible);
			item.setIcon(visible ? R.drawable.ic_action_eye : R.drawable.ic_action_eyeno);
			return true;
		case R.id.menu_delete:
			AlertDialog.Builder builder = new AlertDialog.Builder(SortTrainActivity.this);
			builder.setTitle(R.string.trainDelete);
			builder.setPositiveButton(R.string.ok, (dialog, id) -> {
				dialog.dismiss();
				// finish runs after the delete, so in this mode it also shows the ad and the
				// slide-back animation.
				ComplexTrainDelete.delete(SortTrainActivity.this, getIntent().getExtras().getInt(COMPLEX_ID));
				finish();
			});
			builder.setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss());
			Dialog d = builder.create();
			d.setCanceledOnTouchOutside(false);
			if (d.getWindow() != null) d.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
			d.show();
			return true;

		default:
			return super.onOptionsItemSelected(item);
	}

}

private void startTraining() {
	mt.lAct.clear();
	// Uses the same collection as the view-all toggle, so the saved or trained order is the
	// on-screen order of the selected rows.
	for (int i = 0; i < listView.mActList.size(); i++) {
		if (!mt.actstr.equals("")) mt.actstr += " ";
		TestCat testCat = listView.mActList.get(i);
		if (testCat.selected) mt.lAct.add(testCat.id);
	}
	// With nothing selected, a toast is shown and the screen stays open.
	if (mt.lAct.size() > 0) {
		if (!edit) {
			startActivity(mt.stTrain());
			overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
		} else {
			// The ids are stored space-joined, so [3, 7, 12] is saved as "3 7 12". The starters
			// always set COMPLEX_ID, so the -1 fallback only applies when the intent comes from
			// elsewhere.
			ComplexAdd.editActivityStr(this, getIntent().hasExtra(COMPLEX_ID) ? getIntent().getExtras().getInt(COMPLEX_ID) : -1, getIntent().getExtras().getInt(PROGRAM_ID), Utils.getStringFromList(mt.lAct, " "));
		}
		finish();
	} else Toast.makeText(this, getString(R.string.sta_errorone), Toast.LENGTH_SHORT).show();
}

@Override
public void finish() {
	// ads is created only in edit mode, so the ad call has to stay behind this check. The
	// transition is set after super.finish so that it applies to this exit.
	if (edit) ads.showBigBannerAlways(5);
	super.finish();
	if (edit) overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
}

@Override
public void onBackPressed() {
	// Back also gets the slide-back animation in workout mode, where finish itself sets none.
	super.onBackPressed();
	overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
}
}
