/*
 * The abstract contract of an action mode. Subclasses supply the title and subtitle, each set from
 * text or a resource id, the custom view, the ActionMenu and its inflater, and invalidate and
 * finish.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;

/** An action mode: title, subtitle, custom view and menu shown while it is active. */
public abstract class BaseActionMode {
    /**
     * Nothing in this class writes this field; setTitleOptional and isTitleOptional are left to
     * subclasses.
     */
    public boolean titleOptional;

    public abstract CharSequence getTitle();

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract CharSequence getSubtitle();

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract void setTitleOptional(boolean titleOptional);

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract View getCustomView();

    public abstract ActionMenu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract void invalidate();

    public abstract void finish();
}
