/*
 * Loads one complex row by id into public fields and parses its act list.
 */
package taltelin.mmornyoga.classes;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import taltelin.mmornyoga.db.PDBHelper;
import taltelin.mmornyoga.helpers.Utils;

/**
 * One stored complex. An id with no row, such as -1, gives an empty complex.
 */
public class ComplexTrain {
/**
 * Empty by default, so lAct becomes an empty list when no row matches.
 */
public String line = "";
public ArrayList<Integer> lAct;
public int tdo, tready, trest, hard;
private String name = "";

public ComplexTrain(Context context, int id) {
	PDBHelper mDBHelper = new PDBHelper(context);
	Cursor c = mDBHelper.getReadableDatabase().rawQuery("select name, act_ids, tdo, tready, trest, hard from tcomplextrain where _id = ?", new String[]{String.valueOf(id)});
	if (c.moveToFirst()) {
		name = c.getString(0);
		line = c.getString(1);
		tdo = c.getInt(2);
		tready = c.getInt(3);
		trest = c.getInt(4);
		hard = c.getInt(5);
	}
	c.close();
	mDBHelper.close();
	lAct = Utils.getListFromString(line);
}

public String getName() {
	return name;
}

/**
 * The name cut to fit the action bar.
 */
public String getShortName() {
	// A 25-character name keeps its first 20 characters plus an ellipsis; names of 20 or fewer are
	// returned whole.
	return name.length() > 20 ? name.substring(0, 20) + "…" : name;
}
}
