/*
 * Home screen of a pregnancy countdown, rebuilt on every onResume. It reads the due or start date
 * ("goalapp"), its meaning ("conf") and a day offset ("decalage") from the "appprefs" preferences.
 * From these it derives days left, completed weeks (depuis) and leftover days (restejours). It
 * then places a marker along a bar, picks an image for the week and writes two text lines. The
 * OnClickListener fields each launch another activity, and five of them are attached to buttons in
 * onResume.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Home extends Activity {

	Chart.DrawView drawView;
	String prevue;
	String appcolor;
	private int width;
	private int height;
	/**
	 * Day offset from "decalage", added to the 280-day term in every week calculation below.
	 */
	long decal;


	long iniw = 55;
	String babyname;
    int restejours;
	int corr;
	long conf;
	long goalapp;
	int days;
    int depuis;

	
	/**
	 * Hands the due-date value to the infos screen in a Bundle under "goalapp".
	 */
	View.OnClickListener gotoinfo = new View.OnClickListener() {
	@Override
	public void onClick(View view) {
			Bundle bundle = new Bundle();
			bundle.putLong("goalapp", goalapp);
			Intent myIntent = new Intent(view.getContext(), infos.class);
			myIntent.putExtras(bundle);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivityForResult(myIntent, 0);
		}
	};
	
	/**
	 * Finishes Home right after launching, so Home is no longer on the back stack.
	 */
	View.OnClickListener gotosettings = new View.OnClickListener() {
		@Override
		public void onClick(View view) {				
				Intent myIntent = new Intent(view.getContext(), configurationall.class);
	    		startActivityForResult(myIntent, 0); 
	    		finish();
		      }
		    };
		    

		View.OnClickListener gotoagenda = new View.OnClickListener() {
			@Override
		      public void onClick(View view) {				
					Intent myIntent = new Intent(view.getContext(), Agenda_main.class);
		    	    startActivity(myIntent);
			      }
			    };				    
			    
	View.OnClickListener gotofacts = new View.OnClickListener() {
		@Override
	      public void onClick(View view) {				
				Intent myIntent = new Intent(view.getContext(), Menu.class);
	    	    startActivityForResult(myIntent, 0);
		      }
		    };

	
	View.OnClickListener gotofacts2 = new View.OnClickListener() {
		@Override
	      public void onClick(View view) {				
				Intent myIntent = new Intent(view.getContext(), Menu2.class);
	    	    startActivityForResult(myIntent, 0);
		      }
		    };

	
	View.OnClickListener gotoforum = new View.OnClickListener() {
		@Override
	      public void onClick(View view) {				
				Intent myIntent = new Intent(view.getContext(), Forum.class);
	    	    startActivityForResult(myIntent, 0);finish();
		      }
		    };
		    
	
	View.OnClickListener gotocourbe = new View.OnClickListener() {
		@Override
	      public void onClick(View view) {				
				Intent myIntent = new Intent(view.getContext(), Courbe_main.class);
	    	    startActivityForResult(myIntent, 0);
		      }
		    };
		    
	
	View.OnClickListener gotoconfig = new View.OnClickListener() {
		@Override
	      public void onClick(View view) {				
				Intent myIntent = new Intent(view.getContext(), configurationall.class);
	    	    startActivityForResult(myIntent, 0);
		      }
		    };
		    
		    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	 
	    }
	    
	    @Override
	    public void onResume() {
	        super.onResume();
	        // Layout, listeners and all values are rebuilt here rather than in onCreate, so
	        // changes saved by the launched screens appear on return.
	        setContentView(R.layout.home);
	        final Display display = ((WindowManager)
	                  getSystemService(Context.WINDOW_SERVICE))
	                  .getDefaultDisplay();            
	    	                // Screen width in pixels; the marker position below scales against it.
	    	                width = display.getWidth();
	    	                height = display.getHeight();
	    	   
	         ImageView diag = (ImageView) findViewById(R.id.diag);  	                
			 LinearLayout LLdiag = (LinearLayout) findViewById(R.id.LLdiag);  
			 TextView reste = (TextView) findViewById(R.id.TextView01);  
			 TextView semaine = (TextView) findViewById(R.id.TextView02);  
			 ImageView todayinfo = (ImageView) findViewById(R.id.Imagemain);  
			
			final Button agendabtn = (Button) findViewById(R.id.widgetbtn);			
			agendabtn.setOnClickListener(gotoagenda);
			
			final Button factsbtn = (Button) findViewById(R.id.factsbtn);			
			factsbtn.setOnClickListener(gotofacts);
			
			final Button factsbtn2 = (Button) findViewById(R.id.factsbtn2);			
			factsbtn2.setOnClickListener(gotofacts2);
			
			final Button courbebtn = (Button) findViewById(R.id.forumbtn2);			
			courbebtn.setOnClickListener(gotocourbe);
		
			final Button configbtn = (Button) findViewById(R.id.forumbtn3);			
			configbtn.setOnClickListener(gotoconfig);
				
	         SharedPreferences prefs = getApplicationContext().getSharedPreferences("appprefs", MODE_PRIVATE);
	         // Milliseconds since the epoch, with 0 when never set.
	         goalapp = prefs.getLong("goalapp", 0);
	        
	         conf=prefs.getLong("conf", 0);
	         decal=prefs.getLong("decalage", 0);
	         
	    // conf 0 means goalapp is the due date. If it is 10.5 days ahead, days = floor(10.5) = 10;
	    // with decal 0, 280 - 10 = 270 gives depuis 38 (long division) and restejours 4.
	    if(conf==0){
	    	long left = goalapp-(new Date()).getTime();
		         days = (int) Math.floor(left/(float)(1000 * 60 * 60 * 24));
		 		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
		 		long dt = goalapp;
		         prevue=formatter.format(dt);
		         depuis = (int)Math.floor((280+decal-days)/7);
			     restejours = (int)Math.floor((280+decal-days)%7);  			     
			}
			
		// conf 1 means goalapp is a start date, and the due date is goalapp + (280 + decal) days.
		// Started 70 days ago with decal 0: days = -70 + 280 = 210, so depuis = 10 and restejours
		// = 0. For other conf values days, depuis and restejours keep their previous field values.
		if(conf==1){
	    	long left = goalapp-(new Date()).getTime();
		         days = (int) Math.floor(left/(float)(1000 * 60 * 60 * 24));
		 		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
		         days=(int) (days+decal+280);
		 		long dt = goalapp;
		         prevue=formatter.format(dt+(1000L * 60 * 60 * 24)*(decal+280));
		         depuis = (int)Math.floor((280+decal-days)/7);
			     restejours = (int)Math.floor((280+decal-days)%7);  			     
			}
			
			
			final BitmapFactory.Options o = new BitmapFactory.Options();
			// The marker is decoded at medium density so its width, and therefore markerhalf, is
			// in that density's pixels.
			o.inTargetDensity=DisplayMetrics.DENSITY_MEDIUM;	
				final Bitmap bmp =  BitmapFactory.decodeResource( getResources(), R.drawable.diagoo , o); 
				// Subtracting half the marker width centres it on the point; the next line divides
				// in double because of Math.floor. With width 480, 280 + decal - days = 270 and
				// markerhalf 20, markerleft = 270/287*480 - 20 = 431.
				int markerhalf = bmp.getWidth()/2;
				// horizontal position of the marker on the 287-day scale
				int markerleft=(int) (Math.floor(280+decal-days)/287*(width)-markerhalf);
				LLdiag.setBackgroundDrawable(getResources().getDrawable(R.drawable.diago));
				diag.setImageDrawable(getResources().getDrawable(R.drawable.diagoo));
				// The marker moves by left padding inside LLdiag, shifted 3 px further left.
				LLdiag.setPadding(markerleft-3, 0, 0, 0);			
	 
	        SharedPreferences appprefs = getApplicationContext().getSharedPreferences("appprefs", MODE_PRIVATE);		       
	        // The default applies only when the key is absent, so a blank or single-space name is
	        // replaced separately below.
	        String babyname = appprefs.getString("babyname", getString(R.string.bebedef));		
	        if("".equals(babyname) || " ".equals(babyname))
	        {
	        	babyname=getString(R.string.bebedef);
	        }
	        
			semaine.setTextColor(Color.WHITE);
	         reste.setTextColor(Color.WHITE);

	         // Weeks 3 to 40 use drawables a3 to a40, looked up by name in the package given by
	         // R.string.packagename; any other week uses i40.
	         if (depuis<41 && depuis>2) {
	         String imagename = "a"+depuis;	
	         //extract the resource from the string
	         int resID = getResources().getIdentifier(imagename , "drawable", getString(R.string.packagename));
	         Drawable image = getResources().getDrawable(resID);
	         todayinfo.setImageDrawable(image);
	         }				         
	         
	         else todayinfo.setImageResource(R.drawable.i40);
	         
	         
 	        // days > 0 is tested first, so the restejours branches are reached only when days <=
 	        // 0. Those branches are tried before days < 0. With days 0 and restejours other than 0
 	        // or 1, no text is set.
 	        if(days>0){
 	        	if(days>2000){ reste.setText(R.string.errordate);}
 	        	else {
 			         reste.setText(babyname + getString(R.string.dans)+" "+ days + " "+getString(R.string.ejours)+"\n("+prevue+")");
 			         // The second line shows depuis - 2 weeks, for example "38 ... + 4" then "36
 			         // ... + 4".
 			         semaine.setText(depuis+getString(R.string.semame)+" + "+restejours+""+getString(R.string.ejours)+"\n"+(depuis-2)+getString(R.string.semgro)+" + "+restejours+""+getString(R.string.ejours)); 
 	        	} 
 	        }
 			        
 	        else if(restejours==1){
 	         reste.setText(babyname + getString(R.string.dans)+" "+ days + " "+getString(R.string.ejours)+"\n("+prevue+")");
 	         semaine.setText(depuis+getString(R.string.semame)+" + "+restejours+""+getString(R.string.ejour)+"\n"+(depuis-2)+getString(R.string.semgro)+" + "+restejours+""+getString(R.string.ejour)); 
          }	
	        
	         else if(restejours==0){
	 	         reste.setText(babyname + getString(R.string.dans)+" "+ days + " "+getString(R.string.ejours)+"\n("+prevue+")");
	 	         semaine.setText(depuis+getString(R.string.semame)+"\n"+(depuis-2)+getString(R.string.semgro)); 
 	       }     
	        
	          else if (days <0){
	        	  // Past the date, days is negative and is shown as a positive count.
	        	  reste.setText(babyname + " " + (-days) + " "+getString(R.string.ejours)+"\n("+prevue+")");
	        	  semaine.setText("");
	          }
		}
	    
	   @Override
	    protected void onDestroy() {
	        // Only calls super; nothing is released here.
	        super.onDestroy();
	    }		
}
