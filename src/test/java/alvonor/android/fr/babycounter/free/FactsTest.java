/*
 * Drives each facts list end to end under Robolectric. A Cal_main is built and a button on its
 * Home tab is clicked. The list activity is rebuilt from the captured intent, and its first and
 * last rows are tapped so each fact screen can be rebuilt and read. The helper list does all the
 * work. The two tests only pass the button, the list and fact activity classes, the list view id,
 * the number of the first fact and the expected row count.
 */
package alvonor.android.fr.babycounter.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactsTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the list from Home's button, taps the first and the last row and checks each fact shown. */
    private static void list(int button, Class<? extends Activity> menu, int listId, Class<? extends Activity> facts, int first, int rows) {
        Cal_main cal = Robolectric.buildActivity(Cal_main.class).setup().get();
        // Home is the child activity that Cal_main hosts under the tag "home". The click starts
        // the next screen through Home, so the intent is read from Home's shadow, not from
        // Cal_main's.
        Activity home = cal.getLocalActivityManager().getActivity("home");
        home.findViewById(button).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(menu.getName(), open.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(menu, open).setup().get();
        ListView view = (ListView) list.findViewById(listId);
        assertEquals(rows, view.getCount());
        // Only the two ends are checked, and row p must show fact first + p. In the later list,
        // row 159 therefore shows Info 197 (38 + 159).
        for (int p : new int[] {0, rows - 1}) {
            // With a null convertView the adapter builds a fresh row for position p, and that
            // row's text is compared with the fact screen.
            View row = view.getAdapter().getView(p, null, view);
            view.performItemClick(row, p, p);
            Intent tap = shadowOf(list).getNextStartedActivity();
            assertEquals(facts.getName(), tap.getComponent().getClassName());
            Activity fact = Robolectric.buildActivity(facts, tap).setup().get();
            int n = first + p;
            assertEquals("Info " + n, text(row, R.id.description));
            assertEquals("Info " + n, text(fact.getWindow().getDecorView(), R.id.TextView02));
            assertEquals("Texte de l'info " + n, text(fact.getWindow().getDecorView(), R.id.TextView921));
        }
    }

    @Test
    public void firstFactsList() {
        list(R.id.factsbtn, Menu.class, R.id.listviewperso, Facts.class, 1, 37);
    }

    @Test
    public void laterFactsList() {
        list(R.id.factsbtn2, Menu2.class, R.id.listviewperso2, Facts2.class, 38, 160);
    }
}
