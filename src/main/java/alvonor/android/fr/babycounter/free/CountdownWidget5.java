package alvonor.android.fr.babycounter.free;

import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/** PLACEHOLDER: to be written by its issue. */
public class CountdownWidget5 extends AppWidgetProvider {
	public static PendingIntent makeControlPendingIntent(Context context, String command, int appWidgetId) {
		return null;
	}
}
