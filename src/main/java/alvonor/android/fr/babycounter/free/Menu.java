/*
 * Builds a list of 37 rows, each showing the string resource title1 through title37 beside the
 * same icon, and opens Facts when a row is tapped. The row's zero-based position becomes the
 * "level" extra, so the row titled title1 sends level 0 and the row titled title37 sends level 36.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the first 37 entries, titled from title1 to title37; row p opens Facts with level p.
 */
public class Menu extends Activity {

    private ListView maListViewPerso;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        maListViewPerso = (ListView) findViewById(R.id.listviewperso);

        ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
        // Runs for 1 to 37 inclusive. Each titleN must exist in the package named by
        // R.string.packagename, because getIdentifier returns 0 for a missing name and getString
        // cannot resolve that id.
        for (long nbrelevel = 1; nbrelevel < 38; nbrelevel++) {
            HashMap<String, String> map = new HashMap<String, String>();
            int resID = getResources().getIdentifier("title" + nbrelevel, "string", getString(R.string.packagename));
            map.put("description", getResources().getString(resID));
            // Stored as text because SimpleAdapter binds a string to an ImageView by reading it as
            // a resource id.
            map.put("img", String.valueOf(R.drawable.bouton1));
            listItem.add(map);
        }

        // The two keys bind in order: img to R.id.img and description to R.id.description in each
        // affichageitem row.
        SimpleAdapter mSchedule = new SimpleAdapter(this.getBaseContext(), listItem, R.layout.affichageitem,
                new String[] {"img", "description"}, new int[] {R.id.img, R.id.description});
        maListViewPerso.setAdapter(mSchedule);
        maListViewPerso.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Intent myIntent1 = new Intent(v.getContext(), Facts.class);
                Bundle bundle = new Bundle();
                bundle.putLong("level", position);
                myIntent1.putExtras(bundle);
                startActivityForResult(myIntent1, 1);
            }
        });
    }
}
