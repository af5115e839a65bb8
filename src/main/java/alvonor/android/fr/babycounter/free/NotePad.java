package alvonor.android.fr.babycounter.free;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Convenience definitions for the notes content provider
 */
public final class NotePad {
    /**
     * Authority of every URI built from this class. The notes provider must be registered under
     * this same string, or resolver calls on CONTENT_URI find no provider to answer them.
     */
    public static final String AUTHORITY = "ch.alvonor.pregfr.provider.NotePad";
    // This class cannot be instantiated
    private NotePad() {}

    /**
     * Notes table
     */
    public static final class Notes implements BaseColumns {
        // This class cannot be instantiated
        private Notes() {}

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/notes");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of notes.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.google.note";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single note.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.google.note";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "start ASC";

        /**
         * The row id
         */
        public static final String _ID = "_id";

        /**
         * The Note
         */
        public static final String NOTE = "note";

        /**
         * The Title
         */
        public static final String TITLE = "title";

        /**
         * The end time of the note, written as " - HH:mm".
         */
        public static final String CREATED_DATE = "created";

        /**
         * The file name of the note's photo.
         */
        public static final String MODIFIED_DATE = "modified";

        /**
         * The month of the note (0 based).
         */
        public static final String LOCATION = "location";

        /**
         * The start of the note in milliseconds
         */
        public static final String START = "start";
        
        /**
         * The formatted start of the note, "dd MMM yyyy - HH:mm"
         */
        public static final String STARTF = "startf";
        
        /**
         * The end of the note in milliseconds
         */
        public static final String ENDF = "endf";
        
        /**
         * The year of the note
         */
        public static final String STATUS = "status";
        
        /**
         * The day of month of the note
         */
        public static final String ALARM = "alarm";
        /**
         * The start time of the note, written as "HH:mm"
         */
        public static final String END = "end";
    }
    

}
