/*
 * Drives the app's ApiService, and the screens that use it, against a BackendStub HTTP server that
 * is started anew for each test with one registered user. Setup points the app at that server
 * through the valrovex.backend system property and marks the build debuggable before rerunning
 * onCreate, so app.services holds the networked api. Requests answer through callbacks into an
 * Answer, which await polls for while idling the main looper. Helpers commit the first-run
 * preferences before MainActivity is built and sign in through sendUserMessage, so each test
 * reaches its screen or request with a known account and session.
 */
package ai.valrovex.grammarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import backendstub.BackendStub;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountCallback;
import unnamed.ApiError;
import unnamed.ApiException;
import unnamed.ActionRunnable2;
import unnamed.ApiService;
import unnamed.AuthResult;
import unnamed.ContributionRecord;
import unnamed.DependencyDataset;
import unnamed.ExpenseWriteLock;
import unnamed.MenuCallback;
import unnamed.ResultCallback;
import unnamed.ServiceContainer;
import unnamed.SyncExecutorHolder;
import unnamed.SyncResult;
import unnamed.SyncTask;
import unnamed.UrlReference;

/** The account, and the backend side of uploads, the shop, referrals, reviews and translations, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    /**
     * Started with port 0 before each test and stopped after it; its url is what the app is
     * pointed at, and its users, tokens, records and maps are read directly to check what requests
     * reached it.
     */
    BackendStub backend;
    ValrovexApp app;
    /**
     * Cast once in start so tests can call ApiService members such as getSession,
     * requestUploadUrl, redeemCode and sendCandidate directly; it is replaced whenever start
     * reruns onCreate.
     */
    ApiService api;

    /** Collects one callback answer. */
    static final class Answer implements ResultCallback, AccountCallback {
        /**
         * An AuthResult from the account overload, or what the request yields: a SyncResult,
         * UrlReference, invite code String or TextItem in these tests.
         */
        Object value;
        /**
         * Set only on failure; tests read its code, such as BAD_REQUEST, AUTH_INVALID, NETWORK or
         * AUTH_REQUIRED, and the server's message from it.
         */
        ApiError error;
        boolean done;

        @Override public void onSuccess(Object result) { value = result; done = true; }
        @Override public void onSuccess(AuthResult account) { value = account; done = true; }
        @Override public void onError(ApiError e) { error = e; done = true; }
    }

    /**
     * Order matters: the property and the debuggable flag have to be in place before onCreate
     * runs, because onCreate builds app.services from them; signInRefreshResetAndSignOut checks
     * that config.endpoint equals backend.url.
     */
    @Before
    public void start() throws Exception {
        backend = BackendStub.start(0);
        backend.addUser("anna@example.com", "geheim", "Anna");
        System.setProperty("valrovex.backend", backend.url);
        // The build is debuggable, which the app treats as "use the backend".
        app = ApplicationProvider.getApplicationContext();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Robolectric has already run onCreate before the test body, so it is run again here to
        // rebuild the services with the flag and url now set.
        app.onCreate();
        api = (ApiService) app.services.api;
    }

    @After
    public void stop() {
        // Clearing the property as well as stopping the server keeps a later test from seeing this
        // test's url.
        backend.stop();
        System.clearProperty("valrovex.backend");
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, and idles the main looper on
     * each pass so callbacks queued on the main thread get to run; an answer that never comes
     * fails with "no answer" instead of hanging.
     */
    static Answer await(Answer answer) throws InterruptedException {
        for (int i = 0; i < 500 && !answer.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", answer.done);
        return answer;
    }

    /**
     * commit writes synchronously, so the MainActivity built right after reads accepted_version 2,
     * the seen intro and the completed onboarding.
     */
    void passFirstRunScreens() {
        app.getSharedPreferences("valrovex_legal", 0).edit().putInt("accepted_version", 2).commit();
        app.getSharedPreferences("valrovex_intro", 0).edit().putBoolean("seen", true).commit();
        app.getSharedPreferences("valrovex_onboarding", 0).edit().putBoolean("complete", true).commit();
    }

    /**
     * Fails the test on any sign-in error and returns the account, whose token and id later
     * assertions compare.
     */
    AuthResult signIn() throws InterruptedException {
        Answer answer = await(signIn("geheim"));
        assertNull(answer.error);
        return (AuthResult) answer.value;
    }

    /**
     * Returns the Answer without waiting, so a caller that expects a failure can await it and
     * inspect the error itself.
     */
    Answer signIn(String password) {
        Answer answer = new Answer();
        app.services.api.sendUserMessage("anna@example.com", password, null, 0, answer);
        return answer;
    }

    /**
     * After the positive button the loop idles the looper until the dialog is no longer showing,
     * at most about five seconds, and then expects the caption to read the account name and the
     * contribute button to be visible.
     */
    @Test
    public void signInThroughTheAccountDialog() throws Exception {
        passFirstRunScreens();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView caption = main.findViewById(R.id.tvAccountName);
        caption.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email)).setText("anna@example.com");
        ((EditText) dialog.findViewById(R.id.pass)).setText("geheim");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Anna", caption.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnContribute).getVisibility());
    }

    /**
     * Idling the looper after the click lets the dialog be shown before
     * ShadowDialog.getLatestDialog picks it up.
     */
    AlertDialog openAccountDialog(MainActivity main) {
        main.findViewById(R.id.btnAccount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void signOutAndPasswordResetThroughTheAccountDialog() throws Exception {
        // Signing in through the api before the activity is built makes the account dialog open in
        // its signed-in form, whose positive button is the sign-out button.
        String token = signIn().token;
        passFirstRunScreens();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the resume's token refresh is answered first
        for (int i = 0; i < 500 && token.equals(app.services.api.getUser().token); i++) Thread.sleep(10);
        AlertDialog dialog = openAccountDialog(main);
        Button signOut = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.main_sign_out), signOut.getText().toString());
        // Sign-out takes effect within the click: with no await in between, getUser is already
        // null and the caption shows the guest text.
        signOut.performClick();
        assertNull(app.services.api.getUser());
        assertEquals(main.getString(R.string.mascot_caption_guest), ((TextView) main.findViewById(R.id.tvAccountName)).getText().toString());

        dialog = openAccountDialog(main);
        ((EditText) dialog.findViewById(R.id.email)).setText("anna@example.com");
        // The neutral button, with only the email filled in, asks for a password reset; success
        // shows up as the reset_sent toast, which is polled for, and as the email in the server's
        // resetRequests.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        String sent = main.getString(R.string.main_reset_sent);
        for (int i = 0; i < 500 && !sent.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        assertEquals("anna@example.com", backend.resetRequests.get(0));
    }

    /**
     * Clearing the debuggable flag and rerunning onCreate leaves the app without a backend even
     * though the valrovex.backend property is still set; the dialog then signs in locally as You
     * with any password.
     */
    @Test
    public void releaseBuildStaysOfflineDespiteTheSettingWithTheLocalUser() {
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        app.onCreate();
        assertFalse(app.services.config.hasBackend());
        passFirstRunScreens();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = openAccountDialog(main);
        ((EditText) dialog.findViewById(R.id.email)).setText("me@example.com");
        ((EditText) dialog.findViewById(R.id.pass)).setText("x");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("You", ((TextView) main.findViewById(R.id.tvAccountName)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnContribute).getVisibility());
        // An empty token table shows that the local sign-in sent nothing to the server.
        assertTrue(backend.tokens.isEmpty());
    }

    @Test
    public void pendingDraftIsUploadedOnResume() throws Exception {
        AuthResult account = signIn();
        ContributionRecord draft = new ContributionRecord();
        draft.clientRef = "ref-1";
        draft.rawText = "Die Katze schläft.";
        draft.lang = "de";
        draft.createdAt = 1L;
        draft.optIn = true;
        draft.uploadState = "PENDING";
        // The draft is stored through the app's own executor and ActionRunnable2 on a
        // DependencyDataset; get() blocks until that write is done, so the activity's resume finds
        // the draft.
        SyncExecutorHolder holder = new SyncExecutorHolder(app, 4);
        holder.executor.submit(new ActionRunnable2(new DependencyDataset(app, 14), draft, 3)).get();
        app.getSharedPreferences("valrovex_flywheel", 0).edit().putBoolean("opted_in", true).commit();
        passFirstRunScreens();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Only the server's list is polled, up to 500 times at 10 ms; the upload is expected to
        // carry the signed-in user's id, the draft's text and the review_state silver.
        for (int i = 0; i < 500 && backend.records("flywheel_contributions").isEmpty(); i++) {
            Thread.sleep(10);
        }
        Map<String, Object> sent = backend.records("flywheel_contributions").get(0);
        assertEquals(account.id, sent.get("user"));
        assertEquals("Die Katze schläft.", sent.get("raw_text"));
        assertEquals("silver", sent.get("review_state"));
    }

    /**
     * A refresh must hand back a new token and store it, with the name, in the session; loadText
     * with an email registers a reset request; clearSession signs out locally without an await.
     */
    @Test
    public void signInRefreshResetAndSignOut() throws Exception {
        assertEquals(backend.url, app.services.config.endpoint);
        AuthResult account = signIn();
        assertEquals("Anna", account.name);
        assertEquals(account.token, app.services.api.getUser().token);

        Answer refreshed = new Answer();
        app.services.api.fetchToken(refreshed);
        await(refreshed);
        String token = ((AuthResult) refreshed.value).token;
        assertNotEquals(account.token, token);
        assertEquals(token, api.getSession().token);
        assertEquals("Anna", api.getSession().name);

        Answer reset = new Answer();
        app.services.api.loadText("anna@example.com", reset);
        assertNull(await(reset).error);
        assertEquals("anna@example.com", backend.resetRequests.get(0));

        app.services.api.clearSession();
        assertNull(app.services.api.getUser());
    }

    /**
     * The server's code and message reach the ApiError unchanged, and a failed sign-in leaves no
     * user.
     */
    @Test
    public void wrongPasswordShowsServerMessageAndKeepsSignedOut() throws Exception {
        Answer answer = await(signIn("falsch"));
        assertEquals("BAD_REQUEST", answer.error.code);
        assertEquals("Failed to authenticate.", answer.error.message);
        assertNull(app.services.api.getUser());
    }

    @Test
    public void rejectedSessionIsCleared() throws Exception {
        signIn();
        // Emptying the server's token table makes the stored token unknown to it, so the refresh
        // answers AUTH_INVALID and the app drops its session.
        backend.tokens.clear();
        Answer answer = new Answer();
        app.services.api.fetchToken(answer);
        assertEquals("AUTH_INVALID", await(answer).error.code);
        assertNull(app.services.api.getUser());
    }

    @Test
    public void refreshKeepsTheSessionWhenTheServerIsUnreachable() throws Exception {
        AuthResult account = signIn();
        // With the server down the refresh fails with NETWORK, and unlike the AUTH_INVALID case
        // the stored token stays.
        backend.stop();
        Answer answer = new Answer();
        app.services.api.fetchToken(answer);
        assertEquals("NETWORK", await(answer).error.code);
        assertEquals(account.token, app.services.api.getUser().token);
    }

    @Test
    public void checkoutIsNeverPaidAndPointsSync() throws Exception {
        signIn();
        Answer checkout = new Answer();
        api.requestUploadUrl(checkout);
        UrlReference url = (UrlReference) await(checkout).value;
        // The checkout url lies under the server's /pay/ path, and the server keeps its reference
        // as unpaid, since nothing here pays it.
        assertTrue(url.url.startsWith(backend.url + "/pay/"));
        assertEquals(Boolean.FALSE, backend.checkouts.get(url.reference).get("paid"));

        ExpenseWriteLock local = SyncTask.localPoints(app);
        // Forty points earned locally count as pending until a sync credits them.
        local.earn(40, "test", "test");
        assertEquals(40, app.services.points.summary().pending);
        // the points thread stores the pulled total late: the callback already reads it
        java.util.ArrayList<Runnable> late = new java.util.ArrayList<>();
        // Pointing the executor at late::add holds back whatever work is handed to it, so the
        // summary can be checked before that work runs and again after late.get(0).run().
        local.executor = late::add;
        Answer sync = new Answer();
        app.services.points.sync(sync);
        SyncResult result = (SyncResult) await(sync).value;
        assertEquals(40, result.remoteValue);
        assertEquals(40, app.services.points.summary().credited);
        assertEquals(0, app.services.points.summary().pending);
        // Running the held-back store afterwards leaves credited at 40, the same total the
        // callback already saw.
        late.get(0).run();
        assertEquals(40, app.services.points.summary().credited);
    }

    @Test
    public void unlocksSyncBothWays() throws Exception {
        AuthResult account = signIn();
        // Each side holds one unlock the other lacks: the app has search, the server has regirr; a
        // single sync has to bring regirr in and send search out as the second entitlements
        // record, after the seeded one at index 0.
        app.services.contributions.unlock("search");
        backend.records("entitlements").add(new HashMap<String, Object>(Map.of("user", account.id, "feature_id", "regirr")));
        Answer sync = new Answer();
        app.services.contributions.sync(sync);
        assertNull(await(sync).error);
        assertTrue(app.services.contributions.isUnlocked("regirr"));
        assertEquals("search", backend.records("entitlements").get(1).get("feature_id"));
    }

    @Test
    public void inviteThenRedeemSignedInAndAnonymously() throws Exception {
        String other = backend.addUser("ben@example.com", "pw", "Ben");
        signIn();
        Answer invite = new Answer();
        api.requestUpgrade(2, "ben@example.com", invite);
        // The invite code comes back as an 8-character String; its sender redeeming it is refused
        // with the server's message.
        String code = (String) await(invite).value;
        assertEquals(8, code.length());

        Answer own = new Answer();
        api.redeemCode(own, code);
        assertEquals("You cannot redeem your own invite.", await(own).error.message);

        backend.promoCodes.put("WILLKOMMEN", 25L);
        Answer redeemed = new Answer();
        api.redeemCode(redeemed, "WILLKOMMEN");
        assertNull(await(redeemed).error);
        // The promo amount 25 is credited to the signed-in user's entry in the server's bonus map.
        assertEquals(Long.valueOf(25), backend.bonus.values().iterator().next());

        // After sign-out the invite code is still redeemed: the referral is marked REDEEMED and
        // the invited user gets no bonus entry.
        api.clearSession();
        Answer anon = new Answer();
        api.redeemCode(anon, code);
        assertNull(await(anon).error);
        assertEquals("REDEEMED", backend.records("referrals").get(0).get("state"));
        assertNull(backend.bonus.get(other));
    }

    @Test
    public void shopRedeemsACodeAndShowsTheSyncedCoins() throws Exception {
        signIn();
        backend.promoCodes.put("WILLKOMMEN", 400L);
        ActivityController<UpgradeActivity> c = Robolectric.buildActivity(UpgradeActivity.class).setup();
        UpgradeActivity shop = c.get();
        String[][] codes = {{"FALSCH", "Unknown promo code."}, {"WILLKOMMEN", "Code WILLKOMMEN redeemed."}};
        // Each pass types a code into the dialog's pass field, ticks both continue options and
        // confirms; the toast text tells a refused code from a redeemed one, and idleUntil waits
        // for that exact text.
        for (String[] code : codes) {
            shop.findViewById(R.id.onePlusBtn).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.pass)).setText(code[0]);
            ((CheckBox) dialog.findViewById(R.id.continueOption2)).setChecked(true);
            ((CheckBox) dialog.findViewById(R.id.continueOption3)).setChecked(true);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShopQuestJobsTest.idleUntil(() -> code[1].equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(code[1], ShadowToast.getTextOfLatestToast());
        }
        // The stand-in credits the code; the redeem pulls it into the shop at once.
        ShopQuestJobsTest.idleUntil(() -> ShopQuestJobsTest.text(shop, R.id.coinsBalance).equals("Balance: 400 coins"));
        assertEquals("Balance: 400 coins", ShopQuestJobsTest.text(shop, R.id.coinsBalance));
        // The unlockSearch label still reads 300 coins after the balance reaches 400.
        assertEquals("300 coins", ShopQuestJobsTest.text(shop, R.id.unlockSearch));
    }

    @Test
    public void reviewFetchesSilverContributionAndTranslationCandidateIsSent() throws Exception {
        AuthResult account = signIn();
        backend.records("flywheel_contributions").add(new HashMap<String, Object>(Map.of("id", "c1", "lang", "de",
                "review_state", "silver", "raw_text", "Der Hund bellt.", "conllu", "1\tDer")));
        Answer fetch = new Answer();
        // deleteAccount with a language answers with a TextItem built from the seeded silver
        // contribution.
        api.deleteAccount("de", fetch);
        assertEquals("Der Hund bellt.", ((unnamed.TextItem) await(fetch).value).rawText);

        MenuCallback candidate = new MenuCallback();
        candidate.first = "nav_history";
        candidate.second = "de";
        candidate.third = "Verlauf";
        Answer sent = new Answer();
        // The candidate's third field arrives at the server as translation, in an i18n_candidates
        // record stamped with the user id.
        api.sendCandidate(candidate, sent);
        assertNull(await(sent).error);
        Map<String, Object> record = backend.records("i18n_candidates").get(0);
        assertEquals(account.id, record.get("user"));
        assertEquals("Verlauf", record.get("translation"));

        // signed out, the fetch is answered without a request
        api.clearSession();
        Answer signedOut = new Answer();
        api.deleteAccount("de", signedOut);
        assertEquals("AUTH_REQUIRED", await(signedOut).error.code);
    }

    @Test
    public void authResponseParsingRules() throws Exception {
        // A null record name falls back to the email passed in, the id comes from the record, and
        // the mode argument is kept as given.
        AuthResult a = ApiService.parseAuthResponse("{\"token\":\"t\",\"record\":{\"id\":\"u1\",\"name\":null}}", 2, "anna@example.com");
        assertEquals("anna@example.com", a.name);
        assertEquals("u1", a.id);
        assertEquals(2, a.mode);
        // Without a record, id and name become empty strings, even with a null email.
        AuthResult noRecord = ApiService.parseAuthResponse("{\"token\":\"t\"}", 3, null);
        assertEquals("", noRecord.id);
        assertEquals("", noRecord.name);
        try {
            // A JSON array where an object is expected is rejected as BAD_RESPONSE, as are an
            // empty url and an items list whose first entry is not an object; an empty items list
            // gives null instead.
            ApiService.parseAuthResponse("[1]", 3, "x");
            fail();
        } catch (ApiException e) {
            assertEquals("BAD_RESPONSE", e.error.code);
        }
        try {
            ApiService.parseUrlResponse("{\"url\":\"\",\"reference\":\"r\"}");
            fail();
        } catch (ApiException e) {
            assertEquals("BAD_RESPONSE", e.error.code);
        }
        assertNull(ApiService.parseTextItem("{\"items\":[]}"));
        try {
            ApiService.parseTextItem("{\"items\":[1]}");
            fail();
        } catch (ApiException e) {
            assertEquals("BAD_RESPONSE", e.error.code);
        }
    }
}
