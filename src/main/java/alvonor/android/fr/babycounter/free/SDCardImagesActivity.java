package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

/**
 * Shows one note's photo: <external storage>/Ma_Grossesse/<imgh>.jpg, where the extra "imgh" is
 * the photo's bare name.
 */
public class SDCardImagesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdcard);
		String path = Environment.getExternalStorageDirectory().getPath() + "/Ma_Grossesse/"
				+ getIntent().getStringExtra("imgh") + ".jpg";
		((ImageView) findViewById(R.id.Imageadd)).setImageBitmap(BitmapFactory.decodeFile(path));
	}
}
