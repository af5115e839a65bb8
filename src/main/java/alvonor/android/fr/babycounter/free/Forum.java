/*
 * Offers two buttons and an options menu that all work on forum addresses held as string
 * resources. The open button views urla, and the share button sends urla as plain text with the
 * subject "Forum". The three menu items view urla, urlb and urlc. Both listeners are fields
 * created with the activity and are attached in onCreate once the layout is set.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/*
 *  This activity shows buttons to open and share the forum
 */
public class Forum extends Activity {
        // Populate option menu with new entries supplied by option_menu.xml file
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.option_menu, menu);
                // Returning true lets the inflated menu be shown.
                return true;
        }
        
        // Action listener that opens up web page
        OnClickListener openForumListener = new OnClickListener() {
                public void onClick(View v) {
                        // ACTION_VIEW with a web URI lets the system pick the app that opens it.
                        // startActivity throws ActivityNotFoundException if no app can.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        Uri u = Uri.parse(getString(R.string.urla));
                        i.setData(u);
                        startActivity(i);
                }
        };
                
        // Action listener that shares forum info
        OnClickListener shareForumListener = new OnClickListener() {
                public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        // The MIME type lets the system offer only apps that accept plain text.
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, "Forum");
                        i.putExtra(Intent.EXTRA_TEXT, getString(R.string.urla));
                        startActivity(i);
                }
        };
                
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                
                // Make content view for activity from forum.xml file
                setContentView(R.layout.forum);
                
                // Attach action to Open Forum Button
                Button abtn = (Button) findViewById(R.id.Buttonfor1);
                // The forum layout must contain Buttonfor1 and Buttonfor2, because findViewById
                // returns null for a missing id.
                abtn.setOnClickListener(openForumListener);
                
                // Attach action to Share Button
                Button abtn2 = (Button) findViewById(R.id.Buttonfor2);
                abtn2.setOnClickListener(shareForumListener);
        }
        
        // Handles activity clicks upon items from option menu
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                // Starts as true for the three handled items. Any other item gets the superclass's
                // answer instead.
                boolean retValue = true;
                switch (item.getItemId()) {
                // Main Page
                case R.id.forumindex:
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        Uri u = Uri.parse(getString(R.string.urla));
                        i.setData(u);
                        startActivity(i);
                        break;
                
                // Private messages
                case R.id.messagesprives:
                        Intent j = new Intent(Intent.ACTION_VIEW);
                        Uri v = Uri.parse(getString(R.string.urlb));
                        j.setData(v);
                        startActivity(j);
                        break;
                
                // Profile
                case R.id.monprofil:
                        Intent k = new Intent(Intent.ACTION_VIEW);
                        Uri w = Uri.parse(getString(R.string.urlc));
                        k.setData(w);
                        startActivity(k);
                        break;
                        
                default:
                        retValue = super.onOptionsItemSelected(item);
                        break; 	
                }
                return retValue;
        }
}
