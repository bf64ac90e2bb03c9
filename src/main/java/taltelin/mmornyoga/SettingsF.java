/*
 * Runs the app's settings screen: it loads preferences from R.xml.settings, sends clicks on keyed
 * entries to other screens or dialogs, and shows current values as summaries. The custom times
 * appear as seconds, and the two sound keys show the chosen ringtone's title. Summaries are set
 * once in onCreate and then refreshed by a SharedPreferences listener. onCreate registers that
 * listener and onDestroy removes it, so updates only happen while the fragment exists.
 */
package taltelin.mmornyoga;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import taltelin.mmornyoga.classes.Complex;
import taltelin.mmornyoga.classes.MActivity;
import taltelin.mmornyoga.classes.MSettings;
import taltelin.mmornyoga.classes.Measure;
import taltelin.mmornyoga.helpers.PreRate;
import taltelin.mmornyoga.helpers.ShareApp;

public class SettingsF extends PreferenceFragment {
/**
 * onDestroy must pass this exact instance to unregister, because registration is matched by
 * identity.
 */
private SharedPreferences.OnSharedPreferenceChangeListener listener;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// attachToRoot is false because the fragment system attaches the returned view itself.
	return inflater.inflate(R.layout.fragment_my_preference, container, false);
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// This must run before the findPreference calls below. A key missing from R.xml.settings makes
	// findPreference return null, and the chained setter then throws.
	addPreferencesFromResource(R.xml.settings);
	setHasOptionsMenu(true);
	getActivity().setTitle(getActivity().getString(R.string.pref_label));
	// Returning false tells the framework the click was not fully handled, so any default action
	// for the preference still runs.
	findPreference("prefPro").setOnPreferenceClickListener(preference -> {
		Money2.Start(getActivity());
		return false;
	});
	findPreference("prefbuyrestore").setOnPreferenceClickListener(preference -> {
		Money2.Check(getActivity());
		return false;
	});
	findPreference("prefnotif").setOnPreferenceClickListener(preference -> {
		Notificationz.Start(getActivity());
		return false;
	});
	findPreference("prefrateapp").setOnPreferenceClickListener(preference -> {
		PreRate.init(getActivity(), "feedback@studio.example", getActivity().getString(R.string.prerate_emaail), true).showIfNeed();
		return false;
	});
	findPreference("prefotherapps").setOnPreferenceClickListener(preference -> {
		startActivity(new Intent(getActivity(),OtherApps.class));
		return false;
	});
	// Locale.US keeps the digits ASCII on every device. A stored 30 becomes "30 ", then the
	// secOnly string, then a period.
	findPreference("getCustomWorkTime").setSummary(String.format(Locale.US,"%d %s.",MSettings.getCustomWorkTime(getActivity()),getString(R.string.secOnly)));
	findPreference("getCustomRestTime").setSummary(String.format(Locale.US,"%d %s.",MSettings.getCustomRestTime(getActivity()),getString(R.string.secOnly)));
	findPreference("getCustomReadyTime").setSummary(String.format(Locale.US,"%d %s.",MSettings.getCustomReadyTime(getActivity()),getString(R.string.secOnly)));
	// Each stored URI falls back to the system default ringtone when the key is unset. A null
	// Ringtone leaves the summary from the XML. Any exception skips the rest of this block,
	// including the second sound, but the rest of setup still runs.
	try {
		Ringtone rt = RingtoneManager.getRingtone(getActivity(), Uri.parse(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("prefSoundMDo", Settings.System.DEFAULT_RINGTONE_URI.toString())));
		if (rt != null)
			findPreference("prefSoundMDo").setSummary(String.format("%s", rt.getTitle(getActivity())));
		Ringtone rt2 = RingtoneManager.getRingtone(getActivity(), Uri.parse(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("prefSoundMRest", Settings.System.DEFAULT_RINGTONE_URI.toString())));
		if (rt2 != null)
			findPreference("prefSoundMRest").setSummary(String.format("%s", rt2.getTitle(getActivity())));
	} catch (Exception e) {
	}
	// Refreshes summaries whenever a stored value changes while this screen is alive. The switch
	// covers the time keys and the block below covers the sound keys. The field keeps the listener,
	// which the preferences hold only weakly, until onDestroy unregisters it.
	PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(listener = (sharedPreferences, key) -> {
		// Only these three time keys update a summary here; other keys fall through to the sound
		// checks below.
		switch (key) {
			case "getCustomWorkTime":
				findPreference("getCustomWorkTime").setSummary(String.format(Locale.US,"%d %s.",MSettings.getCustomWorkTime(getActivity()),getString(R.string.secOnly)));
				break;
			case "getCustomRestTime":
				findPreference("getCustomRestTime").setSummary(String.format(Locale.US,"%d %s.",MSettings.getCustomRestTime(getActivity()),getString(R.string.secOnly)));
				break;
			case "getCustomReadyTime":
				findPreference("getCustomReadyTime").setSummary(String.format(Locale.US,"%d %s.",MSettings.getCustomReadyTime(getActivity()),getString(R.string.secOnly)));
				break;
		}
		try {
			if (key.equals("prefSoundMDo")) {
				Ringtone rt = RingtoneManager.getRingtone(getActivity(), Uri.parse(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("prefSoundMDo", Settings.System.DEFAULT_RINGTONE_URI.toString())));
				if (rt != null)
					findPreference("prefSoundMDo").setSummary(String.format("%s", rt.getTitle(getActivity())));
			} else if (key.equals("prefSoundMRest")) {
				Ringtone rt = RingtoneManager.getRingtone(getActivity(), Uri.parse(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("prefSoundMRest", Settings.System.DEFAULT_RINGTONE_URI.toString())));
				if (rt != null)
					findPreference("prefSoundMRest").setSummary(String.format("%s", rt.getTitle(getActivity())));
			}
		} catch (Exception e) {
		}
	});
	findPreference("prefBackup").setOnPreferenceClickListener(preference -> {
		Backup.Start(getActivity());
		return false;
	});
	findPreference("cleardata").setOnPreferenceClickListener(preference -> {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getActivity().getString(R.string.pref_c_title));
		builder.setMessage(R.string.pref_c_mess);
		// The positive slot holds Cancel and the negative slot holds Delete, so the data is
		// removed only from the button labelled delete.
		builder.setPositiveButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());
		builder.setNegativeButton(getString(R.string.delete), (dialog, which) -> {
			// Clears the data behind Complex, MActivity and Measure in that order, with no second
			// confirmation.
			Complex.clearData(getActivity());
			MActivity.clearData(getActivity());
			Measure.clearData(getActivity());
		});
		// Back and outside taps cannot close the dialog, so the user has to choose one of the two
		// buttons.
		builder.setCancelable(false);
		builder.show();
		return false;
	});
	findPreference("prefParam").setOnPreferenceClickListener(preference -> {
		Parameters.Start(getActivity());
		return false;
	});
	findPreference("prefPolicy").setOnPreferenceClickListener(preference -> {
		// Returning true marks the click as handled, so the framework takes no default action.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/en/privacy-policy")));
		return true;
	});
	findPreference("prefWeb").setOnPreferenceClickListener(preference -> {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/")));
		return true;
	});
	findPreference("prefshare").setOnPreferenceClickListener(preference -> {
		ShareApp.init(getActivity());
		return false;
	});
	findPreference("prefConnect").setOnPreferenceClickListener(preference -> {
		PreRate.init(getActivity(), "feedback@studio.example", getString(R.string.prerate_emaail), false).setDialogText(getString(R.string.questTitle), getString(R.string.questMess)).showFeedbackDialog();
		return true;
	});
}

@Override
public void onDestroy() {
	// The listener is removed before super.onDestroy, while getActivity() still reaches the same
	// default preferences.
	PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(listener);
	super.onDestroy();
}
}
