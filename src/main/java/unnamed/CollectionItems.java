/*
 * Builds a CollectionItemInfo with the selected flag taken first; the heading flag is always
 * false.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Builds the collection position of a node. */
public final class CollectionItems {
    public static AccessibilityNodeInfo.CollectionItemInfo G(
            boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        // The fifth argument is the heading flag.
        return AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowIndex, rowSpan, columnIndex, columnSpan, false, selected);
    }
}
