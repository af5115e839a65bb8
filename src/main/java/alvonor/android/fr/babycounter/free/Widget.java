package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells how to add the app's widgets to the home screen.
 */
public class Widget extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget);
	}
}
