/*
 * Sends view bounds changes to an implementation chosen once, at class load: ModernTransformImpl
 * on API 29 and above, LegacyTransformImpl below that. It also creates two ViewProperty objects
 * and keeps only the translationAlpha one in a field.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class TransformCompat
{
    public static LegacyTransformImpl impl;
    public static final ViewProperty TRANSLATION_ALPHA;

    public static void setBounds(View view, int left, int top, int right, int bottom)
    {
        // Delegates to whichever implementation the static block selected.
        impl.setBounds(view, left, top, right, bottom);
    }

    static
    {
        if (Build.VERSION.SDK_INT >= 29)
        {
            impl = new ModernTransformImpl();
        }
        else
        {
            impl = new LegacyTransformImpl();
        }
        TRANSLATION_ALPHA = new ViewProperty(Float.class, "translationAlpha", 6);
        new ViewProperty(Rect.class, "clipBounds", 7);
    }
}
