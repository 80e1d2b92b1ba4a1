package unnamed;

import android.content.Context;
import android.view.MenuInflater;

/** Inflates action mode menus from XML. */
public class ActionMenuInflater extends MenuInflater {
    public ActionMenuInflater(Context context) {
        super(context);
    }
}
