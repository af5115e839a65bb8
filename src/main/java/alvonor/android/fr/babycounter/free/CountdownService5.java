/*
 * Redraws one home-screen widget each time the service is started. It reads the due-date settings
 * from the "appprefs" preferences and works out the days left, the weeks and days into a term of
 * 280 + decalage days, and the days elapsed. It shows the days left and the elapsed days as text,
 * and paints a white bitmap whose height follows the elapsed share of the term. The widget's
 * button is bound to a CountdownWidget5 pending intent that carries PLUS, and a start with that
 * action also opens Cal_main. Nothing is kept between starts except the constants, so each start
 * reads the preferences again.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CountdownService5 extends Service {
         
        public static final String UPDATE = "update";
         
        public static final String MINUS = "minus";
        public static final String PLUS = "plus";
         
        /**
         * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
         */
        public static final long MODIFY = 10 * 60 * 1000;
         
        @Override
        public void onStart(Intent intent, int startId) {
        	// A restart by the system brings no intent, and so no widget to draw.
        	if (intent == null)
        		return;
        	String command = intent.getAction();
            
            Bundle extras = intent.getExtras();
            // When the extra is absent the id falls back to 0.
            int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,0);
            final RemoteViews remoteView = new RemoteViews(getApplicationContext().getPackageName(),R.layout.countdownwidget5);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
     
            long dt = 0;            
            int days = 0;
            
            String prevue = null;
            int goal = 0;
            long goalapp;
            long decal;
            int depuis = 0;
            int restejours = 0;
             
            // goalapp is a time in milliseconds, conf picks how goalapp is read, and decalage is a
            // day offset added to the 280-day term.
            SharedPreferences appprefs = getApplicationContext().getSharedPreferences("appprefs", MODE_PRIVATE);
            goalapp = appprefs.getLong("goalapp",0);
            long conf = appprefs.getLong("conf",0);
            decal = appprefs.getLong("decalage",0);

                                                                                                
             
            // In mode 0, goalapp is the due date itself. days counts whole days from now to it,
            // rounded down, so a due date 10.5 days ahead gives 10.
            if(conf==0) {
            dt = goalapp;
            Date date = new Date();
            long  calcul = dt - date.getTime();
            days = (int)Math.floor(calcul / (float) (1000 * 60 * 60 * 24));
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
                                         
            dt = goalapp;
         
            prevue = formatter.format(dt);
            // With decal 0 and days 100, (280 - 100) / 7 is integer division and gives 25 weeks,
            // and 180 % 7 gives 5 remaining days.
            depuis = (int)Math.floor(((280 + decal) - days)/7);
            restejours = (int)Math.floor(((280 + decal) - days)%7);
            }

            
            // In mode 1, goalapp is a start date. The days to it, which are negative once it has
            // passed, plus 280 + decal give the days left. dt moves forward by the same span so
            // that the due date itself is formatted. A start 30 days ago with decal 0 gives -30 +
            // 280 = 250.
            if(conf==1) {
            dt = goalapp;
            Date date = new Date();
            long  calcul = dt - date.getTime();
            days = (int)Math.floor(calcul / (float) (1000 * 60 * 60 * 24));
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
                
            days = (int)(days + decal + 280);
            dt = goalapp + (1000L * 60 * 60 * 24) * (decal + 280); 
                                             
             
            prevue = formatter.format(dt);
            depuis = (int)Math.floor(((280 + decal) - days)/7);
            restejours = (int)Math.floor(((280 + decal) - days)%7);
            }
                        
                        
                        // elapsed days, and the bar height scaled to 65 pixels
                        int elapsed = (int) ((280+decal) - days);
                        // Math.floor returns a double, so the ratio is computed in floating point
                        // before scaling. With decal 0 and days 140, 140 / 280 × 65 = 32.5, which
                        // becomes 32.
                        int hauteur = (int)((Math.floor(elapsed)/(280+decal))*65);
             
                         
                                         
            int largeur = 200;
            // Bitmap.createBitmap rejects a zero or negative height, so a due date at or beyond
            // the full term is drawn one pixel tall.
            if(hauteur<=0){hauteur=1;}

            remoteView.setTextViewText(R.id.TextView01, "" + getString(R.string.readyin) + "" + days+ " " + getString(R.string.ejours));
                        // Shows elapsed days over the full term length.
                        remoteView.setTextViewText(R.id.TextView99, elapsed + "ml / " + (int)(280+decal) + "ml");
                                                 
                                            

                // The bitmap is 200 pixels wide and hauteur pixels tall, filled white, and placed
                // in the Fondvert image view.
                Bitmap bmp = Bitmap.createBitmap(largeur , hauteur, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
             
                int backgroundColor = Color.WHITE;
             
                canvas.drawColor(backgroundColor);
                                 
                                 remoteView.setImageViewBitmap(R.id.Fondvert, bmp);
             

                // A click sends this service's PLUS action back to it, which the check below turns
                // into opening the app.
                remoteView.setOnClickPendingIntent(R.id.button_detb, CountdownWidget5.makeControlPendingIntent(getApplicationContext(), PLUS, appWidgetId));
                // Pushes the views to the widget only after every text, image and click binding
                // has been set on them.
                appWidgetManager.updateAppWidget(appWidgetId, remoteView);
                 
                super.onStart(intent, startId);
                  // The bundle's "goal" value is 0 here, since goal is never reassigned in this
                  // method.
                  if (command.equals(PLUS)) {
            		  Bundle bundle = new Bundle();
            		  bundle.putLong("goal", goal);
            		  Intent myIntent = new Intent(this, Cal_main.class);
            		  myIntent.putExtras(bundle);
            		  // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
            		  myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            		  startActivity(myIntent);
                  }
        }
         
        @Override
        public IBinder onBind(Intent intent) {
                // Returning null makes this a started-only service that cannot be bound.
                return null;
        }        
}
