package alvonor.android.fr.babycounter.free;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The countdown widget: each update starts CountdownService for the widget. CountdownWidget2..6
 * are the same provider with their own service.
 */
public class CountdownWidget extends AppWidgetProvider {

	Class<?> service() {
		return CountdownService.class;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds)
			context.startService(control(context, service(), CountdownService.UPDATE, appWidgetId));
	}

	public static PendingIntent makeControlPendingIntent(Context context, String command, int appWidgetId) {
		return makeControlPendingIntent(context, CountdownService.class, command, appWidgetId);
	}

	static PendingIntent makeControlPendingIntent(Context context, Class<?> service, String command,
			int appWidgetId) {
		// The widget id as request code keeps one PendingIntent per widget.
		return PendingIntent.getService(context, appWidgetId, control(context, service, command, appWidgetId),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	static Intent control(Context context, Class<?> service, String command, int appWidgetId) {
		return new Intent(context, service).setAction(command)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
	}
}
