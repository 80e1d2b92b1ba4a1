package unnamed;

import android.view.ViewGroup;

/** A view group made without a context, like {@link HorizontalSelectorView}. */
public abstract class ViewGroupBase extends ViewGroup {
    public ViewGroupBase() {
        super(null);
    }
}
