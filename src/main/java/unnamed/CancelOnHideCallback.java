/*
 * Watches view state changes and cancels the held dialog as soon as the view reports state 5;
 * detach events are ignored entirely.
 */
package unnamed;

import android.view.View;

public final class CancelOnHideCallback extends ViewStateListener
{
    public final CancelableDialog dialog;

    public CancelOnHideCallback(final CancelableDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onViewDetached(View view) {

    }

    @Override
    public final void onViewStateChanged(View view, int state) {
        // State 5 is the hidden state
        if (state == 5) {
            dialog.cancel();
        }
    }
}
