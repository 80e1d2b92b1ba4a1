package unnamed;

import android.content.Context;

/** The delegate of one activity; {@code context} is that activity. */
public class ActivityDelegate extends FragmentDelegate {
    public Context context;
}
