/*
 * Edits two stored values, a weight under "poidagf" and a height under "taille", through two text
 * fields. onCreate fills the fields from preferences, with defaults of 60 and 1. The configs
 * button parses both, writes them back in one commit, shows the vini message, opens Courbe_main
 * and finishes.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class Graphb extends Activity {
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
setContentView(R.layout.xy_chart);

SharedPreferences appprefs = getApplicationContext().getSharedPreferences("appprefs", MODE_PRIVATE);
float poidsag = appprefs.getFloat("poidagf",60);

EditText poidsText = (EditText) findViewById(R.id.poidag);
poidsText.setText(String.valueOf(poidsag));

float taille = appprefs.getFloat("taille",1);

EditText taillea = (EditText) findViewById(R.id.taille);
taillea.setText(String.valueOf(taille));
			
}



// Called via the onClick attribute
// of the buttons in the layout
public void onClick(View view) {

switch (view.getId()) {

case R.id.configs:
	
	SharedPreferences appprefs = getApplicationContext().getSharedPreferences("appprefs", MODE_PRIVATE);
	SharedPreferences.Editor edit = appprefs.edit();
	
	EditText poidsText = (EditText) findViewById(R.id.poidag);
	
	// If the text is not a number the parse throws, and 0 is stored instead.
	float poidag=0;
	try
	{
		poidag = Float.parseFloat(poidsText.getEditableText().toString());
	}
	
	catch (NumberFormatException nfe)
	{
	    System.out.println("NumberFormatException: " + nfe.getMessage());
	}
	
	edit.putFloat("poidagf", poidag);
	
	EditText taillea = (EditText) findViewById(R.id.taille);
	
	// Likewise an unreadable height is saved as 0.
	float taille=0;
	try
	{
		taille = Float.parseFloat(taillea.getEditableText().toString());
	}
	
	catch (NumberFormatException nfe)
	{
	    System.out.println("NumberFormatException: " + nfe.getMessage());
	}
	
	edit.putFloat("taille", taille);
	// commit writes synchronously, so both values are saved before the next activity starts.
	edit.commit();
	
	
	Toast.makeText(this, getString(R.string.vini), Toast.LENGTH_SHORT).show();
	
	Intent myIntent = new Intent(Graphb.this.getBaseContext(), Courbe_main.class);
	Graphb.this.startActivityForResult(myIntent, 0);
	// Closes this form, so Back from the chart skips it.
	finish();
	break;
 
default:
break;
}
}

}
