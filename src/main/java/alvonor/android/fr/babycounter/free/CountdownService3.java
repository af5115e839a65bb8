/*
 * On every start, rebuilds the countdownwidget3 widget named by the intent's EXTRA_APPWIDGET_ID
 * from the saved "appprefs" settings and publishes it with AppWidgetManager. The settings give a
 * date and a mode: in mode 0 goalapp is the date, and in mode 1 the date falls 280 + decal days
 * after goalapp. From that date come the days left, the elapsed weeks and days, and the mb week
 * text. The buttonb control carries the CountdownWidget3 PLUS pending intent, and a PLUS start
 * then opens Cal_main.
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

public class CountdownService3 extends Service {

	public static final String UPDATE = "update";
	public static final String PLUS = "plus";
	public static final String MINUS = "minus";
	/**
	 * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
	 */
	public static final long MODIFY = 10 * 60 * 1000;

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A restart by the system brings no intent, and so no widget to draw.
		if (intent == null)
			return;

		String command = intent.getAction();

		// The intent must carry extras and an action.
		int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);

		// These defaults are used when conf matches neither branch: 0 days left and week 0.
		int days = 0;
		String packageName;
		int depuis = 0;
		int restejours = 0;
		int goal = 0;
		String prevue = null;

		RemoteViews remoteView = new RemoteViews(getApplicationContext()
				.getPackageName(), R.layout.countdownwidget3);

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(getApplicationContext());

		SharedPreferences appprefs = getApplicationContext()
				.getSharedPreferences("appprefs", MODE_PRIVATE);
		long goalapp = appprefs.getLong("goalapp", 0);
		long conf = appprefs.getLong("conf", 0);
		long decal = appprefs.getLong("decalage", 0);
		String babyname = appprefs.getString("babyname",
				getString(R.string.bebedef));
		// Names that are empty or a single space fall back to the bebedef string.
		if ("".equals(babyname) || " ".equals(babyname))
			babyname = getString(R.string.bebedef);
		if (conf == 0) {
			long diff = goalapp - new Date().getTime();
			days = (int) Math
					.floor(diff / (1000f * 60 * 60 * 24));
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

			long dt = goalapp;
			prevue = dateFormat.format(dt);
			// depuis counts the whole weeks of the span already gone. With decal 2 and 30 days
			// left, (282 - 30) / 7 gives 36 weeks with a remainder of 0.
			depuis = (int) Math.floor((280 + decal - days) / 7);
			restejours = (int) Math.floor((280 + decal - days) % 7);
		}

		if (conf == 1) {

			long diff = goalapp - new Date().getTime();
			days = (int) Math
					.floor(diff / (1000f * 60 * 60 * 24));
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

			// Mode 1 reads goalapp as a past start, so adding 280 + decal to the negative day
			// count yields days left.
			days = (int) (days + decal + 280);
			long dt = goalapp + (1000L * 60 * 60 * 24) * (280 + decal);
			prevue = dateFormat.format(dt);
			depuis = (int) Math.floor((280 + decal - days) / 7);
			restejours = (int) Math.floor((280 + decal - days) % 7);
		}

		if (days > 1) {
			remoteView.setTextViewText(R.id.TextView01, babyname
					+ getString(R.string.dans) + " " + String.valueOf(days)
					+ " " + getString(R.string.ejours));
		}

		else if (days == 1) {
			remoteView.setTextViewText(R.id.TextView01, babyname
					+ getString(R.string.dans) + " " + String.valueOf(days)
					+ " " + getString(R.string.ejour));
		}

		else if (days == 0) {
			remoteView.setTextViewText(R.id.TextView01, babyname
					+ getString(R.string.dans) + " " + String.valueOf(days)
					+ " " + getString(R.string.ejour));
		}

		else if (days < 0) {
			// Past the date, the day count is negated so TextView02 shows it as a positive number,
			// and the countdown line is blanked.
			remoteView.setTextViewText(R.id.TextView02, babyname
					+ String.valueOf(0 - days) + getString(R.string.ejours));
			remoteView.setTextViewText(R.id.TextView01, "");
		}

		if (depuis > 0 && depuis < 43) {
			packageName = getString(R.string.packagename);
			int resId = getResources().getIdentifier(
					"mb" + String.valueOf(depuis), "string", packageName);
			String weekText = getResources().getString(resId);
			remoteView.setTextViewText(R.id.TextView03, weekText);
		}

		// At depuis 0 neither branch runs, and TextView03 keeps its layout text.
		if (depuis < 0 || depuis > 42) {
			remoteView.setTextViewText(R.id.TextView03, "");
		}

		remoteView.setTextViewText(R.id.TextView110,
				String.valueOf(depuis) + getString(R.string.semame) + " +"
						+ restejours + " " + getString(R.string.ejours) + " ("
						+ (depuis - 2) + getString(R.string.sg));

		if (days < 0) {
			remoteView.setTextViewText(R.id.TextView03, "");
		}

		// Past the date, the week line gives way to the birth text and the formatted date,
		// overriding the text set just above.
		if (days < 0) {
			remoteView.setTextViewText(
					R.id.TextView110,
					getString(R.string.birth)
							+ prevue);
		}

		remoteView.setOnClickPendingIntent(R.id.buttonb, CountdownWidget3
				.makeControlPendingIntent(getApplicationContext(), PLUS,
						appWidgetId));
		// updateAppWidget takes the complete view, so each start replaces every text on the
		// widget.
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
