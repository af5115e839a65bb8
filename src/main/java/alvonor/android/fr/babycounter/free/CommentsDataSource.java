package alvonor.android.fr.babycounter.free;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** PLACEHOLDER: to be written by its issue. */
public class CommentsDataSource {
	public CommentsDataSource(Context context) {}
	public void open() {}
	public void close() {}
	public Comment createComment(int jours, double poids) { return null; }
	public List<Comment> getAllComments() { return new ArrayList<Comment>(); }
}
