/*
 * One linear interpolator, created once when the class loads and shared by all callers.
 */
package unnamed;

import android.view.animation.LinearInterpolator;

/** The shared linear interpolator. */
public final class InterpolatorHolder {

    public static final LinearInterpolator interpolator = new LinearInterpolator();

    /**
     * Private, so the class is never instantiated.
     */
    private InterpolatorHolder() {
    }
}
