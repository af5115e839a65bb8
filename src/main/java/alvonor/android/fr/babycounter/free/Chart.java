/*
 * Draws a pregnancy weight-gain chart and lets the user save or share it as a JPEG. onCreate reads
 * the stored reference date, mode and day offset from the "appprefs" preferences, derives the
 * remaining days and the x-axis span, then installs a DrawView sized from the screen. Each onDraw
 * reads the initial weight and height from the same preferences, computes the BMI, and draws a
 * reference band for that BMI beside every recorded weight loaded through CommentsDataSource. The
 * save and share menu handlers take the view's drawing cache and write the rendered chart to
 * external storage, and share sends that same file.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Chart extends Activity {

	/**
	 * Chart drawing size in pixels: the full display width and 80% of the display height, set in
	 * onCreate before the view is attached; every coordinate in onDraw is a fraction of these.
	 */
	private int height;
	private int width;
    /**
     * Number of days spanned by the x axis; it starts at 280 plus the stored offset and is raised
     * in onDraw when a recorded day goes past it, so x positions shrink to fit.
     */
    int fin;
    /**
     * Day of the expected term, 280 plus the offset; unlike fin it is not changed in onDraw, so it
     * marks where the reference band and the red term line end.
     */
    int fina;
    DrawView drawView;
    /**
     * Days left until the expected term, set in onCreate; it also names the saved image file.
     */
    int days=0;
	int corr;
	long left;
	int restejours;
	int depuis;
	int dayscorr;
	long iniw = 55;
	long conf;
	long decal;
	long goalapp;
	String babyname;
	String appcolor;
	String prevue;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Both branches below read goalapp, conf and decalage from here; a conf other than 0 or 1
	// leaves days at 0 and fin, fina and prevue unset.
	SharedPreferences settings = getApplicationContext().getSharedPreferences("appprefs", MODE_PRIVATE);
	// Get sharedpreferences
	goalapp = settings.getLong("goalapp", 0);

	conf = settings.getLong("conf", 0);
	decal = settings.getLong("decalage", 0);

	
	// Mode 0: goalapp holds the expected term date, so the difference from now is already the time
	// left; floor turns it into whole days, so 2.5 days left gives 2, and a passed date gives a
	// negative count.
	if (conf==0){	
		//Compute the remaining number of day when configuration is 0
		long now = new Date().getTime();
		long timediff = goalapp - now;
		days = (int)(Math.floor(timediff/(1000*60*60*24f)));
		SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
		long prevuel = goalapp;
		prevue = format.format(prevuel);
		// Elapsed pregnancy split into weeks and leftover days: with offset 0 and 100 days left,
		// 180 elapsed days give depuis 25 and restejours 5.
		depuis = (int)(Math.floor((280+decal-days)/7));
		restejours = (int)(Math.floor((280+decal-days)%7));
		fin = (int)(280+decal);
		fina = fin;
	}
	
	// Mode 1: goalapp is the start date instead, so the difference is negative once it has passed
	// and 280 plus the offset is added to turn it into days left; a start about 100 days ago with
	// offset 0 gives about 180 days left, depuis 14 and restejours 2.
	if (conf==1){
		//Compute the remaining number of day when configuration is 1
		long now = new Date().getTime();
		long timediff = goalapp - now;
		days = (int)(Math.floor(timediff/(1000*60*60*24f)));
		SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
		days += (int) (decal+280);
		// The term date shown in this mode is the start date moved forward by the same 280 plus
		// offset days.
		long termDate = goalapp+(decal+280)*DateUtils.DAY_IN_MILLIS;
		prevue = format.format(termDate);
		depuis = (int)(Math.floor((280+decal-days)/7));
		restejours = (int)(Math.floor((280+decal-days)%7));
		fin = (int)(280+decal);
		fina = fin;
	}
	
	drawView = new DrawView(this);
	Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
	width = display.getWidth();
	height = (int)(display.getHeight()*0.8);
	drawView.setBackgroundColor(Color.WHITE);
	
	

	setContentView(drawView);
	}


    /**
     * View that repaints the whole chart on each onDraw from the Activity fields width, height,
     * fin and fina, plus fresh reads of the preferences and the database.
     */
    class DrawView extends View {

//Define paint

        Paint paint = new Paint();
        Paint paint2 = new Paint();
        Paint paint3 = new Paint();
        Paint fond = new Paint();
        Paint axes = new Paint();
        Paint sep = new Paint();
        Paint sep2 = new Paint();
        Paint sep3 = new Paint();
        Paint coord = new Paint();
        Paint coord2 = new Paint();
        Paint titre = new Paint();
        Paint titre2 = new Paint();
        Paint juste = new Paint();	

        /**
         * Sets up paints by role: paint and paint3 for weight points and the lines joining them,
         * fond for the background, axes for the frame, sep for the grid, coord for axis labels,
         * coord2 for the term line, titre2 for the header text and juste for the BMI band.
         */
        public DrawView(Context context) {
            super(context);    
            paint.setColor(Color.RED);
            paint.setStrokeWidth(5);
            paint2.setColor(Color.BLACK);
            paint3.setColor(Color.RED);
            paint3.setStrokeWidth(4);
            paint2.setAntiAlias(true);
            fond.setColor(0xffe7fed0);
            axes.setColor(0xff699314);
            axes.setStrokeWidth(4);
            sep.setColor(0xff699314);
            sep.setStrokeWidth(1);
            sep2.setColor(0xffff557f);
            sep2.setStrokeWidth(2);
            sep3.setColor(Color.WHITE);
            sep3.setStrokeWidth(3);
            coord.setColor(0xff699314);
            coord.setAntiAlias(true);
            coord.setTextSize(12);
            coord.setFakeBoldText(true);
            coord2.setTextSize(12);
            coord2.setFakeBoldText(true);
            coord2.setColor(0xffff557f);
            coord2.setAntiAlias(true);
            coord2.setStrokeWidth(3);
            titre.setTextSize(16);
            titre.setColor(0xff699314);
            titre.setFakeBoldText(true);
            titre.setAntiAlias(true);
            titre2.setTextSize(14);
            titre2.setColor(0xff8c3416);
            titre2.setFakeBoldText(true);
            titre2.setAntiAlias(true);
            juste.setColor(0xff7fff55);
            juste.setStrokeWidth(4);

        }
//Draw each elements
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            CommentsDataSource datasource;
    	
    	// The data source is opened on every repaint and closed at the end of this method, so all
    	// recorded entries are reread each time the view draws.
    	datasource = new CommentsDataSource(getBaseContext());
        datasource.open();

        List<Comment> values = datasource.getAllComments();
        int j=values.size();
        // Read initial weight and height
        
        SharedPreferences settings = getApplicationContext().getSharedPreferences("appprefs", MODE_PRIVATE);
        // Initial weight in kg and height in m, defaulting to 60 and 1; with both defaults the BMI
        // is 60, which selects the above-29 line.
        float poidag = settings.getFloat("poidagf",60);
        float taille = settings.getFloat("taille",1);
        //compute the bmi
        float imc = poidag / (taille*taille);
        
        // Extend the X axis when a weight was recorded after the expected end
        for (int ii = 0; ii < j; ++ii) {
          int jj = values.get(ii).getJours();
          if (jj>fin)
        	fin=jj+20;
        }
        
        //Draw chart background

        canvas.drawRect(0.1f*width, 0.1f*height, 0.9f*width, 0.9f*height, fond);
        
        //Draw  bmi keyline
        if (imc<=20 && imc>0){	
        // Mapping used throughout: x = day*(0.8*width)/fin + 0.1*width, so day 0 is the left edge
        // and day fin the right; y = -kg*(0.8*height)/28 + 0.7*height, so 28 kg span the plot,
        // zero gain sits at 0.7, +21 kg at the top and -7 kg at the bottom. For BMI up to 20, a
        // lower and an upper gain curve start at 0, bend at days 100 and 186, and reach 10 and 18
        // kg at term.
        canvas.drawLine((float)(0*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), (float)(100*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), juste);
        canvas.drawLine((float)(0*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), (float)(100*(0.8*width)/fin + 0.1*width), (float)(-(4*(0.8*height))/28.0 + 0.7*height), juste);

        canvas.drawLine((float)(100*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), (float)(186*(0.8*width)/fin + 0.1*width), (float)(-(3*(0.8*height))/28.0 + 0.7*height), juste);
        canvas.drawLine((float)(100*(0.8*width)/fin + 0.1*width), (float)(-(4*(0.8*height))/28.0 + 0.7*height), (float)(186*(0.8*width)/fin + 0.1*width), (float)(-(11*(0.8*height))/28.0 + 0.7*height), juste);

        // Last segments end at fina rather than fin, so once the axis widens the band stops at the
        // term line instead of the right edge.
        canvas.drawLine((float)(186*(0.8*width)/fin + 0.1*width), (float)(-(3*(0.8*height))/28.0 + 0.7*height), (float)(fina*(0.8*width)/fin + 0.1*width), (float)(-(10*(0.8*height))/28.0 + 0.7*height), juste);
        canvas.drawLine((float)(186*(0.8*width)/fin + 0.1*width), (float)(-(11*(0.8*height))/28.0 + 0.7*height), (float)(fina*(0.8*width)/fin + 0.1*width), (float)(-(18*(0.8*height))/28.0 + 0.7*height), juste);

        }

        // BMI above 26 up to 29: same breakpoints, band ending between 6.5 and 11.5 kg at term.
        // The four ranges do not overlap, so at most one band is drawn, and a BMI of 0 or below
        // draws none.
        if (imc<=29 && imc>26){	
            canvas.drawLine((float)(0*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), (float)(100*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), juste);
            canvas.drawLine((float)(0*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), (float)(100*(0.8*width)/fin + 0.1*width), (float)(-(2*(0.8*height))/28.0 + 0.7*height), juste);

            canvas.drawLine((float)(100*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), (float)(186*(0.8*width)/fin + 0.1*width), (float)(-(2*(0.8*height))/28.0 + 0.7*height), juste);
            canvas.drawLine((float)(100*(0.8*width)/fin + 0.1*width), (float)(-(2*(0.8*height))/28.0 + 0.7*height), (float)(186*(0.8*width)/fin + 0.1*width), (float)(-(6*(0.8*height))/28.0 + 0.7*height), juste);

            canvas.drawLine((float)(186*(0.8*width)/fin + 0.1*width), (float)(-(2*(0.8*height))/28.0 + 0.7*height), (float)(fina*(0.8*width)/fin + 0.1*width), (float)(-(6.5*(0.8*height))/28.0 + 0.7*height), juste);
            canvas.drawLine((float)(186*(0.8*width)/fin + 0.1*width), (float)(-(6*(0.8*height))/28.0 + 0.7*height), (float)(fina*(0.8*width)/fin + 0.1*width), (float)(-(11.5*(0.8*height))/28.0 + 0.7*height), juste);

           }

        // BMI above 20 up to 26: the band ends between 11.5 and 16 kg at term.
        if (imc<=26 && imc>20){	
            canvas.drawLine((float)(0*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), (float)(100*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), juste);
            canvas.drawLine((float)(0*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), (float)(100*(0.8*width)/fin + 0.1*width), (float)(-(3*(0.8*height))/28.0 + 0.7*height), juste);

            canvas.drawLine((float)(100*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), (float)(186*(0.8*width)/fin + 0.1*width), (float)(-(4*(0.8*height))/28.0 + 0.7*height), juste);
            canvas.drawLine((float)(100*(0.8*width)/fin + 0.1*width), (float)(-(3*(0.8*height))/28.0 + 0.7*height), (float)(186*(0.8*width)/fin + 0.1*width), (float)(-(9*(0.8*height))/28.0 + 0.7*height), juste);

            canvas.drawLine((float)(186*(0.8*width)/fin + 0.1*width), (float)(-(4*(0.8*height))/28.0 + 0.7*height), (float)(fina*(0.8*width)/fin + 0.1*width), (float)(-(11.5*(0.8*height))/28.0 + 0.7*height), juste);
            canvas.drawLine((float)(186*(0.8*width)/fin + 0.1*width), (float)(-(9*(0.8*height))/28.0 + 0.7*height), (float)(fina*(0.8*width)/fin + 0.1*width), (float)(-(16*(0.8*height))/28.0 + 0.7*height), juste);

           }

        // Above 29 a single straight line from no gain to 7 kg at term replaces the band.
        if (imc>29){	
            canvas.drawLine((float)(0*(0.8*width)/fin + 0.1*width), (float)(-(0*(0.8*height))/28.0 + 0.7*height), (float)(fina*(0.8*width)/fin + 0.1*width), (float)(-(7*(0.8*height))/28.0 + 0.7*height), juste);
            }
        
        // 29 horizontal grid lines, one per kg; se 0 is the top edge and se 28 the bottom. The
        // left label is the truncated initial weight plus 21 - se and the right label the gain 21
        // - se; with 60.5 kg the top reads 81 and 21, and se 21 reads 60 and 0 on the axis line.
        for (int se=0; se<29; se++){	
        	int absic = (int)(poidag ) + (-se+21);
        	int diff= 21-se;
        	//Draw weight lines
    		canvas.drawLine((float)(0.1*width), (float)((0.8*height)/28.0*se+0.1*height) ,0.9f*width, (float)((0.8*height)/28.0*se+0.1*height) , sep);
    		canvas.drawText(String.valueOf(absic), (float)(0.05*width), (float)((0.8*height)/28.0*se+0.1*height)+5, coord);
    		canvas.drawText(String.valueOf(diff), (float)(0.92*width), (float)((0.8*height)/28.0*se+0.1*height)+5, coord);
        }
        
		int aa=1;
    	// Vertical lines every fina/8 days labelled in steps of 5, so fina 280 gives a line every
    	// 35 days, 5 weeks; fin 280 gives sea 0 to 8 labelled 0 to 40. Lines past the eighth,
    	// present only once fin has grown, are labelled +1, +2 and so on, e.g. fin 320 adds one
    	// labelled +1.
    	for (int sea=0; sea<(fin/35)+1; sea++){
    		int absica = sea*5;
    		//Draw weeks lines
    		canvas.drawLine((float)((0.8*width/8)*sea*fina/fin + 0.1*width) , (float)(0.1*height), (float)((0.8*width/8)*sea*fina/fin + 0.1*width) , (float)(0.9*height), sep);
    		if (sea<=8){
    			canvas.drawText(String.valueOf(absica), (float)((0.8*width/8)*sea*fina/fin + 0.1*width) -5, (float)(0.94*height), coord);
    		}
    		if (sea>8){
    			canvas.drawText("+"+aa, (float)((0.8*width/8)*sea*fina/fin + 0.1*width) -5, (float)(0.94*height), coord);
    			aa++;
    		}
    	}

    		// Unit caption for the week labels, placed at the left under the x axis.
    		canvas.drawText("SA", (float)(0.01*width), (float)(0.94*height), coord);

        
	    //Draw axe lines

        canvas.drawLine(0.1f*width, 0.7f*height, 0.9f*width, 0.7f*height, axes);
	    	
        // Frame of the plot area; the line drawn just before it at 0.7*height marks zero gain.
        canvas.drawLine(0.1f*width, 0.1f*height, 0.1f*width, 0.9f*height, axes);
        canvas.drawLine(0.9f*width, 0.1f*height, 0.9f*width, 0.9f*height, axes);
        canvas.drawLine(0.1f*width, 0.1f*height, 0.9f*width, 0.1f*height, axes);
        canvas.drawLine(0.1f*width, 0.9f*height, 0.9f*width, 0.9f*height, axes);
        //Draw information on top of the chart
        canvas.drawText("Poids initial : "+poidag+"kg - Taille : "+taille+"m - IMC : "+(int)(imc), (float)(0.1*width), (float)(0.1*height-10), titre2);
        //Draw chart limit red line 
        canvas.drawLine((float)(fina*(0.8*width)/fin + 0.1*width), (float)(0.1*height), (float)(fina*(0.8*width)/fin + 0.1*width), (float)(0.9*height), coord2);
        
 
        // Each recorded weight is drawn as a gain over this initial weight, with the same y
        // mapping as the band.
        float coor = (float)poidag;
        
        // Entries are plotted and joined in the order getAllComments returns them; nothing here
        // sorts by day. Example with height 800 and initial 60: a 65 kg entry has gain 5 and sits
        // at 560 - 5*640/28, about 446.
        for (int i = 0; i < j; ++i) {
        	//Compute values for weight
            int jj = values.get(i).getJours();
            float poids = (float)values.get(i).getPoids();
            float gain = (float)values.get(i).getPoids()-coor;
            float posx = (float)(jj*(0.8*width)/fin + 0.1*width);
            float posy = (float)(-(0.8*height/28.0)*gain + 0.7*height);
            //Draw weight point
            canvas.drawCircle(posx, posy, 5, paint);
            canvas.drawText(poids+"kg", posx-10, posy-15, paint2);
            //Draw lines between weight
          if (i>0){
        	  
            // The previous point is mapped the same way, with the y formula rearranged but equal,
            // so each segment meets the circle centres exactly.
            int jja = values.get(i-1).getJours();
            float prevgain = (float)values.get(i-1).getPoids()-coor;
            float posxa = (float)(jja*(0.8*width)/fin + 0.1*width);
            float posya = (float)(-(prevgain*(0.8*height)/28.0) + 0.7*height);
            canvas.drawLine(posxa, posya, posx, posy, paint3);
          }

        }
        datasource.close();

        }	

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	    // Inflate the menu; this adds items to the action bar if it is present.
    	    getMenuInflater().inflate(R.menu.option_menua, menu);
    	    return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.poidsinfos:
        		AlertDialog.Builder adb = new AlertDialog.Builder(this);
            	adb.setTitle(getString(R.string.otpionmenuinfo));
            	adb.setMessage(getString(R.string.infopoids));
            	adb.setPositiveButton(getString(R.string.fermer), null);
            	adb.show();        	
                return true;
            
            case R.id.savec:
            	//save the graphic
    			drawView.setDrawingCacheEnabled(true);                                     
    		    Bitmap bitmap = drawView.getDrawingCache();
    		    String extr = Environment.getExternalStorageDirectory().getPath();
    		    OutputStream fos = null;

    		    try {
    		          fos = new FileOutputStream(extr+"/DCIM/Courbe"+days+".jpg");
    		          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
    		          fos.close();
    		          Toast.makeText(getBaseContext(),"Courbe"+days+".jpg enregistrée.", Toast.LENGTH_LONG).show();
    		        } catch (IOException e) {
    		          Toast.makeText(getBaseContext(), e+"", Toast.LENGTH_SHORT).show();
    		          e.printStackTrace();
    		        }                                                                           
    		    // The cache is switched off again so the next save or share builds a new one from
    		    // the current drawing.
    		    drawView.setDrawingCacheEnabled(false);
                return true;
                
            // Share writes the same file as save, then offers it through a chooser with a subject
            // and text; if writing fails it turns the cache off and returns before any intent
            // starts, so nothing is sent.
            case R.id.sharec:
            	//share the graphic
        		Intent shareIntent = new Intent(Intent.ACTION_SEND);
        		shareIntent.setType("image/jpeg");
    			drawView.setDrawingCacheEnabled(true);                                     
    		    Bitmap bitmap2 = drawView.getDrawingCache();
    		    String extr2 = Environment.getExternalStorageDirectory().getPath();
    		    OutputStream fos2 = null;

    		    try {
    		          fos2 = new FileOutputStream(extr2+"/DCIM/Courbe"+days+".jpg");
    		          bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fos2);
    		          fos2.close();
    		        } catch (IOException e) {
    		          Toast.makeText(getBaseContext(), e+"", Toast.LENGTH_SHORT).show();
    		          e.printStackTrace();
    		          drawView.setDrawingCacheEnabled(false);
    		          return true;
    		        }    		           
            	// The URI points at the file just written, so the receiving app reads the image
            	// from external storage.
            	Uri uri = Uri.fromFile(new File(extr2+"/DCIM/Courbe"+days+".jpg"));
            	shareIntent.putExtra(Intent.EXTRA_STREAM, uri );
    			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.titrecourbe));
    			shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.copyatclic));
    			startActivity(Intent.createChooser(shareIntent, getString(R.string.choixappli)));    
    		    drawView.setDrawingCacheEnabled(false);
                return true;
                
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
