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
import java.util.Calendar;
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
        assertTrue(conf.isFinishing());
        return home(started(conf));
    }

    private static Calendar inDays(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        return c;
    }

    @Test
    public void savedSettingsGiveHomesCountdown() {
        Activity home = home(Robolectric.buildActivity(Cal_main.class).setup().get());
        // Due date in 100 days: 99 whole days left, 181 days gone = 25 weeks + 6 days
        home = save(home, "Léa", 0, inDays(100), 28);
        assertTrue(text(home, R.id.TextView01).startsWith("Léa arrive dans 99 jours\n("));
        assertEquals("25 SA + 6jours\n23 SG + 6jours", text(home, R.id.TextView02));
        // Last period 100 days ago (-100.x floors to -101), 30-day cycle: 282 - 101 = 181 left, 14 weeks + 3 days
        home = save(home, "Léo", 1, inDays(-100), 30);
        assertEquals("Léo arrive dans 181 jours", text(home, R.id.TextView01).split("\n")[0]);
        assertEquals("14 SA + 3jours\n12 SG + 3jours", text(home, R.id.TextView02));
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("appprefs", Context.MODE_PRIVATE);
        Calendar day = inDays(-100);
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertEquals(day.getTimeInMillis(), prefs.getLong("goalapp", 0));
        assertEquals(2, prefs.getLong("decalage", 0));
    }

    @Test
    public void cancelKeepsTheSavedValues() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("appprefs", Context.MODE_PRIVATE);
        Calendar day = inDays(50);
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
        ViewGroup page = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(R.string.widgetinstalla), ((TextView) page.getChildAt(1)).getText().toString());
    }
}
