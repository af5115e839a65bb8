/*
 * Runs the settings round trip. Home's button starts configurationall, the test fills its name,
 * mode, date and cycle fields, presses OK or Cancel, then rebuilds the Cal_main it starts and
 * reads Home's countdown. started rebuilds the next activity from its recorded intent, because
 * Robolectric records starts instead of running them. One test moves the default time zone so the
 * save runs at several local hours. Another checks that Cancel leaves the preferences as they
 * were, and the last opens the widget help from the menu.
 */
package alvonor.android.fr.babycounter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static Activity started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The class comes from the intent's component name, and the activity is built with
            // that same intent, so its extras and data reach it.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity home(Activity cal) {
        return ((Cal_main) cal).getLocalActivityManager().getActivity("home");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the settings from Home's button, enters the values, OK; returns Home in the Cal_main brought back. */
    private static Activity save(Activity home, String name, int mode, Calendar day, int cycle) {
        home.findViewById(R.id.forumbtn3).performClick();
        Activity conf = started(home);
        ((EditText) conf.findViewById(R.id.editbabyname)).setText(name);
        ((Spinner) conf.findViewById(R.id.SpinnerFeedbackType)).setSelection(mode);
        ((DatePicker) conf.findViewById(R.id.DatePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((Spinner) conf.findViewById(R.id.SpinnerFeedbackType2)).setSelection(cycle - 22);
        conf.findViewById(R.id.okbutton).performClick();
        // OK finishes the settings screen and starts Cal_main again, and the Home inside that new
        // Cal_main is returned.
        assertTrue(conf.isFinishing());
        return home(started(conf));
    }

    private static Calendar inDays(int n) {
        Calendar c = Calendar.getInstance();
        // Adding days to DAY_OF_MONTH rolls over month and year ends and keeps the current time of
        // day.
        c.add(Calendar.DAY_OF_MONTH, n);
        return c;
    }

    private static String date(Calendar day) {
        return new SimpleDateFormat("dd MMM yyyy").format(day.getTime());
    }

    /** At 0, 12 and 22 o'clock local time, the saved days count as whole calendar days. */
    @Test
    public void savedSettingsGiveHomesCountdown() {
        TimeZone zone = TimeZone.getDefault();
        Activity home = home(Robolectric.buildActivity(Cal_main.class).setup().get());
        try {
            for (int hour : new int[] {0, 12, 22}) {
                // utc is the current UTC hour, and the offset (hour - utc + 36) % 24 - 12 makes
                // local time read the chosen hour, always within -12..+11. For example, hour 0 at
                // 15 UTC gives (0 - 15 + 36) % 24 - 12 = 9, and 15 + 9 reads 00.
                int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
                // %+03d writes a sign and two digits, for example GMT+09:00 or GMT-05:00.
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (hour - utc + 36) % 24 - 12)));
                // Due date in 60 days: 220 days gone = 31 weeks + 3 days
                home = save(home, "Léa", 0, inDays(60), 28);
                assertEquals("Léa arrive dans 60 jours\n(" + date(inDays(60)) + ")", text(home, R.id.TextView01));
                assertEquals("31 SA + 3jours\n29 SG + 3jours", text(home, R.id.TextView02));
                // Last period 100 days ago = 14 weeks + 2 days; a 30-day cycle puts the birth 282 days after it
                home = save(home, "Léo", 1, inDays(-100), 30);
                // 182 days remain: 282 - 100.
                assertEquals("Léo arrive dans 182 jours\n(" + date(inDays(182)) + ")", text(home, R.id.TextView01));
                assertEquals("14 SA + 2jours\n12 SG + 2jours", text(home, R.id.TextView02));
            }
            // The settings open again on the saved day and cycle
            home.findViewById(R.id.forumbtn3).performClick();
            Activity conf = started(home);
            DatePicker picker = conf.findViewById(R.id.DatePicker);
            assertEquals(date(inDays(-100)), date(new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth())));
            // Position 8 is the 30-day cycle saved last (30 - 22).
            assertEquals(8, ((Spinner) conf.findViewById(R.id.SpinnerFeedbackType2)).getSelectedItemPosition());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void cancelKeepsTheSavedValues() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("appprefs", Context.MODE_PRIVATE);
        Calendar day = inDays(50);
        // decalage -3 must show as spinner position 3, the 25-day cycle. conf 1 must select the
        // second mode entry.
        prefs.edit().putString("babyname", "Léa").putLong("conf", 1).putLong("goalapp", day.getTimeInMillis()).putLong("decalage", -3).commit();
        Activity cal = Robolectric.buildActivity(Cal_main.class).setup().get();
        shadowOf(cal).clickMenuItem(R.id.config);
        assertTrue(cal.isFinishing());
        Activity conf = started(cal);
        // Opened on the saved values
        assertEquals("Léa", text(conf, R.id.editbabyname));
        assertEquals(1, ((Spinner) conf.findViewById(R.id.SpinnerFeedbackType)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) conf.findViewById(R.id.SpinnerFeedbackType2)).getSelectedItemPosition());
        assertEquals(day.get(Calendar.DAY_OF_MONTH), ((DatePicker) conf.findViewById(R.id.DatePicker)).getDayOfMonth());
        ((EditText) conf.findViewById(R.id.editbabyname)).setText("Zoé");
        ((Spinner) conf.findViewById(R.id.SpinnerFeedbackType)).setSelection(0);
        conf.findViewById(R.id.cancelbutton).performClick();
        // Cancel also starts Cal_main but writes nothing, so the preferences still hold the seeded
        // name, mode and date.
        assertTrue(started(conf) instanceof Cal_main);
        assertEquals("Léa", prefs.getString("babyname", ""));
        assertEquals(1, prefs.getLong("conf", 0));
        assertEquals(day.getTimeInMillis(), prefs.getLong("goalapp", 0));
    }

    @Test
    public void widgetHelpOpensFromTheMenu() {
        Activity cal = Robolectric.buildActivity(Cal_main.class).setup().get();
        shadowOf(cal).clickMenuItem(R.id.infowidget);
        Activity help = started(cal);
        assertTrue(help instanceof Widget);
        // The help text is the second child of the content view's root layout.
        ViewGroup page = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(R.string.widgetinstalla), ((TextView) page.getChildAt(1)).getText().toString());
    }
}
