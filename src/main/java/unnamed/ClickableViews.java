/*
 * Static helper that reports whether a view has a click listener attached.
 */
package unnamed;

import android.view.View;

public abstract class ClickableViews
{
    public static boolean hasClickListeners(View view)
    {
        return view.hasOnClickListeners();
    }
}
