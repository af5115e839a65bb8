/*
 * Points the shared countdown provider at CountdownService2: the inherited onUpdate starts
 * whatever service() returns, and this class's static helper builds PendingIntents aimed at the
 * same service.
 */
package alvonor.android.fr.babycounter.free;

import android.app.PendingIntent;
import android.content.Context;

/** The second countdown widget, drawn by CountdownService2. */
public class CountdownWidget2 extends CountdownWidget {

	@Override
	Class<?> service() {
		return CountdownService2.class;
	}

	public static PendingIntent makeControlPendingIntent(Context context, String command, int appWidgetId) {
		return makeControlPendingIntent(context, CountdownService2.class, command, appWidgetId);
	}
}
