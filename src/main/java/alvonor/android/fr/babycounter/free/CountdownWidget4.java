/*
 * Points the shared countdown provider at CountdownService4: the inherited onUpdate starts the
 * service that service() returns, and the static helper targets it too.
 */
package alvonor.android.fr.babycounter.free;

import android.app.PendingIntent;
import android.content.Context;

/** The progress widget, drawn by CountdownService4. */
public class CountdownWidget4 extends CountdownWidget {

	@Override
	Class<?> service() {
		return CountdownService4.class;
	}

	public static PendingIntent makeControlPendingIntent(Context context, String command, int appWidgetId) {
		return makeControlPendingIntent(context, CountdownService4.class, command, appWidgetId);
	}
}
