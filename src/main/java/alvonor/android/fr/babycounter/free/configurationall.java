package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Calendar;

/**
 * Settings saved in "appprefs": babyname, conf (0 due date, 1 last period), goalapp (the last
 * millisecond of that day) and decalage (cycle length - 28). Both buttons bring Cal_main back.
 */
public class configurationall extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configurationall);

		final SharedPreferences appprefs = getApplicationContext()
				.getSharedPreferences("appprefs", MODE_PRIVATE);
		final EditText babyname = (EditText) findViewById(R.id.editbabyname);
		final Spinner conf = (Spinner) findViewById(R.id.SpinnerFeedbackType);
		final DatePicker date = (DatePicker) findViewById(R.id.DatePicker);
		final Spinner cycle = (Spinner) findViewById(R.id.SpinnerFeedbackType2);

		// Ouverture sur les valeurs enregistrees (cycle: 22 jours en position 0, 28 en 6)
		babyname.setText(appprefs.getString("babyname", ""));
		conf.setSelection((int) appprefs.getLong("conf", 0));
		cycle.setSelection((int) appprefs.getLong("decalage", 0) + 6);
		long goalapp = appprefs.getLong("goalapp", 0);
		if (goalapp != 0) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(goalapp);
			date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}

		((Button) findViewById(R.id.okbutton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Calendar c = Calendar.getInstance();
				c.clear();
				// The picked day's last moment, so that every screen's floor of (goalapp - now) in
				// days counts calendar days: 0 all day long on that day itself.
				c.set(date.getYear(), date.getMonth(), date.getDayOfMonth() + 1);
				appprefs.edit()
						.putString("babyname", babyname.getText().toString())
						.putLong("conf", conf.getSelectedItemPosition())
						.putLong("goalapp", c.getTimeInMillis() - 1)
						.putLong("decalage", cycle.getSelectedItemPosition() - 6)
						.commit();
				backhome();
			}
		});
		((Button) findViewById(R.id.cancelbutton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				backhome();
			}
		});
	}

	// Cal_main recalcule tout a sa creation
	private void backhome() {
		startActivity(new Intent(this, Cal_main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
}
