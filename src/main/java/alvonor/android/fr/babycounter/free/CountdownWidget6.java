/*
 * Points the shared countdown provider at CountdownService6: the inherited onUpdate starts
 * whatever service() returns, and this static helper builds PendingIntents for that same service.
 */
package alvonor.android.fr.babycounter.free;

import android.app.PendingIntent;
import android.content.Context;

/** The week picture widget, drawn by CountdownService6. */
public class CountdownWidget6 extends CountdownWidget {

	@Override
	Class<?> service() {
		return CountdownService6.class;
	}

	public static PendingIntent makeControlPendingIntent(Context context, String command, int appWidgetId) {
		return makeControlPendingIntent(context, CountdownService6.class, command, appWidgetId);
	}
}
