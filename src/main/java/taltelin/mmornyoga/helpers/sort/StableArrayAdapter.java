/*
 * Binds each TestCat to a row, reusing a recycled row when one is passed in, and writes the
 * checkbox's state straight back into the item, so the list's own items hold the selection.
 */
package taltelin.mmornyoga.helpers.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import taltelin.mmornyoga.R;
import taltelin.mmornyoga.classes.TestCat;

/**
 * Shows each activity's icon, name and difficulty with a tick bound to its selected flag. Ids are
 * the activities' own, so they stay with a row while it is dragged.
 */
public class StableArrayAdapter extends ArrayAdapter<TestCat> {
/**
 * Indexed by hard - 1, so hard must be 1 to 3; hard 2 picks hard2, and 0 or 4 throws
 * ArrayIndexOutOfBoundsException.
 */
private static final int[] HARD = {R.drawable.hard1, R.drawable.hard2, R.drawable.hard3};
private final int resource;

public StableArrayAdapter(Context context, int resource, List<TestCat> objects) {
	super(context, resource, objects);
	this.resource = resource;
}

@Override
public long getItemId(int position) {
	return getItem(position).id;
}

@Override
public boolean hasStableIds() {
	return true;
}

@Override
public View getView(int position, View view, ViewGroup parent) {
	if (view == null) view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
	TestCat testCat = getItem(position);
	((ImageView) view.findViewById(R.id.sortIcon)).setImageResource(testCat.icon);
	((TextView) view.findViewById(R.id.sortName)).setText(testCat.name);
	((ImageView) view.findViewById(R.id.sortHard)).setImageResource(HARD[testCat.hard - 1]);
	CheckBox check = view.findViewById(R.id.sortCheck);
	// A recycled row still carries the listener bound to its previous item; clearing it first
	// keeps setChecked from writing this item's flag into that old item.
	check.setOnCheckedChangeListener(null);
	check.setChecked(testCat.selected);
	check.setOnCheckedChangeListener((button, isChecked) -> testCat.selected = isChecked);
	return view;
}
}
