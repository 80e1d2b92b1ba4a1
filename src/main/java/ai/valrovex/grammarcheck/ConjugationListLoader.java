/*
 * Loads the drill catalog, keeps the conjugation drills, rates each one and sends two lists back
 * to a RegIrrDrillActivity. run keeps items whose type is "conj" and that have both lemma and
 * feats, then rates each with CamMath.rateLevel. It drops items rated 4 and wraps the rest as
 * RatedDrill. The results reach the activity only through a BackgroundTask posted to
 * activity.mainHandler.
 */
package ai.valrovex.grammarcheck;

import java.util.ArrayList;

import unnamed.BackgroundTask;
import unnamed.CamMath;

/**
 * Implements the Runnable used to load a list of rated conjugation drills
 */
public final class ConjugationListLoader implements Runnable {

    // RegIrrDrillActivity
    public final RegIrrDrillActivity activity;

    /**
     * @param activity - the RegIrrDrillActivity activity we're assigned to
     */
    public ConjugationListLoader(RegIrrDrillActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Runs the thread
     */
    @Override
    public final void run()
    {
        final RegIrrDrillActivity activity = this.activity;
        // A null catalog, or one without drills, still reaches the post below, with both lists
        // empty.
        final DrillCatalog drillSet = DrillCatalog.load(activity);
        final ArrayList<RatedDrill> regular = new ArrayList<>();
        final ArrayList<RatedDrill> irregular = new ArrayList<>();
        // Select the conjugation drills and rate them
        if (drillSet != null && drillSet.drills != null) {
            for (final DrillCatalog.DrillItem d : drillSet.drills) {
                if (!"conj".equals(d.t)) continue;
                if (d.lemma == null || d.feats == null) continue;
                int lvl = CamMath.rateLevel(
                        activity,
                        d.lemma, 
                        d.upos, 
                        d.feats,
                        d.ans
                );
                if (lvl == 4) continue;
                final RatedDrill item = new RatedDrill(d, lvl);
                regular.add(item);
                // Both lists share one RatedDrill object: a drill rated 2 goes into both lists,
                // while one rated 1 goes only into the first.
                if (lvl != 1) irregular.add(item);
            }
        }
        activity.mainHandler.post(new BackgroundTask(
                activity, regular, irregular, 13));
    }
}
