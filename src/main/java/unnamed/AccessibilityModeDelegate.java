/*
 * Customises accessibility for one of several widgets, picking the behaviour from the integer mode
 * given at construction and casting the stored target to the type that mode expects. In mode 0 a
 * cancelable dialog is exposed as dismissable and a dismiss action cancels it, and mode 1 mirrors
 * a checkable image button's state into events and node info. Mode 2 reports a toggle group
 * button's position among its siblings, mode 3 sets one of two string resources by a sheet's
 * content visibility, and any other mode marks a navigation menu item checkable. A target of the
 * wrong type for its mode fails with a ClassCastException when that branch runs.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import java.util.Objects;

public final class AccessibilityModeDelegate extends AccessibilityDelegateBase {

    /**
     * Chooses the branch in each override and so fixes which type target is cast to.
     */
    public final int mode;
    public final Object target;

    public AccessibilityModeDelegate(int id, Object thang) {
        mode = id;
        target = thang;
    }

    @Override
    public boolean g(View host, int action, Bundle args) {
        // Only mode 0 handles an action here, and only the dismiss action of a cancelable dialog,
        // which returns true without calling the base; every other case returns the base result.
        switch (mode) {
            case 0:
                if (action == AccessibilityNodeInfo.ACTION_DISMISS) {
                    CancelableDialog alert = (CancelableDialog) target;
                    if (alert.cancelable) {
                        alert.cancel();
                        return true;
                    }
                } return super.g(host, action, args);
            default: return super.g(host, action, args);
        }
    }

    @Override
    public void c(View host, AccessibilityEvent event) {
        switch(mode) {
            case 1:
                super.c(host, event);
                // Set after the base call so the event carries the button's current checked state.
                event.setChecked(((CheckableImageButton) target).isChecked());
                return;
            default: super.c(host, event);
        }
    }

    @Override
    public final void d(View host, NodeInfo info)
    {
        Object owner = target;
        // Each branch first lets this platform delegate fill the node, then adjusts it.
        View.AccessibilityDelegate bridge = this.a;
        switch(mode) {
            case 0:
                AccessibilityNodeInfo nodeInfo = info.a;
                bridge.onInitializeAccessibilityNodeInfo(host, nodeInfo);
                CancelableDialog alert = (CancelableDialog) owner;
                if (alert.cancelable) {
                    // The dismiss action is offered only while the dialog can be cancelled,
                    // matching the check in the action handler above.
                    info.a(AccessibilityNodeInfo.ACTION_DISMISS);
                    nodeInfo.setDismissable(true);
                } else {
                    nodeInfo.setDismissable(false);
                }
                return;
           case 1:
                nodeInfo = info.a;
                bridge.onInitializeAccessibilityNodeInfo(host, nodeInfo);
                CheckableImageButton imageButton = (CheckableImageButton) owner;
                nodeInfo.setCheckable(imageButton.isCheckable());
                nodeInfo.setChecked(imageButton.isChecked());
                return;
           case 2: bridge.onInitializeAccessibilityNodeInfo(host, info.a);
                MaterialButtonToggleGroup toggleButton = (MaterialButtonToggleGroup) owner;
                Objects.requireNonNull(toggleButton);
                // Stays -1 when the host is not a MaterialButton or is not found among the
                // children.
                int i = -1;
                int i2 = 0;
                // Index of the host among the counted buttons of the group
                if (host instanceof MaterialButton) {
                    for (int i3 = 0; i3 < toggleButton.getChildCount(); i3++) {
                        if (toggleButton.getChildAt(i3) == host) {
                            i = i2;
                            break;
                        }
                        // Only visible MaterialButton children before the host are counted: with
                        // children visible button, text view, hidden button, host, the host's
                        // index is 1.
                        if ((toggleButton.getChildAt(i3) instanceof MaterialButton) && toggleButton.getChildAt(i3).getVisibility() == View.VISIBLE) {
                            i2++;
                        }
                    }
                }
                info.g(CollectionItems.G(((MaterialButton) host).isChecked(), 0, 1, i, 1));
                return;
           case 3: bridge.onInitializeAccessibilityNodeInfo(host, info.a);
                SessionState sheet = (SessionState) owner;
                // The resource id is picked by whether the sheet's content view is currently
                // visible.
                info.h(sheet.contentView.getVisibility() == View.VISIBLE ? sheet.getString(2131820893) : sheet.getString(2131820891));
                return;
           default: nodeInfo = info.a;
                bridge.onInitializeAccessibilityNodeInfo(host, nodeInfo);
                nodeInfo.setCheckable(((NavigationMenuItemView) owner).getItemData().isCheckable());
        }
    }
}
