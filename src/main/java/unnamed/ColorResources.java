/*
 * Two static aliases for ContextCompat.getColor. Both return the same ARGB int for a colour
 * resource, resolved against the given context's theme.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colour lookups by resource id. */
public final class ColorResources {

    private ColorResources() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int get(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
