/*
 * Receives detach, attach and state-change calls for views; attach does nothing unless overridden.
 */
package unnamed;

import android.view.View;

public abstract class ViewStateListener {
    public abstract void onViewDetached(View view);
    public abstract void onViewStateChanged(View view, int flags);

    public void onViewAttached(View view) {}
}
