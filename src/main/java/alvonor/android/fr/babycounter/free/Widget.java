package alvonor.android.fr.babycounter.free;

import android.app.Activity;

/** PLACEHOLDER: to be written by its issue. */
public class Widget extends Activity {
}
