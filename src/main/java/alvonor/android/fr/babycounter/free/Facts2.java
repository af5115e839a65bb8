/*
 * Same lookup as Facts: the "level" extra plus one selects a title and a description string by
 * name.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Facts2 extends Activity {
	
	String titre = null;  
	String desc = null;
	long level;
	
	@Override
	  public void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.main);
		  Bundle levelBundle = getIntent().getExtras();
		  // The launching intent must carry extras, and an absent "level" reads as 0.
		  level = levelBundle.getLong("level");
		  level=(level+1);
		  		  
		  // Level 3 becomes 4, giving the names "title4" and "desc4", which must exist in the
		  // package named by R.string.packagename.
		  int resId1 = getResources().getIdentifier("title" + level, "string", getString(R.string.packagename));
	      titre = getResources().getString(resId1);    
	        
	        TextView titrea = (TextView) findViewById(R.id.TextView02);
	        titrea.setText(titre);
	        
	        int resId2 = getResources().getIdentifier("desc" + level, "string", getString(R.string.packagename));
	         desc = getResources().getString(resId2);
	         
	         TextView desca = (TextView) findViewById(R.id.TextView921);
	            desca.setText(desc);
	        
	  }
	
		@Override
	    protected void onResume() {		
	        super.onResume();
	    }
	}
