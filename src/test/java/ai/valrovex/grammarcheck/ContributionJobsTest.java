/*
 * Exercises the contribution screen without a backend. A helper opens MainActivity on contribute
 * with the opt-in already decided; review fills in the sentence, asks for the per-word rows, types
 * replacements into the first rows and submits, and drafts reads flywheel_drafts back from
 * AppDatabase. Drafts are inserted on an executor, so drafts polls until the expected number of
 * rows is there. Further tests cover the word normaliser and the opt-in dialog, which stores
 * opt_decided and opted_in in the valrovex_flywheel preferences.
 */
package ai.valrovex.grammarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import ai.valrovex.grammarcheck.data.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ReviewFragment;
import unnamed.TextNormalizer;

/** The contribution screen turns the parser's rows into a flywheel_drafts row; the opt-in dialog. */
@RunWith(RobolectricTestRunner.class)
public class ContributionJobsTest {
    /**
     * The check yields at least six rows for it, enough for the six words one test types in.
     */
    static final String SENTENCE = "Der Hund sieht die Katze.";

    static SharedPreferences flywheel() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("valrovex_flywheel", 0);
    }

    /**
     * Both flags are committed before the activity opens, so no opt-in dialog comes up and the
     * container holds the ReviewFragment.
     */
    static ReviewFragment openOptedIn() {
        flywheel().edit().putBoolean("opt_decided", true).putBoolean("opted_in", true).commit();
        MainActivity activity = SearchJobsTest.open("contribute", null);
        return (ReviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Requests the rows for SENTENCE, types the given words into the first rows and submits. */
    static void review(ReviewFragment r, String... words) {
        r.input.setText(SENTENCE);
        r.requireView().findViewById(R.id.btnRequestSuggestions).performClick();
        // Word i goes into row i; rows beyond the words given keep their suggested text.
        for (int i = 0; i < words.length; i++) r.editTexts.get(i).setText(words[i]);
        r.requireView().findViewById(R.id.btnSubmitCorrection).performClick();
    }

    /** The drafts as "rawText|uploadState|conlluDraft", waiting for the executor's insert. */
    static String drafts(int expected) throws InterruptedException {
        AppDatabase db = AppDatabase.getInstance(ApplicationProvider.getApplicationContext());
        StringBuilder sb = new StringBuilder();
        // Up to 200 queries 25 ms apart; the last read is returned even when fewer than expected
        // rows arrived, and with expected 0 it returns after one query.
        for (int i = 0; i < 200; i++) {
            sb.setLength(0);
            Cursor c = db.query("SELECT rawText, uploadState, conlluDraft FROM flywheel_drafts ORDER BY id", null);
            while (c.moveToNext()) sb.append(c.getString(0)).append('|').append(c.getString(1)).append('|').append(c.getString(2)).append('\n');
            int n = c.getCount();
            c.close();
            if (n >= expected) break;
            Thread.sleep(25);
        }
        return sb.toString();
    }

    @Test
    public void submittedCorrectionIsAPendingDraftWithTheReviewedText() throws Exception {
        ReviewFragment r = openOptedIn();
        r.input.setText(SENTENCE);
        r.requireView().findViewById(R.id.btnRequestSuggestions).performClick();
        int rows = r.suggestions.size();
        assertTrue(rows >= 5);
        assertEquals(rows, r.suggestionsContainer.getChildCount());
        assertEquals(rows, r.editTexts.size());
        // Changing row 1 to Hunde makes the draft's review_source mixed; the submit then shows the
        // sent toast, clears the input and counts one accepted contribution in valrovex_ladder.
        r.editTexts.get(1).setText("Hunde");
        r.requireView().findViewById(R.id.btnSubmitCorrection).performClick();

        assertEquals(r.getString(R.string.contribute_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("", r.input.getText().toString());
        String row = drafts(1);
        assertTrue(row, row.startsWith(SENTENCE + "|PENDING|"));
        assertTrue(row, row.contains("review_source = mixed"));
        assertTrue(row, row.contains("\tHunde\t"));
        assertEquals(1, ApplicationProvider.getApplicationContext()
                .getSharedPreferences("valrovex_ladder", 0).getInt("accepted_contributions", 0));

        // A new text the check finds nothing for drops the old rows, so a submit stores nothing.
        r.input.setText(SENTENCE);
        r.requireView().findViewById(R.id.btnRequestSuggestions).performClick();
        ((MainActivity) r.requireActivity()).model.stage = null;
        r.input.setText("Die Katze schläft.");
        r.requireView().findViewById(R.id.btnRequestSuggestions).performClick();
        assertEquals(r.getString(R.string.no_suggestions), ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, r.resultsView.getVisibility());
        r.requireView().findViewById(R.id.btnSubmitCorrection).performClick();
        // The sleep gives any insert time to land; drafts(2) then waits out its polling and must
        // still return only the first row.
        Thread.sleep(200);
        assertEquals(row, drafts(2));
    }

    @Test
    public void reviewSourceIsModelOrHumanAndAnInvalidWordStoresNothing() throws Exception {
        ReviewFragment r = openOptedIn();
        // Two words in one row fail the word pattern: nothing is stored, the invalid toast shows
        // and the input keeps the sentence.
        review(r, "Die", "zwei Wörter");
        assertEquals(r.getString(R.string.contribute_word_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(SENTENCE, r.input.getText().toString());
        // Put right and sent again, the first row still counts as changed.
        r.editTexts.get(1).setText("_");
        r.requireView().findViewById(R.id.btnSubmitCorrection).performClick();

        // An untouched submit is stored as model and six typed words as human, after the mixed
        // draft, in that order.
        review(r);
        review(r, "Die", "Katze", "sah", "den", "Hund", "!");
        String rows = drafts(3);
        // Splitting on the shared prefix leaves an empty first piece and one piece per draft,
        // hence four.
        String[] drafts = rows.split(java.util.regex.Pattern.quote(SENTENCE + "|PENDING|"));
        assertEquals(rows, 4, drafts.length);
        assertTrue(rows, drafts[1].contains("review_source = mixed"));
        assertTrue(rows, drafts[2].contains("review_source = model"));
        assertTrue(rows, drafts[3].contains("review_source = human"));
    }

    @Test
    public void wordsAreComparedNormalised() {
        // normalize trims and collapses whitespace, maps an underscore and null to empty, and
        // composes O with a combining diaeresis into one letter; the pattern takes a word with
        // trailing punctuation but not a space or angle brackets.
        assertEquals("Der Hund", TextNormalizer.normalize("  Der \t Hund "));
        assertEquals("", TextNormalizer.normalize("_"));
        assertEquals("", TextNormalizer.normalize(null));
        assertEquals("Öl", TextNormalizer.normalize("O\u0308l"));
        assertTrue(TextNormalizer.pattern.matcher("Wörter,").matches());
        assertFalse(TextNormalizer.pattern.matcher("zwei Wörter").matches());
        assertFalse(TextNormalizer.pattern.matcher("<b>").matches());
    }

    @Test
    public void optInDialogDecidesOnceAndOffShowsAToast() {
        flywheel().edit().clear().commit();
        MainActivity activity = SearchJobsTest.open("contribute", null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button stores opt_decided true and opted_in false; handling the intent
        // again then shows the off toast instead of the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flywheel().getBoolean("opt_decided", false));
        assertFalse(flywheel().getBoolean("opted_in", true));

        activity.handleIntent(activity.getIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.contribute_off), ShadowToast.getTextOfLatestToast());

        // With the preferences cleared the dialog comes back, and the positive button opts in and
        // puts a ReviewFragment in the container.
        flywheel().edit().clear().commit();
        activity.handleIntent(activity.getIntent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flywheel().getBoolean("opted_in", false));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReviewFragment);
    }
}
