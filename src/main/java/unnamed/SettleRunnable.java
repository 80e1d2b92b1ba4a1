package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

/** Runs after a swiped view has settled: tells the behaviour's listener when it was dismissed. */
public final class SettleRunnable implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;
    public final boolean dismiss;

    public SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        SwipeDismissBehavior.OnDismissListener listener = behavior.getListener();
        if (dismiss && listener != null) {
            listener.onDismiss(view);
        }
    }
}
