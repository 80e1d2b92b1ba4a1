package unnamed;

import ai.valrovex.grammarcheck.MainActivity;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Main screen's bottom navigation listener: each selection puts a new Analyze, History or Drill
 * fragment into R.id.container. `fragment` is the one shown last.
 */
public final class ExamplesListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity owner;
    public Fragment fragment;

    public ExamplesListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // The switching itself is the navigation code in TaggedHolder.onMenuItemSelected, which
        // answers true when the item must not be selected.
        return !new TaggedHolder(0, this).onMenuItemSelected(null, menuItem);
    }
}
