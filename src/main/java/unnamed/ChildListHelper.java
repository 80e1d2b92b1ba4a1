package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.View;

/**
 * Two roles under one name: the child list of a RecyclerView (b the list, c the positions of
 * hidden children), and the content a keyboard offers before API 25 (uri, description, link).
 */
public final class ChildListHelper {
    public RecyclerChildList b;
    public ChildPositions c;
    public Uri contentUri;
    public ClipDescription description;
    public Uri linkUri;

    public ChildListHelper(RecyclerChildList b) {
        this.b = b;
        this.c = new ChildPositions();
    }

    public ChildListHelper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    /** Makes the view visible as a child again: its position is no longer marked hidden. */
    public void z(View view) {
        int index = b.a.indexOfChild(view);
        if (index >= 0) {
            c.f(index);
        }
    }
}
