/*
 * Builds a second widget that shows the baby's name with the days left before the due date, or the
 * days since it once it has passed. For weeks 1 to 42 it also shows a text and a picture for that
 * week, both looked up by resource name. The week count with days and a second week figure two
 * lower appear on one line, and that line is replaced by the formatted due date after birth. The
 * button delivers PLUSA back to this service, and a start with that action opens Cal_main.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CountdownService6 extends Service {
         
        public static final String UPDATE = "update";
         
        public static final String MINUS = "minus";
        /**
         * PLUSA is what the widget button's pending intent carries and what the final check
         * compares against.
         */
        public static final String PLUSA = "plusa";
         
        public static final long MODIFY = 10 * 60 * 1000;
         
        @Override
        public void onStart(Intent intent, int startId) {
        	// A restart by the system brings no intent, and so no widget to draw.
        	if (intent == null)
        		return;
        	String babyname = null;	
        	long dt = 0;            	 
            int depuis = 0;
            int restejours = 0;
            
            Bundle extras = intent.getExtras();
            int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,0);
            final RemoteViews remoteView = new RemoteViews(getApplicationContext().getPackageName(),R.layout.countdownwidget6);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
             
            String command = intent.getAction();              
            int days = 0;
            
            String prevue = null;
            long goalapp;
            long decal;
             
            SharedPreferences appprefs = getApplicationContext().getSharedPreferences("appprefs", MODE_PRIVATE);
            goalapp = appprefs.getLong("goalapp",0);
            long conf = appprefs.getLong("conf",0);
            
            decal = appprefs.getLong("decalage",0);
         
            // The default name is used when the key is missing, and also when the stored name is
            // empty or a single space.
            babyname = appprefs.getString("babyname",getString(R.string.bebedef));
            if("".equals(babyname) || " ".equals(babyname)){
        	   babyname=getString(R.string.bebedef);
           }
            // The conf modes match CountdownService5: 0 means goalapp is the due date, and 1 means
            // goalapp is a start date plus 280 + decalage days.
            if(conf==0) {
           		dt = goalapp;
            	Date date = new Date();
            	long  calcul = dt - date.getTime();
            	// days is whole days to goalapp, rounded down, and is negative once goalapp has
            	// passed.
            	days = (int)Math.floor(calcul / (float) (1000 * 60 * 60 * 24));
            	SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
                                         
            	dt = goalapp;
            	prevue = formatter.format(dt);
                depuis = (int)Math.floor(((280 + decal) - days)/7);
                restejours = (int)Math.floor(((280 + decal) - days)%7);
            }

            if(conf==1) {
            	dt = goalapp;
            	Date date = new Date();
            	long  calcul = dt - date.getTime();
            	days = (int)Math.floor(calcul / (float) (1000 * 60 * 60 * 24));
            	SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
                // A start date 30 days ago with decal 0 gives -30 + 280 = 250 days left.
                days = (int)(days + decal + 280);
                dt = goalapp + (1000L * 60 * 60 * 24) * (decal + 280);  
                prevue = formatter.format(dt);
                depuis = (int)Math.floor(((280 + decal) - days)/7);
                restejours = (int)Math.floor(((280 + decal) - days)%7);
            }
            // More than one day takes the plural word, and 0 or 1 takes the singular. Negative
            // days move the count into TextView02 as a positive number and blank TextView01.
            if (days > 1) {
                remoteView.setTextViewText(R.id.TextView01, "" + babyname + "\n" + getString(R.string.dans) + " " + days +" " + getString(R.string.ejours));
            } else if (days == 1) {
            	remoteView.setTextViewText(R.id.TextView01, "" + babyname + "\n"  + getString(R.string.dans) + " " + days +" " + getString(R.string.ejour));
            } else if (days == 0){
            	remoteView.setTextViewText(R.id.TextView01, "" + babyname + "\n" + getString(R.string.dans) + " " + days +" " + getString(R.string.ejour));
            
            }else if (days < 0){
            remoteView.setTextViewText(R.id.TextView02, "" + babyname + "\n" + -(days) + getString(R.string.ejours)); 
            remoteView.setTextViewText(R.id.TextView01, ""); 
            } 
                                                                                         
            // For a week from 1 to 42 the names are built from the number, so week 12 looks up
            // string "mab12" and drawable "a12" in the package named by R.string.packagename.
            // Every such resource must exist for this to find them.
            if(depuis > 0 && depuis < 43) {
            int resId2 = getResources().getIdentifier("mab" + depuis, "string", getString(R.string.packagename));
            String weekText = getResources().getString(resId2);
              remoteView.setTextViewText(R.id.TextView03, weekText); 
                             
              int resId3 = getResources().getIdentifier("a" + depuis, "drawable", getString(R.string.packagename));
              remoteView.setImageViewResource(R.id.Imagewid, resId3);
             }
            
            // Week 0 matches neither range, so TextView03 keeps whatever it already shows.
            if(depuis < 0 || depuis > 42) {
              remoteView.setTextViewText(R.id.TextView03, ""); 
            }
                               
            // With depuis 25 and restejours 5 this reads "25SA + 5j (23SG)".
            remoteView.setTextViewText(R.id.TextView110,  depuis + "SA + " + restejours + "j" + " (" + (depuis-2) + "SG)"); 
            
            // After the due date the week text is cleared, and the week line is replaced by the
            // birth label followed by prevue.
            if(days < 0){
              remoteView.setTextViewText(R.id.TextView03, ""); 
            } 
            
            if(days < 0){
           	 remoteView.setTextViewText(R.id.TextView110,  "" + getString(R.string.birth) + "" + prevue); 
            } 
            
            remoteView.setOnClickPendingIntent(R.id.buttond, CountdownWidget6.makeControlPendingIntent(getApplicationContext(), PLUSA, appWidgetId));
            // Sends the finished views to the widget before any activity is launched.
            appWidgetManager.updateAppWidget(appWidgetId, remoteView);
                                        
            super.onStart(intent, startId);                
            if (command.equals(PLUSA)) {
            	  Intent myIntent = new Intent(this, Cal_main.class);
                  myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  startActivity(myIntent); 
            }
        }
        @Override
        public IBinder onBind(Intent intent) {
        	// Started-only service, so there is no binder.
        	return null;
        }        
}
