/*
 * Tests Courbe_main's weight screens under native graphics, so the chart can be drawn into a
 * bitmap and checked pixel by pixel. The appprefs preferences supply the due date and the starting
 * weight and height. Weights reach the chart either through Graph's form or directly through
 * CommentsDataSource. x and y repeat the chart's mapping from day and kilogram to pixels, using w
 * and h set by draw, so draw must run first. Saving a weight restarts Courbe_main; nextCourbe
 * captures that intent and the next step builds a fresh activity from it.
 */
package alvonor.android.fr.babycounter.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Display;
import android.widget.DatePicker;
import android.widget.EditText;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The weight curve: Courbe_main's tabs Chart, Graph and Graphb. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeightTest {
	static final long JOUR = 86400000L;
	/**
	 * RED is the curve's pixel colour, and BAND the colour searched for as the band's top line in
	 * bandForEachBmi.
	 */
	static final int RED = 0xffff0000, BAND = 0xff7fff55;
	final Context ctx = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = ctx.getSharedPreferences("appprefs", 0);
	/**
	 * Set by draw to the display width and 80% of its height, and read by x and y.
	 */
	int w, h;

	/** conf 0: due in 100.5 days, so days = 100. */
	void dueIn100() {
		prefs.edit().putLong("conf", 0).putLong("goalapp", System.currentTimeMillis() + 100 * JOUR + JOUR / 2).commit();
	}

	Courbe_main courbe(Intent intent) {
		Courbe_main c = Robolectric.buildActivity(Courbe_main.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	Chart chart(Courbe_main c) {
		return (Chart) c.getLocalActivityManager().getActivity("courbe");
	}

	Bitmap draw(Chart chart) {
		Display d = chart.getWindowManager().getDefaultDisplay();
		w = d.getWidth();
		// The plot area is 80% of the height, while the bitmap keeps the full display height.
		h = (int) (d.getHeight() * 0.8);
		Bitmap b = Bitmap.createBitmap(w, d.getHeight(), Bitmap.Config.ARGB_8888);
		chart.drawView.draw(new Canvas(b));
		return b;
	}

	/**
	 * Days span 80% of the width after a 10% left margin. With w = 320, day 140 of 280 lands at
	 * 140 × 0.8 × 320 / 280 + 32 = 160.
	 */
	int x(double jours, int fin) { return (int) (jours * 0.8 * w / fin + 0.1 * w); }
	/**
	 * Kilograms rise from 0.7 h, with 28 kg spanning 0.8 h. The chart plots gain over the starting
	 * weight, so a 62 kg entry on the default 60 kg start sits at y(2).
	 */
	int y(double kg) { return (int) (0.7 * h - kg * 0.8 * h / 28); }

	void add(int jours, double poids) {
		CommentsDataSource ds = new CommentsDataSource(ctx);
		ds.open();
		ds.createComment(jours, poids);
		ds.close();
	}

	/** Picks the date some days ago in Graph, types the weight and saves it. */
	Graph addWeight(Courbe_main c, int daysAgo, String kg) {
		// Tab 1 is Graph. Its date picker is set to the local date daysAgo days back.
		c.getTabHost().setCurrentTab(1);
		Graph g = (Graph) c.getCurrentActivity();
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -daysAgo);
		((DatePicker) g.findViewById(R.id.DatePickerpoids)).updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		((EditText) g.findViewById(R.id.poids)).setText(kg);
		g.findViewById(R.id.okbuttonpoids).performClick();
		return g;
	}

	Intent nextCourbe(Courbe_main c) {
		Intent next = shadowOf((Activity) c).getNextStartedActivity();
		assertEquals(Courbe_main.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void startingWeightAndHeight() {
		Courbe_main c = courbe(null);
		c.getTabHost().setCurrentTab(2);
		Graphb g = (Graphb) c.getCurrentActivity();
		assertEquals("60.0", ((EditText) g.findViewById(R.id.poidag)).getText().toString());
		((EditText) g.findViewById(R.id.poidag)).setText("72.5");
		((EditText) g.findViewById(R.id.taille)).setText("un metre");
		g.findViewById(R.id.configs).performClick();
		// A non-numeric height is stored as 0 instead of failing, and the weight parses as 72.5.
		assertEquals(72.5f, prefs.getFloat("poidagf", -1), 0);
		assertEquals(0f, prefs.getFloat("taille", -1), 0);
		assertEquals(ctx.getString(R.string.vini), ShadowToast.getTextOfLatestToast());
		nextCourbe(c);
		// Saving restarts Courbe_main and finishes this tab's activity.
		assertTrue(g.isFinishing());
	}

	@Test
	public void weightForADate() {
		dueIn100();
		Courbe_main c = courbe(null);
		// an empty weight stores nothing and lists no row
		Graph g = addWeight(c, 10, "");
		assertEquals(0, g.getListAdapter().getCount());
		c = courbe(nextCourbe(c));
		g = addWeight(c, 10, "65");
		// 280 - (100 days left + 10 days ago)
		assertEquals("Jour : 170 - (24SA) - Poids : 65.0kg", g.getListAdapter().getItem(0).toString());
		// Each save finishes Graph and starts a new Courbe_main, which the next line builds to
		// continue.
		assertTrue(g.isFinishing());
		c = courbe(nextCourbe(c));
		g = addWeight(c, 3, "66");
		assertEquals(2, g.getListAdapter().getCount());
		// 177 = 280 - (100 + 3), which is week 25 (177 / 7).
		assertEquals("Jour : 177 - (25SA) - Poids : 66.0kg", g.getListAdapter().getItem(1).toString());
		Bitmap b = draw(chart(courbe(nextCourbe(c))));
		// 65 kg over the default 60 kg start plots as a 5 kg gain at day 170.
		assertEquals(RED, b.getPixel(x(170, 280), y(5)));
	}

	@Test
	public void curve() {
		dueIn100();
		add(100, 62);
		add(200, 68);
		Bitmap b = draw(chart(courbe(null)));
		assertEquals(RED, b.getPixel(x(100, 280), y(2)));
		assertEquals(RED, b.getPixel(x(200, 280), y(8)));
		// Day 150 lies midway between the two points, so the line joining them passes 5 kg there.
		assertEquals(RED, b.getPixel(x(150, 280), y(5)));
		assertEquals(0xffe7fed0, b.getPixel(x(150, 280), y(12.5)));
	}

	static Bitmap decode(File f) throws Exception {
		byte[] jpeg = Files.readAllBytes(f.toPath());
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
	}

	@Test
	public void curveMenu() throws Exception {
		dueIn100();
		Courbe_main c = courbe(null);
		RoboMenu menu = new RoboMenu(c);
		// A RoboMenu is filled only to count the three items; the clicks below go through the
		// activity's own menu.
		c.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		shadowOf((Activity) c).clickMenuItem(R.id.poidsinfos);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ctx.getString(R.string.infopoids), shadowOf(dialog).getMessage());
		// The DCIM folder is created first so the save can write into it.
		File jpg = new File(Environment.getExternalStorageDirectory(), "DCIM/Courbe100.jpg");
		jpg.getParentFile().mkdirs();
		shadowOf((Activity) c).clickMenuItem(R.id.savec);
		shadowOf(Looper.getMainLooper()).idle();
		// The saved JPEG has the chart view's width, so the view itself was rendered into it.
		assertEquals(chart(c).drawView.getWidth(), decode(jpg).getWidth());
		// The file is deleted so the share step can be seen to write it again.
		assertTrue(jpg.delete());
		shadowOf((Activity) c).clickMenuItem(R.id.sharec);
		Intent chooser = shadowOf((Activity) c).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(jpg), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(jpg.exists());
	}

	@Test
	public void dayOfPregnancyFromLastPeriod() {
		// conf 1: the last period began 99.5 days ago, so 180 days are left
		prefs.edit().putLong("conf", 1).putLong("goalapp", System.currentTimeMillis() - 99 * JOUR - JOUR / 2).commit();
		addWeight(courbe(null), 10, "65");
		CommentsDataSource ds = new CommentsDataSource(ctx);
		ds.open();
		// 280 - 180 days left - 10 days ago = 90.
		assertEquals(90, ds.getAllComments().get(0).getJours(), 0);
		ds.close();
	}

	@Test
	public void bandForEachBmi() {
		dueIn100();
		Chart chart = chart(courbe(null));
		// {weight, height, kg of the band's upper line at day 230}, between its points at 186 and 280
		float[][] cases = {{50, 1.6f, 11 + 7 * 44 / 94f}, {60, 1.6f, 9 + 7 * 44 / 94f},
				{70, 1.6f, 6 + 5.5f * 44 / 94f}, {80, 1.6f, 7 * 230 / 280f}, {0, 1.6f, Float.NaN}};
		for (float[] k : cases) {
			prefs.edit().putFloat("poidagf", k[0]).putFloat("taille", k[1]).commit();
			Bitmap b = draw(chart);
			int top = -1;
			// Scans the column at day 230 from top to bottom and stops at the first BAND pixel.
			for (int yy = (int) (0.1 * h); yy < 0.9 * h && top < 0; yy++) {
				if (b.getPixel(x(230, 280), yy) == BAND) top = yy;
			}
			if (Float.isNaN(k[2])) assertEquals(-1, top);
			else assertEquals("imc " + k[0] / 2.56, y(k[2]), top, 5);
		}
	}

	@Test
	public void axisExtendedPastTerm() {
		dueIn100();
		// A weight at day 300, past term, widens the axis, so x uses 320 instead of 280.
		add(300, 62);
		Bitmap b = draw(chart(courbe(null)));
		// fin grows to 300 + 20
		assertEquals(RED, b.getPixel(x(300, 320), y(2)));
	}
}
