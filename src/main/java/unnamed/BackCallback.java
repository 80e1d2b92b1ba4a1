/*
 * Adapts a Runnable to the platform's OnBackInvokedCallback, so every back invocation runs the
 * given action.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

/** A back callback that runs its action. */
public final class BackCallback implements OnBackInvokedCallback {

    public final int kind;
    public final Runnable action;

    public BackCallback(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onBackInvoked() {
        action.run();
    }
}
