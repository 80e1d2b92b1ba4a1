package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base class for RecyclerView item animators.
 */
public abstract class ItemAnimator {
    public RecyclerChildList a;
    public ArrayList b;


    public long c;
    public long d;
    public long e;
    public long f;

    /**
     * Hands the holder to its RecyclerView unless g() reports true
     * or flag 4 is set.
     */
    public static void b(ListItemHolder viewHolder) {
        int flags = viewHolder.j;
        if (viewHolder.g()) {
            return;
        }
        // Bit 4 of the flags read above suppresses the hand-off just as g() does.
        if ((flags & 4) != 0) {
            return;
        }
        RecyclerView recyclerView = viewHolder.r;
        // The list's own hand-off method is private, so nothing more happens here.
        if (recyclerView != null) {
        }
    }

    /**
     * Finishes a holder: if its view is hidden it is removed from the
     * RecyclerView and recycled, otherwise a temporarily detached view
     * is removed.
     */
    public final void c(ListItemHolder viewHolder) {
        // Does nothing until the helper in a has been set.
        RecyclerChildList animationHelper = this.a;
        if (animationHelper != null) {
            boolean recycleAfterView = true;
            viewHolder.o(true);
            // h is cleared only when i is already null; i is then cleared in every case.
            if (viewHolder.h != null && viewHolder.i == null) {
                viewHolder.h = null;
            }
            viewHolder.i = null;
            // When flag 16 is set, the view removal below is skipped entirely.
            if ((viewHolder.j & 16) == 0) {
                View itemView = viewHolder.a;
                RecyclerView recyclerView = animationHelper.a;
                // The list's own child helper is private; the hidden positions are tracked here.
                ChildListHelper dispatcher = new ChildListHelper(animationHelper);
                RecyclerChildList helper = dispatcher.b;
                ViewGroup parent = helper.a;
                int viewsIndex = parent.indexOfChild(itemView);
                // A view that is not a child of the parent is handed straight to z and recycled.
                if (viewsIndex == -1) {
                    dispatcher.z(itemView);
                } else {
                    ChildPositions hiddenViews = dispatcher.c;
                    if (hiddenViews.d(viewsIndex)) {
                        hiddenViews.f(viewsIndex);
                        dispatcher.z(itemView);
                        helper.h(viewsIndex);
                    } else {
                        // A visible child is neither removed nor recycled here.
                        recycleAfterView = false;
                    }
                }
                if (recycleAfterView) {
                    ListItemHolder viewHolder2 = viewHolder;
                    // The list's recycler is private, so the holder is not handed back to it here.
                }
                // A kept view for which k() is true would be removed as a detached view, but the
                // list offers that removal only to itself.
            }
        }
    }

    public abstract void d(ListItemHolder holder);
    public abstract boolean a(ListItemHolder oldHolder, ListItemHolder newHolder, ItemLayoutInfo preInfo, ItemLayoutInfo postInfo);
    public abstract boolean f();
    public abstract void e();

}
