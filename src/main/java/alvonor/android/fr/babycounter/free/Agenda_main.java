package alvonor.android.fr.babycounter.free;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * Tab host with three tabs, each backed by its own activity: calendar, notes list and album grid.
 */
public class Agenda_main extends TabActivity {
    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabmain2);

        Resources res = getResources(); // Resource object to get Drawables
        TabHost tabHost = getTabHost(); // The activity TabHost
        TabHost.TabSpec spec; // Reusable TabSpec for each tab
        Intent intent; // Reusable Intent for each tab

        // Create an Intent to launch an Activity for the tab (to be reused)
        intent = new Intent().setClass(this, SimpleCalendarViewActivity.class);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost.newTabSpec("week").setIndicator("Agenda",
                res.getDrawable(android.R.drawable.ic_menu_month))
                .setContent(intent);
        tabHost.addTab(spec);

        // Do the same for the other tabs
        intent = new Intent().setClass(this, NotesList.class);
        spec = tabHost.newTabSpec("notes").setIndicator("Notes",
                res.getDrawable(android.R.drawable.ic_menu_agenda))
                .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, Grid2.class);
        spec = tabHost.newTabSpec("album").setIndicator("Album",
                res.getDrawable(android.R.drawable.ic_menu_gallery))
                .setContent(intent);
        tabHost.addTab(spec);

        // Opens on the first tab, the calendar.
        tabHost.setCurrentTab(0);
        TabWidget tw = getTabWidget();
        // changement couleur fond des tabs
        tw.getChildAt(0).setBackgroundColor(0xFFD5AAFF);
        // Child indexes follow the order the tabs were added above. Removing or reordering a tab
        // means updating these calls, since a missing index returns null here.
        tw.getChildAt(1).setBackgroundColor(0xFF7FAAFF);
        tw.getChildAt(2).setBackgroundColor(0xFF69BE69);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                invalidateOptionsMenu();
            }
        });
    }

    // A tab's activity shows no menu of its own under the action bar: the host shows the current tab's.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        return getCurrentActivity().onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return getCurrentActivity().onOptionsItemSelected(item);
    }

}
