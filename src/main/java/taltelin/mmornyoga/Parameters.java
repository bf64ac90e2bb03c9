/*
 * Reads the saved gender, units and birth date from Measure when the screen opens and ticks the
 * matching radio buttons. Units and birth date are written as soon as they are picked in
 * onViewClicked. Gender is only read back from its radio button when the screen pauses.
 */
package taltelin.mmornyoga;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import taltelin.mmornyoga.classes.Measure;

/**
 * Personal parameters: gender, units and birth date, kept by Measure.
 */
public class Parameters extends AppCompatActivity {
@BindView(R.id.radioM)
RadioButton radioM;
@BindView(R.id.radioW)
RadioButton radioW;
@BindView(R.id.radioKS)
RadioButton radioKS;
@BindView(R.id.radioLF)
RadioButton radioLF;
@BindView(R.id.showMyDate)
EditText showMyDate;

public static void Start(Activity activity) {
	activity.startActivity(new Intent(activity, Parameters.class));
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_parameters);
	ButterKnife.bind(this);
	(Measure.get(this, "gender", "m").equals("m") ? radioM : radioW).setChecked(true);
	(Measure.get(this, "units", "kg").equals("kg") ? radioKS : radioLF).setChecked(true);
	showMyDate.setText(Measure.get(this, "birth", ""));
}

@Override
protected void onPause() {
	Measure.set(this, "gender", radioM.isChecked() ? "m" : "w");
	super.onPause();
}

public void onViewClicked(View view) {
	switch (view.getId()) {
		case R.id.radioKS:
		case R.id.radioLF:
			// Both unit buttons share one case, and the clicked view decides between "kg" and
			// "lb".
			Measure.set(this, "units", view.getId() == R.id.radioKS ? "kg" : "lb");
			break;
		case R.id.showMyDate:
			Calendar c = Calendar.getInstance();
			new DatePickerDialog(this, (picker, year, month, day) -> {
				// The picker's month is zero-based, so it is raised by one: 3 May 1990 arrives as
				// month 4 and is stored as 1990-05-03.
				String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
				Measure.set(this, "birth", date);
				showMyDate.setText(date);
			}, c.get(Calendar.YEAR) - 30, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			break;
	}
}
}
