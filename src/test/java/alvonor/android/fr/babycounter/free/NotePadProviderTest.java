/*
 * Exercises the NotePad content provider through the application's ContentResolver. It covers
 * insert, query, update, delete and getType on the notes collection URI and on single-note URIs.
 * It also checks that unknown or wrong-kind URIs are refused and which defaults fill an empty
 * insert. A last test stores a note with date and time columns and opens NoteEditor on it with
 * ACTION_EDIT to check how they are shown.
 */
package alvonor.android.fr.babycounter.free;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alvonor.android.fr.babycounter.free.NotePad.Notes;

/** The notes provider's rules, and NoteEditor's read-back of a saved note's date and times. */
@RunWith(RobolectricTestRunner.class)
public class NotePadProviderTest {
	/**
	 * Every test uses this resolver, so each call reaches the provider registered under NotePad's
	 * authority.
	 */
	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

	private Uri insert(String column, Object value) {
		ContentValues v = new ContentValues();
		// Every value is stored as its string form, so START goes in as "20" and "10".
		v.put(column, value.toString());
		return cr.insert(Notes.CONTENT_URI, v);
	}

	@Test
	public void oneNoteOrAllNotesInStartOrder() {
		Uri late = insert(Notes.START, 20);
		Uri early = insert(Notes.START, 10);
		// No sort order is passed, so the provider's default decides the first row. The early
		// note, inserted second, must still come first.
		Cursor all = cr.query(Notes.CONTENT_URI, new String[] { Notes._ID }, null, null, null);
		assertEquals(2, all.getCount());
		all.moveToFirst();
		assertEquals(early.getLastPathSegment(), all.getString(0));
		assertEquals(1, cr.query(late, null, null, null, null).getCount());
		assertEquals(Notes.CONTENT_TYPE, cr.getType(Notes.CONTENT_URI));
		assertEquals(Notes.CONTENT_ITEM_TYPE, cr.getType(late));

		ContentValues v = new ContentValues();
		v.put(Notes.TITLE, "t");
		assertEquals(1, cr.update(late, v, null, null));
		assertEquals(1, cr.query(Notes.CONTENT_URI, null, Notes.TITLE + "=?", new String[] { "t" }, null).getCount());
		assertEquals(1, cr.delete(early, null, null));
		assertEquals(1, cr.query(Notes.CONTENT_URI, null, null, null, null).getCount());
	}

	@Test
	public void emptyInsertGivesEmptyTextsAndNoPhoto() {
		// Inserting null values makes the provider fill in defaults. The first four columns come
		// back as empty strings and MODIFIED_DATE as null.
		Cursor c = cr.query(cr.insert(Notes.CONTENT_URI, null), new String[] { Notes.NOTE, Notes.TITLE, Notes.END,
				Notes.CREATED_DATE, Notes.MODIFIED_DATE }, null, null, null);
		assertTrue(c.moveToFirst());
		for (int i = 0; i < 4; i++)
			assertEquals("", c.getString(i));
		assertNull(c.getString(4));
	}

	@Test
	public void unknownUriIsRefused() {
		Uri other = Uri.parse("content://" + NotePad.AUTHORITY + "/other");
		assertThrows(IllegalArgumentException.class, () -> cr.query(other, null, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> cr.getType(other));
		Uri note = insert(Notes.TITLE, "t");
		// Insert is accepted only on the collection URI; a single-note URI makes it throw.
		assertThrows(IllegalArgumentException.class, () -> cr.insert(note, new ContentValues()));
	}

	@Test
	public void editorReadsBackTheSavedDateAndTimes() {
		ContentValues v = new ContentValues();
		v.put(Notes.STATUS, 2026);
		v.put(Notes.LOCATION, 2);
		v.put(Notes.ALARM, 5);
		v.put(Notes.END, "09:05");
		v.put(Notes.CREATED_DATE, " - 17:30");
		Intent edit = new Intent(Intent.ACTION_EDIT, cr.insert(Notes.CONTENT_URI, v));
		NoteEditor editor = Robolectric.buildActivity(NoteEditor.class, edit).setup().get();
		// STATUS, LOCATION and ALARM hold the year, a zero-based month and the day. LOCATION 2 is
		// shown as month 3, and the text ends with a space.
		assertEquals("5-3-2026 ", text(editor, R.id.dateDisplay));
		assertEquals("09:05", text(editor, R.id.timeDisplay));
		// CREATED_DATE holds " - 17:30", and the second time field shows only the part after the "
		// - " separator.
		assertEquals("17:30", text(editor, R.id.timeDisplay2));
	}

	private static String text(NoteEditor editor, int id) {
		return ((TextView) editor.findViewById(id)).getText().toString();
	}
}
