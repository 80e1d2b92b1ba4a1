package unnamed;

import android.view.MenuItem;

/** Menu callback (appcompat's MenuBuilder.Callback): an item was selected, the menu mode changed. */
public interface MenuBuilderCallback {
    boolean onMenuItemSelected(MenuNode menu, MenuItem item);

    void onMenuModeChange(MenuNode menu);
}
