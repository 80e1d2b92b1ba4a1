package unnamed;

import android.view.MenuItem;

/** Menu callback (appcompat's MenuBuilder.Callback): an item was selected, the menu mode changed. */
public interface wd {
    boolean e(yd menu, MenuItem item);

    void A(yd menu);
}
