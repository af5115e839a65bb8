package alvonor.android.fr.babycounter.free;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import java.util.Date;

/**
 * Home tab host. On creation it also derives the pregnancy week from stored preferences, and the
 * share menu item reuses that value.
 */
public class Cal_main extends TabActivity {
	int days;
	long goalapp;
	String prevue;
	int depuis;
	int restejours;
	long conf;
	long decal;

	// Initialisation de la ActionBar
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.option_menu_home, menu);
		return true;
	}

	// The action bar shows the menu of the tab in front: Forum's own, or this one's, which Home and
	// infos hand back here through Activity's defaults.
	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		menu.clear();
		return getCurrentActivity().onCreateOptionsMenu(menu);
	}

	// Fin ActionBar

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabmain);

		SharedPreferences appprefs = getApplicationContext()
				.getSharedPreferences("appprefs", MODE_PRIVATE);

		// Recuperation date accouchement
		goalapp = appprefs.getLong("goalapp", 0);
		conf = appprefs.getLong("conf", 0);
		decal = appprefs.getLong("decalage", 0);

		// calcul semaine de grossesse du bébé
		if (conf == 0) {
			long currentTime2 = new Date().getTime();
			long diff = goalapp - currentTime2;
			// Whole days until goalapp, rounded down, so it turns negative once that time has
			// passed; 1.5 days gives 1, -0.5 gives -1.
			days = (int) Math.floor(diff / (float) DateUtils.DAY_IN_MILLIS);
			// Week number within a 280-day term shifted by decal, with restejours holding the
			// leftover days; days 138 and decal 0 give 142, so week 20 and 2 days.
			depuis = (int) Math.floor((280 + decal - days) / 7);
			restejours = (int) Math.floor((280 + decal - days) % 7);
		}
		// Any other conf value leaves days, depuis and restejours at zero.
		if (conf == 1) {
			long currentTime3 = new Date().getTime();
			long diff2 = goalapp - currentTime3;
			days = (int) Math.floor(diff2 / (float) DateUtils.DAY_IN_MILLIS);
			// Here goalapp acts as a start point. Adding 280 + decal makes the formulas below
			// count from it, so a goalapp 70 days ago gives week 10, 0 days.
			days = (int) (days + decal + 280);
			depuis = (int) Math.floor((280 + decal - days) / 7);
			restejours = (int) Math.floor((280 + decal - days) % 7);
		}

		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Reusable TabSpec for each tab
		Intent intent; // Reusable Intent for each tab

		// Create an Intent to launch an Activity for the tab (to be reused)
		intent = new Intent().setClass(this, Home.class);

		// Initialize a TabSpec for each tab and add it to the TabHost
		spec = tabHost
				.newTabSpec("home")
				.setIndicator(getString(R.string.tabhome),
						res.getDrawable(R.drawable.tabhome))
				.setContent(intent);
		tabHost.addTab(spec);

		// Do the same for the other tabs
		intent = new Intent().setClass(this, infos.class);
		spec = tabHost
				.newTabSpec("week")
				.setIndicator(getString(R.string.tabsemaine),
						res.getDrawable(R.drawable.tabweek))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, Forum.class);
		spec = tabHost
				.newTabSpec("forum")
				.setIndicator(getString(R.string.tabforum),
						res.getDrawable(R.drawable.tabforum))
				.setContent(intent);
		tabHost.addTab(spec);

		tabHost.setCurrentTab(0);

		TabWidget tw = getTabWidget();
		// changement couleur fond des tabs
		tw.getChildAt(0).setBackgroundColor(0xFFD5AAFF);
		// Indexes follow the order the tabs were added above.
		tw.getChildAt(1).setBackgroundColor(0xFF7FAAFF);
		tw.getChildAt(2).setBackgroundColor(0xFF69BE69);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				invalidateOptionsMenu();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		case R.id.config:
			Intent myIntent = new Intent(getBaseContext(),
					configurationall.class);
			startActivityForResult(myIntent, 0);
			// This screen closes once the configuration screen is launched.
			this.finish();
			break;
		case R.id.infowidget:
			Intent myIntent4 = new Intent(getBaseContext(), Widget.class);
			startActivityForResult(myIntent4, 0);
			break;
		case R.id.shareca:

			if (depuis < 0 || depuis > 42) {
				Toast.makeText(this, "Pas d'informations à partager...", 1).show();
			}
			// Sharing needs a string resource named w1 to w42 for the current week. Week 0 falls
			// outside both tests, so nothing is shown for it.
			if (depuis > 0 && depuis < 43) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				String packageName = getString(R.string.packagename);
				int resId = getResources().getIdentifier("w" + depuis,
						"string", packageName);
                String titre = getResources().getString(resId);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tabsemaine));
                shareIntent.putExtra(Intent.EXTRA_TEXT, depuis + getString(R.string.semame) + " (" + (depuis - 2) + getString(R.string.semgro)+"\n"+titre);
                startActivity(Intent.createChooser(shareIntent,getString(R.string.choixappli)));

			}
			break;

		// Forum's items go to it; Home and infos have none, so nothing comes back round.
		case R.id.forumindex:
		case R.id.messagesprives:
		case R.id.monprofil:
			result = getCurrentActivity().onOptionsItemSelected(item);
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
