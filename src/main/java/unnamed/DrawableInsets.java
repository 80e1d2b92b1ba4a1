package unnamed;

import android.graphics.Insets;
import android.graphics.drawable.Drawable;

/**
 * Utility class for working with drawable insets.
 */
public abstract class DrawableInsets {

    /**
     * Retrieves the optical insets of a given drawable.
     *
     * @param drawable The drawable from which to get the optical insets.
     * @return The optical insets of the drawable.
     */
    public static Insets getOpticalInsets(Drawable drawable) {
        // Returns Insets.NONE when the drawable defines no optical insets. This call needs API 29.
        return drawable.getOpticalInsets();
    }
}
