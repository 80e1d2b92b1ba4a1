package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** The menu of an action mode. */
public class ActionMenu extends MenuBuilder {
    public ActionMenu(Context context) {
        super(context);
    }
}
