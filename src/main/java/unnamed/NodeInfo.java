/*
 * Wraps a platform accessibility node and forwards calls to it: adding an action, setting
 * collection item info, and setting hint text.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** Node info wrapper: a is the platform node. */
public final class NodeInfo {
    public final AccessibilityNodeInfo a;

    public NodeInfo(AccessibilityNodeInfo a) {
        this.a = a;
    }

    public void a(int action) {
        a.addAction(action);
    }

    public void g(AccessibilityNodeInfo.CollectionItemInfo itemInfo) {
        a.setCollectionItemInfo(itemInfo);
    }

    public void h(CharSequence hintText) {
        // The compat wrapper sets the hint across API levels.
        AccessibilityNodeInfoCompat.wrap(a).setHintText(hintText);
    }
}
