/*
 * Passes the platform's View.AccessibilityDelegate callbacks to an AccessibilityDelegateCompat.
 * Each override forwards its arguments unchanged and returns what compat returns. The only change
 * made on the way is in node-info setup, where the platform AccessibilityNodeInfo is wrapped in a
 * NodeInfo before it reaches compat.d.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/** Platform delegate that hands every accessibility call to an {@link AccessibilityDelegateCompat}. */
public final class AccessibilityDelegateAdapter extends View.AccessibilityDelegate {
    /**
     * Every callback goes to this object, which is fixed at construction.
     */
    public final AccessibilityDelegateCompat compat;

    public AccessibilityDelegateAdapter(AccessibilityDelegateCompat compat) {
        this.compat = compat;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return compat.a(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        compat.c(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // A new NodeInfo is made on each call, around the info object the platform passes in.
        compat.d(host, new NodeInfo(info));
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        compat.e(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return compat.f(host, child, event);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Action requests go to compat's performAccessibilityAction, the same method that
        // AccessibilityDelegateBase.g calls.
        return compat.performAccessibilityAction(host, action, args);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        compat.h(host, eventType);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        compat.i(host, event);
    }
}
