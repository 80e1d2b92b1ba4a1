package unnamed;

import ai.valrovex.grammarcheck.GrammarDrillFragment;
import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.R;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Main screen's bottom navigation: each selection puts a new Analyze, History or Drill fragment
 * into R.id.container. `fragment` is the one shown last.
 */
public final class ExamplesListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity owner;
    public Fragment fragment;

    public ExamplesListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        Fragment next;
        if (itemId == R.id.nav_analyze) {
            next = new AnalyzeFragment();
        } else if (itemId == R.id.nav_history) {
            next = new HistoryFragment();
        } else if (itemId == R.id.nav_drill) {
            next = new GrammarDrillFragment();
        } else {
            return false;
        }
        fragment = next;
        owner.getSupportFragmentManager().beginTransaction().replace(R.id.container, next, null).commit();
        return true;
    }
}
