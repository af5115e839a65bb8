/*
 * Keeps pairs of pregnancy day and weight in the SQLite table poids and returns them as Comment
 * objects. The constructor only builds the helper. open() must run before createComment or
 * getAllComments, since both use the database it obtains, and close() releases that database
 * through the helper.
 */
package alvonor.android.fr.babycounter.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * The weights stored by day of pregnancy (table poids: _id, jours, poids).
 */
public class CommentsDataSource {
	/**
	 * Set only by open(), so it is null until then.
	 */
	private SQLiteDatabase database;
	private final PoidsHelper dbHelper;

	static class PoidsHelper extends SQLiteOpenHelper {
		PoidsHelper(Context context) {
			super(context, "poids.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id grows with each insert, and getAllComments sorts by it, so rows come back in the
			// order they were written.
			db.execSQL("create table poids (_id integer primary key autoincrement, jours integer not null, poids real not null)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public CommentsDataSource(Context context) {
		dbHelper = new PoidsHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public Comment createComment(int jours, double poids) {
		ContentValues values = new ContentValues();
		values.put("jours", jours);
		values.put("poids", poids);
		Comment comment = new Comment();
		// insert returns the new row id, or -1 if the row could not be written; the Comment
		// carries that value in either case.
		comment.setId(database.insert("poids", null, values));
		comment.setJours(jours);
		comment.setPoids(poids);
		return comment;
	}

	public List<Comment> getAllComments() {
		List<Comment> comments = new ArrayList<Comment>();
		// Values are read back by position, 0 to 2, so the getters below must follow the order of
		// this projection.
		Cursor cursor = database.query("poids", new String[] {"_id", "jours", "poids"}, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			Comment comment = new Comment();
			comment.setId(cursor.getLong(0));
			comment.setJours(cursor.getInt(1));
			comment.setPoids(cursor.getDouble(2));
			comments.add(comment);
		}
		cursor.close();
		return comments;
	}
}
