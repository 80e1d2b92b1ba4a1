package unnamed;

import android.os.Bundle;
import android.view.View;

/** Accessibility delegate base: a is the platform delegate, g performs an action. */
public class AccessibilityDelegateBase extends AccessibilityDelegateCompat {
    public final View.AccessibilityDelegate a = delegate;

    public boolean g(View host, int action, Bundle args) {
        return performAccessibilityAction(host, action, args);
    }
}
