/*
 * Checks Cal_main and its three tabs by seeding the appprefs preferences (goalapp, conf, decalage,
 * babyname) before each build, then reading texts, drawable ids, started intents and menus. start
 * writes the preferences and builds the activity. tab switches the tab host and returns the child
 * activity for a tag. next, menu and bar read what a click started or what the action bar holds.
 * The expected strings count a 280-day term from goalapp, shifted by decalage. Once the due date
 * is two days past, they switch to days-since and month texts.
 */
package alvonor.android.fr.babycounter.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Cal_main with its tabs Home, infos and Forum, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	/**
	 * Milliseconds in one day (24 × 60 × 60 × 1000).
	 */
	static final long DAY = 86400000L;

	/** goalapp half a day past "now + days", so that the screens count exactly that many days. */
	static long at(int days) {
		// Because DAY is a long, days * DAY is computed in long arithmetic. at(2001), about 1.7e11
		// ms, therefore does not overflow int.
		return System.currentTimeMillis() + days * DAY + DAY / 2;
	}

	static Cal_main start(long goalapp, long conf, long decal) {
		// The preferences are committed before the activity is built, because the screens read
		// them while being set up. commit, unlike apply, writes synchronously.
		RuntimeEnvironment.getApplication().getSharedPreferences("appprefs", Context.MODE_PRIVATE).edit()
				.putLong("goalapp", goalapp).putLong("conf", conf).putLong("decalage", decal)
				.putString("babyname", "Léa").commit();
		Cal_main cal = Robolectric.buildActivity(Cal_main.class).setup().get();
		// Idling the main looper runs the tasks posted during setup before any view is read.
		shadowOf(Looper.getMainLooper()).idle();
		return cal;
	}

	static Activity tab(Cal_main cal, String tag) {
		// Switching the tab makes the local activity manager start that tab's activity. The idle
		// lets it settle before it is fetched by the same tag.
		cal.getTabHost().setCurrentTabByTag(tag);
		shadowOf(Looper.getMainLooper()).idle();
		return cal.getLocalActivityManager().getActivity(tag);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int image(Activity a, int id) {
		// Images are identified by the resource id their drawable was created from, so no pixels
		// are compared.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static Intent menu(Activity a, int id) {
		// menu returns whatever activity the item started, or null when nothing was started, as
		// the share-toast test expects.
		shadowOf(a).clickMenuItem(id);
		return next(a);
	}

	static String date(long t) {
		// Formats in the default locale and time zone, the same way for every expected due-date
		// line.
		return new SimpleDateFormat("dd MMM yyyy").format(t);
	}

	@Test
	public void startShowsTabsAndHomeCountdown() {
		long goal = at(100);
		Cal_main cal = start(goal, 0, 0);
		String[] labels = {"Accueil", "Semaine", "Forum"};
		int[] colours = {0xFFD5AAFF, 0xFF7FAAFF, 0xFF69BE69};
		assertEquals(3, cal.getTabWidget().getTabCount());
		for (int i = 0; i < 3; i++) {
			View tab = cal.getTabWidget().getChildTabViewAt(i);
			assertEquals(labels[i], ((TextView) tab.findViewById(android.R.id.title)).getText().toString());
			assertEquals(colours[i], ((ColorDrawable) tab.getBackground()).getColor());
		}
		Activity home = cal.getLocalActivityManager().getActivity("home");
		assertSame(home, cal.getCurrentActivity());
		assertEquals("Léa arrive dans 100 jours\n(" + date(goal) + ")", text(home, R.id.TextView01));
		// 280 - 100 = 180 days: 25 weeks and 5 days
		assertEquals("25 SA + 5jours\n23 SG + 5jours", text(home, R.id.TextView02));
		assertEquals(R.drawable.a25, image(home, R.id.Imagemain));
		assertEquals(R.drawable.diagoo, image(home, R.id.diag));
		// the marker stands at 180/287 of the bar, less half its 12 px width
		int width = home.getWindowManager().getDefaultDisplay().getWidth();
		// The 12 px tolerance absorbs the marker's half-width shift and integer rounding of the
		// padding.
		assertEquals(180.0 / 287 * width, home.findViewById(R.id.LLdiag).getPaddingLeft(), 12);
	}

	@Test
	public void shareSendsTheWeekThroughAChooser() {
		Cal_main cal = start(at(100), 0, 0);
		Intent chooser = menu(cal, R.id.shareca);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// 180 days gives week 25 (180 / 7 = 25, remainder 5). The shared text keeps the weeks but
		// not the leftover days.
		assertEquals("25 SA (23 SG\nSemaine 25", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void menuOpensSettingsAndWidgetHelp() {
		Cal_main cal = start(at(100), 0, 0);
		assertEquals(Widget.class.getName(), menu(cal, R.id.infowidget).getComponent().getClassName());
		assertEquals(configurationall.class.getName(), menu(cal, R.id.config).getComponent().getClassName());
		// Cal_main is finishing once the settings have been opened from its menu.
		assertTrue(cal.isFinishing());
	}

	@Test
	public void weekTabShowsTheWeekAndItsButtonsStepReturnAndClose() {
		Cal_main cal = start(at(100), 0, 0);
		Activity week = tab(cal, "week");
		assertTrue(week instanceof infos);
		assertEquals("Semaine 25", text(week, R.id.TextView901));
		assertEquals(R.drawable.embryo_week_25, image(week, R.id.ImageView01));
		assertEquals(R.drawable.week25, image(week, R.id.ImageView02));
		assertEquals("25 SA + 5jours\n23 SG + 5jours", text(week, R.id.TextView905));
		week.findViewById(R.id.Button01).performClick();
		assertEquals("Semaine 26", text(week, R.id.TextView901));
		assertEquals(R.drawable.embryo_week_26, image(week, R.id.ImageView01));
		// Button01 steps a week forward and Button02 a week back. The return button is reached as
		// the second child of the row holding Button02.
		ViewGroup steps = (ViewGroup) week.findViewById(R.id.Button02).getParent();
		steps.getChildAt(1).performClick(); // homea
		assertEquals("Semaine 25", text(week, R.id.TextView901));
		week.findViewById(R.id.Button02).performClick();
		assertEquals("Semaine 24", text(week, R.id.TextView901));
		ViewGroup column = (ViewGroup) steps.getParent();
		// The close button is the last child of the column that contains the step row.
		column.getChildAt(column.getChildCount() - 1).performClick(); // closa
		assertTrue(week.isFinishing());
	}

	/** The menu that the window built for the action bar, with the tab in front. */
	static android.view.Menu bar(Cal_main cal) {
		// The action bar's menu is not exposed publicly, so it is read by reflection. The window's
		// options-panel state is fetched, and its menu field holds the items the tab placed in
		// front.
		Object panel = ReflectionHelpers.callInstanceMethod(cal.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
		return ReflectionHelpers.getField(panel, "menu");
	}

	static void assertItems(android.view.Menu bar, int... ids) {
		// Both the count and the order are checked, so an extra, missing or reordered item fails.
		assertEquals(ids.length, bar.size());
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], bar.getItem(i).getItemId());
		}
	}

	@Test
	public void forumTabOpensAndSharesTheForum() {
		Cal_main cal = start(at(100), 0, 0);
		Activity forum = tab(cal, "forum");
		forum.findViewById(R.id.Buttonfor1).performClick();
		Intent view = next(forum);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Both forum buttons use the same address: the first views it, the second sends it as
		// text.
		assertEquals("https://example.com/forum", view.getDataString());
		forum.findViewById(R.id.Buttonfor2).performClick();
		Intent send = next(forum);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("https://example.com/forum", send.getStringExtra(Intent.EXTRA_TEXT));
		int[] items = {R.id.forumindex, R.id.messagesprives, R.id.monprofil};
		int[] urls = {R.string.urla, R.string.urlb, R.string.urlc};
		assertItems(bar(cal), items);
		for (int i = 0; i < 3; i++) {
			// performIdentifierAction returns true only if an item with that id was found and
			// invoked. Each item then starts a view of its own string resource.
			assertTrue(bar(cal).performIdentifierAction(items[i], 0));
			assertEquals(forum.getString(urls[i]), next(forum).getDataString());
		}
		// Home and the week tab have no menu of their own: the bar shows Cal_main's again
		for (String tag : new String[] {"week", "home"}) {
			tab(cal, tag);
			assertItems(bar(cal), R.id.config, R.id.infowidget, R.id.shareca);
			assertTrue(bar(cal).performIdentifierAction(R.id.infowidget, 0));
			assertEquals(Widget.class.getName(), next(cal).getComponent().getClassName());
		}
	}

	@Test
	public void homeButtonsStartTheirScreens() {
		Activity home = start(at(100), 0, 0).getCurrentActivity();
		int[] buttons = {R.id.widgetbtn, R.id.factsbtn, R.id.factsbtn2, R.id.forumbtn2, R.id.forumbtn3};
		// The two arrays are parallel. Each click is read back before the next one, so started
		// intents never queue up.
		Class<?>[] screens = {Agenda_main.class, Menu.class, Menu2.class, Courbe_main.class, configurationall.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
		}
	}

	@Test
	public void startDateModeCountsFromTheStartWithTheCycleOffset() {
		// conf 1: goalapp is the first day, 70 days ago; decal 7 moves the due date to day 287
		long first = at(-70);
		Cal_main cal = start(first, 1, 7);
		Activity home = cal.getCurrentActivity();
		// 217 days remain (287 - 70), and 70 days gone is exactly 10 weeks with no leftover days.
		assertEquals("Léa arrive dans 217 jours\n(" + date(first + 287 * DAY) + ")", text(home, R.id.TextView01));
		assertEquals("10 SA + 0jours\n8 SG + 0jours", text(home, R.id.TextView02));
		assertEquals("10 SA + 0jours\n8 SG + 0jours", text(tab(cal, "week"), R.id.TextView905));
	}

	@Test
	public void homeBranchesAtTheDueDateBoundaries() {
		// 2001 days ahead falls outside the accepted range and gives the invalid-date text, while
		// 2000 still counts down.
		assertEquals("Date invalide : vérifiez la configuration", text(start(at(2001), 0, 0).getCurrentActivity(), R.id.TextView01));
		Activity home = start(at(2000), 0, 0).getCurrentActivity();
		assertTrue(text(home, R.id.TextView01).startsWith("Léa arrive dans 2000 jours"));
		assertEquals(R.drawable.i40, image(home, R.id.Imagemain));
		// one day left: 39 weeks and 6 days
		home = start(at(1), 0, 0).getCurrentActivity();
		assertTrue(text(home, R.id.TextView01).startsWith("Léa arrive dans 1 jours"));
		assertEquals("39 SA + 6jours\n37 SG + 6jours", text(home, R.id.TextView02));
		// the due date itself: 40 weeks, no leftover days
		home = start(at(0), 0, 0).getCurrentActivity();
		assertEquals("40 SA\n38 SG", text(home, R.id.TextView02));
		// one day past still reads as the countdown, with the singular day
		home = start(at(-1), 0, 0).getCurrentActivity();
		assertEquals("40 SA + 1jour\n38 SG + 1jour", text(home, R.id.TextView02));
		// two days past: the days since, and no weeks line
		long goal = at(-2);
		home = start(goal, 0, 0).getCurrentActivity();
		assertEquals("Léa 2 jours\n(" + date(goal) + ")", text(home, R.id.TextView01));
		assertEquals("", text(home, R.id.TextView02));
	}

	@Test
	public void weekTabShowsTheMonthTextsAfterBirth() {
		// Each pair is {days from the due date, expected month text}. -31 still reads bb1 while
		// -32 moves to bb2, and both -336 and -366 read bb12.
		int[][] bands = {{-1, R.string.bb1}, {-31, R.string.bb1}, {-32, R.string.bb2}, {-62, R.string.bb3},
				{-155, R.string.bb6}, {-336, R.string.bb12}, {-366, R.string.bb12}};
		for (int[] band : bands) {
			Activity week = tab(start(at(band[0]), 0, 0), "week");
			assertEquals(week.getString(band[1]), text(week, R.id.TextView901));
			assertEquals(R.drawable.i40, image(week, R.id.ImageView01));
			assertEquals(R.drawable.i40, image(week, R.id.ImageView02));
			assertEquals("", text(week, R.id.TextView905));
		}
		// One day beyond -366, no month text is shown at all.
		assertEquals("", text(tab(start(at(-367), 0, 0), "week"), R.id.TextView901));
	}

	@Test
	public void weekStepsKeepTheCycleOffsetAndTheDayRemainder() {
		// decal 7, 100 days left: 187 days, week 26 + 5 days
		Activity week = tab(start(at(100), 0, 7), "week");
		assertEquals("26 SA + 5jours\n24 SG + 5jours", text(week, R.id.TextView905));
		week.findViewById(R.id.Button01).performClick();
		assertEquals("27 SA + 5jours\n25 SG + 5jours", text(week, R.id.TextView905));
		assertEquals("Semaine 27", text(week, R.id.TextView901));
		// Two steps back from week 27 land on week 25, and the 5-day remainder is kept.
		week.findViewById(R.id.Button02).performClick();
		week.findViewById(R.id.Button02).performClick();
		assertEquals("25 SA + 5jours\n23 SG + 5jours", text(week, R.id.TextView905));
		assertEquals(R.drawable.week25, image(week, R.id.ImageView02));
		// 287 days left is the first day: a step back stays there
		week = tab(start(at(287), 0, 7), "week");
		week.findViewById(R.id.Button02).performClick();
		// With 287 days left and decal 7, no day has passed yet. The step back does not go below
		// week 0, and the second count stays two below the first, at -2.
		assertEquals("0 SA + 0jours\n-2 SG + 0jours", text(week, R.id.TextView905));
	}

	@Test
	public void shareOutsideThePregnancyGivesTheToast() {
		// 300 days left: week -2, nothing to share
		Cal_main cal = start(at(300), 0, 0);
		// Nothing is started, so menu returns null and the toast is the only output.
		assertNull(menu(cal, R.id.shareca));
		assertEquals("Pas d'informations à partager...", ShadowToast.getTextOfLatestToast());
	}
}
