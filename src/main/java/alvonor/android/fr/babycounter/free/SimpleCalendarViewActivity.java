/*
 * Shows one month as a grid of day cells, each labelled with its number and, when nonzero, the
 * number of notes on that day. The mois calendar holds the month shown. The two buttons move it,
 * and afficheMois then re-reads the provider and installs a fresh adapter, so the grid follows
 * mois.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Calendar;

import alvonor.android.fr.babycounter.free.NotePad.Notes;

/**
 * The "Agenda" tab: one month as a grid of days, each with the number of notes on that day. A
 * note's day is its STATUS (year), LOCATION (month, 0 based) and ALARM (day) columns.
 */
public class SimpleCalendarViewActivity extends Activity implements View.OnClickListener {

	/**
	 * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
	 */
	private static final int[] MOIS = { R.string.janv, R.string.fevr, R.string.mars, R.string.avril,
			R.string.mai, R.string.juin, R.string.juillet, R.string.aout, R.string.septembre,
			R.string.octobre, R.string.novembre, R.string.decembre };

	private Button prevMonth;
	private TextView currentMonth;
	private GridView calendarView;
	/**
	 * Starts at the current date; only its year and month are read.
	 */
	private final Calendar mois = Calendar.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_calendar_view);
		prevMonth = (Button) findViewById(R.id.prevMonth);
		currentMonth = (TextView) findViewById(R.id.currentMonth);
		calendarView = (GridView) findViewById(R.id.calendar);
		prevMonth.setOnClickListener(this);
		findViewById(R.id.nextMonth).setOnClickListener(this);
	}

	// Recounted on each resume, so notes saved in the other tabs show.
	@Override
	protected void onResume() {
		super.onResume();
		afficheMois();
	}

	public void onClick(View v) {
		// Any click that does not come from prevMonth moves forward. Calendar.add carries into the
		// year, so January 2026 minus one month shows December 2025.
		mois.add(Calendar.MONTH, v == prevMonth ? -1 : 1);
		afficheMois();
	}

	private void afficheMois() {
		int annee = mois.get(Calendar.YEAR);
		int m = mois.get(Calendar.MONTH);
		currentMonth.setText(getString(MOIS[m]) + " " + annee);
		// The 32 slots let a day number index the array directly, 1 to 31, leaving slot 0 unused.
		// ALARM must stay within 0 to 31.
		final int[] notes = new int[32];
		Cursor c = getContentResolver().query(Notes.CONTENT_URI, new String[] { Notes.ALARM },
				Notes.STATUS + "=? AND " + Notes.LOCATION + "=?", new String[] { "" + annee, "" + m }, null);
		while (c.moveToNext())
			notes[c.getInt(0)]++;
		c.close();
		// Uses the real month length, for example 28 for February 2026, so no cell appears for a
		// missing day.
		final int jours = mois.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendarView.setAdapter(new BaseAdapter() {
			public int getCount() {
				return jours;
			}

			public Object getItem(int position) {
				return position + 1;
			}

			public long getItemId(int position) {
				return position + 1;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				View cell = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.calendar_day_gridcell, parent, false);
				int jour = position + 1;
				((Button) cell.findViewById(R.id.calendar_day_gridcell)).setText("" + jour);
				((TextView) cell.findViewById(R.id.num_events_per_day)).setText(notes[jour] > 0 ? "" + notes[jour] : "");
				return cell;
			}
		});
	}
}
