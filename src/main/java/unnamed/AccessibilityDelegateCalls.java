/*
 * Static helpers that call a platform accessibility delegate directly. a gets the host view's node
 * provider; b performs an action with its arguments and returns whether the delegate handled it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

/** Calls on a platform accessibility delegate. */
public final class AccessibilityDelegateCalls {
    public static AccessibilityNodeProvider a(View.AccessibilityDelegate delegate, View host) {
        return delegate.getAccessibilityNodeProvider(host);
    }

    public static boolean b(View.AccessibilityDelegate delegate, View host, int action, Bundle args) {
        return delegate.performAccessibilityAction(host, action, args);
    }
}
