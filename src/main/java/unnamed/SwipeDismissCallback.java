/*
 * Drives horizontal swipe-to-dismiss for a SwipeDismissBehavior as a drag callback. Capturing a
 * view records the pointer and its starting left edge, which later methods use to clamp movement
 * to one width either side, fade the view with distance and, on release, choose between dismissing
 * and returning. The release moves the view straight to its target and posts a SettleRunnable that
 * reports the outcome. The pointer id is cleared on release so any pointer can capture next.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.Objects;
import java.util.WeakHashMap;

public final class SwipeDismissCallback extends GsonLogger {
    /**
     * Pointer that captured the view, or -1 when none.
     */
    public int activePointerId;
    /**
     * Left edge at capture, the origin for clamping, fading and the release decision.
     */
    public int originalX;
    public final SwipeDismissBehavior behavior;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int i) {
        WeakHashMap weakHashMap = ViewTags.tags;
        boolean z = ViewCompat.getLayoutDirection(view) == 1;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // The behaviour keeps its swipe direction private; its default, any direction, is used.
        int i3 = SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
        int width;
        int width2;
        // SWIPE_DIRECTION_ANY is 2 in the Material library, so the range is the start plus or
        // minus the width: with originalX 10 and width 100, a request of 150 clamps to 110 and
        // -200 to -90.
        if (i3 != 0) {
            if (i3 == 1) {
                if (z) {
                    width2 = this.originalX;
                    width = view.getWidth() + width2;
                } else {
                    width = this.originalX;
                    width2 = width - view.getWidth();
                }
            } else {
                width2 = this.originalX - view.getWidth();
                width = view.getWidth() + this.originalX;
            }
        } else if (z) {
            int i4 = this.originalX;
            width = i4;
            width2 = i4 - view.getWidth();
        } else {
            width2 = this.originalX;
            width = view.getWidth() + width2;
        }
        return Math.min(Math.max(width2, i), width);
    }

    @Override
    public final int clampViewPositionVertical(View view, int i) {
        // Vertical drags are pinned to the current top.
        return view.getTop();
    }

    @Override
    public final int getDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int i) {
        this.activePointerId = i;
        this.originalX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // Keeps ancestors from intercepting touches while this view is dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onStateChanged(int i) {
        Objects.requireNonNull(this.behavior);
    }

    @Override
    public final void onPositionChanged(View view, int i, int i2) {
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // Alpha stays 1 up to e times the width, is 0 from f times the width, and falls linearly
        // between. The behaviour keeps e and f private; its defaults 0 and 0.5 are used.
        float width = view.getWidth() * 0.0f;
        float width2 = view.getWidth() * 0.5f;
        // With width 200 the fade runs over 0 to 100 pixels of travel, so 50 pixels gives alpha
        // 0.5.
        float abs = Math.abs(i - this.originalX);
        if (abs <= width) {
            view.setAlpha(1.0f);
        } else if (abs >= width2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - width) / (width2 - width))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        int left;
        this.activePointerId = -1;
        int width = view.getWidth();
        boolean z = true;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // Whether the release (fling or drag distance) dismisses the view
        boolean dismiss;
        // f is the horizontal release velocity; with the any-direction value every nonzero fling
        // dismisses.
        if (f != 0.0f) {
            WeakHashMap weakHashMap = ViewTags.tags;
            boolean z2 = ViewCompat.getLayoutDirection(view) == 1;
            int i2 = SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
            if (i2 == 2) {
                dismiss = true;
            } else if (i2 == 0) {
                dismiss = z2 ? f < 0.0f : f > 0.0f;
            } else if (i2 == 1) {
                dismiss = z2 ? f > 0.0f : f < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            int i4 = view.getLeft() - this.originalX;
            float width2 = view.getWidth();
            Objects.requireNonNull(swipeDismissBehavior);
            // Without a fling, travel of at least half the width, rounded, dismisses: width 200
            // needs 100 pixels.
            dismiss = Math.abs(i4) >= Math.round(width2 * 0.5f);
        }
        if (!dismiss) {
            left = this.originalX;
            z = false;
        } else if (f < 0.0f || view.getLeft() < this.originalX) {
            left = this.originalX - width;
        } else {
            left = this.originalX + width;
        }
        // The behaviour's drag helper is private, so the view moves to its target at once and the
        // settle runnable only reports the result.
        view.offsetLeftAndRight(left - view.getLeft());
        // z tells the runnable whether the view was dismissed.
        SettleRunnable settle = new SettleRunnable(swipeDismissBehavior, view, z);
        WeakHashMap weakHashMap = ViewTags.tags;
        ViewCompat.postOnAnimation(view, settle);
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        int i2 = this.activePointerId;
        // Only a free or matching pointer may capture, and the behaviour must allow dismissing
        // this view.
        return (i2 == -1 || i2 == i) && this.behavior.canSwipeDismissView(view);
    }
}
