/*
 * Opens DependencySearchFragment through MainActivity's OPEN extra and waits for its parsed
 * dataset. It then drives searches through the query field, the word field and the chips, and also
 * calls showResults and showWordGroups directly on small datasets put into mDataset. A dataset
 * holds sentences in first and DependencyEntry rows in second, each row pointing to its sentence
 * by index. The first test recomputes its expected counts and headers from those same rows, so it
 * does not depend on the example text. texts flattens a view tree into its TextViews, which is how
 * result rows and chips are read.
 */
package ai.valrovex.grammarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DependencyDataset;
import unnamed.DependencyEntry;
import unnamed.DependencySearchFragment;

/** The dependency search screen, opened as MainActivity's OPEN=search, over the shipped examples. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** Marks legal consent, intro and onboarding as done so the main screen stays in front. */
    static void passFirstRun(Context ctx) {
        ctx.getSharedPreferences("valrovex_legal", 0).edit().putInt("accepted_version", 2).commit();
        ctx.getSharedPreferences("valrovex_intro", 0).edit().putBoolean("seen", true).commit();
        ctx.getSharedPreferences("valrovex_onboarding", 0).edit().putBoolean("complete", true).commit();
    }

    static MainActivity open(String what, String rel) {
        Context ctx = ApplicationProvider.getApplicationContext();
        passFirstRun(ctx);
        Intent intent = new Intent(ctx, MainActivity.class).putExtra("ai.valrovex.grammarcheck.OPEN", what);
        // SEARCH_REL is added only when given; the first test checks that it preselects the
        // matching relation chip.
        if (rel != null) intent.putExtra("ai.valrovex.grammarcheck.SEARCH_REL", rel);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the worker thread's dataset to reach the screen (ActionRunnable2 26). */
    static DependencySearchFragment awaitDataset(MainActivity activity) throws InterruptedException {
        DependencySearchFragment f = (DependencySearchFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Polls up to 600 × 50 ms = 30 s, idling the main looper so the dataset posted from the
        // worker thread is applied.
        for (int i = 0; i < 600 && f.mDataset == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return f;
    }

    /**
     * Depth-first with the parent before its children, so a row's header comes before the row's
     * sentence in out.
     */
    static void texts(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Drops a relation subtype: "nsubj:pass" → "nsubj", while "obj" stays as it is.
     */
    static String base(String rel) {
        return rel.contains(":") ? rel.substring(0, rel.indexOf(':')) : rel;
    }

    @Test
    public void parsesExamplesAndAnswersRelationAndPairQueries() throws Exception {
        MainActivity activity = open("search", "obj");
        DependencySearchFragment f = awaitDataset(activity);
        ArrayList<String> sentences = (ArrayList<String>) f.mDataset.first;
        ArrayList<DependencyEntry> entries = (ArrayList<DependencyEntry>) f.mDataset.second;
        // There are more entries than sentences because every parsed sentence contributes several
        // dependency rows.
        assertTrue(sentences.size() > 1 && entries.size() > sentences.size());
        assertEquals(activity.getString(R.string.search_summary, sentences.size(), entries.size()),
                f.tvStatus.getText().toString());
        assertTrue(f.btnSearch.isEnabled());
        assertTrue(f.llHeaderInfo.getChildCount() > 0);
        // SEARCH_REL=obj preselected the "obj" chip
        assertEquals("obj", f.mRelationKeys[f.mSelectedRelation]);

        // relation:word through the chip and the query field
        DependencyEntry obj = null;
        // Takes the first entry whose base relation is obj, then counts every obj entry with the
        // same dependent, compared case-insensitively, to predict the result count.
        for (DependencyEntry e : entries) if ("obj".equals(base(e.relation))) { obj = e; break; }
        int expected = 0;
        for (DependencyEntry e : entries) {
            if ("obj".equals(base(e.relation)) && e.dependent.equalsIgnoreCase(obj.dependent)) expected++;
        }
        f.etQuery.setText(obj.dependent);
        f.btnSearch.performClick();
        assertEquals(activity.getString(R.string.search_results_count, expected), f.tvCount.getText().toString());
        List<TextView> rows = new ArrayList<>();
        texts(f.llResults, rows);
        assertEquals(activity.getString(R.string.search_result_header, obj.head, obj.relation, obj.dependent),
                rows.get(0).getText().toString());
        // The text after the header is the entry's own sentence, looked up by sentenceIndex.
        assertEquals(sentences.get(obj.sentenceIndex), rows.get(1).getText().toString());

        // head>dependent through the word groups: type the head, press the keyboard action, tap the object chip
        f.etWord.setText(obj.head);
        // onEditorAction with IME_ACTION_SEARCH is the keyboard search key; it fills llGroupChips
        // for the typed head word.
        f.etWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<TextView> chips = new ArrayList<>();
        texts(f.llGroupChips, chips);
        TextView chip = null;
        // Chip labels read "word (count)"; if several labels match, the last one is kept.
        for (TextView t : chips) if (t.getText().toString().startsWith(obj.dependent + " (")) chip = t;
        chip.performClick();
        rows.clear();
        texts(f.llResults, rows);
        assertTrue(rows.get(0).getText().toString().startsWith(obj.head + " → " + obj.dependent));

        // a word that is not in the text
        f.etQuery.setText("Quxxel");
        f.btnSearch.performClick();
        assertEquals(activity.getString(R.string.search_no_results), f.tvCount.getText().toString());
        // A miss also empties the result list.
        assertEquals(0, f.llResults.getChildCount());

        // clear
        f.btnClear.performClick();
        assertEquals("", f.etQuery.getText().toString());
        assertEquals(View.GONE, f.tvCount.getVisibility());
    }

    /**
     * Builds a one-sentence dataset. The arguments come in head, relation, dependent triples, and
     * every entry points to sentence 0.
     */
    static DependencyDataset dataset(String... triples) {
        DependencyDataset ds = new DependencyDataset(23);
        ((ArrayList<String>) ds.first).add("Der Hund sieht die Katze.");
        for (int i = 0; i < triples.length; i += 3) {
            ((ArrayList<DependencyEntry>) ds.second).add(new DependencyEntry(0, triples[i], triples[i + 1], triples[i + 2]));
        }
        return ds;
    }

    /**
     * A result row is a ViewGroup whose child 0 holds the header text.
     */
    static String header(DependencySearchFragment f, int row) {
        return ((TextView) ((ViewGroup) f.llResults.getChildAt(row)).getChildAt(0)).getText().toString();
    }

    @Test
    public void queryFormsSplitAtArrowFirstDropSubtypesAndStopAt100() throws Exception {
        DependencySearchFragment f = awaitDataset(open("search", null));
        f.mDataset = dataset("a", "dep", "b:c", "Hund", "nsubj:pass", "Hund", "sieht", "obj", "Katze");
        // "a>b:c" is split at the arrow first, so "b:c" stays a dependent instead of being read as
        // relation a>b with word c.
        f.showResults("a>b:c");
        assertEquals(1, f.llResults.getChildCount());
        assertTrue(header(f, 0).startsWith("a → b:c"));
        // "nsubj:hund" splits at the colon. The relation nsubj matches nsubj:pass once the subtype
        // is dropped, and the word matches Hund regardless of case.
        f.showResults("nsubj:hund");
        assertEquals(1, f.llResults.getChildCount());
        assertTrue(header(f, 0).endsWith("(nsubj:pass)"));
        // an empty query leaves the screen as it was
        f.etQuery.setText("   ");
        f.btnSearch.performClick();
        // A blank query leaves the single row from before on screen.
        assertEquals(1, f.llResults.getChildCount());

        String[] many = new String[150 * 3];
        for (int i = 0; i < many.length; i += 3) { many[i] = "Haus"; many[i + 1] = "det"; many[i + 2] = "das"; }
        f.mDataset = dataset(many);
        f.showResults("au");
        // All 150 rows match "au", which occurs in Haus, but only 100 rows are shown and the count
        // reads 100.
        assertEquals(100, f.llResults.getChildCount());
        assertEquals(f.getString(R.string.search_results_count, 100), f.tvCount.getText().toString());
    }

    @Test
    public void wordGroupsFollowTheCategoryOrderAndCountHeads() throws Exception {
        DependencySearchFragment f = awaitDataset(open("search", null));
        // Triples around sieht: obj Katze twice, and nsubj:pass Hund, advmod oft and punct "."
        // once each. sieht is also the dependent of ROOT and the ccomp dependent of weiß.
        f.mDataset = dataset("sieht", "obj", "Katze", "sieht", "nsubj:pass", "Hund", "sieht", "obj", "Katze",
                "sieht", "advmod", "oft", "sieht", "punct", ".", "ROOT", "root", "sieht", "weiß", "ccomp", "sieht");
        // Surrounding spaces and the capital S still find sieht.
        f.showWordGroups(" Sieht ");
        List<TextView> views = new ArrayList<>();
        texts(f.llGroupChips, views);
        List<String> shown = new ArrayList<>();
        for (TextView t : views) shown.add(t.getText().toString());
        // Sections follow the order subject, object, modifier, governor, other. nsubj:pass counts
        // as a subject, the two Katze rows merge into a count of 2, weiß is listed as a governor
        // because sieht depends on it, and the ROOT row gets no chip.
        assertEquals(java.util.Arrays.asList(
                f.getString(R.string.search_section_subj), "Hund (1)",
                f.getString(R.string.search_section_obj), "Katze (2)",
                f.getString(R.string.search_section_mod), "oft (1)",
                f.getString(R.string.search_section_gov), "weiß (1)",
                f.getString(R.string.search_section_other), ". (1)"), shown);

        f.showWordGroups("Quxxel");
        views.clear();
        texts(f.llGroupChips, views);
        // An unknown word shows a single no-groups message that names the word.
        assertEquals(f.getString(R.string.search_no_groups, "Quxxel"), views.get(0).getText().toString());
    }
}
