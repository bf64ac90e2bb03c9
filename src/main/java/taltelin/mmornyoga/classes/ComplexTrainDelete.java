/*
 * Deletes one complex by its row id; an id with no row deletes nothing.
 */
package taltelin.mmornyoga.classes;

import android.content.Context;

import taltelin.mmornyoga.db.PDBHelper;

public class ComplexTrainDelete {
public static void delete(Context context, int complexId) {
	PDBHelper mDBHelper = new PDBHelper(context);
	mDBHelper.getWritableDatabase().delete("tcomplextrain", "_id = ?", new String[]{String.valueOf(complexId)});
	mDBHelper.close();
}
}
