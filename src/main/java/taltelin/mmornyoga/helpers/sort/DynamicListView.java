/*
 * The long-click listener only records the row; onTouchEvent then moves that entry inside mActList
 * and refreshes the adapter, so the adapter must be a BaseAdapter showing mActList. setActList has
 * to be called before any drag.
 */
package taltelin.mmornyoga.helpers.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import taltelin.mmornyoga.classes.TestCat;

/**
 * A list whose rows are reordered by dragging: a long press picks a row up, moving the finger
 * carries it over the others in mActList, lifting it drops it.
 */
public class DynamicListView extends ListView {
public ArrayList<TestCat> mActList;
/**
 * INVALID_POSITION means no drag is in progress, and touches go to the normal list handling.
 */
private int mDragged = INVALID_POSITION;

public DynamicListView(Context context, AttributeSet attrs) {
	super(context, attrs);
	setOnItemLongClickListener((parent, view, position, id) -> {
		mDragged = position;
		return true;
	});
}

public void setActList(ArrayList<TestCat> actList) {
	mActList = actList;
}

@Override
public boolean onTouchEvent(MotionEvent event) {
	if (mDragged == INVALID_POSITION) return super.onTouchEvent(event);
	if (event.getAction() == MotionEvent.ACTION_MOVE) {
		int position = pointToPosition((int) event.getX(), (int) event.getY());
		if (position != INVALID_POSITION && position != mDragged) {
			// Dragging row 0 over row 2 of [A, B, C] removes A and inserts it at 2, giving [B, C,
			// A]; mDragged follows the row.
			mActList.add(position, mActList.remove(mDragged));
			mDragged = position;
			((BaseAdapter) getAdapter()).notifyDataSetChanged();
		}
		// Consuming every move during a drag keeps the list from scrolling.
		return true;
	}
	if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) mDragged = INVALID_POSITION;
	return super.onTouchEvent(event);
}
}
