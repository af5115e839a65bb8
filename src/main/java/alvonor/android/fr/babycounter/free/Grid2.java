/*
 * Shows a grid of pictures, one for each note row whose "modified" column is not null. onCreate
 * queries the notes provider, sorted by "start" ascending, and loadPhotos copies those strings
 * into mPhotos. PhotosAdapter and onItemClick both read mPhotos by grid position. Each string is
 * turned into a JPEG path under external storage, or passed to SDCardImagesActivity when tapped.
 * The cursor must be queried before loadPhotos runs, and mPhotos must be filled before the adapter
 * is attached.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;

public class Grid2 extends Activity implements AdapterView.OnItemClickListener
{

	GridView mGrid;
	SimpleCursorAdapter adapter;
	/**
	 * Shared list that sets grid order: index i is grid position i for getView, getItem and
	 * onItemClick.
	 */
	ArrayList<String> mPhotos = new ArrayList<String>();


    /**
     * loadPhotos looks up "modified" by name, so the order of this array does not affect it.
     */
    private static final String[] PROJECTION = new String[] {
        "_id", // 0
        "title", // 1
        "startf", // 2
        "note", // 3
        "location", // 4
        "start", // 5
        "end", // 6
        "endf", // 7
        "status", // 8
        "alarm", // 9
        "created", // 10
        "modified", // 11
	};		
		 /**
		  * Set by managedQuery in onCreate, so the activity manages the cursor's lifecycle.
		  */
		 Cursor cursor; 
	    /**
	     * Needs cursor set first. Rows with a null "modified" are skipped, so a grid position is
	     * not a cursor row position. An empty cursor fails moveToFirst and leaves mPhotos empty.
	     */
	    private void loadPhotos(){
	    	int k=cursor.getCount();
	    	Log.i(getPackageName(),""+k);
	    	if (cursor.moveToFirst()) 
	    		for(int m=0; m<k;m++){
	    			Log.i(getPackageName(),""+m);
				if (cursor.getString(cursor.getColumnIndex("modified")) != null) {
					String photo=cursor.getString(cursor.getColumnIndex("modified"));
	        		mPhotos.add(photo);
	        		       		
	        	
					Log.i(getPackageName(),photo);			
				}
				// Advancing outside the null check moves skipped rows on too, so the loop reads
				// each of the k rows once.
				cursor.moveToNext();			
			}
	    }	    
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Intent intent = Grid2.this.getIntent();
		// The default URI is written back into the intent, so the getIntent().getData() call below
		// returns it.
		if (intent.getData() == null) {
			intent.setData(NotePad.Notes.CONTENT_URI);
			
		}

		// Because of "start ASC", mPhotos keeps the start order of the rows that have a non-null
		// "modified".
		cursor = managedQuery(
				getIntent().getData(), 
				PROJECTION,
				null,
				null,
				"start ASC"
				);
		
	    // mPhotos is filled once, before the adapter is attached, and is not reloaded afterwards.
	    loadPhotos();

	    setContentView(R.layout.grid_2);

	    mGrid = (GridView) findViewById(R.id.myGrid);
	    mGrid.setAdapter(new PhotosAdapter());
	    mGrid.setOnItemClickListener(this);
	    
	}	  
	
	   public class PhotosAdapter extends BaseAdapter {

		    @Override
		    public final int getCount() {
		          return mPhotos.size();
		    }

		    @Override
		    public final Object getItem(int position) {
		          return mPhotos.get(position);
		    }

		    @Override
		    public final long getItemId(int position) {
		          // The id is only the position; no database id is kept.
		          return position;
		    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent){

	    	ImageView i;

	        // Only newly created views get scale type and layout params; recycled views keep the
	        // ones they were given.
	        if (convertView == null)
	        {
	            i = new ImageView(Grid2.this);
	            i.setScaleType(ImageView.ScaleType.FIT_CENTER);

	            // each cell is a square of half the screen width
	            final Display display = ((WindowManager)
	    	                  getSystemService(Context.WINDOW_SERVICE))
	    	                  .getDefaultDisplay();
	    	                // Integer division, for example a 480 px wide display gives 240 x 240
	    	                // cells.
	    	                int cellWidth = display.getWidth()/2;
		                i.setLayoutParams(new GridView.LayoutParams(cellWidth, cellWidth));
	        }
	        else
	        {
	            i = (ImageView)convertView;
	        }

	        String photo = mPhotos.get(position);
	        final String sd_main = Environment.getExternalStorageDirectory().getPath();
			// For a stored value "p1" the path is <external storage>/Ma_Grossesse/p1.jpg.
			String path= (sd_main+"/Ma_Grossesse/" + photo +".jpg");
	       	// The file is decoded again on every getView call with no cache; decodeFile returns
	       	// null if it cannot decode, which leaves the cell empty.
	       	Bitmap bmp = BitmapFactory.decodeFile(path);
	       	i.setImageBitmap(bmp); 
	        return i;
	    }
	    }
	  
	    @Override
	    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	    {   
	    	// Passes the raw stored string under "imgh", not the full path built in getView.
	    	String imagePath = mPhotos.get(position);
	       
			Intent viewIntent = new Intent(getBaseContext(), SDCardImagesActivity.class);
	    		viewIntent.putExtra("imgh", imagePath);
	    		startActivityForResult(viewIntent, 0);
	    }
}
