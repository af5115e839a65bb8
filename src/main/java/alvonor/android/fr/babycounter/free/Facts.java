/*
 * Shows a title and a description picked by the "level" long extra, which must be present in the
 * launching intent.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Facts extends Activity {
	
	String titre = null;  
	String desc = null;
	long level;
	
	@Override
	  public void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.main);
		  Bundle levelBundle = getIntent().getExtras();
		  // getLong gives 0 when the key is absent, so a missing level shows title1 and desc1.
		  level = levelBundle.getLong("level");
		  level=(level+1);
		  
		  // The number is built into a resource name, so level 4 becomes 5 and selects the strings
		  // "title5" and "desc5", which must exist in the package named by R.string.packagename.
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
