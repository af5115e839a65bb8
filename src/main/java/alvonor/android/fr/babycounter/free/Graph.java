/*
 * Lists the stored weight entries and adds new ones. onCreate opens a CommentsDataSource, loads
 * every Comment into a simple list adapter and fills the weight field with the saved "poidagf"
 * value, which defaults to 60. The OK button turns the picker's date into a day of the 280-day
 * term, using the same preferences and modes as the widgets. It then stores that day with the
 * typed weight, adds the entry to the list, opens Courbe_main and finishes. The data source is
 * closed in onPause and opened again in onResume.
 */
package alvonor.android.fr.babycounter.free;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class Graph extends ListActivity {
 private CommentsDataSource datasource;
 String prevue = null;
 String babyname = null;
 int depuis = 0;
 int restejours = 0;
 int days = 0;
 int corr=0;
 String appcolor = null;
 
 long iniw = 55;
 
 long goalapp; 
 long conf;
 long decal;
 
   @Override
 public void onCreate(Bundle savedInstanceState) {   
super.onCreate(savedInstanceState);
setContentView(R.layout.xy_chartb);

datasource = new CommentsDataSource(this);
datasource.open();

SharedPreferences appprefs = getApplicationContext().getSharedPreferences("appprefs", MODE_PRIVATE);
float poidsag = appprefs.getFloat("poidagf",60);
float taille = appprefs.getFloat("taille",1);
List<Comment> values = datasource.getAllComments();

// use an ArrayAdapter to show the
// elements in a ListView
ArrayAdapter<Comment> adapter = new ArrayAdapter<Comment>(this,
android.R.layout.simple_list_item_1, values);
setListAdapter(adapter);


EditText poidsText = (EditText) findViewById(R.id.poids);
poidsText.setText(String.valueOf(poidsag));
}


// Called via the onClick attribute
// of the buttons in the layout
public void onClick(View view) {
// The cast holds because onCreate set an ArrayAdapter<Comment> as the list adapter.
@SuppressWarnings("unchecked")
ArrayAdapter<Comment> adapter = (ArrayAdapter<Comment>) getListAdapter();

  Comment comment = null;
switch (view.getId()) {

 
case R.id.okbuttonpoids:
	
	DatePicker dp = (DatePicker) findViewById(R.id.DatePickerpoids);

	// DatePicker months are zero-based like GregorianCalendar's, so they pass through unchanged.
	// The result is midnight of the picked day.
	GregorianCalendar date = new GregorianCalendar(
	                    dp.getYear(),
	                    dp.getMonth(),
	                    dp.getDayOfMonth()
	                    );
	             
	SharedPreferences appprefs = getApplicationContext().getSharedPreferences("appprefs", MODE_PRIVATE);
	            
	goalapp = appprefs.getLong("goalapp",0);
	            
	conf = appprefs.getLong("conf",0);
	decal = appprefs.getLong("decalage",0);
	            
	long dt = 0;            
	
	// Both modes leave days as the days left until the due date, as in the widget services.
	if(conf==0) {
		            
	            dt = goalapp;            
	            Date datea = new Date();
	            long  calcul = dt - datea.getTime();            
	            days = (int)Math.floor(calcul / (float) (1000 * 60 * 60 * 24));

	            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
	            
	            dt = goalapp;
	                        
	            prevue = formatter.format(dt);
	            depuis = (int)Math.floor(((280 + decal) - days)/7);
	            restejours = (int)Math.floor(((280 + decal) - days)%7);
	            }
	            
	            if(conf==1) {
	            dt = goalapp;            
	            Date date2 = new Date();
	            long  calcul = dt - date2.getTime();
	            
	            days = (int)Math.floor(calcul / (float) (1000 * 60 * 60 * 24));
	            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
	                           
	            
	            days = (int)(days + decal + 280);

	            dt = goalapp + (1000L * 60 * 60 * 24) * (decal + 280);                         
	            
	            prevue = formatter.format(dt);
	            depuis = (int)Math.floor(((280 + decal) - days)/7);
	            restejours = (int)Math.floor(((280 + decal) - days)%7);
	            }			
 
		
			
	long aujourdh = new Date().getTime();
	long picked = date.getTime().getTime();

	// Long division truncates toward zero, so picking today, a few hours before now, gives 0, and
	// picking ten days back gives -10.
	int pickeddays = (int) Math.floor((picked - aujourdh) / (1000 * 60 * 60 * 24));
	// With 100 days left and a date ten days back, 280 - (100 - (-10)) = 170. The plain 280 is
	// used here without decal.
	int jour = 280 - (days - pickeddays);

	EditText poidsText = (EditText) findViewById(R.id.poids);
	
	try
	{
	// When the text is not a number, nothing is stored and nothing is added to the list.
	double poidm = Double.parseDouble(poidsText.getEditableText().toString()); 
		// The stored entry comes back as a Comment and is shown in the list at once.
		comment = datasource.createComment(jour, poidm); 
	adapter.add(comment);
	}
	
	catch (NumberFormatException nfe)
	{
	    System.out.println("NumberFormatException: " + nfe.getMessage());
	}
	
	
		 	

	// Start Courbe_main and close this activity
	Intent myIntent = new Intent(Graph.this.getBaseContext(), Courbe_main.class);
	// Opens the chart screen, and finish then removes this one from the back stack.
	Graph.this.startActivityForResult(myIntent, 0);
			                      
	finish();
	break;
 
 
default:
break;
}
 // Refreshes the list after any button click.
 adapter.notifyDataSetChanged();
}

@Override
protected void onResume() {
// Reopens the data source each time the activity returns, because onPause closes it.
datasource.open();
super.onResume();
}

@Override
protected void onPause() {
datasource.close();
super.onPause();
}

}
