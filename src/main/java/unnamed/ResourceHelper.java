package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/** Quest titles and icons by category, and a text view that takes a loaded typeface. */
public final class ResourceHelper {
    public final TextView view;

    public ResourceHelper(TextView view) {
        this.view = view;
    }

    public static int titleRes(int category) {
        return Kotlin.getLabelRes(category);
    }

    public static int iconRes(int category) {
        return Kotlin.getIconRes(category);
    }

    public void applyTypeface(Typeface typeface) {
        view.setTypeface(typeface);
    }
}
