/*
 * Builds the live database path and the path of its external copy once, then a dialog picks the
 * direction: save copies the live file out, and restore copies the saved file back in. Both
 * directions go through one copy helper, which reports the outcome by toast.
 */
package taltelin.mmornyoga;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import taltelin.mmornyoga.db.PDBHelper;
import taltelin.mmornyoga.helpers.Utils;

/**
 * Saves a copy of the database to the app's external files folder, or restores it from there.
 */
public class Backup {
public static void Start(Activity activity) {
	File db = activity.getDatabasePath(PDBHelper.NAME), copy = new File(activity.getExternalFilesDir(null), PDBHelper.NAME);
	new AlertDialog.Builder(activity).setTitle(R.string.backup).setMessage(R.string.backupMess)
			.setPositiveButton(R.string.backupSave, (dialog, which) -> copy(activity, db, copy, R.string.backupSaved))
			.setNegativeButton(R.string.backupRestore, (dialog, which) -> {
				// Restore needs an earlier save; without the saved file the database is left
				// untouched and the user is told.
				if (copy.exists()) copy(activity, copy, db, R.string.backupRestored);
				else Utils.toast(activity, activity.getString(R.string.backupNone));
			}).show();
}

private static void copy(Activity activity, File from, File to, int done) {
	try {
		// REPLACE_EXISTING overwrites the target, so a second save replaces the first and a
		// restore overwrites the live file; any I/O error is shown as its message instead.
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Utils.toast(activity, activity.getString(done));
	} catch (IOException e) {
		Utils.toast(activity, e.getMessage());
	}
}
}
