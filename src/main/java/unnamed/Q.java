package unnamed;

import android.view.View;

/** Command run for a custom accessibility action. */
public interface Q {
    boolean a(View view);
}
