/*
 * Shows the names of one string array in a plain list and maps the tapped position to the same
 * position of a second array of package ids.
 */
package taltelin.mmornyoga;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The studio's other apps; a tap opens the app's store page.
 */
public class OtherApps extends AppCompatActivity {
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	ListView list = new ListView(this);
	setContentView(list);
	list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.other_apps)));
	String[] ids = getResources().getStringArray(R.array.other_apps_ids);
	// The two arrays must share order and length; the tapped row's id goes into a market URI
	// handled by the store app.
	list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ids[position]))));
}
}
