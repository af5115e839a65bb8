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
 * Tab host of the weight curve: the curve (Chart) in front, the weight form (Graph) and the
 * starting weight and height form (Graphb).
 */
public class Courbe_main extends TabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabmain3);

        Resources res = getResources(); // Resource object to get Drawables
        TabHost tabHost = getTabHost(); // The activity TabHost
        TabHost.TabSpec spec; // Reusable TabSpec for each tab
        Intent intent; // Reusable Intent for each tab

        intent = new Intent().setClass(this, Chart.class);
        spec = tabHost.newTabSpec("courbe").setIndicator(getString(R.string.btncourbe),
                res.getDrawable(android.R.drawable.ic_menu_gallery))
                .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, Graph.class);
        spec = tabHost.newTabSpec("poids").setIndicator(getString(R.string.mpoids),
                res.getDrawable(android.R.drawable.ic_menu_edit))
                .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, Graphb.class);
        spec = tabHost.newTabSpec("config").setIndicator(getString(R.string.config),
                res.getDrawable(android.R.drawable.ic_menu_preferences))
                .setContent(intent);
        tabHost.addTab(spec);

        // Opens on the curve.
        tabHost.setCurrentTab(0);
        TabWidget tw = getTabWidget();
        // changement couleur fond des tabs
        tw.getChildAt(0).setBackgroundColor(0xFFD5AAFF);
        tw.getChildAt(1).setBackgroundColor(0xFF7FAAFF);
        tw.getChildAt(2).setBackgroundColor(0xFF69BE69);

    }

    // A tab's activity shows no menu of its own under the action bar: the host shows the curve's.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return getLocalActivityManager().getActivity("courbe").onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return getLocalActivityManager().getActivity("courbe").onOptionsItemSelected(item);
    }

}
