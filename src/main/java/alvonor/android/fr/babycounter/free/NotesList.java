/*
 * Lists every note from the provider with its title and start text, in DEFAULT_SORT_ORDER. Taps,
 * long presses and the add menu item become VIEW, EDIT and INSERT intents on note uris, for
 * another activity to handle. The list stays current because the provider notifies its cursor
 * after each write.
 */
package alvonor.android.fr.babycounter.free;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import alvonor.android.fr.babycounter.free.NotePad.Notes;

/**
 * The "Notes" tab: every note in start order. A tap shows the note, a long press edits it, and the
 * options menu adds one.
 */
public class NotesList extends ListActivity implements AdapterView.OnItemLongClickListener {

	/**
	 * _ID must be in the projection: the cursor adapter needs it, and it supplies the id used to
	 * build each row's uri.
	 */
	private static final String[] PROJECTION = new String[] { Notes._ID, Notes.TITLE, Notes.STARTF };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter requeries when the provider notifies a change.
		Cursor cursor = managedQuery(Notes.CONTENT_URI, PROJECTION, null, null, Notes.DEFAULT_SORT_ORDER);
		setListAdapter(new SimpleCursorAdapter(this, R.layout.noteslist_item, cursor,
				new String[] { Notes.TITLE, Notes.STARTF }, new int[] { R.id.text1, R.id.text2 }));
		getListView().setOnItemLongClickListener(this);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(Notes.CONTENT_URI, id)));
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(Intent.ACTION_EDIT, ContentUris.withAppendedId(Notes.CONTENT_URI, id)));
		// Returning true consumes the long press, so onListItemClick does not also fire.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.option_menucal, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.addrv) {
			// Uses the collection uri rather than a note's, since a new note has no id yet.
			startActivity(new Intent(Intent.ACTION_INSERT, Notes.CONTENT_URI));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
