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
 * Lists 160 entries titled from string resources title38 to title197.
 */
public class Menu2 extends Activity {
	 
    private ListView maListViewPerso;
    String desc;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu2);
        maListViewPerso = (ListView) findViewById(R.id.listviewperso2);

        ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
			// nbrelevel runs from 1 to 160, so the title names run from title38 to title197.
			for(long nbrelevel = 1; nbrelevel < 161; nbrelevel++) {
	            //On ajoute des informations
			HashMap<String, String> map = new HashMap<String, String>();
            //Ajout d'un titre et d'une phrase
           String titleId = "title"+(nbrelevel+37);
           // Every title38 to title197 string must exist. A missing one gives id 0, and getString
           // then throws, stopping onCreate.
           int resID = getResources().getIdentifier(titleId , "string",getString(R.string.packagename));
           desc= getResources().getString(resID);
           map.put("description", String.valueOf(desc));
           //Ajout de l'image par son identifiant
           map.put("img", String.valueOf(R.drawable.bouton1));

           //On ajoute la map à la liste

      listItem.add(map);
      }
      //On spécifie les champs de notre map que nous souhaitons voir apparaitre dans la vue
 
      //On crée notre SimpleAdapter
      SimpleAdapter mSchedule = new SimpleAdapter (this.getBaseContext(), listItem, R.layout.affichageitem2,
                  new String[] {"img", "description"}, new int[] {R.id.img, R.id.description});

      //On assigne l'adapter en question à notre liste
      maListViewPerso.setAdapter(mSchedule);
      // Row p sends level 37+p, e.g. the first row sends 37 and the last sends 196.
      maListViewPerso.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	  		@Override
    	  		public void onItemClick(AdapterView<?> a, View v, int position, long id) {    	  			
    	  			for(long nbrelevel = 0; nbrelevel < 160; nbrelevel++) {
	    	  			if (position==nbrelevel){           	
	    	  						Intent myIntent1 = new Intent(v.getContext(), Facts2.class);
		    	  			    	Bundle bundle = new Bundle();
	    	  			    	bundle.putLong("level",37 + nbrelevel);
	    	  			    	myIntent1.putExtras(bundle);
	    	  			        startActivityForResult(myIntent1,1);
	    	  					
	    	  			}
    	  			}
    	  			
    	  		}
      });
    }
}
