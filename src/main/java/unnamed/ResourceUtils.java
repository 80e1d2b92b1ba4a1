/*
 * Forwards each call unchanged to androidx Preconditions or Material's MaterialResources.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.core.util.Preconditions;

import com.google.android.material.resources.MaterialResources;

/** Argument checks and colour lookups for styles read from attributes. */
public final class ResourceUtils {
    public static void checkArgument(boolean condition, String message) {
        // Throws IllegalArgumentException carrying message when condition is false.
        Preconditions.checkArgument(condition, message);
    }

    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        // Reads the colour state list at index of the styled attributes.
        return MaterialResources.getColorStateList(context, attributes, index);
    }

    public static void checkNonNegative(int value) {
        // Throws IllegalArgumentException for a negative value; the returned value is dropped.
        Preconditions.checkArgumentNonnegative(value);
    }
}
