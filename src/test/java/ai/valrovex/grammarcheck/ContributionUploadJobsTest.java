/*
 * Checks that pending drafts written by the contribution screen reach a BackendStub server when
 * MainActivity resumes, and that a verdict is posted through createAccount with a VerdictInput.
 * Setup follows BackendJobsTest: a fresh server, the valrovex.backend property and the debuggable
 * flag, all set before onCreate. One Answer receives the sign-in and verdict callbacks, and
 * awaitUploads waits until the server's record count and the local drafts table, read through
 * ContributionJobsTest.drafts, agree with what a step expects.
 */
package ai.valrovex.grammarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import backendstub.BackendStub;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AccountCallback;
import unnamed.ApiError;
import unnamed.ApiService;
import unnamed.AuthResult;
import unnamed.ContributionRecord;
import unnamed.DatasetTask;
import unnamed.DependencyDataset;
import unnamed.ReviewFragment;
import unnamed.ValidationCallback;
import unnamed.VerdictInput;

/** Pending drafts are uploaded on resume, and a verdict is posted, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContributionUploadJobsTest {
    BackendStub backend;
    ValrovexApp app;

    /** One answer of the sign-in or of a verdict post. */
    static final class Answer implements AccountCallback, ValidationCallback {
        AuthResult account;
        ApiError error;
        /**
         * -1 until a verdict answer arrives; in these tests onVerdict reports 1 for a stored
         * verdict and 0 when signed out.
         */
        int status = -1;
        boolean done;

        @Override public void onSuccess(AuthResult a) { account = a; done = true; }
        @Override public void onError(ApiError e) { error = e; done = true; }
        @Override public void onVerdict(int s) { status = s; done = true; }
    }

    @Before
    public void start() throws Exception {
        backend = BackendStub.start(0);
        backend.addUser("anna@example.com", "geheim", "Anna");
        System.setProperty("valrovex.backend", backend.url);
        app = ApplicationProvider.getApplicationContext();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.onCreate();
    }

    @After
    public void stop() {
        backend.stop();
        System.clearProperty("valrovex.backend");
    }

    static Answer await(Answer answer) throws InterruptedException {
        for (int i = 0; i < 500 && !answer.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", answer.done);
        return answer;
    }

    /**
     * await checks only done, so a failed sign-in returns a null account rather than failing here.
     */
    AuthResult signIn() throws InterruptedException {
        Answer answer = new Answer();
        app.services.api.sendUserMessage("anna@example.com", "geheim", null, 0, answer);
        return await(answer).account;
    }

    /** Waits until the stand-in holds n contributions and the drafts read as expected. */
    List<Map<String, Object>> awaitUploads(int n, String drafts) throws InterruptedException {
        String seen = "";
        // Both conditions must hold on the same pass: exactly n records on the server and the
        // drafts text equal to drafts; after 300 tries at 20 ms the assertion shows the last text
        // read.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // With expected 0, drafts returns after a single query, so each pass sees the table as
            // it is at that moment.
            seen = ContributionJobsTest.drafts(0);
            if (backend.records("flywheel_contributions").size() == n && seen.equals(drafts)) break;
            Thread.sleep(20);
        }
        assertEquals(drafts, seen);
        return backend.records("flywheel_contributions");
    }

    @Test
    public void pendingDraftsReachTheStandInOnceAndAreMarked() throws Exception {
        AuthResult account = signIn();
        SearchJobsTest.passFirstRun(app);
        ContributionJobsTest.flywheel().edit().putBoolean("opt_decided", true).putBoolean("opted_in", true).commit();
        // The OPEN extra with contribute opens the activity straight on the ReviewFragment, as the
        // lookup in the container shows.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("ai.valrovex.grammarcheck.OPEN", "contribute")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ReviewFragment review = (ReviewFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        ContributionJobsTest.review(review, "Die");
        String before = ContributionJobsTest.drafts(1);
        // A successful upload is expected to change only the state column from PENDING to
        // UPLOADED.
        String uploaded = before.replace("|PENDING|", "|UPLOADED|");

        // Pausing and resuming starts an upload pass for the pending drafts.
        main.pause().resume();
        List<Map<String, Object>> sent = awaitUploads(1, uploaded);
        Map<String, Object> record = sent.get(0);
        assertEquals(account.id, record.get("user"));
        assertEquals("silver", record.get("review_state"));
        // uploads carry the UI language, so the review fetch for that language finds them
        assertEquals("de", record.get("lang"));
        assertEquals(ContributionJobsTest.SENTENCE, record.get("raw_text"));
        // The conllu sent equals the draft's stored conlluDraft, so the upload sends it as stored.
        assertEquals(ContributionJobsTest.SENTENCE + "|PENDING|" + record.get("conllu") + "\n", before);
        // A second resume must not send the draft again: the server still holds one record.
        main.pause().resume();
        awaitUploads(1, uploaded);

        // signed out: the next draft stays PENDING and nothing is sent (after the resume's token refresh)
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        app.services.api.clearSession();
        ContributionJobsTest.review(review, "Die");
        String two = ContributionJobsTest.drafts(2);
        main.pause().resume();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backend.records("flywheel_contributions").size());
        assertEquals(two, ContributionJobsTest.drafts(2));
        assertTrue(two, two.startsWith(uploaded) && two.contains("|PENDING|"));

        // backend out of reach: the draft stays PENDING and goes once the backend is back
        signIn();
        backend.stop();
        main.pause().resume();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(two, ContributionJobsTest.drafts(2));
        // The new server takes the old port and copies its users, tokens and collections, so the
        // stored session and the first upload carry over to it.
        BackendStub back = BackendStub.start(java.net.URI.create(backend.url).getPort());
        back.users.putAll(backend.users);
        back.tokens.putAll(backend.tokens);
        back.collections.putAll(backend.collections);
        backend = back;
        main.pause().resume();
        String sentTwo = two.replace("|PENDING|", "|UPLOADED|");
        awaitUploads(2, sentTwo);

        // a draft stored without consent is never sent
        ContributionRecord noConsent = new ContributionRecord();
        noConsent.rawText = "Ohne Zustimmung.";
        noConsent.uploadState = "PENDING";
        DependencyDataset store = new DependencyDataset(app, 14);
        ((java.util.concurrent.ExecutorService) store.executor).execute(new DatasetTask(store, noConsent, 3));
        String three = ContributionJobsTest.drafts(3);
        main.pause().resume();
        Thread.sleep(300);
        assertEquals(sentTwo + "Ohne Zustimmung.|PENDING|null\n", three);
        awaitUploads(2, three);
    }

    @Test
    public void verdictReachesTheStandInAndSignedOutSendsNothing() throws Exception {
        AuthResult account = signIn();
        backend.records("flywheel_contributions").add(new HashMap<String, Object>(Map.of("id", "c1", "lang", "de",
                "review_state", "silver", "raw_text", "Der Hund bellt.", "conllu", "1\tDer")));
        Answer verdict = new Answer();
        ((ApiService) app.services.api).createAccount(new VerdictInput("c1", 1), verdict);
        assertEquals(1, await(verdict).status);
        Map<String, Object> stored = backend.records("flywheel_validations").get(0);
        assertEquals("c1", stored.get("contribution"));
        assertEquals("approve", stored.get("verdict"));
        assertEquals(account.id, stored.get("user"));

        app.services.api.clearSession();
        Answer signedOut = new Answer();
        ((ApiService) app.services.api).createAccount(new VerdictInput("c1", 2), signedOut);
        assertEquals(0, await(signedOut).status);
        assertEquals(1, backend.records("flywheel_validations").size());
    }
}
