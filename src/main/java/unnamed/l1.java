package unnamed;

import android.window.OnBackInvokedCallback;

/** A back callback that runs its action. */
public final class l1 implements OnBackInvokedCallback {

    public final int kind;
    public final Runnable action;

    public l1(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onBackInvoked() {
        action.run();
    }
}
