/*
 * Launches the app the way a launcher would. The launcher activity is found by resolving a
 * MAIN/LAUNCHER intent within this package, then built with that intent under Robolectric's native
 * graphics so real pixels are drawn. Every visible, non-empty text in the window is printed in
 * tree order. The whole window is then rendered into a bitmap and written out as a PNG file.
 */
package alvonor.android.fr.babycounter.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: runs the app's launcher activity in Robolectric, prints its texts, saves target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, so the package must declare a launcher activity or this
        // call throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The intent is made explicit, so the activity sees the same action and category a real
        // launch would carry.
        Activity activity = Robolectric.buildActivity(main, launch.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + main.getSimpleName());
        View window = activity.getWindow().getDecorView();
        print(window); // the current tab's activity shows inside this window
        // The bitmap takes the decor view's laid-out size. createBitmap throws if either side is
        // zero, so setup must have laid out the window.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }

    private static void print(View view) {
        // A TextView is never walked into. Hidden or empty ones print nothing, and groups are
        // walked child by child in order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
