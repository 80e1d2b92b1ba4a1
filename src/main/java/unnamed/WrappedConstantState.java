/*
 * Drawable constant state that forwards theme and configuration queries to a wrapped state. In
 * each newDrawable variant, it builds a WrapperDrawable around a fresh drawable from that wrapped
 * state. The inner drawable is given the wrapper's callback, so its invalidation and scheduling
 * requests go to that callback. The three variants differ only in whether they pass resources and
 * a theme through to the delegate.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState
{
    /**
     * Source of every inner drawable and of the forwarded answers; set once in the constructor.
     */
    public final Drawable.ConstantState delegate;

    public WrappedConstantState(Drawable.ConstantState constantState)
    {
        this.delegate = constantState;
    }

    @Override
    public final boolean canApplyTheme()
    {
        return this.delegate.canApplyTheme();
    }

    @Override
    public final int getChangingConfigurations()
    {
        return this.delegate.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable()
    {
        WrapperDrawable wrapperDrawable = new WrapperDrawable(null);
        wrapperDrawable.drawable = this.delegate.newDrawable();
        // Each new inner drawable gets its own wrapper's callback, so copies made from this state
        // are not linked to each other.
        wrapperDrawable.drawable.setCallback(wrapperDrawable.callback);
        return wrapperDrawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources)
    {
        WrapperDrawable wrapperDrawable = new WrapperDrawable(null);
        wrapperDrawable.drawable = this.delegate.newDrawable(resources);
        wrapperDrawable.drawable.setCallback(wrapperDrawable.callback);
        return wrapperDrawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme)
    {
        WrapperDrawable wrapperDrawable = new WrapperDrawable(null);
        wrapperDrawable.drawable = this.delegate.newDrawable(resources, theme);
        wrapperDrawable.drawable.setCallback(wrapperDrawable.callback);
        return wrapperDrawable;
    }
}
