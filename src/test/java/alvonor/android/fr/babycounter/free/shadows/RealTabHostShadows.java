/*
 * Robolectric shadows that let the real TabHost, TabSpec, ActivityGroup and TabActivity code run
 * in place of the default shadows. A fifth shadow answers the SDK sandbox check from SDK 34 up.
 * They apply only where a test's Robolectric config lists them.
 */
package alvonor.android.fr.babycounter.free.shadows;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost/TabActivity code run under Robolectric (its own fakes only record tabs). */
public final class RealTabHostShadows {
    private RealTabHostShadows() {}

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {}

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {}

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {}

    /**
     * Extends RealActivityGroup just as TabActivity extends ActivityGroup, so the shadow chain
     * matches the real one.
     */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {}

    /** Tab children start through ActivityThread.startActivityNow(), which on SDK 34+ asks this class. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
            isInAndroidSdk = false, minSdk = 34)
    public static class NoSdkSandboxActivities {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // False treats every intent as an ordinary activity, so tab children start normally.
            return false;
        }
    }
}
