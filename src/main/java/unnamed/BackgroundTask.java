/*
 * Runs one background or UI job per instance, picked by the integer kind, and casts the three
 * untyped slots target, payload and extra to whatever that job needs. A mismatch between kind and
 * the objects passed fails with a ClassCastException at the first cast. The database jobs read and
 * write Room tables through raw cursors and statements. The network jobs call ApiService.client
 * and report back by posting a result object through postToMain, or through a fragment handler for
 * the sentence-analysis job. The view jobs fill an activity's widgets. The translation-loading job
 * reads a bundled JSON asset, then runs the local-approval read inline as a second BackgroundTask
 * before handing the map on.
 */
package unnamed;

import ai.valrovex.grammarcheck.QuestsActivity;
import ai.valrovex.grammarcheck.RegIrrDrillActivity;
import ai.valrovex.grammarcheck.data.AppDatabase;
import ai.valrovex.grammarcheck.data.AppDatabase_Impl;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * One job per instance. The fields are set once in the constructor and never change, so the same
 * task object always does the same work each time run is called.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 15 each have their own case, and every other value
     * runs the default sentence-analysis case.
     */
    public final int kind;
    /**
     * Meaning depends on kind. For kind 2, target is a Context, payload the language code and
     * extra a ServiceContainer; for most network kinds, target is the ApiService, payload the
     * input and extra the callback.
     */
    public final Object target, payload, extra;

    /**
     * The argument order (target, payload, extra, kind) differs from the field declaration order,
     * with kind last.
     */
    public BackgroundTask(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Each case reads only the slots it needs, and null slots fail at the first dereference;
        // kinds 0, 1, 12 and 15 and the default check their target explicitly with requireNonNull.
        switch (this.kind) {
            case 0: {
                // holder.value is used as the Context for the font provider, and extra supplies
                // the executor the loader will use.
                TaggedHolder holder = (TaggedHolder) this.target;
                Checks check = (Checks) this.payload;
                ThreadPoolExecutor myExecutor = (ThreadPoolExecutor) this.extra;
                Objects.requireNonNull(holder);
                try {
                    // When no provider can be created, the null result is turned into the
                    // exception at the else branch, so that case and any failure inside the load
                    // call take the same catch path.
                    FontProvider fontProvider = Checks.createFontProvider((Context) holder.value);
                    if (fontProvider != null) {
                        // The same loader object is seen first as EmojiConfig, to set its
                        // executor, and then as FontLoader, to start loading.
                        EmojiConfig config = (EmojiConfig) fontProvider.loader;
                        // The executor is assigned under config.lock so the write is ordered with
                        // any other code that synchronises on that monitor. It happens before load
                        // is called, so the load runs with this executor already in place.
                        synchronized (config.lock) {
                            config.executor = myExecutor;
                        }
                        ((FontLoader) fontProvider.loader).load(new FontRequestCallback(check, myExecutor));
                    } else {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable t) {
                    // On any failure the check is told, and the executor is shut down because no
                    // load was started that could use it.
                    check.onFailed(t);
                    myExecutor.shutdown();
                }
                return;
            }
            case 1: {
                // target is both the source of the database (through first.first) and the object
                // handed to every ContributionCallback below.
                DependencyDataset dependencyDataset = (DependencyDataset) this.target;
                Objects.requireNonNull(dependencyDataset);
                ApiService uploader = (ApiService) ((ServiceContainer) this.payload).api;
                SyncExecutorHolder writer = (SyncExecutorHolder) ((DependencyDataset) dependencyDataset.first).first;
                Objects.requireNonNull(writer);
                // Loads every draft still marked PENDING, oldest first by createdAt, so uploads
                // are issued in the order the drafts were created.
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM flywheel_drafts WHERE uploadState = ? ORDER BY createdAt ASC", 1);
                query.bindString(1, "PENDING");
                AppDatabase database = (AppDatabase_Impl) writer.database;
                // Room check that throws if this thread is inside a suspending transaction, where
                // a blocking query is not allowed.
                database.assertNotSuspendingTransaction();
                Cursor cursor = database.query(query, null);
                ArrayList arrayList;
                try {
                    // Columns are looked up by name once, before the loop, so the mapping does not
                    // depend on the column order of the table.
                    int colId = CamMath.columnIndex(cursor, "id");
                    int colClientRef = CamMath.columnIndex(cursor, "clientRef");
                    int colRawText = CamMath.columnIndex(cursor, "rawText");
                    int colConllu = CamMath.columnIndex(cursor, "conlluDraft");
                    int colLang = CamMath.columnIndex(cursor, "lang");
                    int colPackVersion = CamMath.columnIndex(cursor, "packVersion");
                    int colSdkTier = CamMath.columnIndex(cursor, "sdkTier");
                    int colOptIn = CamMath.columnIndex(cursor, "optIn");
                    int colPiiScrubbed = CamMath.columnIndex(cursor, "piiScrubbed");
                    int colParserConfidence = CamMath.columnIndex(cursor, "parserConfidence");
                    int colCreatedAt = CamMath.columnIndex(cursor, "createdAt");
                    int colUploadState = CamMath.columnIndex(cursor, "uploadState");
                    // The list is sized to the row count up front; the cursor is read fully into
                    // it before any network call starts.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ContributionRecord record = new ContributionRecord();
                        record.id = cursor.getLong(colId);
                        // Each text column is null-checked first, so a SQL NULL stays null in the
                        // record rather than being read as a string.
                        if (cursor.isNull(colClientRef)) {
                            record.clientRef = null;
                        } else {
                            record.clientRef = cursor.getString(colClientRef);
                        }
                        if (cursor.isNull(colRawText)) {
                            record.rawText = null;
                        } else {
                            record.rawText = cursor.getString(colRawText);
                        }
                        if (cursor.isNull(colConllu)) {
                            record.conlluDraft = null;
                        } else {
                            record.conlluDraft = cursor.getString(colConllu);
                        }
                        if (cursor.isNull(colLang)) {
                            record.lang = null;
                        } else {
                            record.lang = cursor.getString(colLang);
                        }
                        if (cursor.isNull(colPackVersion)) {
                            record.packVersion = null;
                        } else {
                            record.packVersion = cursor.getString(colPackVersion);
                        }
                        if (cursor.isNull(colSdkTier)) {
                            record.sdkTier = null;
                        } else {
                            record.sdkTier = cursor.getString(colSdkTier);
                        }
                        // Boolean flags are stored as integers; any non-zero value reads as true.
                        record.optIn = cursor.getInt(colOptIn) != 0;
                        record.piiScrubbed = cursor.getInt(colPiiScrubbed) != 0;
                        record.parserConfidence = cursor.getDouble(colParserConfidence);
                        record.createdAt = cursor.getLong(colCreatedAt);
                        if (cursor.isNull(colUploadState)) {
                            record.uploadState = null;
                        } else {
                            record.uploadState = cursor.getString(colUploadState);
                        }
                        arrayList.add(record);
                    }
                } finally {
                    // Closing the cursor and releasing the query in finally returns the query to
                    // Room's pool even if a row fails to map.
                    cursor.close();
                    query.release();
                }
                for (Object item : arrayList) {
                    ContributionRecord record = (ContributionRecord) item;
                    // A draft stored without consent is never sent.
                    if (!record.optIn) continue;
                    // Every draft in one run gets the same pointsAccount, taken from extra.
                    ContributionDraft draft = new ContributionDraft();
                    draft.clientRef = record.clientRef;
                    draft.rawText = record.rawText;
                    draft.conllu = record.conlluDraft;
                    draft.lang = record.lang;
                    draft.packVersion = record.packVersion;
                    draft.piiScrubbed = record.piiScrubbed;
                    draft.pointsAccount = (String) this.extra;
                    draft.parserConfidence = record.parserConfidence;
                    draft.sdkTier = record.sdkTier;
                    // draft2 is built field by field from draft and is the object actually passed
                    // to checkText.
                    ContributionDraft draft2 = new ContributionDraft();
                    draft2.clientRef = draft.clientRef;
                    draft2.rawText = draft.rawText;
                    draft2.conllu = draft.conllu;
                    draft2.lang = draft.lang;
                    draft2.packVersion = draft.packVersion;
                    draft2.piiScrubbed = draft.piiScrubbed;
                    draft2.pointsAccount = draft.pointsAccount;
                    draft2.parserConfidence = draft.parserConfidence;
                    draft2.sdkTier = draft.sdkTier;
                    // The local row id travels with the callback, together with the dataset; this
                    // branch itself never changes uploadState.
                    long id = record.id;
                    uploader.checkText(draft2, new ContributionCallback(dependencyDataset, id));
                }
                return;
            }
            case 2: {
                // Reads the bundled approved translations for one language, adds the locally
                // approved ones and delivers the result.
                Context context = (Context) this.target;
                String lang = (String) this.payload;
                ServiceContainer services = (ServiceContainer) this.extra;
                HashMap<String, String> map = new HashMap<>();
                // The asset path is built from the fixed folder prefix, the language code and the
                // .json suffix.
                String assetPath = CategoryUtils.concat("i18n/approved/", lang, ".json");
                try {
                    InputStream is = context.getAssets().open(assetPath);
                    try {
                        // readFully turns the whole stream into one string, which is parsed as a
                        // single JSON object whose keys are translation keys.
                        JSONObject o2 = new JSONObject(Checks.readFully(is));
                        Iterator<String> it2 = o2.keys();
                        while (it2.hasNext()) {
                            String key = it2.next();
                            // Keys starting with "_" are metadata, not translations
                            if (!key.startsWith("_")) {
                                // optString with an empty default, followed by the empty check,
                                // keeps blank values out. For example,
                                // {"_meta":"x","title":"Titel","body":""} leaves only title in the
                                // map.
                                String value = o2.optString(key, "");
                                if (!value.isEmpty()) {
                                    map.put(key, value);
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        // On a read or parse failure the stream is closed by hand, any close error
                        // is attached as suppressed, and the first error is rethrown to the outer
                        // catch, the same effect as try-with-resources.
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (Throwable throwable2) {
                            throwable.addSuppressed(throwable2);
                        }
                        throw throwable;
                    }
                    // Normal path: the stream is closed once all keys have been copied.
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception ignored) {
                }
                // A missing asset or bad JSON is swallowed. The map then holds whatever keys were
                // read before the error, possibly none.
                // The translations approved on this device (BackgroundTask 14) are added to it.
                new BackgroundTask(new DaoHolder(context), lang, new TaggedHolder(22, map), 14).run();
                // When an overlay listener is registered, it receives the language and the map in
                // a new holder; otherwise the map is stored in the static Strings.approved,
                // replacing whatever an earlier call stored there.
                TranslationListener listener = services.overlay;
                if (listener == null) {
                    Strings.approved = map;
                    return;
                } else {
                    listener.onTranslationsLoaded(lang, new TaggedHolder(22, map));
                    return;
                }
            }
            case 3: {
                // Sends a password-reset request for the email in payload; no auth token is sent,
                // so this works while signed out.
                ApiService apiService = (ApiService) this.target;
                String email = (String) this.payload;
                ResultCallback callback = (ResultCallback) this.extra;
                Objects.requireNonNull(apiService);
                try {
                    ApiClient client = apiService.client;
                    JsonBody object = new JsonBody();
                    object.put("email", email);
                    // On success ActionRunnable code 8 is posted to the main thread with the
                    // callback. Only ApiException is caught, so any other exception leaves run
                    // without reaching the callback.
                    client.post("/api/collections/users/request-password-reset", object.toString(), null);
                    apiService.postToMain(new ActionRunnable(8, callback));
                } catch (ApiException e) {
                    apiService.postToMain(new ActionRunnable2(callback, e, 9));
                }
                return;
            }
            case 4: {
                // Uploads one contribution draft as the signed-in user.
                ContributionDraft draft = (ContributionDraft) this.payload;
                ApiService apiService = (ApiService) this.target;
                AuthResult authSession = apiService.sessionStore.getSession();
                // Signed out means no session, a null token or an empty token. In that case
                // UploadResult code 2 is posted and no request is made.
                boolean signedOut = authSession == null || authSession.token == null || authSession.token.isEmpty();
                ContributionCallback contributionCallback = (ContributionCallback) this.extra;
                if (signedOut) {
                    apiService.postToMain(new UploadResult(contributionCallback, 2));
                    return;
                }
                try {
                    JsonBody jsonObject = new JsonBody();
                    // The user field is the session's id, so the server record is tied to whoever
                    // is signed in when the task runs, not when the draft was made.
                    jsonObject.put("user", authSession.id);
                    jsonObject.put("client_ref", draft.clientRef);
                    jsonObject.put("raw_text", draft.rawText);
                    jsonObject.put("conllu", draft.conllu);
                    jsonObject.put("lang", draft.lang);
                    jsonObject.put("pack_version", draft.packVersion);
                    // The draft's flag is boxed and wrapped in a JsonBoolean, then written
                    // straight into the body's fields map instead of going through put.
                    Boolean piiScrubbed = draft.piiScrubbed;
                    JsonBoolean piiValue = new JsonBoolean(piiScrubbed);
                    jsonObject.fields.put("pii_scrubbed", piiValue);
                    jsonObject.put("points_account", draft.pointsAccount);
                    // parser_confidence goes through putNumber, while the other values go through
                    // put.
                    jsonObject.putNumber("parser_confidence", draft.parserConfidence);
                    jsonObject.put("sdk_tier", draft.sdkTier);
                    // Every upload is sent with review_state silver; the fetch in kind 5 filters
                    // on that same value.
                    jsonObject.put("review_state", "silver");
                    apiService.client.post("/api/collections/flywheel_contributions/records", jsonObject.toString(), authSession.token);
                    apiService.postToMain(new ActionRunnable(10, contributionCallback));
                } catch (ApiException e2) {
                    // Failures go through handleError with the tag flywheel.upload rather than a
                    // direct post.
                    apiService.handleError(e2, contributionCallback, "flywheel.upload");
                }
                return;
            }
            case 5: {
                // Fetches one silver contribution in the given language for review; signed-out
                // callers get ActionRunnable code 11 and no request.
                String lang2 = (String) this.payload;
                ApiService apiService = (ApiService) this.target;
                AuthResult as = apiService.sessionStore.getSession();
                boolean signedOut = as == null || as.token == null || as.token.isEmpty();
                ResultCallback sessionStore = (ResultCallback) this.extra;
                if (signedOut) {
                    apiService.postToMain(new ActionRunnable(11, sessionStore));
                    return;
                }
                try {
                    StringBuilder sb = new StringBuilder("/api/collections/flywheel_contributions/records?perPage=1&filter=");
                    // For lang en the raw filter is (review_state='silver' && lang='en'), and
                    // encoding gives %28review_state%3D%27silver%27+%26%26+lang%3D%27en%27%29.
                    String filter = "(review_state='silver' && lang='" + lang2 + "')";
                    try {
                        // UTF-8 is a charset every Java platform must support, so the empty catch
                        // is not expected to run; if it did, the raw filter would be appended.
                        filter = URLEncoder.encode(filter, "UTF-8");
                    } catch (UnsupportedEncodingException unused) {
                    }
                    String path = sb.append(filter).toString();
                    // perPage=1 limits the reply to at most one record, which parseTextItem turns
                    // into the TextItem posted with code 16.
                    TextItem t = ApiService.parseTextItem(apiService.client.request("GET", path, null, as.token));
                    apiService.postToMain(new ActionRunnable2(sessionStore, t, 16));
                } catch (ApiException e3) {
                    Object body = e3.response.body;
                    apiService.postToMain(new ActionRunnable2(sessionStore, e3, 17));
                }
                return;
            }
            case 6: {
                // Posts a reviewer's verdict on a contribution. Signed-out callers get
                // VerdictResult 0, success gives 1, and errors go to handleError tagged
                // flywheel.validate.
                VerdictInput validation = (VerdictInput) this.payload;
                ApiService apiService = (ApiService) this.target;
                AuthResult as2 = apiService.sessionStore.getSession();
                boolean signedOut = as2 == null || as2.token == null || as2.token.isEmpty();
                ValidationCallback errorCallback = (ValidationCallback) this.extra;
                if (signedOut) {
                    apiService.postToMain(new VerdictResult(errorCallback, 0));
                    return;
                }
                try {
                    JsonBody jsonObject2 = new JsonBody();
                    jsonObject2.put("user", as2.id);
                    String id2 = validation.contributionId;
                    int verdict = validation.verdict;
                    jsonObject2.put("contribution", id2);
                    // The integer verdict is sent as the label verdictLabel returns for it, not as
                    // the number.
                    jsonObject2.put("verdict", CategoryUtils.verdictLabel(verdict));
                    CategoryUtils.verdictLabel(verdict);
                    apiService.client.post("/api/collections/flywheel_validations/records", jsonObject2.toString(), as2.token);
                    apiService.postToMain(new VerdictResult(errorCallback, 1));
                } catch (ApiException e4) {
                    apiService.handleError(e4, errorCallback, "flywheel.validate");
                }
                return;
            }
            case 7: {
                // Fetches server-approved translations for a language. Unlike kinds 4 to 6, a
                // missing session does not stop it: the token is simply null.
                String lang3 = (String) this.payload;
                TaggedHolder callback2 = (TaggedHolder) this.extra;
                ApiService remoteStore = (ApiService) this.target;
                PlaceholderOutput output = remoteStore.output;
                AuthResult authSession2 = remoteStore.sessionStore.getSession();
                String authSessionStr = authSession2 != null ? authSession2.token : null;
                try {
                    // Only the first page of up to 500 records is requested, so any rows beyond
                    // 500 for a language are not fetched here. For lang fr the filter is
                    // (target_lang='fr').
                    StringBuilder sb2 = new StringBuilder("/api/collections/i18n_approved/records?perPage=500&filter=");
                    String filter2 = "(target_lang='" + lang3 + "')";
                    try {
                        filter2 = URLEncoder.encode(filter2, "UTF-8");
                    } catch (UnsupportedEncodingException unused2) {
                    }
                    String path = sb2.append(filter2).toString();
                    // parseRecords turns the reply into a HashMap, which is posted with code 18;
                    // an ApiException instead posts ActionRunnable code 12 with no data.
                    HashMap map2 = ApiService.parseRecords(remoteStore.client.request("GET", path, null, authSessionStr));
                    remoteStore.postToMain(new ActionRunnable2(callback2, map2, 18));
                } catch (ApiException e5) {
                    Object body = e5.response.body;
                    remoteStore.postToMain(new ActionRunnable(12, callback2));
                }
                return;
            }
            case 8: {
                // payload carries the candidate as first = string key, second = target language,
                // third = translation.
                MenuCallback candidateInput = (MenuCallback) this.payload;
                ApiService remoteStore = (ApiService) this.target;
                AuthResult authSession3 = remoteStore.sessionStore.getSession();
                ResultCallback resultStore = (ResultCallback) this.extra;
                // Both the session and a non-empty token are required; otherwise control falls
                // through to CandidateSendResult 0 and nothing is sent.
                if (authSession3 != null) {
                    String token = authSession3.token;
                    if (token != null && !token.isEmpty()) {
                        try {
                            JsonBody jsonObject3 = new JsonBody();
                            jsonObject3.put("user", authSession3.id);
                            jsonObject3.put("source_string_key", (String) candidateInput.first);
                            jsonObject3.put("target_lang", (String) candidateInput.second);
                            jsonObject3.put("translation", (String) candidateInput.third);
                            jsonObject3.put("state", "PENDING");
                            remoteStore.client.post("/api/collections/i18n_candidates/records", jsonObject3.toString(), token);
                            // CandidateSendResult 1 reports a sent candidate, which the server
                            // stores with state PENDING.
                            remoteStore.postToMain(new CandidateSendResult(resultStore, 1));
                        } catch (ApiException e6) {
                            // On ApiException the outcome depends on response.ok: when it is true
                            // the exception itself is posted with code 19, otherwise
                            // CandidateSendResult 2 is posted.
                            if (e6.response.ok) {
                                remoteStore.postToMain(new ActionRunnable2(resultStore, e6, 19));
                                return;
                            } else {
                                remoteStore.postToMain(new CandidateSendResult(resultStore, 2));
                                return;
                            }
                        }
                        return;
                    }
                }
                remoteStore.postToMain(new CandidateSendResult(resultStore, 0));
                return;
            }
            case 9: {
                // Redeems a promo code as the signed-in user. ReferralResultAction 1 means success
                // and 0 means signed out; an ApiException is posted with code 23.
                String promoCode = (String) this.payload;
                ApiService remoteStore2 = (ApiService) this.target;
                AuthResult authSession5 = remoteStore2.sessionStore.getSession();
                ResultCallback resultCallback = (ResultCallback) this.extra;
                if (authSession5 != null) {
                    String authToken = authSession5.token;
                    if (authToken != null && !authToken.isEmpty()) {
                        try {
                            JsonBody jsonObject4 = new JsonBody();
                            jsonObject4.put("promo_code", promoCode);
                            remoteStore2.client.post("/api/acmelingo/referral/redeem", jsonObject4.toString(), authToken);
                            remoteStore2.postToMain(new ReferralResultAction(resultCallback, 1));
                        } catch (ApiException e7) {
                            Object body = e7.response.body;
                            remoteStore2.postToMain(new ActionRunnable2(resultCallback, e7, 23));
                        }
                        return;
                    }
                }
                remoteStore2.postToMain(new ReferralResultAction(resultCallback, 0));
                return;
            }
            case 10: {
                // Creates an invite for the email in payload with a freshly generated promo code;
                // signed-out callers get InviteResult with no code.
                String email = (String) this.payload;
                ApiService remoteStore3 = (ApiService) this.target;
                AuthResult authSession6 = remoteStore3.sessionStore.getSession();
                ResultCallback inviteCallback = (ResultCallback) this.extra;
                if (authSession6 != null) {
                    String authToken2 = authSession6.token;
                    if (authToken2 != null && !authToken2.isEmpty()) {
                        // The code is the first 8 hex digits of a random UUID with the dashes
                        // removed, upper-cased; for example 3f2a9c1e-7b... becomes 3F2A9C1E.
                        // Locale.US keeps the upper-casing the same on every device locale.
                        String generatedCode = UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase(Locale.US);
                        try {
                            JsonBody jsonObject5 = new JsonBody();
                            jsonObject5.put("inviter", authSession6.id);
                            jsonObject5.put("invitee_email", email);
                            jsonObject5.put("promo_code", generatedCode);
                            jsonObject5.put("state", "PENDING");
                            remoteStore3.client.post("/api/collections/referrals/records", jsonObject5.toString(), authToken2);
                            // The generated code is returned to the caller only after the server
                            // accepted the record; it is not checked for uniqueness here.
                            remoteStore3.postToMain(new InviteResult(inviteCallback, generatedCode));
                        } catch (ApiException e8) {
                            Object body = e8.response.body;
                            remoteStore3.postToMain(new ActionRunnable2(inviteCallback, e8, 24));
                        }
                        return;
                    }
                }
                remoteStore3.postToMain(new InviteResult(inviteCallback));
                return;
            }
            case 11: {
                // Redeems a promo code without signing in: no token is sent. Success posts
                // ActionRunnable code 13, and an ApiException is posted with code 22.
                String promoCode = (String) this.payload;
                ResultCallback onResult = (ResultCallback) this.extra;
                ApiService remoteStore = (ApiService) this.target;
                PlaceholderOutput output = remoteStore.output;
                try {
                    JsonBody jsonObject6 = new JsonBody();
                    jsonObject6.put("promo_code", promoCode);
                    remoteStore.client.post("/api/acmelingo/referral/redeem-anon", jsonObject6.toString(), null);
                    remoteStore.postToMain(new ActionRunnable(13, onResult));
                } catch (ApiException e9) {
                    Object body = e9.response.body;
                    remoteStore.postToMain(new ActionRunnable2(onResult, e9, 22));
                }
                return;
            }
            case 12: {
                // Builds one row per category in the quest list. It touches views, so it must run
                // on the activity's UI thread.
                QuestsActivity activity = (QuestsActivity) this.target;
                Objects.requireNonNull(activity);

                LayoutInflater inflater = LayoutInflater.from(activity);

                // Populate the status + category grid
                for (int cat : CategoryUtils.categories(6)) {
                    ViewGroup container = activity.questList;
                    String catName = CategoryUtils.name(cat);
                    // payload maps a category name to its QuestProgress, and extra holds the names
                    // of learnt categories. A category missing from the map counts as zero
                    // progress.
                    QuestProgress stats = (QuestProgress) ((HashMap) this.payload).get(catName);
                    String jsCatName = CategoryUtils.name(cat);
                    boolean isLearnt = ((HashSet) this.extra).contains(jsCatName);
                    // Inflated with attachToRoot false so the parent's layout params apply, and
                    // the row is only added to the container after it is filled in.
                    View item = inflater.inflate(2131492931, container, false);

                    String label = activity.getString(Kotlin.getLabelRes(cat));

                    TextView labelView = (TextView) item.findViewById(2131296845);
                    labelView.setText(label);
                    TextView tipView = (TextView) item.findViewById(2131296842);
                    int rank = CategoryUtils.rank(cat);
                    int tipResId;
                    // Ranks 0 to 4 each pick their own tip string; any other rank, including
                    // negatives, uses the default one.
                    switch (rank) {
                        case 0:
                            tipResId = 2131820945;
                            break;
                        case 1:
                            tipResId = 2131820958;
                            break;
                        case 2:
                            tipResId = 2131820947;
                            break;
                        case 3:
                            tipResId = 2131820956;
                            break;
                        case 4:
                            tipResId = 2131820954;
                            break;
                        default:
                            tipResId = 2131820950;
                            break;
                    }
                    tipView.setText(tipResId);

                    TextView qtdView = (TextView) item.findViewById(2131296843);
                    int qtdInt = CategoryUtils.count(cat);
                    // The quantity string is formatted with the category's count.
                    qtdView.setText(activity.getString(2131820728, qtdInt));

                    // Icon is dimmed until the category has been learnt
                    ImageView icon = (ImageView) item.findViewById(2131296542);
                    int resId = Kotlin.getIconRes(cat);
                    icon.setImageResource(resId);
                    icon.setContentDescription(label);
                    icon.setAlpha(isLearnt ? 1f : 0.3f);

                    TextView progressLabel = (TextView) item.findViewById(2131296844);
                    // The target is fixed at 1. A count of 0 shows the formatted text with 0 and
                    // 1, while any count of 1 or more switches to the other text and colour.
                    int count = (stats == null) ? 0 : stats.count;
                    if (count >= 1) {
                        progressLabel.setText(2131820952);
                        progressLabel.setTextColor(ColorResources.getColor(activity, 2131099752));
                    } else {
                        progressLabel.setText(activity.getString(2131820727, count, 1));
                        progressLabel.setTextColor(ColorResources.getColor(activity, 2131100442));
                    }
                    TypedValue typedValue = new TypedValue();
                    // Resolves the theme's selectableItemBackground so the row shows the standard
                    // touch feedback; the row is made clickable and focusable to match.
                    activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                    item.setBackgroundResource(typedValue.resourceId);
                    item.setClickable(true);
                    item.setFocusable(true);
                    // The click listener receives the activity and the category value.
                    item.setOnClickListener(new ChipClickListener(activity, cat, 0));
                    container.addView(item);
                }

                break;
            }
            case 13: {
                // Delivers loaded drill items to the activity; if it is already finishing, nothing
                // is touched.
                RegIrrDrillActivity drillActivity2 = (RegIrrDrillActivity) this.target;
                if (drillActivity2.isFinishing()) {
                    return;
                }
                // clear and addAll replace, rather than append to, the recognise items (from
                // payload) and the produce items (from extra).
                drillActivity2.recogniseItems.clear();
                drillActivity2.recogniseItems.addAll((ArrayList) this.payload);

                drillActivity2.produceItems.clear();
                drillActivity2.produceItems.addAll((ArrayList) this.extra);

                // With no recognise items, only the message is shown and the controls below are
                // not enabled by this branch, whatever produceItems holds.
                if (drillActivity2.recogniseItems.isEmpty()) {
                    drillActivity2.questionText.setText(2131820830);
                    return;
                }

                // Enable the drill controls
                drillActivity2.recogniseButton.setEnabled(true);
                drillActivity2.produceButton.setEnabled(true);
                drillActivity2.checkButton.setEnabled(true);
                drillActivity2.answerButton.setEnabled(true);
                drillActivity2.answerInput.setEnabled(true);

                // Mode 1 is set only after all the controls have been enabled.
                drillActivity2.setMode(1);
                break;
            }
            case 14: {
                // Reads the locally approved translations for one language and hands them to the
                // TaggedHolder in extra as a key-to-translation map.
                MenuCallback dao = ((DaoHolder) this.target).dao;
                Objects.requireNonNull(dao);
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM i18n_approved WHERE targetLang = ?", 1);
                String targetLang = (String) this.payload;
                // A null language binds SQL NULL, and targetLang = NULL is never true in SQL, so
                // the result is an empty map.
                if (targetLang == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, targetLang);
                }
                AppDatabase database = (AppDatabase_Impl) dao.first;
                // The query blocks, so it runs on whatever thread calls run; kind 2 calls this
                // case inline on its own thread.
                database.assertNotSuspendingTransaction();
                Cursor cursor = database.query(query, null);
                ArrayList arrayList2;
                try {
                    int colKey = CamMath.columnIndex(cursor, "sourceStringKey");
                    int colLang = CamMath.columnIndex(cursor, "targetLang");
                    int colValue = CamMath.columnIndex(cursor, "translation");
                    int colAt = CamMath.columnIndex(cursor, "approvedAt");
                    arrayList2 = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ApprovedTranslation a = new ApprovedTranslation();
                        if (cursor.isNull(colKey)) {
                            a.sourceStringKey = null;
                        } else {
                            a.sourceStringKey = cursor.getString(colKey);
                        }
                        if (cursor.isNull(colLang)) {
                            a.targetLang = null;
                        } else {
                            a.targetLang = cursor.getString(colLang);
                        }
                        if (cursor.isNull(colValue)) {
                            a.translation = null;
                        } else {
                            a.translation = cursor.getString(colValue);
                        }
                        a.approvedAt = cursor.getLong(colAt);
                        arrayList2.add(a);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // Rows come back in no fixed order since there is no ORDER BY; if two rows share a
                // key, the one read later overwrites the earlier one.
                HashMap<String, String> map3 = new HashMap<>(arrayList2.size());
                for (Object item : arrayList2) {
                    ApprovedTranslation mapping1 = (ApprovedTranslation) item;
                    map3.put(mapping1.sourceStringKey, mapping1.translation);
                }
                ((TaggedHolder) this.extra).setMap(map3);
                return;
            }
            case 15: {
                // Records a local translation candidate and promotes it to approved once enough
                // identical candidates exist. payload holds key, language, translation and note in
                // first through fourth.
                DaoHolder handler2 = (DaoHolder) this.target;
                Objects.requireNonNull(handler2);
                MenuCallback input = (MenuCallback) this.payload;
                String key = (String) input.first;
                ApprovedInput candidate = new ApprovedInput();
                candidate.sourceStringKey = key;
                String targetLang2 = (String) input.second;
                candidate.targetLang = targetLang2;
                String value = (String) input.third;
                candidate.translation = value;
                candidate.note = (String) input.fourth;
                // Each candidate is stamped with the current wall-clock time and starts in state
                // PENDING.
                candidate.createdAt = System.currentTimeMillis();
                candidate.state = "PENDING";
                MenuCallback dao = handler2.dao;
                AppDatabase database = (AppDatabase_Impl) dao.first;
                database.assertNotSuspendingTransaction();
                // The candidate insert runs in its own transaction; the insert statement is
                // released in finally whether or not the insert succeeds.
                database.beginTransaction();
                try {
                    InsertAdapter candidateInsert = (InsertAdapter) dao.second;
                    androidx.sqlite.db.SupportSQLiteStatement insertStatement = candidateInsert.acquire();
                    try {
                        candidateInsert.bind(insertStatement, candidate);
                        insertStatement.executeInsert();
                    } finally {
                        candidateInsert.release(insertStatement);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Counts existing approvals for this key and language. If any exist, voting is
                // skipped, although the new candidate has already been stored.
                androidx.room.RoomSQLiteQuery approvedQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM i18n_approved WHERE sourceStringKey = ? AND targetLang = ?", 2);
                approvedQuery.bindString(1, key);
                // As in kind 14, a null language binds NULL, which matches no row; both counts are
                // then 0, so a candidate with no language is never promoted.
                if (targetLang2 == null) {
                    approvedQuery.bindNull(2);
                } else {
                    approvedQuery.bindString(2, targetLang2);
                }
                AppDatabase approvedDatabase = (AppDatabase_Impl) dao.first;
                approvedDatabase.assertNotSuspendingTransaction();
                boolean enoughVotes = false;
                Cursor approvedCursor = approvedDatabase.query(approvedQuery, null);
                int approvedCount;
                try {
                    if (approvedCursor.moveToFirst()) {
                        approvedCount = approvedCursor.getInt(0);
                    } else {
                        approvedCount = 0;
                    }
                } finally {
                    approvedCursor.close();
                    approvedQuery.release();
                }
                // With moveToFirst false the count stays 0, so a missing row means not yet
                // approved.
                boolean alreadyApproved = approvedCount > 0;
                if (!alreadyApproved) {
                    // The count includes the candidate just inserted. The first submission of a
                    // translation gives 1 and is not promoted; a second identical submission gives
                    // 2 and is.
                    androidx.room.RoomSQLiteQuery stmt2 = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM i18n_candidates WHERE sourceStringKey = ? AND targetLang = ? AND translation = ?", 3);
                    stmt2.bindString(1, key);
                    if (targetLang2 == null) {
                        stmt2.bindNull(2);
                    } else {
                        stmt2.bindString(2, targetLang2);
                    }
                    stmt2.bindString(3, value);
                    approvedDatabase.assertNotSuspendingTransaction();
                    Cursor candidateCursor = approvedDatabase.query(stmt2, null);
                    try {
                        int candidateCount = 0;
                        if (candidateCursor.moveToFirst()) {
                            candidateCount = candidateCursor.getInt(0);
                        }
                        // A translation is accepted once at least two identical candidates exist
                        enoughVotes = candidateCount >= 2;
                    } finally {
                        candidateCursor.close();
                        stmt2.release();
                    }
                    if (enoughVotes) {
                        // The approved row takes the key, language and translation of the winning
                        // candidate, with the current time as approvedAt.
                        ApprovedTranslation approved = new ApprovedTranslation();
                        approved.sourceStringKey = key;
                        approved.targetLang = targetLang2;
                        approved.translation = value;
                        approved.approvedAt = System.currentTimeMillis();
                        approvedDatabase.assertNotSuspendingTransaction();
                        // The approval insert and the following candidate update each run in a
                        // separate transaction, and the two counts above are read outside them.
                        approvedDatabase.beginTransaction();
                        try {
                            InsertAdapter approvedInsert = (InsertAdapter) dao.third;
                            approvedInsert.insert(approved);
                            approvedDatabase.setTransactionSuccessful();
                        } finally {
                            approvedDatabase.endTransaction();
                        }
                        approvedDatabase.assertNotSuspendingTransaction();
                        // The shared update statement in dao.fourth is bound with key, language
                        // and translation in that order, matching the candidate being promoted.
                        androidx.room.SharedSQLiteStatement candidateQuery = (CandidateUpdateQuery) dao.fourth;
                        androidx.sqlite.db.SupportSQLiteStatement stmt3 = candidateQuery.acquire();
                        stmt3.bindString(1, key);
                        if (targetLang2 == null) {
                            stmt3.bindNull(2);
                        } else {
                            stmt3.bindString(2, targetLang2);
                        }
                        stmt3.bindString(3, value);
                        try {
                            approvedDatabase.beginTransaction();
                            try {
                                stmt3.executeUpdateDelete();
                                approvedDatabase.setTransactionSuccessful();
                            } finally {
                                approvedDatabase.endTransaction();
                            }
                        } finally {
                            // The statement goes back to the shared pool in finally even if the
                            // update fails.
                            candidateQuery.release(stmt3);
                        }
                        EventLog eventLog = handler2.log;
                        String message = "i18n accepted: " + key + "/" + targetLang2;
                        // The accepted pair is logged as key/language, for example greeting/de.
                        eventLog.record(25L, 2, message);
                    }
                }
                ((ResultCallback) this.extra).onSuccess(null);
                return;
            }
            default: {
                // Splits text into sentences, parses each one and collects the dependency arcs
                // into a new dataset. The dataset is posted to the fragment's main handler even
                // when the pipeline is not ready, in which case it is empty.
                DependencySearchFragment fragment = (DependencySearchFragment) this.target;
                Objects.requireNonNull(fragment);
                DependencyDataset dataset = new DependencyDataset(23);
                Pipeline ml = (Pipeline) this.payload;
                if (ml.ready) {
                    String text1 = (String) this.extra;
                    // Split the text into sentences at terminal punctuation or line breaks
                    ArrayList<String> sentences = new ArrayList<>();
                    StringBuilder current = new StringBuilder();
                    for (int i = 0; i < text1.length(); i++) {
                        char c = text1.charAt(i);
                        current.append(c);
                        // A split happens after each terminator, which stays with its sentence.
                        // For "Hi. How are you?\nOK" the pieces are "Hi.", "How are you?" and
                        // "OK", with "OK" taken from the tail.
                        if (c == '.' || c == '!' || c == '?' || c == '\n') {
                            String s = current.toString().trim();
                            // Trimming and then skipping empty pieces drops runs such as "?!"
                            // followed by a blank line without producing empty sentences.
                            if (!s.isEmpty()) sentences.add(s);
                            current.setLength(0);
                        }
                    }
                    String tail = current.toString().trim();
                    if (!tail.isEmpty()) sentences.add(tail);
                    for (int i = 0; i < sentences.size(); i++) {
                        String sent = sentences.get(i);
                        CheckResult irules = (ml.ready && ml.stage != null) ? ml.stage.parse(sent) : null;
                        // Sentences the parser returns nothing for, or with no suggestions, are
                        // left out of the dataset entirely.
                        if (irules == null || irules.suggestions.isEmpty()) continue;
                        final ArrayList<Suggestion> suggestions = irules.suggestions;
                        ArrayList sentenceList = (ArrayList) dataset.first;
                        // sentIdx is the position in dataset.first, so the kept sentences are
                        // numbered 0, 1, 2 with no gaps left by skipped ones.
                        final int sentIdx = sentenceList.size();
                        sentenceList.add(sent);
                        int maxIndex = 0;
                        for (int j = 0; j < suggestions.size(); j++) {
                            if (suggestions.get(j).index > maxIndex) maxIndex = suggestions.get(j).index;
                        }
                        // The lookup array has one slot per token index up to the largest seen.
                        // Slot 0 and indices outside 1..maxIndex stay null, since heads are
                        // 1-based and 0 is treated as the root.
                        String[] tokenByIdx = new String[maxIndex + 1];
                        for (int j = 0; j < suggestions.size(); j++) {
                            int idx = suggestions.get(j).index;
                            if (idx >= 1 && idx <= maxIndex) tokenByIdx[idx] = suggestions.get(j).form;
                        }
                        for (int j = 0; j < suggestions.size(); j++) {
                            Suggestion t = suggestions.get(j);
                            // A head outside 1..maxIndex, or one with no token, becomes ROOT. For
                            // example, index 1 "She" with head 2 and index 2 "runs" with head 0
                            // give the arcs She→runs and runs→ROOT.
                            String headStr = (t.head >= 1 && t.head <= maxIndex) ? tokenByIdx[t.head] : "ROOT";
                            if (headStr == null) headStr = "ROOT";
                            ((ArrayList) dataset.second).add(new DependencyEntry(sentIdx, headStr, t.deprel, t.form));
                        }
                    }
                }
                // The result crosses to the main thread through the fragment's handler with code
                // 26, instead of through an ApiService.
                fragment.mainHandler.post(new ActionRunnable2(fragment, dataset, 26));
                break;
            }
        }
    }
}
