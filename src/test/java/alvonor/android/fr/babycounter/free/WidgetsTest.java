/*
 * Drives six home-screen widget provider and service pairs under Robolectric. Each test saves a
 * due date into the "appprefs" preferences, or with conf 1 a last-period date. It then lets the
 * shadow AppWidgetManager create a widget, so that the provider starts its service with UPDATE.
 * The test runs that service by hand and reads the drawn views back. save must come before add,
 * because the drawn text depends on the stored date. The tap test also measures each layout
 * against its declared size and follows the click to a second service start and an activity start.
 */
package alvonor.android.fr.babycounter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The six home-screen widgets: added through their provider, drawn by their service, tapped. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	/**
	 * One day in milliseconds, 86,400,000. The long literal keeps days * DAY from overflowing int:
	 * 300 days is 25,920,000,000 ms.
	 */
	static final long DAY = 1000L * 60 * 60 * 24;
	final Application app = RuntimeEnvironment.getApplication();
	final AppWidgetManager awm = AppWidgetManager.getInstance(app);

	/** Saves the date as the settings screen does; half a day more so that floor gives whole days. */
	void save(long conf, long days) {
		// For days = 73 the stored time is 73.5 days ahead, so the few milliseconds that pass
		// before the service draws do not drop it to 72. A negative days value gives a date in the
		// past, and commit() writes synchronously before the service reads the value.
		app.getSharedPreferences("appprefs", 0).edit().putLong("conf", conf)
				.putLong("goalapp", new Date().getTime() + days * DAY + DAY / 2).commit();
	}

	/** Adds a widget: its provider's onUpdate starts its service with UPDATE, which draws it. */
	int add(Class<? extends AppWidgetProvider> provider, int layout, Class<? extends Service> service) {
		// createWidget makes the shadow manager call the provider's onUpdate with the new id.
		// getNextStartedService then takes the intent that the provider started.
		int id = shadowOf(awm).createWidget(provider, layout);
		Intent update = shadowOf(app).getNextStartedService();
		assertEquals(CountdownService.UPDATE, update.getAction());
		assertEquals(id, update.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		// Robolectric records started services without running them, so the update intent is
		// delivered by hand.
		run(service, update);
		return id;
	}

	void run(Class<? extends Service> service, Intent intent) {
		// Fails here if the provider or button targets a different service class than the one this
		// test expects.
		assertEquals(service.getName(), intent.getComponent().getClassName());
		// The service is built around the intent, created, and then handed the same intent through
		// onStart with start id 1.
		Robolectric.buildService(service, intent).create().get().onStart(intent, 1);
	}

	String text(int id, int view) {
		// getViewFor returns the view inflated from the widget's latest RemoteViews, so this reads
		// what the last update drew.
		return ((TextView) shadowOf(awm).getViewFor(id).findViewById(view)).getText().toString();
	}

	void assertImage(int id, int view) {
		assertNotNull(((ImageView) shadowOf(awm).getViewFor(id).findViewById(view)).getDrawable());
	}

	/** 73 days left: 207 days gone, 29 weeks (SA) and 4 days, week 27 since conception (SG). */
	void assertCountdown(int id) {
		// Worked numbers: 280 - 73 = 207 days gone, and 207 = 29 × 7 + 4. The SG count is two
		// weeks below the SA count.
		assertEquals("Bébé arrive dans 73 jours", text(id, R.id.TextView01));
		assertEquals("Semaine 29", text(id, R.id.TextView03));
		assertEquals("29 SA +4 jours (27 SG)", text(id, R.id.TextView110));
	}

	@Test
	public void widgetShowsTheCountdown() {
		save(0, 73);
		assertCountdown(add(CountdownWidget.class, R.layout.countdownwidget, CountdownService.class));
	}

	@Test
	public void widget2ShowsTheCountdown() {
		save(0, 73);
		assertCountdown(add(CountdownWidget2.class, R.layout.countdownwidget2, CountdownService2.class));
	}

	@Test
	public void widget3ShowsTheCountdown() {
		save(0, 73);
		assertCountdown(add(CountdownWidget3.class, R.layout.countdownwidget3, CountdownService3.class));
	}

	@Test
	public void widget4ShowsDaysLeftAndTheBar() {
		save(0, 73);
		int id = add(CountdownWidget4.class, R.layout.countdownwidget4, CountdownService4.class);
		assertEquals("73 jours restants", text(id, R.id.TextView01));
		assertEquals("73%", text(id, R.id.TextView99));
		assertImage(id, R.id.Fondvert);
		// 300 days left, before the pregnancy began: the bar is empty, drawn one pixel wide
		save(0, 300);
		// A fresh widget id is created, so the UPDATE path runs again with the new 300-day date.
		id = add(CountdownWidget4.class, R.layout.countdownwidget4, CountdownService4.class);
		assertEquals("300 jours restants", text(id, R.id.TextView01));
		// Only the presence of a drawable is checked here, not its width.
		assertImage(id, R.id.Fondvert);
	}

	/** A sticky service that the system restarts gets no intent: there is no widget to draw. */
	@Test
	public void restartedServicesWithoutAnIntentDrawNothing() {
		save(0, 73);
		Class<?>[] services = { CountdownService.class, CountdownService2.class, CountdownService3.class,
				CountdownService4.class, CountdownService5.class, CountdownService6.class };
		for (Class<?> s : services) {
			// A null intent with start id 1. The test passes as long as no call throws.
			Robolectric.buildService(s.asSubclass(Service.class)).create().get().onStartCommand(null, 0, 1);
		}
		// Only CountdownWidget's ids are checked. None were created in this test, so the count
		// stays zero.
		assertEquals(0, awm.getAppWidgetIds(new ComponentName(app, CountdownWidget.class)).length);
	}

	@Test
	public void widget5ShowsDaysLeftAndTheBar() {
		save(0, 73);
		int id = add(CountdownWidget5.class, R.layout.countdownwidget5, CountdownService5.class);
		assertEquals("Prêt dans 73 jours", text(id, R.id.TextView01));
		assertEquals("207ml / 280ml", text(id, R.id.TextView99));
		// 207 of 280 ml scales the bar's 65 px height: 207 × 65 = 13455, and 13455 / 280 = 48 in
		// integer division.
		assertEquals(207 * 65 / 280, ((BitmapDrawable) ((ImageView) shadowOf(awm).getViewFor(id)
				.findViewById(R.id.Fondvert)).getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void widget6ShowsTheWeekTextAndPicture() {
		save(0, 73);
		int id = add(CountdownWidget6.class, R.layout.countdownwidget6, CountdownService6.class);
		assertEquals("Bébé\n arrive dans 73 jours", text(id, R.id.TextView01));
		assertEquals("Semaine 29", text(id, R.id.TextView03));
		assertEquals("29SA + 4j (27SG)", text(id, R.id.TextView110));
		assertImage(id, R.id.Imagewid);
	}

	/** The minWidth and minHeight, in px, of the provider info that the receiver's meta-data names. */
	int[] declaredSize(Class<?> provider) throws Exception {
		PackageManager pm = app.getPackageManager();
		XmlResourceParser xml = pm.getReceiverInfo(new ComponentName(app, provider), PackageManager.GET_META_DATA)
				.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
		// Skips START_DOCUMENT and any other events until the root element, whose attributes are
		// read next.
		while (xml.next() != XmlResourceParser.START_TAG) {
		}
		// The order of the attribute array fixes indices 0 and 1 below. A missing attribute yields
		// 0 px.
		TypedArray a = app.getResources().obtainAttributes(xml, new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
		return new int[] {a.getDimensionPixelSize(0, 0), a.getDimensionPixelSize(1, 0)};
	}

	/** Each widget fits its declared size, and its button starts its own service with PLUS (PLUSA for the sixth): it redraws the widget and opens Cal_main. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
	@SuppressWarnings("unchecked")
	public void tapRefreshesTheWidgetAndOpensCalMain() throws Exception {
		// Each row holds the provider, its layout, its service and the id of its tappable button.
		Object[][] widgets = {
				{ CountdownWidget.class, R.layout.countdownwidget, CountdownService.class, R.id.button1 },
				{ CountdownWidget2.class, R.layout.countdownwidget2, CountdownService2.class, R.id.buttona },
				{ CountdownWidget3.class, R.layout.countdownwidget3, CountdownService3.class, R.id.buttonb },
				{ CountdownWidget4.class, R.layout.countdownwidget4, CountdownService4.class, R.id.button_det },
				{ CountdownWidget5.class, R.layout.countdownwidget5, CountdownService5.class, R.id.button_detb },
				{ CountdownWidget6.class, R.layout.countdownwidget6, CountdownService6.class, R.id.buttond } };
		for (Object[] w : widgets) {
			Class<? extends Service> service = (Class<? extends Service>) w[2];
			save(0, 73);
			int id = add((Class<? extends AppWidgetProvider>) w[0], (Integer) w[1], service);
			int[] size = declaredSize((Class<?>) w[0]);
			View widget = shadowOf(awm).getViewFor(id);
			// The width is fixed exactly at the declared minWidth. The height is left unspecified,
			// so the measured height is the content's natural height, which must not exceed
			// minHeight.
			widget.measure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			assertTrue(((Class<?>) w[0]).getSimpleName(), widget.getMeasuredHeight() <= size[1]);
			// The button must take up some height at that width.
			assertTrue(widget.findViewById((Integer) w[3]).getMeasuredHeight() > 0);
			// Moves the stored date one day closer before the click, so the redraw must show 72
			// where add drew 73.
			save(0, 72);
			// The click fires the button's pending intent, which Robolectric records as a started
			// service.
			widget.findViewById((Integer) w[3]).performClick();
			Intent tap = shadowOf(app).getNextStartedService();
			// The sixth widget's button uses its own service's action constant; the other five
			// share PLUS.
			assertEquals(w[0] == CountdownWidget6.class ? CountdownService6.PLUSA : CountdownService.PLUS, tap.getAction());
			assertEquals(id, tap.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
			run(service, tap);
			// The 72 shows that the tap's service run reread the preferences.
			assertTrue(text(id, R.id.TextView01).contains("72 jours"));
			// Taking the started service and the started activity on each pass leaves the queues
			// empty for the next row's UPDATE check.
			assertEquals(Cal_main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	String birth(long goalapp) {
		// Uses the JVM default locale and time zone, so the expected month name follows the test
		// environment.
		return "Né le " + new SimpleDateFormat("dd MMM yyyy").format(goalapp);
	}

	long goalapp() {
		// Reads back the exact value that save wrote, half-day margin included, so the expected
		// date comes from the same stored value.
		return app.getSharedPreferences("appprefs", 0).getLong("goalapp", 0);
	}

	/** Past the due date the days since move to TextView02, the week text goes and the birth date shows. */
	@Test
	public void pastTheDueDateShowsTheBirthDate() {
		// The stored date is 4.5 days in the past, since -5 × DAY + DAY / 2 = -4.5 days, and
		// TextView02 is expected to show 5.
		save(0, -5);
		int id = add(CountdownWidget.class, R.layout.countdownwidget, CountdownService.class);
		assertEquals("", text(id, R.id.TextView01));
		assertEquals("Bébé5jours", text(id, R.id.TextView02));
		assertEquals("", text(id, R.id.TextView03));
		assertEquals(birth(goalapp()), text(id, R.id.TextView110));
	}

	@Test
	public void oneAndNoDayLeftTakeTheSingular() {
		save(0, 1);
		int id = add(CountdownWidget.class, R.layout.countdownwidget, CountdownService.class);
		assertEquals("Bébé arrive dans 1 jour", text(id, R.id.TextView01));
		// Zero days left also takes the singular "jour".
		save(0, 0);
		id = add(CountdownWidget.class, R.layout.countdownwidget, CountdownService.class);
		assertEquals("Bébé arrive dans 0 jour", text(id, R.id.TextView01));
	}

	/** conf 1 saves the first day of the last period: the due date is 280 days later. */
	@Test
	public void lastPeriodModeCountsToTwoHundredEightyDaysLater() {
		// The date stored is 206.5 days ago. 280 days later is 73.5 days ahead, the same as
		// save(0, 73), so the same texts are expected.
		save(1, -207);
		assertCountdown(add(CountdownWidget.class, R.layout.countdownwidget, CountdownService.class));
		// The due date then falls 284.5 - 280 = 4.5 days in the past, so the birth date is shown.
		save(1, -285);
		int id = add(CountdownWidget.class, R.layout.countdownwidget, CountdownService.class);
		assertEquals(birth(goalapp() + 280 * DAY), text(id, R.id.TextView110));
	}
}
