/*
 * Places today, or a week the user steps to, on a 280-day timeline that ends at a target date
 * computed from the "appprefs" preferences. The field days holds the days left until that target
 * date. onCreate and homea set it from the clock, nextclick1 moves it seven days later and
 * prevclick1 seven days earlier. Each of these four methods then runs the same chain: it turns
 * days into whole weeks (depuis) and leftover days, looks up a week text and two week images by
 * building resource names from the week number, and, once days is negative, swaps in one of twelve
 * month-sized messages and the i40 image. Views are looked up again in every handler, so the
 * methods share only the fields.
 */
package alvonor.android.fr.babycounter.free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity whose state between handlers lives only in the fields below; nothing in this class
 * writes back to the preferences.
 */
public class infos extends Activity {
	long iniw=55;
	/**
	 * Epoch milliseconds read from "goalapp". With conf 0 it is the target date itself; with conf
	 * 1 the date formatted into prevue lies 280+decal days after it.
	 */
	long goalapp;
	long conf;
	/**
	 * Extra days added to the 280-day span, read from "decalage". It lengthens the timeline: with
	 * decal 7 and days 100 the week becomes (287-100)/7 = 26.
	 */
	long decal;
	/**
	 * Days left until the target date in both modes, negative once it has passed. The arrow
	 * handlers change it in place; only onCreate and homea set it from the clock.
	 */
	int days;
	int restejours;
	String prevue;
	String babyname;
	/**
	 * Set only by onCreate and homea; the arrow handlers compute their own local copies.
	 */
	int depuis;
	int corr;
	String appcolor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutinfos);
		final TextView text02=(TextView) findViewById(R.id.TextView901);
		final TextView text03=(TextView) findViewById(R.id.TextView902);
		final TextView text06=(TextView) findViewById(R.id.TextView905);
		final ImageView img01=(ImageView)this.findViewById(R.id.ImageView01);
		final ImageView img02=(ImageView)this.findViewById(R.id.ImageView02);
		Button prev=(Button) this.findViewById(R.id.Button02);
		Button next=(Button) this.findViewById(R.id.Button01);
        // Each arrow button gets a third of the screen width, so together they take two thirds.
        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        prev.setWidth(width/3);
        prev.setText("<");
        next.setWidth(width/3);
        next.setText(">");
		Context context = getApplicationContext();
		// Any key that is missing reads as 0. With goalapp 0 the date is
		// the epoch, so days is about -20000 and depuis is in the thousands. No week or band
		// branch then matches, both images fall back to i40, and text06 is cleared.
		SharedPreferences appprefs = context.getSharedPreferences("appprefs", MODE_PRIVATE);
		goalapp=appprefs.getLong("goalapp",0);
		conf=appprefs.getLong("conf",0);
		decal=appprefs.getLong("decalage",0);
		// conf selects how goalapp is read. A value other than 0 or 1 skips both blocks, so days,
		// depuis and restejours keep their default of 0: no week text, i40 in both images, and
		// text06 shows 0 weeks on its first line and -2 on its second.
		if (conf==0){
					long  delta=goalapp-new Date().getTime();
				    // The float division keeps the fraction, and floor rounds toward negative
				    // infinity. A target date 3 hours ahead gives 0.125 and days 0, while one 3
				    // hours past gives -0.125 and days -1, which already falls in the first band
				    // below.
				    days =(int)Math.floor(delta/ (float) DateUtils.DAY_IN_MILLIS);
				    SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
				    prevue = formatter.format(goalapp);
				    // 280+decal-days is the number of days already elapsed on the timeline,
				    // computed in long arithmetic. / and % truncate toward zero, so floor changes
				    // nothing. With decal 0 and days 100, 180 elapsed days give depuis 25 and
				    // restejours 5.
				    depuis = (int)Math.floor((280+decal - days)/7);
				    restejours =(int)Math.floor((280+decal-days)%7);
		}
		if (conf==1){
					long  delta=goalapp-new Date().getTime();
				    days =(int)Math.floor(delta/ (float) DateUtils.DAY_IN_MILLIS);
				    SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
				    // Adding 280+decal turns the days until goalapp into days until the target
				    // date, so the rest of this method and both arrow handlers can use one
				    // formula. With goalapp 69.5 days in the past and decal 0, floor gives -70,
				    // days becomes 210, and depuis is 70/7 = 10 with restejours 0.
				    days=(int) (days+decal+280);
				    // The target date, 280+decal days after goalapp, formatted in the device's
				    // default locale.
				    prevue = formatter.format(goalapp+((decal+280)*DateUtils.DAY_IN_MILLIS));
				    depuis = (int)Math.floor((280+decal - days)/7);
				    restejours =(int)Math.floor((280+decal-days)%7);
				  }
				// Week text needs depuis 1 to 40, the first image 3 to 41 and the second image 2
				// to 40. Each name in those ranges must exist, since getIdentifier returns 0 for
				// an unknown name and getString or getDrawable then throws
				// Resources.NotFoundException. Outside its range, text02 is not touched here.
				if(depuis<41 && depuis>0) {
    				// Names are resolved against the package in the packagename string, so that
    				// string has to match the package holding these resources.
    				int resId = this.getResources().getIdentifier("w"+depuis, "string", getString(R.string.packagename));
    				String setinfo = getResources().getString(resId);
    				text02.setText(setinfo);
				}
				if(depuis<42 && depuis>2) {
    				int resId = getResources().getIdentifier("embryo_week_"+(depuis), "drawable", getString(R.string.packagename));
    				Drawable setinfo = getResources().getDrawable(resId);
    				img01.setImageDrawable(setinfo);
				}
				else{
					img01.setImageResource(R.drawable.i40);
				}
				if(depuis<41 && depuis>1) {
    				int resId = getResources().getIdentifier("week"+(depuis), "drawable", getString(R.string.packagename));
    				Drawable setinfo = getResources().getDrawable(resId);
    				img02.setImageDrawable(setinfo);
				}
				else{
					img02.setImageResource(R.drawable.i40);
				}
				// The twelve bands run only when days is negative, and they come after the week
				// branches, so they replace both images with i40. They are contiguous from -1 to
				// -366: -31 is still bb1 and -32 is bb2. With days -10, depuis is 290/7 = 41, so
				// no week text is set and bb1 fills text02. Below -366 no band matches, and text02
				// keeps whatever it held.
				if(days<0 && days>= (-31)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb1);
							}
				if(days<(-31) && days>= (-61)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb2);
				}
				if(days<(-61) && days>= (-92)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb3);
				}
				if(days<(-92) && days>= (-123)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb4);
				}
				if(days<(-123) && days>= (-154)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb5);
				}
				if(days<(-154) && days>= (-185)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb6);
				}
				if(days<(-185) && days>= (-215)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb7);
				}
				if(days<(-215) && days>= (-245)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb8);
				}
				if(days<(-245) && days>= (-275)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb9);
				}
				if(days<(-275) && days>= (-305)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb10);
				}
				if(days<(-305) && days>= (-335)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb11);
				}
				if(days<(-335) && days>= (-366)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb12);
				}

				// Two lines: weeks and days on the timeline, then the same count two weeks lower.
				// With depuis 25 and restejours 5 the numbers read 25 + 5 and 23 + 5.
				text06.setText(depuis+getString(R.string.semame)+" + "+restejours+getString(R.string.ejours)+"\n"+(depuis-2)+getString(R.string.semgro)+" + "+restejours+getString(R.string.ejours));
				// Past the target date the line just set is cleared again.
				if (days < 0) {
					text06.setText("");
				}

	}
	/**
	 * Moves the view one week later by taking 7 from days, then redraws with the same chain as
	 * onCreate. There is no lower limit. After days drops below -366, no band applies and text02
	 * keeps the last band text. The View parameter gives the signature Android needs for an
	 * android:onClick handler.
	 */
	public void nextclick1(View view){
		final TextView text02=(TextView) findViewById(R.id.TextView901);
		final TextView text03=(TextView) findViewById(R.id.TextView902);
		final TextView text06=(TextView) findViewById(R.id.TextView905);
		final ImageView img01=(ImageView)this.findViewById(R.id.ImageView01);
		final ImageView img02=(ImageView)this.findViewById(R.id.ImageView02);
	    // With days 100 and decal 0 this gives 93, so depuis goes from 25 to 26 and restejours
	    // stays 5.
	    days=(days)-7;
	    // These locals hide the fields depuis and restejours, so the fields keep the values from
	    // onCreate or homea.
	    int depuis = (int)Math.floor((280+decal - days)/7);
	    int restejours =(int)Math.floor((280+decal-days)%7);
				if(depuis<41 && depuis>0) {
    				int resId = this.getResources().getIdentifier("w"+depuis, "string", getString(R.string.packagename));
    				String setinfo = getResources().getString(resId);
    				text02.setText(setinfo);
				}
				if(depuis<42 && depuis>2) {
    				int resId = getResources().getIdentifier("embryo_week_"+(depuis), "drawable", getString(R.string.packagename));
    				Drawable setinfo = getResources().getDrawable(resId);
    				img01.setImageDrawable(setinfo);
				}
				else{
					img01.setImageResource(R.drawable.i40);
				}
				if(depuis<41 && depuis>1) {
    				int resId = getResources().getIdentifier("week"+(depuis), "drawable", getString(R.string.packagename));
    				Drawable setinfo = getResources().getDrawable(resId);
    				img02.setImageDrawable(setinfo);
				}
				else{
					img02.setImageResource(R.drawable.i40);
				}
				// In the first four bands this handler leaves text03 as it is; from bb5 on it
				// clears it.
				if(days<0 && days>= (-31)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text02.setText(R.string.bb1);
							}
				if(days<(-31) && days>= (-61)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text02.setText(R.string.bb2);
				}
				if(days<(-61) && days>= (-92)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text02.setText(R.string.bb3);
				}
				if(days<(-92) && days>= (-123)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text02.setText(R.string.bb4);
				}
				if(days<(-123) && days>= (-154)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb5);
				}
				if(days<(-154) && days>= (-185)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb6);
				}
				if(days<(-185) && days>= (-215)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb7);
				}
				if(days<(-215) && days>= (-245)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb8);
				}
				if(days<(-245) && days>= (-275)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb9);
				}
				if(days<(-275) && days>= (-305)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb10);
				}
				if(days<(-305) && days>= (-335)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb11);
				}
				if(days<(-335) && days>= (-366)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb12);
				}

				// Built from the local depuis and restejours, so it tracks the stepped week, not
				// today's.
				text06.setText(depuis+getString(R.string.semame)+" + "+restejours+getString(R.string.ejours)+"\n"+(depuis-2)+getString(R.string.semgro)+" + "+restejours+getString(R.string.ejours));
				if (days < 0) {
					text06.setText("");
				}
	}
	/**
	 * Moves the view one week earlier, limited as described below, then redraws with the same
	 * chain as nextclick1.
	 */
	public void prevclick1(View view){
		final TextView text02=(TextView) findViewById(R.id.TextView901);
		final TextView text03=(TextView) findViewById(R.id.TextView902);
		final TextView text06=(TextView) findViewById(R.id.TextView905);
		final ImageView img01=(ImageView)this.findViewById(R.id.ImageView01);
		final ImageView img02=(ImageView)this.findViewById(R.id.ImageView02);
	    // The step back happens only while days is below 280+decal. With decal 0, from 279 it goes
	    // to 286. Once days is 280+decal or more, it is pinned at 280+decal. With decal 0, both 280
	    // and 286 give depuis 0, because (280-286)/7 truncates to 0, so no week text is set and both
	    // images show i40.
	    if (days<280+decal){ days=(days)+7;}
	    else{ days=(int)(280+decal);}
	    // These locals hide the fields in the same way as in nextclick1.
	    int depuis = (int)Math.floor((280+decal - days)/7);
	    // Past 280+decal the elapsed count is negative, and % keeps the sign of its left operand.
	    // With decal 0 and days 286, restejours is -6. Because days is not negative, text06 then
	    // shows 0 + -6 and -2 + -6.
	    int restejours =(int)Math.floor((280+decal-days)%7);
				if(depuis<41 && depuis>0) {
    				int resId = this.getResources().getIdentifier("w"+depuis, "string", getString(R.string.packagename));
    				String setinfo = getResources().getString(resId);
    				text02.setText(setinfo);
				}
				if(depuis<42 && depuis>2) {
    				int resId = getResources().getIdentifier("embryo_week_"+(depuis), "drawable", getString(R.string.packagename));
    				Drawable setinfo = getResources().getDrawable(resId);
    				img01.setImageDrawable(setinfo);
				}
				else{
					img01.setImageResource(R.drawable.i40);
				}
				if(depuis<41 && depuis>1) {
    				int resId = getResources().getIdentifier("week"+(depuis), "drawable", getString(R.string.packagename));
    				Drawable setinfo = getResources().getDrawable(resId);
    				img02.setImageDrawable(setinfo);
				}
				else{
					img02.setImageResource(R.drawable.i40);
				}
				// As in nextclick1, text03 is left alone in the first four bands and cleared from
				// bb5 on.
				if(days<0 && days>= (-31)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text02.setText(R.string.bb1);
							}
				if(days<(-31) && days>= (-61)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text02.setText(R.string.bb2);
				}
				if(days<(-61) && days>= (-92)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text02.setText(R.string.bb3);
				}
				if(days<(-92) && days>= (-123)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text02.setText(R.string.bb4);
				}
				if(days<(-123) && days>= (-154)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb5);
				}
				if(days<(-154) && days>= (-185)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb6);
				}
				if(days<(-185) && days>= (-215)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb7);
				}
				if(days<(-215) && days>= (-245)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb8);
				}
				if(days<(-245) && days>= (-275)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb9);
				}
				if(days<(-275) && days>= (-305)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb10);
				}
				if(days<(-305) && days>= (-335)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb11);
				}
				if(days<(-335) && days>= (-366)) {
					img01.setImageResource(R.drawable.i40);
					img02.setImageResource(R.drawable.i40);
					text03.setText("");
					text02.setText(R.string.bb12);
				}

				// Shows the stepped week's numbers. It is cleared only if days is still negative
				// after the step.
				text06.setText(depuis+getString(R.string.semame)+" + "+restejours+getString(R.string.ejours)+"\n"+(depuis-2)+getString(R.string.semgro)+" + "+restejours+getString(R.string.ejours));
				if (days < 0) {
					text06.setText("");
				}
	}
	/**
	 * Ends the activity. No state is stored, so the next start recomputes everything from the
	 * preferences and the clock.
	 */
	public void closa(View view) {
		this.finish();		
	}
	/**
	 * Returns to today. It rereads the three preference keys and recomputes days, depuis and
	 * restejours from the clock, which undoes any arrow steps, then redraws with the same chain as
	 * onCreate. Unlike onCreate it leaves the arrow buttons' widths and labels as they are.
	 */
	public void homea(View view) {
				final TextView text02=(TextView) findViewById(R.id.TextView901);
				final TextView text03=(TextView) findViewById(R.id.TextView902);
				final TextView text06=(TextView) findViewById(R.id.TextView905);
				final ImageView img01=(ImageView)this.findViewById(R.id.ImageView01);
				final ImageView img02=(ImageView)this.findViewById(R.id.ImageView02);
				Context context = getApplicationContext();
				SharedPreferences appprefs = context.getSharedPreferences("appprefs", MODE_PRIVATE);
				// Reading again here, instead of reusing the fields, picks up any change made to
				// these keys since onCreate ran.
				goalapp=appprefs.getLong("goalapp",0);
				conf=appprefs.getLong("conf",0);
				decal=appprefs.getLong("decalage",0);
				// Same two modes as in onCreate. With conf 0 and the target date 100 days ahead,
				// days is 100 and depuis 25 again, however many arrow presses came before.
				if (conf==0){
							long  delta=goalapp-new Date().getTime();
						    days =(int)Math.floor(delta/ (float) DateUtils.DAY_IN_MILLIS);
						    SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
						    prevue = formatter.format(goalapp);
						    depuis = (int)Math.floor((280+decal - days)/7);
						    restejours =(int)Math.floor((280+decal-days)%7);
				}
				if (conf==1){
							long  delta=goalapp-new Date().getTime();
						    days =(int)Math.floor(delta/ (float) DateUtils.DAY_IN_MILLIS);
						    SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
						    days=(int) (days+decal+280);
						    prevue = formatter.format(goalapp+((decal+280)*DateUtils.DAY_IN_MILLIS));
						    depuis = (int)Math.floor((280+decal - days)/7);
						    restejours =(int)Math.floor((280+decal-days)%7);
						  }
						if(depuis<41 && depuis>0) {
		    				int resId = this.getResources().getIdentifier("w"+depuis, "string", getString(R.string.packagename));
		    				String setinfo = getResources().getString(resId);
		    				text02.setText(setinfo);
						}
						if(depuis<42 && depuis>2) {
		    				int resId = getResources().getIdentifier("embryo_week_"+(depuis), "drawable", getString(R.string.packagename));
		    				Drawable setinfo = getResources().getDrawable(resId);
		    				img01.setImageDrawable(setinfo);
						}
						else{
							img01.setImageResource(R.drawable.i40);
						}
						if(depuis<41 && depuis>1) {
		    				int resId = getResources().getIdentifier("week"+(depuis), "drawable", getString(R.string.packagename));
		    				Drawable setinfo = getResources().getDrawable(resId);
		    				img02.setImageDrawable(setinfo);
						}
						else{
							img02.setImageResource(R.drawable.i40);
						}
						// Here, as in onCreate, every band also clears text03.
						if(days<0 && days>= (-31)) {
							img01.setImageResource(R.drawable.i40);
							img02.setImageResource(R.drawable.i40);
							text03.setText("");
							text02.setText(R.string.bb1);
									}
						if(days<(-31) && days>= (-61)) {
							img01.setImageResource(R.drawable.i40);
							img02.setImageResource(R.drawable.i40);
							text03.setText("");
							text02.setText(R.string.bb2);
						}
						if(days<(-61) && days>= (-92)) {
							img01.setImageResource(R.drawable.i40);
							img02.setImageResource(R.drawable.i40);
							text03.setText("");
							text02.setText(R.string.bb3);
						}
						if(days<(-92) && days>= (-123)) {
							img01.setImageResource(R.drawable.i40);
							img02.setImageResource(R.drawable.i40);
							text03.setText("");
							text02.setText(R.string.bb4);
						}
						if(days<(-123) && days>= (-154)) {
							img01.setImageResource(R.drawable.i40);
							img02.setImageResource(R.drawable.i40);
							text03.setText("");
							text02.setText(R.string.bb5);
						}
						if(days<(-154) && days>= (-185)) {
							img01.setImageResource(R.drawable.i40);
							img02.setImageResource(R.drawable.i40);
							text03.setText("");
							text02.setText(R.string.bb6);
						}
						if(days<(-185) && days>= (-215)) {
							img01.setImageResource(R.drawable.i40);
							img02.setImageResource(R.drawable.i40);
							text03.setText("");
							text02.setText(R.string.bb7);
						}
						if(days<(-215) && days>= (-245)) {
							img01.setImageResource(R.drawable.i40);
							img02.setImageResource(R.drawable.i40);
							text03.setText("");
							text02.setText(R.string.bb8);
						}
						if(days<(-245) && days>= (-275)) {
							img01.setImageResource(R.drawable.i40);
							img02.setImageResource(R.drawable.i40);
							text03.setText("");
							text02.setText(R.string.bb9);
						}
						if(days<(-275) && days>= (-305)) {
							img01.setImageResource(R.drawable.i40);
							img02.setImageResource(R.drawable.i40);
							text03.setText("");
							text02.setText(R.string.bb10);
						}
						if(days<(-305) && days>= (-335)) {
							img01.setImageResource(R.drawable.i40);
							img02.setImageResource(R.drawable.i40);
							text03.setText("");
							text02.setText(R.string.bb11);
						}
						if(days<(-335) && days>= (-366)) {
							img01.setImageResource(R.drawable.i40);
							img02.setImageResource(R.drawable.i40);
							text03.setText("");
							text02.setText(R.string.bb12);
						}

						// Uses the fields just reset, so this line shows today's weeks again.
						text06.setText(depuis+getString(R.string.semame)+" + "+restejours+getString(R.string.ejours)+"\n"+(depuis-2)+getString(R.string.semgro)+" + "+restejours+getString(R.string.ejours));
						if (days < 0) {
							text06.setText("");
						}
			
	}	

}
