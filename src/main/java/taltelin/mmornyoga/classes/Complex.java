/*
 * Marks which program holds user-made complexes and clears them. clearData deletes only rows of
 * program 2, so the built-in complexes seeded with program 1 stay.
 */
package taltelin.mmornyoga.classes;

import android.content.Context;

import taltelin.mmornyoga.db.PDBHelper;

public class Complex {
/**
 * The program that the complexes the user creates belong to.
 */
public static final int CREATED = 2;

public static boolean isCreated(int programId) {
	return programId == CREATED;
}

public static void clearData(Context context) {
	PDBHelper mDBHelper = new PDBHelper(context);
	mDBHelper.getWritableDatabase().delete("tcomplextrain", "program = ?", new String[]{String.valueOf(CREATED)});
	mDBHelper.close();
}
}
