/*
 * Drives the agenda through its Agenda_main host. tab() selects a tab and fetches its activity by
 * tag, note() inserts a note through the provider with year, month and day columns and an optional
 * photo name, and column() reads one column back. started() takes the next activity the app
 * launched, and pick() answers a date or time dialog. The tests check the month grid's counts and
 * paging, a note's whole life through NoteEditor, camera and gallery attachment, and the photo
 * album.
 */
package alvonor.android.fr.babycounter.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import alvonor.android.fr.babycounter.free.NotePad.Notes;

/** The agenda's jobs, each run from Agenda_main's tabs, and NoteEditor's read-back of a saved note. */
@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

	private static Activity tab(Agenda_main agenda, int index, String tag) {
		// Selecting the tab makes the host start that tab's activity, so the lookup by tag then
		// finds it.
		agenda.getTabHost().setCurrentTab(index);
		return agenda.getLocalActivityManager().getActivity(tag);
	}

	private static Uri note(Calendar day, String photo) {
		ContentValues v = new ContentValues();
		v.put(Notes.STATUS, day.get(Calendar.YEAR));
		v.put(Notes.LOCATION, day.get(Calendar.MONTH));
		v.put(Notes.ALARM, day.get(Calendar.DAY_OF_MONTH));
		v.put(Notes.MODIFIED_DATE, photo);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(Notes.CONTENT_URI, v);
	}

	private static String column(Uri uri, String column) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[] { column }, null, null, null);
		// Returns null when the uri matches no row, which the delete check relies on.
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void pick(NoteEditor editor, int button, int a, int b) {
		editor.findViewById(button).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// One helper covers both dialogs. A date dialog gets year 2026 with zero-based month a and
		// day b; a time dialog gets hour a and minute b.
		if (d instanceof DatePickerDialog)
			((DatePickerDialog) d).updateDate(2026, a, b);
		else
			((TimePickerDialog) d).updateTime(a, b);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets posted main-thread work finish before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void threeTabsOpen() {
		Agenda_main agenda = Robolectric.setupActivity(Agenda_main.class);
		assertTrue(tab(agenda, 0, "week") instanceof SimpleCalendarViewActivity);
		assertTrue(tab(agenda, 1, "notes") instanceof NotesList);
		assertTrue(tab(agenda, 2, "album") instanceof Grid2);
	}

	@Test
	public void calendarCountsEachDaysNotesAndMovesByMonth() {
		Calendar today = Calendar.getInstance();
		// Two notes today and one on the first of next month, so paging forward can show a count
		// in another month.
		note(today, null);
		note(today, null);
		Calendar next = (Calendar) today.clone();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		note(next, null);
		Activity cal = tab(Robolectric.setupActivity(Agenda_main.class), 0, "week");
		TextView month = cal.findViewById(R.id.currentMonth);
		GridView grid = cal.findViewById(R.id.calendar);
		SimpleDateFormat fr = new SimpleDateFormat("MMMM yyyy", Locale.FRENCH);
		// Expects the MOIS strings to match French month names, compared without regard to case.
		assertTrue(month.getText().toString().equalsIgnoreCase(fr.format(today.getTime())));
		assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getCount());
		assertEquals("2", count(grid, today.get(Calendar.DAY_OF_MONTH)));
		// 1 + day % 28 is always a different day that every month has: day 5 gives 6, day 28 gives
		// 1, and day 31 gives 4.
		assertEquals("", count(grid, 1 + today.get(Calendar.DAY_OF_MONTH) % 28));

		cal.findViewById(R.id.nextMonth).performClick();
		assertTrue(month.getText().toString().equalsIgnoreCase(fr.format(next.getTime())));
		assertEquals("1", count(grid, 1));
		cal.findViewById(R.id.prevMonth).performClick();
		cal.findViewById(R.id.prevMonth).performClick();
		// Two steps back from next month land on the month before today.
		next.add(Calendar.MONTH, -2);
		assertTrue(month.getText().toString().equalsIgnoreCase(fr.format(next.getTime())));
	}

	@Test
	public void noteCreatedListedEditedViewedAndDeleted() {
		Agenda_main agenda = Robolectric.setupActivity(Agenda_main.class);
		ListView list = ((NotesList) tab(agenda, 1, "notes")).getListView();
		shadowOf(Looper.getMainLooper()).idle();
		RoboMenu menu = new RoboMenu(agenda); // the tab's menu shows on its host
		agenda.onPrepareOptionsMenu(menu);
		assertEquals(R.id.addrv, menu.getItem(0).getItemId());
		((ShadowActivity) Shadow.extract(agenda)).clickMenuItem(R.id.addrv);
		Intent insert = started();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		// Builds the editor from the intent that the menu item launched.
		NoteEditor editor = Robolectric.buildActivity(NoteEditor.class, insert).setup().get();
		((TextView) editor.findViewById(R.id.titrec)).setText("Echo");
		((TextView) editor.findViewById(R.id.note)).setText("Salle 3");
		// Month index 2 is March, so the date becomes 5 March 2026; the first time is 9:05 and the
		// second 17:30.
		pick(editor, R.id.pickDate, 2, 5);
		pick(editor, R.id.pickTime, 9, 5);
		pick(editor, R.id.pickTime2, 17, 30);
		editor.findViewById(R.id.oklist).performClick();
		assertTrue(editor.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Echo", ((TextView) row.findViewById(R.id.text1)).getText().toString());
		// The row's second line shows STARTF, the formatted start.
		assertEquals("05 Mar 2026 - 09:05", ((TextView) row.findViewById(R.id.text2)).getText().toString());
		long id = list.getItemIdAtPosition(0);
		list.performItemClick(row, 0, id);
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		NoteEditor viewer = Robolectric.buildActivity(NoteEditor.class, view).setup().get();
		assertEquals("Echo", ((TextView) viewer.findViewById(R.id.atitrec)).getText().toString());
		assertEquals("Date 05 Mar 2026 - 09:05", ((TextView) viewer.findViewById(R.id.dateview)).getText().toString());

		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, id);
		Intent edit = started();
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		ActivityController<NoteEditor> c = Robolectric.buildActivity(NoteEditor.class, edit).setup();
		((TextView) c.get().findViewById(R.id.note)).setText("Salle 4");
		// Pausing alone must already have written the edited text.
		c.pause();
		assertEquals("Salle 4", column(edit.getData(), Notes.NOTE));
		shadowOf(c.get()).clickMenuItem(Menu.FIRST); // revert
		assertEquals("Salle 3", column(edit.getData(), Notes.NOTE));
		shadowOf(Robolectric.buildActivity(NoteEditor.class, edit).setup().get()).clickMenuItem(Menu.FIRST + 2); // delete
		assertNull(column(edit.getData(), Notes.NOTE));

		shadowOf(Robolectric.buildActivity(NoteEditor.class, insert).setup().get()).clickMenuItem(Menu.FIRST + 1); // discard
		shadowOf(Looper.getMainLooper()).idle();
		// The list is still backed by the notes tab's cursor and must be empty again after the
		// discard.
		assertEquals(0, list.getCount());
	}

	@Test
	public void cameraPhotoIsWrittenAndNamedWithTheNote() {
		Intent edit = new Intent(Intent.ACTION_EDIT, note(Calendar.getInstance(), null));
		NoteEditor editor = Robolectric.buildActivity(NoteEditor.class, edit).setup().get();
		editor.findViewById(R.id.addimagecam).performClick();
		Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// An 8 by 8 bitmap returned in the "data" extra, where a capture result carries its image.
		Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		editor.findViewById(R.id.oklist).performClick();
		String photo = column(edit.getData(), Notes.MODIFIED_DATE);
		// The photo's name, kept in MODIFIED_DATE, must begin with pic and name a non-empty jpg
		// under Ma_Grossesse.
		assertTrue(photo.startsWith("pic"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Ma_Grossesse/" + photo + ".jpg").length() > 0);
	}

	/** A picked image that can't be read attaches nothing. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void unreadableGalleryPickAttachesNothing() {
		Intent edit = new Intent(Intent.ACTION_EDIT, note(Calendar.getInstance(), null));
		NoteEditor editor = Robolectric.buildActivity(NoteEditor.class, edit).setup().get();
		editor.findViewById(R.id.addimage).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri image = Uri.parse("content://gallery/images/7");
		// The fake cursor answers any column lookup with index 0 and a path to a file that does
		// not exist.
		shadowOf(editor.getContentResolver()).setCursor(image, new BaseCursor() { // its DATA column
			@Override public boolean moveToFirst() { return true; }
			@Override public int getColumnIndex(String column) { return 0; }
			@Override public String getString(int column) { return "/nowhere/gone.jpg"; }
			@Override public void close() { }
		});
		// Returns the gallery uri as the pick result, which the editor resolves through the fake
		// cursor.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		editor.findViewById(R.id.oklist).performClick();
		assertNull(column(edit.getData(), Notes.MODIFIED_DATE));
	}

	@Test
	public void albumShowsTheNotesPhotosAndOneInFull() {
		note(Calendar.getInstance(), null);
		note(Calendar.getInstance(), "pic1");
		String path = Environment.getExternalStorageDirectory().getPath() + "/Ma_Grossesse/pic1.jpg";
		GridView grid = tab(Robolectric.setupActivity(Agenda_main.class), 2, "album").findViewById(R.id.myGrid);
		// Only the note that has a photo gets a cell.
		assertEquals(1, grid.getAdapter().getCount());
		ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
		// Checks the path the cell's bitmap was decoded from, which is Ma_Grossesse/pic1.jpg on
		// external storage.
		assertEquals(path, shadowOf(((BitmapDrawable) cell.getDrawable()).getBitmap()).getCreatedFromPath());
		grid.performItemClick(cell, 0, 0);
		Intent full = started();
		// The bare photo name travels as imgh, and SDCardImagesActivity rebuilds the same path
		// from it.
		assertEquals("pic1", full.getStringExtra("imgh"));
		ImageView image = Robolectric.buildActivity(SDCardImagesActivity.class, full).setup().get().findViewById(R.id.Imageadd);
		assertEquals(path, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath());
	}

	private static String count(GridView grid, int day) {
		// Day d sits at position d - 1; the label check confirms that mapping before the count is
		// read.
		View cell = grid.getAdapter().getView(day - 1, null, grid);
		assertEquals("" + day, ((TextView) cell.findViewById(R.id.calendar_day_gridcell)).getText().toString());
		return ((TextView) cell.findViewById(R.id.num_events_per_day)).getText().toString();
	}
}
