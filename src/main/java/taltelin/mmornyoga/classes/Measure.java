/*
 * Keeps name-value text pairs in tmeasure, one row per name because name is the primary key.
 */
package taltelin.mmornyoga.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import taltelin.mmornyoga.db.PDBHelper;

/**
 * The user's personal measures (gender, units, birth date), stored by name.
 */
public class Measure {
public static String get(Context context, String name, String def) {
	PDBHelper mDBHelper = new PDBHelper(context);
	Cursor c = mDBHelper.getReadableDatabase().rawQuery("select value from tmeasure where name = ?", new String[]{name});
	// A name with no row gives def, so each caller picks its own default.
	String value = c.moveToFirst() ? c.getString(0) : def;
	c.close();
	mDBHelper.close();
	return value;
}

public static void set(Context context, String name, String value) {
	PDBHelper mDBHelper = new PDBHelper(context);
	ContentValues cv = new ContentValues();
	cv.put("name", name);
	cv.put("value", value);
	// replace inserts or overwrites the row with the same name, so setting a value twice still
	// keeps one row.
	mDBHelper.getWritableDatabase().replace("tmeasure", null, cv);
	mDBHelper.close();
}

public static void clearData(Context context) {
	PDBHelper mDBHelper = new PDBHelper(context);
	// Deletes every stored measure, so later reads return their defaults.
	mDBHelper.getWritableDatabase().delete("tmeasure", null, null);
	mDBHelper.close();
}
}
