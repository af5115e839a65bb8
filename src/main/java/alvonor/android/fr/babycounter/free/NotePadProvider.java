/*
 * Stores notes in one SQLite table and serves that table through the content resolver. Each call
 * first matches the uri. The collection uri acts on the caller's own selection, while a single
 * note's uri is narrowed to its _id by where() and args(). Those two must be used together, so
 * that the added ? receives the id. Each write notifies a uri, which lets cursors returned by
 * query requery.
 */
package alvonor.android.fr.babycounter.free;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import alvonor.android.fr.babycounter.free.NotePad.Notes;

/**
 * The notes content provider: one SQLite table with the columns of {@link NotePad.Notes}, reached
 * through CONTENT_URI (all notes) and CONTENT_URI/<id> (one note).
 */
public class NotePadProvider extends ContentProvider {

	private static final String DATABASE_NAME = "note_pad.db";
	private static final int DATABASE_VERSION = 1;
	private static final String NOTES_TABLE_NAME = "notes";

	private static final int NOTES = 1;
	private static final int NOTE_ID = 2;
	/**
	 * The # pattern matches only a numeric last segment, so notes/abc gives NO_MATCH and is
	 * refused.
	 */
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sUriMatcher.addURI(NotePad.AUTHORITY, "notes", NOTES);
		sUriMatcher.addURI(NotePad.AUTHORITY, "notes/#", NOTE_ID);
	}

	private SQLiteOpenHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		// Constructing the helper opens nothing. The file and its table appear on the first call
		// to getReadableDatabase or getWritableDatabase.
		mOpenHelper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// note, title, end and created default to "": NoteEditor reads them back without a
				// null check. modified (the photo name) stays null until a photo is attached.
				db.execSQL("CREATE TABLE " + NOTES_TABLE_NAME + " (" + Notes._ID + " INTEGER PRIMARY KEY,"
						+ Notes.TITLE + " TEXT DEFAULT ''," + Notes.NOTE + " TEXT DEFAULT '',"
						+ Notes.START + " INTEGER," + Notes.STARTF + " TEXT," + Notes.END + " TEXT DEFAULT '',"
						+ Notes.ENDF + " INTEGER," + Notes.LOCATION + " TEXT," + Notes.STATUS + " TEXT,"
						+ Notes.ALARM + " TEXT," + Notes.CREATED_DATE + " TEXT DEFAULT '',"
						+ Notes.MODIFIED_DATE + " TEXT);");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/**
	 * The selection for the uri: a single note's uri adds "_id = ?", an unknown uri is refused.
	 */
	private String where(Uri uri, String selection) {
		switch (sUriMatcher.match(uri)) {
		case NOTES:
			return selection;
		case NOTE_ID:
			// Yields "(selection) AND (_id=?)", or just "_id=?" when the selection is empty.
			return DatabaseUtils.concatenateWhere(selection, Notes._ID + "=?");
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private String[] args(Uri uri, String[] selectionArgs) {
		if (sUriMatcher.match(uri) != NOTE_ID)
			return selectionArgs;
		// The id goes last, to match the ? that where() appended last. For notes/7 with no caller
		// arguments, the result is ["7"].
		return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = mOpenHelper.getReadableDatabase().query(NOTES_TABLE_NAME, projection, where(uri, selection),
				args(uri, selectionArgs), null, null,
				TextUtils.isEmpty(sortOrder) ? Notes.DEFAULT_SORT_ORDER : sortOrder);
		// Ties the cursor to the request uri, so a later notifyChange on that uri or a uri below
		// it tells the cursor's observers to requery.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case NOTES:
			return Notes.CONTENT_TYPE;
		case NOTE_ID:
			return Notes.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only the collection uri may insert; a note's uri is refused here.
		if (sUriMatcher.match(uri) != NOTES)
			throw new IllegalArgumentException("Unknown URI " + uri);
		// Without values, only _id is given and the other columns take their defaults.
		long rowId = mOpenHelper.getWritableDatabase().insert(NOTES_TABLE_NAME, Notes._ID, values);
		// SQLite insert reports a failure as -1, and in that case no notification is sent.
		if (rowId < 0)
			return null;
		Uri noteUri = ContentUris.withAppendedId(Notes.CONTENT_URI, rowId);
		// The change is announced on the new note's uri, which lies under CONTENT_URI, so a cursor
		// watching the collection is told as well.
		getContext().getContentResolver().notifyChange(noteUri, null);
		return noteUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(NOTES_TABLE_NAME, where(uri, selection),
				args(uri, selectionArgs));
		// The notification goes out even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().update(NOTES_TABLE_NAME, values, where(uri, selection),
				args(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
