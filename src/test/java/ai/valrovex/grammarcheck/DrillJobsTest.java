/*
 * Drives GrammarDrillFragment inside MainActivity, and RegIrrDrillActivity on its own, by clicking
 * their real buttons and reading the TextViews that result; it ends by calling the verb-rating
 * helpers directly. setUp stores the first-run flags so that MainActivity shows the drill fragment
 * in R.id.container. openDrillTab then idles the main looper until the drill catalog, which loads
 * off the main thread, has reached the fragment. masterAll writes a mastered key set into
 * preferences before a tab click, so that category ends at once; this is how the dialog and
 * navigation tests reach the category-end path.
 */
package ai.valrovex.grammarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CamMath;
import unnamed.CategoryUtils;
import unnamed.ReviewFragment;

/** The Drill tab and the regular/irregular drill through their screens, then their rules. */
@RunWith(RobolectricTestRunner.class)
public class DrillJobsTest {

    /**
     * main is replaced on every openDrillTab call, so later fragment-manager checks look at the
     * most recently built activity.
     */
    private Context app;
    private MainActivity main;

    /**
     * Runs before each test. commit writes synchronously, so MainActivity already sees consent
     * version 2, the intro as seen and onboarding as complete when it is created.
     */
    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        app.getSharedPreferences("valrovex_legal", 0).edit().putInt("accepted_version", 2).commit();
        app.getSharedPreferences("valrovex_intro", 0).edit().putBoolean("seen", true).commit();
        app.getSharedPreferences("valrovex_onboarding", 0).edit().putBoolean("complete", true).commit();
    }

    /**
     * Builds and sets up a fresh MainActivity and takes the fragment from R.id.container. It then
     * polls up to 250 × 20 ms = 5 s, idling the main looper each round so that posted load results
     * run, until drillSet is non-null. The assert fails the test if loading takes longer.
     */
    private GrammarDrillFragment openDrillTab() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GrammarDrillFragment f = (GrammarDrillFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        for (int i = 0; i < 250 && f.drillSet == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("drills loaded", f.drillSet);
        return f;
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /**
     * Returns the first child of genderButtons, other than actionButton, whose label equals wanted
     * when equal is true or differs from it when equal is false; the false case picks some wrong
     * option. Throws AssertionError when no child matches.
     */
    private static Button optionWithText(GrammarDrillFragment f, String wanted, boolean equal) {
        for (int i = 0; i < f.genderButtons.getChildCount(); i++) {
            View c = f.genderButtons.getChildAt(i);
            if (c != f.actionButton && text((Button) c).equals(wanted) == equal) return (Button) c;
        }
        throw new AssertionError("no option");
    }

    /**
     * Same scan over pairButtons, but this one compares each view's tag with wanted instead of its
     * label.
     */
    private static Button pairWithTag(GrammarDrillFragment f, String wanted, boolean equal) {
        for (int i = 0; i < f.pairButtons.getChildCount(); i++) {
            View c = f.pairButtons.getChildAt(i);
            if (c != f.actionButton && wanted.equals(c.getTag()) == equal) return (Button) c;
        }
        throw new AssertionError("no pair button");
    }

    /** Marks every drill of a category mastered, as earlier sessions would have. */
    private static void masterAll(GrammarDrillFragment f, String category) {
        // Builds the key set with GrammarDrillFragment.drillKey and stores it under "mastered_"
        // plus the category name in valrovex_drills. This replaces any set already there, and
        // commit makes it readable before the next tab click.
        HashSet<String> keys = new HashSet<>();
        for (DrillCatalog.DrillItem d : f.drillsByCategory.get(category)) keys.add(GrammarDrillFragment.drillKey(d));
        f.requireContext().getSharedPreferences("valrovex_drills", 0).edit()
                .putStringSet("mastered_" + category, keys).commit();
    }

    @Test
    public void drillTabAnswersAndFeedback() throws Exception {
        // With the celebrations unlock owned, a right answer shows a celebration image.
        ((ValrovexApp) app).services.contributions.unlock("celebrations");
        GrammarDrillFragment f = openDrillTab();
        // Gender comes first: one right and one wrong article button.
        assertEquals("gender", f.currentCategory);
        assertEquals(View.VISIBLE, f.genderButtons.getVisibility());
        assertEquals("Pick the article.", text(f.promptView));
        // first is kept so the test can check later that a drill answered right is not offered
        // again.
        DrillCatalog.DrillItem first = f.currentDrill;
        String ans = first.ans;
        optionWithText(f, ans, true).performClick();
        assertEquals("Correct!", text(f.statusView));
        assertEquals("Answer: " + ans, text(f.answerText));
        // The first figure counts mastered drills out of the category's five; the second counts
        // right answers out of answers given. One right answer gives 1 of 5 and 1 of 1.
        assertEquals("Mastered 1 of 5 · 1 of 1 right", text(f.statsView));
        assertEquals(View.VISIBLE, f.pictureView.getVisibility());
        assertNotNull(f.pictureView.getDrawable());
        // actionButton moves on to the next drill; a wrong answer there keeps mastered at 1 and
        // turns the second figure into 1 of 2.
        f.actionButton.performClick();
        optionWithText(f, f.currentDrill.ans, false).performClick();
        assertEquals("Not quite.", text(f.statusView));
        assertEquals("Mastered 1 of 5 · 1 of 2 right", text(f.statsView));

        // Typed answers ignore case and surrounding spaces.
        f.conjTab.performClick();
        assertEquals(View.VISIBLE, f.answerInput.getVisibility());
        DrillCatalog.DrillItem d = f.currentDrill;
        // Leading and trailing spaces plus upper case exercise the trimmed, case-insensitive
        // comparison; for example an answer stored as "macht" would be typed as "  MACHT ".
        f.answerInput.setText("  " + d.ans.toUpperCase() + " ");
        f.submitButton.performClick();
        assertEquals("Correct!", text(f.statusView));
        assertEquals(View.VISIBLE, f.levelBadge.getVisibility());
        assertEquals(View.VISIBLE, f.explanationView.getVisibility());
        assertTrue(text(f.explanationView).startsWith("\"" + d.ans + "\" is the "));
        f.actionButton.performClick();
        f.answerInput.setText("falsch");
        f.submitButton.performClick();
        assertEquals("Not quite.", text(f.statusView));
        // conj shows its own figures: 10 drills and 1 of 2 right from its own two answers. A
        // counter shared with gender would read 2 of 4 here.
        assertEquals("Mastered 1 of 10 · 1 of 2 right", text(f.statsView));

        // Minimal pairs: the tagged button with the answer is right.
        f.pairTab.performClick();
        assertEquals("Which sentence is right?", text(f.promptView));
        pairWithTag(f, f.currentDrill.ans, true).performClick();
        assertEquals("Correct!", text(f.statusView));

        // Back on gender, the drill answered right stays out.
        f.genderTab.performClick();
        // The mastered first drill may be neither the current drill nor one still waiting in
        // pendingQueue.
        assertFalse(f.currentDrill == first || f.pendingQueue.contains(first));
        // Each gender drill has a key of its own: answering the rest right masters all five.
        while (f.currentDrill != null) {
            optionWithText(f, f.currentDrill.ans, true).performClick();
            f.actionButton.performClick();
        }
        assertTrue(text(f.statsView), text(f.statsView).startsWith("Mastered 5 of 5"));
    }

    /**
     * DrillItem with only its category t and its answer ans set, used to build catalogs by hand.
     */
    static DrillCatalog.DrillItem drill(String t, String ans) {
        DrillCatalog.DrillItem d = new DrillCatalog.DrillItem();
        d.t = t;
        d.ans = ans;
        return d;
    }

    @Test
    public void availableMapOverridesTheListsAndTheFirstCategoryWithDrillsOpens() throws Exception {
        GrammarDrillFragment f = openDrillTab();
        // Running DrillsLoadedRunnable directly on the test thread applies this hand-built catalog
        // to the already open fragment.
        DrillCatalog c = new DrillCatalog();
        c.available.put("gender", false);
        c.available.put("plural", true);
        c.drills.add(drill("gender", "der"));
        c.drills.add(drill("case", "dem"));
        new DrillsLoadedRunnable(f, c).run();
        // gender has a drill but is switched off, plural is switched on without drills, conj has neither
        assertEquals(View.GONE, f.genderTab.getVisibility());
        assertEquals(View.VISIBLE, f.pluralTab.getVisibility());
        assertEquals(View.VISIBLE, f.caseTab.getVisibility());
        assertEquals(View.GONE, f.conjTab.getVisibility());
        // case opens because it is the first shown category that has a drill: gender is hidden and
        // plural has none.
        assertEquals("case", f.currentCategory);
        assertEquals("dem", f.currentDrill.ans);
    }

    @Test
    public void categoryEndAsksOptInThenOpensContributionAtMostEvery30s() throws Exception {
        GrammarDrillFragment f = openDrillTab();
        // All plural drills are marked mastered beforehand, so clicking the tab ends the category
        // at once and starts the category-end flow.
        masterAll(f, "plural");
        f.pluralTab.performClick();
        // Mastered drills stay out: the category is over at once.
        assertEquals("All done in this category!", text(f.questionView));
        // No opt-in decision is stored yet, so the category end shows the opt-in dialog first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Help the parser learn?", text((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the navigation posted by the positive button. Afterwards both flags are
        // stored and ReviewFragment has replaced the drill fragment.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences fp = app.getSharedPreferences("valrovex_flywheel", 0);
        assertTrue(fp.getBoolean("opt_decided", false) && fp.getBoolean("opted_in", false));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReviewFragment);

        // Opted in: the next category end opens the contribution screen, but not twice in 30 s.
        fp.edit().putLong("last_shown", 0L).commit();
        f = openDrillTab();
        masterAll(f, "case");
        f.caseTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReviewFragment);
        // last_shown was refreshed to the current time when the contribution screen opened.
        assertTrue(System.currentTimeMillis() - fp.getLong("last_shown", 0L) < 30000L);

        // A third category end within 30 s of that leaves the drill fragment in the container.
        f = openDrillTab();
        masterAll(f, "case");
        f.caseTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GrammarDrillFragment);
    }

    @Test
    public void proNudgeShowsOnceAfterMinimalPairs() throws Exception {
        // With opt_decided already true there is no opt-in dialog, so the latest dialog after the
        // pair category ends is the Pro nudge.
        app.getSharedPreferences("valrovex_flywheel", 0).edit().putBoolean("opt_decided", true).commit();
        GrammarDrillFragment f = openDrillTab();
        masterAll(f, "minimal_pair");
        f.pairTab.performClick();
        AlertDialog nudge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enjoying the drills?", text((TextView) nudge.findViewById(androidx.appcompat.R.id.alertTitle)));
        nudge.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Other activities may have been started before; the loop drains the started-activity
        // queue until it finds UpgradeActivity, and shop ends as null if it never appears.
        Intent shop = shadowOf(main).getNextStartedActivity();
        while (shop != null && !UpgradeActivity.class.getName().equals(shop.getComponent().getClassName())) {
            shop = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("coin shop opened", shop);

        // reset forgets the recorded dialogs, so getLatestDialog returns null unless a new one
        // shows. Entering minimal pairs again must not show the nudge a second time.
        ShadowDialog.reset();
        f.genderTab.performClick();
        f.pairTab.performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void regIrrRecogniseAndProduce() throws Exception {
        // Items load off the main thread; this polls like openDrillTab, for up to 5 s.
        RegIrrDrillActivity a = Robolectric.buildActivity(RegIrrDrillActivity.class).setup().get();
        for (int i = 0; i < 250 && a.recogniseItems.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(10, a.recogniseItems.size());
        assertEquals(6, a.produceItems.size());
        assertTrue(a.recogniseButton.isEnabled());

        // Recognise: the chip of the item's own rating is right, another one is wrong.
        assertEquals(3, a.optionsLayout.getChildCount());
        int rating = a.current.rating;
        // Ratings 1 to 3 map to chips 0 to 2, so chip rating − 1 is the right one, and the badge
        // shows the label at that same index.
        a.optionsLayout.getChildAt(rating - 1).performClick();
        assertEquals("Correct!", text(a.feedbackView));
        assertEquals(new String[]{"Regular", "Stem change", "Irregular"}[rating - 1], text(a.levelBadge));
        assertEquals("Mastered 1 of 10 · 1 of 1 right", text(a.progressText));
        a.answerButton.performClick();
        // For ratings 1 to 3, rating % 3 gives chips 1, 2 and 0, never rating − 1, so this click
        // is always a wrong answer.
        a.optionsLayout.getChildAt(a.current.rating % 3).performClick();
        assertEquals("Not quite.", text(a.feedbackView));

        // Produce: type the form; a mastered item does not come back.
        a.produceButton.performClick();
        assertEquals(View.VISIBLE, a.answerInput.getVisibility());
        // queue holds the items waiting after current, hence the +1: all 6 produce items at the
        // start.
        assertEquals(6, a.queue.size() + 1);
        String form = a.current.drill.ans;
        a.answerInput.setText(" " + form + " ");
        a.checkButton.performClick();
        assertEquals("Correct!", text(a.feedbackView));
        assertEquals("Answer: " + form, text(a.answerText));
        assertEquals("Mastered 1 of 6 · 1 of 1 right", text(a.progressText));
        a.recogniseButton.performClick();
        a.produceButton.performClick();
        // Leaving produce and coming back rebuilds its queue without the item just mastered, so 5
        // items are left.
        assertEquals(5, a.queue.size() + 1);
    }

    @Test
    public void rateLevelSortsGermanVerbForms() {
        // Features are in pipe-separated Key=Value form; pres3 and past1 are reused in several
        // calls below.
        String pres3 = "Mood=Ind|Number=Sing|Person=3|Tense=Pres|VerbForm=Fin";
        String past1 = "Mood=Ind|Number=Sing|Person=1|Tense=Past|VerbForm=Fin";
        // Levels as labelled by the drill badge: 1 regular, 2 stem change, 3 irregular, and 4 for
        // not rated.
        assertEquals(1, CamMath.rateLevel(app, "machen", "VERB", pres3, "macht"));
        assertEquals(1, CamMath.rateLevel(app, "arbeiten", "VERB", "Number=Sing|Person=2|Tense=Pres", "arbeitest"));
        assertEquals(1, CamMath.rateLevel(app, "kaufen", "VERB", "VerbForm=Part", "gekauft"));
        assertEquals(2, CamMath.rateLevel(app, "fahren", "VERB", pres3, "fährt"));
        assertEquals(2, CamMath.rateLevel(app, "denken", "VERB", past1, "dachte"));
        assertEquals(3, CamMath.rateLevel(app, "singen", "VERB", past1, "sang"));
        assertEquals(3, CamMath.rateLevel(app, "sein", "AUX", pres3, "ist"));
        // No verb, or no tense/person to build a regular form from: not rated.
        assertEquals(4, CamMath.rateLevel(app, "Hund", "NOUN", "Number=Plur", "Hunde"));
        assertEquals(4, CamMath.rateLevel(app, "machen", "VERB", "VerbForm=Inf", "machen"));
        // levelIndex maps a 1-based level to a 0-based index: 1 → 0, 3 → 2.
        assertEquals(0, CategoryUtils.levelIndex(1));
        assertEquals(2, CategoryUtils.levelIndex(3));
    }
}
