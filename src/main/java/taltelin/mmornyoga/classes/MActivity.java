/*
 * Reads one activity row by id into public fields, and updates the done counter of the activities
 * table.
 */
package taltelin.mmornyoga.classes;

import android.content.Context;
import android.database.Cursor;

import taltelin.mmornyoga.db.PDBHelper;

/**
 * One activity (act) of the database. It keeps how many times each act was done in training.
 */
public class MActivity {
public int id, icon, hard;
public String name;
public float cal;

public MActivity(Context context, int id) {
	PDBHelper mDBHelper = new PDBHelper(context);
	Cursor c = mDBHelper.getReadableDatabase().rawQuery("select name, icon, hard, cal from tactivity where _id = ?", new String[]{String.valueOf(id)});
	if (c.moveToFirst()) {
		// id is only set when the row exists; otherwise every field stays 0 or null.
		this.id = id;
		name = c.getString(0);
		// The stored icon text is looked up as a drawable name; an unknown name gives 0.
		icon = context.getResources().getIdentifier(c.getString(1), "drawable", context.getPackageName());
		hard = c.getInt(2);
		cal = c.getFloat(3);
	}
	c.close();
	mDBHelper.close();
}

public static void addDone(Context context, int id) {
	PDBHelper mDBHelper = new PDBHelper(context);
	// The increment runs inside SQL, so the old count is never read first; TrainActivity calls
	// this after each work step.
	mDBHelper.getWritableDatabase().execSQL("update tactivity set done = done + 1 where _id = ?", new Object[]{id});
	mDBHelper.close();
}

public static void clearData(Context context) {
	PDBHelper mDBHelper = new PDBHelper(context);
	mDBHelper.getWritableDatabase().execSQL("update tactivity set done = 0");
	mDBHelper.close();
}
}
