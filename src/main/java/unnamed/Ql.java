package unnamed;

import android.view.View;

/** View checks (ViewCompat). */
public final class Ql {
    /** Whether the view has been through at least one layout. */
    public static boolean b(View view) {
        return view.isLaidOut();
    }
}
