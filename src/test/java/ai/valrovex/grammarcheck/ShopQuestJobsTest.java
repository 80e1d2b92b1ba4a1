/*
 * Drives the coin shop, main screen, redeem dialog, quests list and translation screen under
 * Robolectric, and checks what they show and store. Each test clicks real views, then reads view
 * text and visibility, the latest toast or dialog, started intents, SharedPreferences values or
 * row counts queried straight from the app database's open helper. Work that the screens finish
 * later is waited for with idleUntil, which polls a condition while draining the main looper;
 * TranslateJobsTest reuses idleUntil.
 */
package ai.valrovex.grammarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import ai.valrovex.grammarcheck.data.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ExpenseWriteLock;

/** The coin shop, the redeem dialog, quests and translation, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class ShopQuestJobsTest {

    /**
     * Reads a TextView's current text. A view of another type throws ClassCastException, and an id
     * missing from the layout gives null and then a NullPointerException.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The condition is checked before the first sleep, so an already true condition costs no wait.
     * Each later round sleeps 25 ms and then runs the due main-looper tasks, which delivers
     * results that other threads post back. After 200 rounds (about 5 s of sleep) it returns
     * without failing, and the caller's later assertions report the problem.
     */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void shopUnlocksOnlyWithEnoughCoins() {
        ActivityController<UpgradeActivity> c = Robolectric.buildActivity(UpgradeActivity.class).setup();
        UpgradeActivity shop = c.get();
        assertEquals("Balance: 0 coins", text(shop, R.id.coinsBalance));
        assertEquals("Needs 300 coins", text(shop, R.id.unlockSearch));
        assertEquals(View.GONE, shop.findViewById(R.id.unlockSearchBtn).getVisibility());
        // At a balance of 0 this purchase is refused with a toast.
        shop.findViewById(R.id.fullCelebrationBtn).performClick();
        assertEquals("Not enough coins.", ShadowToast.getTextOfLatestToast());

        // The cast to ExpenseWriteLock gives the test the earn method, so it can add coins without
        // going through any screen.
        ExpenseWriteLock points = (ExpenseWriteLock) ((ValrovexApp) shop.getApplication()).services.points;
        // 400 coins covers one 300-coin unlock and leaves 100, which is short of the second
        // 300-coin unlock. That unlock therefore still reads Needs 300 coins.
        points.earn(400, "test", "test");
        // Pausing and resuming lets the screen refresh before the labels are read; the test relies
        // on that refresh happening by resume.
        c.pause().resume();
        assertEquals("300 coins", text(shop, R.id.unlockSearch));
        shop.findViewById(R.id.unlockSearchBtn).performClick();
        // 400 - 300 = 100 after the search unlock.
        assertEquals("Balance: 100 coins", text(shop, R.id.coinsBalance));
        assertEquals("Unlocked", text(shop, R.id.unlockSearch));
        assertEquals("Needs 300 coins", text(shop, R.id.unlockRegirr));
        shop.findViewById(R.id.previewSearchBtn).performClick();
        // getNextStartedActivity pops the oldest intent the shadow recorded. The preview button is
        // expected to start a screen with OPEN set to search.
        Intent search = shadowOf(shop).getNextStartedActivity();
        assertEquals("search", search.getStringExtra("ai.valrovex.grammarcheck.OPEN"));
    }

    @Test
    public void mainCelebratesOnlyWhenThePointsTotalGrows() {
        ValrovexApp app = ApplicationProvider.getApplicationContext();
        // Uses SearchJobsTest's helper to get past the first run before MainActivity is built.
        SearchJobsTest.passFirstRun(app);
        app.services.contributions.unlock("celebrations");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        SharedPreferences points = app.getSharedPreferences("valrovex_points", 0);
        // The key reads 0 after setup. The default of -1 would mean it was never written.
        assertEquals(0L, points.getLong("server_credited_celebrated", -1L));
        c.pause().resume();
        // No points were earned, so the total has not grown and the cheer stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ivCheer).getVisibility());
        ((ExpenseWriteLock) app.services.points).earn(20, "test", "test");
        c.pause().resume();
        // After earning 20, the stored celebrated total follows the shown total to 20 and the
        // cheer appears.
        assertEquals(20L, points.getLong("server_credited_celebrated", -1L));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivCheer).getVisibility());
        assertEquals("20 points", text(main, R.id.tvPoints));
    }

    @Test
    public void redeemDialogChecksCodeAndTicksBeforeSending() {
        UpgradeActivity shop = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        shop.findViewById(R.id.onePlusBtn).performClick();
        // The cast holds only if onePlusBtn opens an androidx AlertDialog. getLatestDialog gives
        // the last dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The one positive button is clicked three times. Failed checks keep the dialog open, so
        // the button stays attached between clicks.
        View submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        submit.performClick();
        assertEquals("Please enter a code.", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.pass)).setText("WELCOME");
        ((CheckBox) dialog.findViewById(R.id.continueOption2)).setChecked(true);
        // A code with only continueOption2 ticked is refused, and the dialog stays open.
        submit.performClick();
        assertEquals("Please tick both boxes.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.continueOption3)).setChecked(true);
        submit.performClick();
        // With both boxes ticked the click passes and the dialog closes. Nothing here checks what
        // was sent.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void finishedDrillShowsAsCompletedQuest() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        SearchJobsTest.passFirstRun(ctx);
        ctx.getSharedPreferences("valrovex_flywheel", 0).edit().putBoolean("opt_decided", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drill screen must be the fragment in R.id.container right after setup, or the cast
        // fails.
        GrammarDrillFragment drill = (GrammarDrillFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // drillSet is filled later, so the test waits for it before reading drillsByCategory.
        idleUntil(() -> drill.drillSet != null);
        // Every plural drill mastered earlier: opening the category finishes it at once.
        java.util.HashSet<String> keys = new java.util.HashSet<>();
        // The mastered keys are built with the fragment's own drillKey, one per plural drill. They
        // are stored before the tab is clicked, so opening the category finds every drill
        // mastered.
        for (DrillCatalog.DrillItem d : drill.drillsByCategory.get("plural")) keys.add(GrammarDrillFragment.drillKey(d));
        ctx.getSharedPreferences("valrovex_drills", 0).edit().putStringSet("mastered_plural", keys).commit();
        drill.pluralTab.performClick();
        // Waits for exactly one quest_progress row with questSlug drill.
        idleUntil(() -> count(ctx, "SELECT COUNT(*) FROM quest_progress WHERE questSlug = 'drill'") == 1);
        QuestsActivity quests = Robolectric.buildActivity(QuestsActivity.class).setup().get();
        // Once loaded the list holds 6 rows. The drill quest is the third (index 2), and the first
        // row reads 0 / 1.
        idleUntil(() -> quests.questList.getChildCount() == 6);
        ViewGroup drillRow = (ViewGroup) quests.questList.getChildAt(2);
        assertEquals("Completed", ((TextView) drillRow.findViewById(R.id.quest_progress)).getText().toString());
        assertEquals("0 / 1", ((TextView) quests.questList.getChildAt(0).findViewById(R.id.quest_progress)).getText().toString());
        // A completed quest's icon is fully opaque. The delta of 0 demands an exact 1.
        assertEquals(1f, drillRow.findViewById(R.id.quest_icon).getAlpha(), 0f);
        quests.findViewById(R.id.btnBadges).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns column 0 of the first row, so it suits single-value queries such as COUNT(*), which
     * always yields one row.
     */
    static int count(Context ctx, String sql) {
        Cursor c = AppDatabase.getInstance(ctx).getOpenHelper().getReadableDatabase().query(sql);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /**
     * The key is bound as a query argument instead of being spliced into the SQL.
     */
    static int approvedCount(Context ctx, String key) {
        Cursor c = AppDatabase.getInstance(ctx).getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM i18n_approved WHERE sourceStringKey = ?", new Object[] {key});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void twoIdenticalCandidatesPromoteOneDoesNot() throws Exception {
        TranslateActivity tr = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        ViewGroup list = tr.findViewById(R.id.translate_list);
        // The list is expected to hold 4 rows, and the first is the model-not-ready message.
        idleUntil(() -> list.getChildCount() == 4);
        View row = list.getChildAt(0);
        assertEquals("The parser model is not loaded.", ((TextView) row.findViewById(R.id.row_label)).getText().toString());
        String key = "msg_model_not_ready";
        for (int i = 1; i <= 2; i++) {
            row.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // findEdit picks the first EditText in the dialog's view tree, so the editor's id is
            // not needed.
            findEdit(dialog.getWindow().getDecorView()).setText("Modell fehlt.");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The lambda below needs an effectively final copy of i.
            final int saved = i;
            // For i = 1 this waits for 1 candidate and 0 approved rows; for i = 2, for 2
            // candidates and 1 approved row.
            idleUntil(() -> candidates(tr) == saved && approvedCount(tr, key) == saved - 1);
            assertEquals(saved - 1, approvedCount(tr, key));
        }
    }

    /**
     * Counts every i18n_candidates row whatever its key, so the per-save counts above hold only
     * while the table starts empty.
     */
    static int candidates(Context ctx) {
        Cursor c = AppDatabase.getInstance(ctx).getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM i18n_candidates");
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null when there
     * is none.
     */
    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
