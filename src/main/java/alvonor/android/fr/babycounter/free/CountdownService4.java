/*
 * Each start redraws one countdownwidget4 widget as a progress display, using the "appprefs"
 * settings. It works out the days left until a date, the share of a 280 + decal day span already
 * gone as a percentage, and a bar whose width follows that share of the screen width. The bar is a
 * one-colour bitmap placed into the Fondvert image view. The button_det control carries the
 * CountdownWidget4 PLUS pending intent, and a PLUS start opens Cal_main.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CountdownService4 extends Service {

	public static final String UPDATE = "update";
	public static final String PLUS = "plus";
	public static final String MINUS = "minus";
	public static final long MODIFY = 10 * 60 * 1000;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused; the service runs only on start intents.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A restart by the system brings no intent, and so no widget to draw.
		if (intent == null)
			return;
		String command = intent.getAction();
		// The intent must carry extras and an action.
		int appWidgetId = intent.getExtras().getInt(
				AppWidgetManager.EXTRA_APPWIDGET_ID);
		int days = 0;
		int depuis = 0;
		int restejours = 0;
		int goal = 0;

		RemoteViews remoteView = new RemoteViews(getApplicationContext()
				.getPackageName(), R.layout.countdownwidget4);

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(getApplicationContext());

		SharedPreferences appprefs = getApplicationContext()
				.getSharedPreferences("appprefs", MODE_PRIVATE);
		long goalapp = appprefs.getLong("goalapp", 0);
		long conf = appprefs.getLong("conf", 0);
		long decal = appprefs.getLong("decalage", 0);
		// When conf is neither 0 nor 1, both blocks are skipped and days stays 0.
		if (conf == 0) {
			long diff = goalapp - new Date().getTime();
			days = (int) Math
					.floor(diff / (1000f * 60 * 60 * 24));
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

			long dt = goalapp;
			String prevue = dateFormat.format(dt);
			depuis = (int) Math.floor((280 + decal - days) / 7);
			restejours = (int) Math.floor((280 + decal - days) % 7);
		}

		if (conf == 1) {
			long diff = goalapp - new Date().getTime();
			days = (int) Math
					.floor(diff / (1000f * 60 * 60 * 24));
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

			// In mode 1 goalapp is a past start date. Adding 280 + decal turns the negative day
			// count into days left, e.g. -70 becomes 210 with decal 0.
			days = (int) (days + decal + 280);
			long dt = goalapp + (1000L * 60 * 60 * 24) * (280 + decal);
			String prevue = dateFormat.format(dt);
			depuis = (int) Math.floor((280 + decal - days) / 7);
			restejours = (int) Math.floor((280 + decal - days) % 7);
		}

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// progress bar spans at most 80% of the screen width
		int encours = (int) ((Math.floor(280 + decal - days)) / (280 + decal) * 100);
		// The same share is scaled to pixels: on a 1080-pixel-wide display, 0.75 * 1080 * 80 / 100
		// = 648.
		int pourcent6 = (int) ((Math.floor(280 + decal - days))
				/ (280 + decal) * display.getWidth() * 80 / 100);

		// TextView01 shows the raw day count, which is negative once the date is past.
		remoteView.setTextViewText(R.id.TextView01, (days + " " + getString(R.string.daysleft)));
		// encours is the elapsed share as a whole percent: with decal 0 and 70 days left, 210 /
		// 280 = 0.75 gives 75%. Past the date it goes above 100.
		remoteView.setTextViewText(R.id.TextView99, (encours + "%"));

		// createBitmap rejects a width of 0 or less, which occurs once days is at least 280 + decal:
		// the bar is then one pixel wide.
		Bitmap bit = Bitmap.createBitmap(Math.max(pourcent6, 1), 20, Bitmap.Config.ARGB_8888);
		// The bitmap is 20 pixels high and filled with a single colour, so the image view shows a
		// bar of the computed width.
		Canvas mCanvas = new Canvas(bit);
		mCanvas.drawColor(0xff8fff3f);
		remoteView.setImageViewBitmap(R.id.Fondvert, bit);

		remoteView.setOnClickPendingIntent(R.id.button_det, CountdownWidget4
				.makeControlPendingIntent(getApplicationContext(), PLUS,
						appWidgetId));
		appWidgetManager.updateAppWidget(appWidgetId, remoteView);

		super.onStart(intent, startId);

		if (command.equals(PLUS)) {

			Bundle extras = new Bundle();

			extras.putLong("goal", goal);

			Intent closeIntent = new Intent(this, Cal_main.class);
			closeIntent.putExtras(extras);
			// required to start an activity from a service
			closeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(closeIntent);
		}

	}

}
