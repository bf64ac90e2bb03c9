/*
 * Database helpers for building complexes. appendList gives the activities still free to add next
 * to a list of ticked ids. editActivityStr writes a space-separated act list back to the complexes
 * table together with its average hardness.
 */
package taltelin.mmornyoga.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import taltelin.mmornyoga.R;
import taltelin.mmornyoga.db.PDBHelper;
import taltelin.mmornyoga.helpers.Utils;

public class ComplexAdd {
/**
 * The activities that are not in lAct, unticked, in database order.
 */
public static ArrayList<TestCat> appendList(Context context, ArrayList<Integer> lAct) {
	ArrayList<TestCat> list = new ArrayList<>();
	PDBHelper mDBHelper = new PDBHelper(context);
	Cursor c = mDBHelper.getReadableDatabase().rawQuery("select _id from tactivity", null);
	while (c.moveToNext()) {
		// Ids already in lAct are skipped, so with lAct empty every activity is returned.
		if (lAct.contains(c.getInt(0))) continue;
		MActivity a = new MActivity(context, c.getInt(0));
		list.add(new TestCat(a.id, a.icon, a.name, false, a.hard));
	}
	c.close();
	mDBHelper.close();
	return list;
}

/**
 * Stores the acts of a complex. Id -1 inserts a new named complex of the program with the custom
 * times; any other id updates that complex.
 */
public static void editActivityStr(Context context, int complexId, int programId, String acts) {
	PDBHelper mDBHelper = new PDBHelper(context);
	SQLiteDatabase db = mDBHelper.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put("act_ids", acts);
	// MTrain is built only to reuse getAvgHard over the acts; its times and round do not affect
	// that value.
	cv.put("hard", new MTrain(context, Utils.getListFromString(acts), 0, 0, 0, 1).getAvgHard());
	if (complexId == -1) {
		cv.put("program", programId);
		// The new name is numbered after the complexes the program already has: with two of them
		// it gets number 3.
		cv.put("name", context.getString(R.string.myComplex, DatabaseUtils.queryNumEntries(db, "tcomplextrain", "program = ?", new String[]{String.valueOf(programId)}) + 1));
		cv.put("tdo", MSettings.getCustomWorkTime(context));
		cv.put("tready", MSettings.getCustomReadyTime(context));
		cv.put("trest", MSettings.getCustomRestTime(context));
		db.insert("tcomplextrain", null, cv);
	} else db.update("tcomplextrain", cv, "_id = ?", new String[]{String.valueOf(complexId)});
	mDBHelper.close();
}
}
