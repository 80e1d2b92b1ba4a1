package ai.valrovex.grammarcheck;

import android.view.View;

/**
 * Implements the Runnable class which is run when drill data has loaded
 * into memory
 */
public final class DrillsLoadedRunnable implements Runnable {

    public final GrammarDrillFragment fragment;
    public final DrillCatalog drillSet;

    /**
     * @param fragment - the GrammarDrillFragment we're associated with
     * @param drillSet - the DrillCatalog with the drill data
     */
    public DrillsLoadedRunnable(GrammarDrillFragment fragment, DrillCatalog drillSet)
    {
        this.fragment = fragment;
        this.drillSet = drillSet;
    }

    @Override
    public final void run()
    {
        final GrammarDrillFragment fragment = this.fragment;
        // This runs after the background load and the fragment may have been detached by then. The
        // requireContext calls below would throw in that case.
        if (!fragment.isAdded()) return;
        // Assigned even when null or empty. Controls stay disabled from bindViews, and
        // selectCategory returns early on a null catalog.
        fragment.drillSet = drillSet;
        if (drillSet == null || drillSet.drills == null
                || drillSet.drills.isEmpty()) {
            // Report an error
            fragment.questionView.setText(R.string.drill_no_data);
            return;
        }
        // Partition drills by category
        fragment.drillsByCategory.clear();
        // Every category gets a list, so get(c) on a listed category never returns null below.
        for (final String c : GrammarDrillFragment.CATEGORIES)
            fragment.drillsByCategory.put(c, new java.util.ArrayList<>());
        for (final DrillCatalog.DrillItem di : fragment.drillSet.drills) {
            final java.util.List<DrillCatalog.DrillItem> list =
                    fragment.drillsByCategory.get(di.t);
            // Drills whose t is not in CATEGORIES are dropped.
            if (list != null) list.add(di);
        }
        // Enable the relevant controls
        fragment.setControlsEnabled(true);
        // Show only the tabs of available categories
        fragment.genderTab.setVisibility(fragment.isCategoryAvailable("gender") ? View.VISIBLE : View.GONE);
        fragment.pluralTab.setVisibility(fragment.isCategoryAvailable("plural") ? View.VISIBLE : View.GONE);
        fragment.caseTab.setVisibility(fragment.isCategoryAvailable("case") ? View.VISIBLE : View.GONE);
        fragment.conjTab.setVisibility(fragment.isCategoryAvailable("conj") ? View.VISIBLE : View.GONE);
        fragment.pairTab.setVisibility(fragment.isCategoryAvailable("minimal_pair") ? View.VISIBLE : View.GONE);
        // Select the first category that actually has data
        String initial = GrammarDrillFragment.CATEGORIES[0];
        for (final String c : GrammarDrillFragment.CATEGORIES) {
            // isCategoryAvailable can return true from the catalog's available map while the list
            // is empty, so emptiness is checked too.
            if (fragment.isCategoryAvailable(c) && !fragment.drillsByCategory.get(c).isEmpty()) {
                initial = c;
                break;
            }
        }
        fragment.selectCategory(initial);
    }
}
