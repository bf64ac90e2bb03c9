/*
 * Keeps three parallel lists filled from one query of the complexes table, so a row position picks
 * the same complex in ids, programs and the shown names. The list is refilled in onResume and
 * whenever the fragment back stack empties. Taps and long presses only read ids and programs by
 * position and hand them on. The menu adds a complex, starts a custom training over every
 * activity, or opens settings.
 */
package taltelin.mmornyoga;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import taltelin.mmornyoga.classes.Complex;
import taltelin.mmornyoga.classes.ComplexAdd;
import taltelin.mmornyoga.classes.DialogSetTrain;
import taltelin.mmornyoga.classes.TestCat;
import taltelin.mmornyoga.db.PDBHelper;

/**
 * Lists the stored complexes: a tap sets one up for training, a long press edits it.
 */
public class MainActivity extends AppCompatActivity {
/**
 * Filled in step with the adapter's names by refresh; index i of each belongs to list row i.
 */
final ArrayList<Integer> ids = new ArrayList<>(), programs = new ArrayList<>();
ListView list;

public static void Start(Activity activity) {
	activity.startActivity(new Intent(activity, MainActivity.class));
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);
	list = findViewById(R.id.mainList);
	list.setOnItemClickListener((parent, view, position, id) -> new DialogSetTrain(this, ids.get(position)));
	list.setOnItemLongClickListener((parent, view, position, id) -> {
		SortTrainActivity.EditComplex(this, programs.get(position), ids.get(position));
		return true;
	});
	getFragmentManager().addOnBackStackChangedListener(() -> {
		// An empty back stack means the settings fragment that replaced the content has been
		// popped; changes that still leave entries are skipped.
		if (getFragmentManager().getBackStackEntryCount() == 0) refresh();
	});
}

@Override
protected void onResume() {
	super.onResume();
	refresh();
}

/**
 * Lists the complexes anew, when the screen comes back and when the settings close.
 */
private void refresh() {
	setTitle(R.string.app_name);
	// Both lists are cleared before the query so positions keep matching the new adapter;
	// appending to old entries would shift every row.
	ids.clear();
	programs.clear();
	ArrayList<String> names = new ArrayList<>();
	PDBHelper mDBHelper = new PDBHelper(this);
	Cursor c = mDBHelper.getReadableDatabase().rawQuery("select _id, program, name from tcomplextrain", null);
	while (c.moveToNext()) {
		ids.add(c.getInt(0));
		programs.add(c.getInt(1));
		names.add(c.getString(2));
	}
	c.close();
	mDBHelper.close();
	list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.menu_main, menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
		case R.id.menu_add:
			SortTrainActivity.AddComplex(this, Complex.CREATED);
			return true;
		case R.id.menu_custom:
			ArrayList<Integer> all = new ArrayList<>();
			// appendList runs once, while all is still empty, so it returns every activity; the
			// loop then adds each of their ids, giving all activities in database order.
			for (TestCat testCat : ComplexAdd.appendList(this, all)) all.add(testCat.id);
			new DialogSetTrain(this, all);
			return true;
		case R.id.menu_settings:
			// Added to the back stack so the back key pops it and the listener set in onCreate
			// refreshes the list.
			getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsF()).addToBackStack(null).commit();
			return true;
		default:
			return super.onOptionsItemSelected(item);
	}
}
}
