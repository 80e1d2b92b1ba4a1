/*
 * Static setup that runs once, on first use of the class: it sets DEFAULT_FLAG to 0, reads the
 * shared linear interpolator and builds a main-looper Handler with MainHandlerCallback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

public abstract class MainThreadSetup {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;

        LinearInterpolator linearInterpolator = InterpolatorHolder.interpolator;

        Handler handler = new Handler(Looper.getMainLooper(), new MainHandlerCallback());
    }
}
