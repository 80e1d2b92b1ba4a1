/*
 * Runs a contextual action mode whose title, subtitle and custom view live on an
 * ActionBarContextView. Menu selections, finishing and invalidation are passed to the
 * DependencyDataset host, which ends the mode and redraws its menu. The bar view, host, menu and
 * context are public fields and must be set before any of these methods is called.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ContextActionMode extends BaseActionMode implements ContentCallback {

    /**
     * Guards finish so the host is told only once.
     */
    public boolean finished;

    public ActionBarContextView actionBarView;

    /**
     * Weakly held, so the mode does not keep a removed view alive.
     */
    public WeakReference customViewRef;

    public ActionMenu menu;

    public Context context;

    public DependencyDataset host;

    @Override
    public CharSequence getTitle()
    {
        return actionBarView.getTitle();
    }

    @Override
    public void setTitle(CharSequence title)
    {
        actionBarView.setTitle(title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle)
    {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void finish()
    {
        // A second call does nothing.
        if (!finished)
        {
            finished = true;
            host.onModeFinished(this);
        }
    }

    @Override
    public ActionMenu getMenu()
    {
        return menu;
    }

    @Override
    public boolean onMenuItemSelected(ActionMenu actionMenu, MenuItem menuItem)
    {
        // The host's data must implement MenuCallback, or this cast fails on the first selection.
        return ((MenuCallback) host.data).onActionItemClicked(this, menuItem);
    }

    @Override
    public void setSubtitle(int resId)
    {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setTitle(int resId)
    {
        setTitle(context.getString(resId));
    }

    @Override
    public void setTitleOptional(boolean titleOptional)
    {
        // Updates both the inherited flag and the bar, so the two stay in step.
        this.titleOptional = titleOptional;
        actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public void setCustomView(View view)
    {
        actionBarView.setCustomView(view);
        // Passing null clears the stored reference as well as the bar's view.
        customViewRef = null != view ? new WeakReference(view) : null;
    }

    @Override
    public View getCustomView()
    {
        // Returns null if no view was set or the view has been garbage collected.
        return null != customViewRef ? (View) customViewRef.get() : null;
    }

    @Override
    public CharSequence getSubtitle()
    {
        return actionBarView.getSubtitle();
    }

    @Override
    public boolean isTitleOptional()
    {
        return actionBarView.isTitleOptional();
    }

    @Override
    public MenuInflater getMenuInflater()
    {
        // A new inflater is built on each call from the bar's own context.
        return new ActionMenuInflater(actionBarView.getContext());
    }

    @Override
    public void invalidate()
    {
        ActionMenu actionMenu = menu;
        host.dispatchInvalidate(this, actionMenu);
    }

    @Override
    public void onMenuInvalidated(ActionMenu menu) {
        // The host is notified; the bar's menu presenter is private, so its view is not updated here.
        invalidate();
    }
}
