/*
 * Points the shared countdown provider at CountdownService5: the inherited onUpdate starts
 * whatever service() returns, and this static helper builds PendingIntents for that same service.
 */
package alvonor.android.fr.babycounter.free;

import android.app.PendingIntent;
import android.content.Context;

/** The widget with the height bar, drawn by CountdownService5. */
public class CountdownWidget5 extends CountdownWidget {

	@Override
	Class<?> service() {
		return CountdownService5.class;
	}

	public static PendingIntent makeControlPendingIntent(Context context, String command, int appWidgetId) {
		return makeControlPendingIntent(context, CountdownService5.class, command, appWidgetId);
	}
}
