package unnamed;

import android.view.MenuItem;

/** Told when an item of a menu is chosen and when the menu changes. */
public interface ContentCallback {
    boolean onMenuItemSelected(ActionMenu menu, MenuItem item);

    void onMenuInvalidated(ActionMenu menu);
}
