/*
 * Every caller creates its own helper, opens the database and closes it after one query or write.
 * onCreate runs only when the file is first made, so the seed rows are written once.
 */
package taltelin.mmornyoga.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and seeds the database: the activities (icon is a drawable name, cal the calories per
 * minute of work), the complexes of the built-in program 1 and the personal measures.
 */
public class PDBHelper extends SQLiteOpenHelper {
public static final String NAME = "yoga.db";

public PDBHelper(Context context) {
	// Version 1 with no cursor factory; NAME is also the file Backup copies.
	super(context, NAME, null, 1);
}

@Override
public void onCreate(SQLiteDatabase db) {
	db.execSQL("create table tactivity (_id integer primary key autoincrement, name text, icon text, hard integer, cal real, done integer default 0)");
	db.execSQL("create table tcomplextrain (_id integer primary key autoincrement, program integer, name text, act_ids text, tdo integer, tready integer, trest integer, hard integer)");
	db.execSQL("create table tmeasure (name text primary key, value text)");
	String[][] acts = {{"Mountain pose", "act_mountain", "1", "2.5"}, {"Cat-cow", "act_cat", "1", "3"}, {"Downward dog", "act_dog", "2", "4"},
			{"Cobra", "act_cobra", "2", "3.5"}, {"Child's pose", "act_child", "1", "2"}, {"Tree pose", "act_tree", "3", "3"}};
	// Rows get ids 1 to 6 in this order, the same ids the seeded complexes list in act_ids.
	for (String[] a : acts) db.execSQL("insert into tactivity (name, icon, hard, cal) values (?, ?, ?, ?)", a);
	String[][] complexes = {{"Gentle wake-up", "1 2 5", "30", "10", "10", "1"}, {"Morning flow", "1 3 4 6 5", "40", "10", "10", "2"}};
	// The values are bound as strings; SQLite type affinity turns them into numbers in the integer
	// and real columns.
	for (String[] c : complexes) db.execSQL("insert into tcomplextrain (program, name, act_ids, tdo, tready, trest, hard) values (1, ?, ?, ?, ?, ?, ?)", c);
}

@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
}
}
