/*
 * Constants for the notes content provider: the URI that addresses the notes table, its default
 * sort order and its column names.
 */
package ch.alvonor.pregfr.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and content URI of the Note content provider.
 */
public final class NotePad {

	/**
	 * Implementing BaseColumns also gives Notes the standard _ID and _COUNT column names.
	 */
	public static final class Notes implements BaseColumns {
		
		public static final Uri CONTENT_URI = Uri.parse("content://ch.alvonor.pregfr.provider.NotePad/notes");
		public static final String TITLE = "title";
		/**
		 * Orders rows by the START column, ascending.
		 */
		public static final String DEFAULT_SORT_ORDER = "start ASC";
		
		public static final String START = "start";
		public static final String END = "end";
		public static final String NOTE = "note";
		public static final String LOCATION = "location";
		public static final String STATUS = "status";
		public static final String ALARM = "alarm";
		
		/**
		 * A separate column from START, unlike ENDF, which shares END's column.
		 */
		public static final String STARTF = "startf";
		// Refers to the same column as END
		public static final String ENDF = "end";
		
		public static final String CREATED_DATE = "created";
		public static final String MODIFIED_DATE = "modified";
		
	}
	
}
