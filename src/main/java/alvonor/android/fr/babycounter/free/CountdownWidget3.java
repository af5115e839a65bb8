/*
 * Points the shared countdown provider at CountdownService3: the inherited onUpdate starts
 * whatever service() returns, and the static helper here builds PendingIntents for that same
 * service.
 */
package alvonor.android.fr.babycounter.free;

import android.app.PendingIntent;
import android.content.Context;

/** The third countdown widget, drawn by CountdownService3. */
public class CountdownWidget3 extends CountdownWidget {

	@Override
	Class<?> service() {
		return CountdownService3.class;
	}

	public static PendingIntent makeControlPendingIntent(Context context, String command, int appWidgetId) {
		return makeControlPendingIntent(context, CountdownService3.class, command, appWidgetId);
	}
}
