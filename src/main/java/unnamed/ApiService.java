package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.ExecutorService;

/**
 * Runs backend requests on a background executor and hands their results
 * to a second executor.
 */
public final class ApiService implements AuthApi, RecordsApi, CheckApi, SessionApi, TranslationListener {
    public final HttpClient client;
    public final SessionStore sessionStore;
    public final ExecutorService executor;
    public final MainThreadExecutor uiExecutor;
    public final PlaceholderOutput output;
    /**
     * Only 0 is set by the four-argument constructor; postToMain sends every task to uiExecutor
     * whatever this holds.
     */
    public final int mode;

    public ApiService(HttpClient client, SessionStore sessionStore, PlaceholderOutput output, ExecutorService executor, MainThreadExecutor uiExecutor, int mode){
        this.mode = mode;
        this.client = client;
        this.sessionStore = sessionStore;
        this.output = output;
        this.executor = executor;
        this.uiExecutor = uiExecutor;
    }

    public ApiService(HttpClient client, SessionStore sessionStore, ExecutorService executor, MainThreadExecutor uiExecutor){
        this.mode = 0;
        this.output = null;
        this.client = client;
        this.sessionStore = sessionStore;
        this.executor = executor;
        this.uiExecutor = uiExecutor;
    }

    @Override
    public void checkText(ContributionDraft request, ContributionCallback callback) {
        // Returns at once; the request runs on executor and reports back through the callback.
        executor.execute(new BackgroundTask(this, request, callback, 4));
    }

    @Override
    public void createAccount(VerdictInput request, ValidationCallback callback){
        executor.execute(new BackgroundTask(this, request, callback, 6));
    }

    @Override
    public void deleteAccount(String auth, ResultCallback callback){
        executor.execute(new BackgroundTask(this, auth, callback, 5));
    }

    /**
     * Logs in with the given credentials and parses the returned session.
     * A {@code mode} of 0 falls back to the stored session's mode, or 3 if
     * there is none.
     */
    public AuthResult authenticate(int mode, String user, String password, String name) throws ApiException {
        JsonObject json = new JsonObject();
        json.addProperty("identity", user);
        json.addProperty("password", password);
        String response = client.request("POST", "/api/collections/users/auth-with-password", json.toString(), null);

        // Worked example: mode 0 with a stored session of mode 2 gives 2, and with no stored
        // session gives 3.
        int resolvedMode = mode;
        if (resolvedMode == 0) {
            AuthResult existing = sessionStore.getSession();
            resolvedMode = (existing != null) ? existing.mode : 3;
        }

        // A null or empty name falls back to the login identity, so parseAuthResponse has a name
        // when the record carries none.
        String fallbackName = name;
        if (fallbackName == null || fallbackName.isEmpty()) {
            fallbackName = user;
        }

        return parseAuthResponse(response, resolvedMode, fallbackName);
    }

    @Override
    public void requestUploadUrl(ResultCallback callback){
        executor.execute(new ActionRunnable2(this, callback, 11));
    }

    @Override
    public void requestUpgrade(int type, String identity, ResultCallback callback){
        executor.execute(new RequestTask(this, type, identity, callback, 1));
    }

    @Override
    public void loadText(String textId, ResultCallback callback) {
        executor.execute(new BackgroundTask(this, textId, callback, 3));
    }

    /**
     * Always posts exactly one task to the UI executor; showDetails decides whether the exception
     * travels with the callback.
     */
    public void handleError(ApiException exception, ApiCallback callback, String defaultMessage) {
        if (exception.error.showDetails) {
            Object message = exception.error.message;
            postToMain(new ErrorCallbackTask(callback, exception, 1));
        } else {
            Object message = exception.error.message;
            postToMain(new CallbackTask(callback, 1));
        }
    }

    @Override
    public void fetchToken(ResultCallback callback){
        executor.execute(new ActionRunnable2(this, callback, 4));
    }

    /**
     * Returns the session kept by the session store.
     *
     * @return the stored {@link AuthResult}
     */
    @Override
    public AuthResult getSession() {
        return sessionStore.getSession();
    }

    /**
     * Clears the preferences that hold the stored session.
     */
    @Override
    public void clearSession(){
        sessionStore.prefs.edit().clear().apply();
    }

    /**
     * Runs the task on the UI executor.
     */
    public void postToMain(Runnable task){
        switch (mode) {
            case 0:
                uiExecutor.execute(task);
                return;
            default:
                uiExecutor.execute(task);
                return;
        }
    }

    @Override
    public void updateRecord(String userId, String circleId, DependencyDataset callback){
        executor.execute(new RecordTask(this, userId, circleId, callback));
    }

    /** The signed-in account: the stored session. */
    @Override
    public AuthResult getUser() {
        return getSession();
    }

    /** Password sign-in (RecordUpdateTask); an AccountCallback also hears errors. */
    @Override
    public void sendUserMessage(String identity, String password, String name, int mode, Responder callback) {
        updateProgress(identity, password, name, mode, callback);
    }

    /** Sign-in with the provider's account (RecordTask). */
    @Override
    public void onUserMessage(String identity, String password, DependencyDataset callback) {
        updateRecord(identity, password, callback);
    }

    /** Redeems a promo code for the signed-in account, or anonymously when signed out. */
    @Override
    public void redeemCode(ResultCallback callback, String code) {
        AuthResult session = getSession();
        int kind = session != null && session.token != null && !session.token.isEmpty() ? 9 : 11;
        executor.execute(new BackgroundTask(this, code, callback, kind));
    }

    /** Fetches the approved translations from the backend into the ones read from the assets. */
    @Override
    public void onTranslationsLoaded(String lang, TaggedHolder translations) {
        executor.execute(new BackgroundTask(this, lang, translations, 7));
    }

    /** Sends a translation candidate (first key, second language, third text). */
    public void sendCandidate(MenuCallback candidate, ResultCallback callback) {
        executor.execute(new BackgroundTask(this, candidate, callback, 8));
    }

    /**
     * Parses the login response, which holds a token and the user record.
     *
     * @param body        the raw JSON response
     * @param sessionMode the mode stored with the session
     * @param identity    the name used when the record carries none
     * @return a parsed {@link AuthResult}
     * @throws ApiException if the body is not a JSON object
     */
    public static AuthResult parseAuthResponse(String body, int sessionMode, String identity) throws ApiException {
        JsonObject root;
        // Any runtime failure while parsing, or a body that is not a JSON object, becomes a
        // BAD_RESPONSE ApiException.
        try {
            root = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException ex) {
            throw new ApiException(new ApiError("BAD_RESPONSE", "Unexpected server response", true));
        }
        // A missing record leaves id and name empty rather than failing.
        JsonObject record = (JsonObject) root.get("record");
        String token = getStringOrEmpty(root, "token");
        String userId = (record != null) ? getStringOrEmpty(record, "id") : "";
        String name = (record != null) ? getStringOrEmpty(record, "name") : "";
        // Name falls back to the identity, then to the empty string, so AuthResult never receives
        // a null name.
        if (name == null || name.isEmpty()) {name = identity;}
        if (name == null || name.isEmpty()) {name = "";}
        return new AuthResult(sessionMode, userId, name, token);
    }

    /**
     * A missing key and a JSON null both yield the empty string; getStringOrNull below yields null
     * in the same two cases.
     */
    public static String getStringOrEmpty(JsonObject object, String key) {
        if (object.has(key) && !(object.get(key) instanceof JsonNull)) {
            return object.get(key).getAsString();
        }
        return "";
    }

    public static String getStringOrNull(JsonObject object, String key) {
        if (object.has(key) && !(object.get(key) instanceof JsonNull)) {
            return object.get(key).getAsString();
        }
        return null;
    }

    /**
     * Extracts the URL and reference identifier returned by the backend.
     * The reference may be missing; a missing or empty URL is an error.
     *
     * @param body the raw JSON response
     * @return an {@link UrlReference} containing the URL and
     * reference identifier
     * @throws ApiException if the URL is missing or the
     * response could not be parsed
     */
    public static UrlReference parseUrlResponse(String body) throws ApiException {
        try {
            JsonObject root = JsonParser.parseString(body).getAsJsonObject();
            // A JSON null is treated like a missing key for both url and reference.
            String url = root.has("url") && !(root.get("url") instanceof JsonNull)
                    ? root.get("url").getAsString() : null;
            String reference = root.has("reference") && !(root.get("reference") instanceof JsonNull)
                    ? root.get("reference").getAsString() : null;
            if (url == null || url.isEmpty()) {
                throw new ApiException(new ApiError("BAD_RESPONSE", "Unexpected server response", true));
            }
            return new UrlReference(url, reference);
        } catch (ApiException apiEx) {
            throw apiEx;
        } catch (RuntimeException ex) {
            throw new ApiException(new ApiError("BAD_RESPONSE", "Unexpected server response", true));
        }
    }

    @Override
    public void updateProgress(String user, String circleId, String courseId, int grammarPoint, Responder callback){
        executor.execute(new RecordUpdateTask(this, user, circleId, courseId, grammarPoint, callback));
    }

    /**
     * Parses the first entry of the "items" list in the response.
     * If the item list is empty, {@code null} is returned.
     *
     * @param body the raw JSON body
     * @return a {@link TextItem} describing the first item or
     * {@code null} if none were returned
     * @throws ApiException if parsing fails
     */
    public static TextItem parseTextItem(String body) throws ApiException {
        try {
            JsonObject root = JsonParser.parseString(body).getAsJsonObject();
            // A missing items key counts as an empty list, so the result is null rather than an
            // error.
            JsonArray items = root.has("items")
                    ? (JsonArray) root.get("items")
                    : new JsonArray();
            if (items.size() == 0) {
                return null;
            }
            // Only the first item is read; any further items are ignored.
            JsonObject first = items.get(0).getAsJsonObject();
            getStringOrNull(first, "lang");
            return new TextItem(
                    getStringOrNull(first, "id"),
                    getStringOrNull(first, "raw_text"),
                    getStringOrNull(first, "conllu"));
        } catch (RuntimeException ex) {
            // A wrongly typed element, caught as a ClassCastException from the casts above, also
            // ends up here.
            throw new ApiException(new ApiError("BAD_RESPONSE", "Unexpected server response", true));
        }
    }

    /** Maps source_string_key to translation for each record of an i18n_approved list. */
    public static java.util.HashMap<String, String> parseRecords(String body) throws ApiException {
        try {
            JsonArray items = (JsonArray) JsonParser.parseString(body).getAsJsonObject().get("items");
            java.util.HashMap<String, String> map = new java.util.HashMap<>();
            for (int i = 0; items != null && i < items.size(); i++) {
                JsonObject item = items.get(i).getAsJsonObject();
                map.put(getStringOrNull(item, "source_string_key"), getStringOrNull(item, "translation"));
            }
            return map;
        } catch (RuntimeException ex) {
            throw new ApiException(new ApiError("BAD_RESPONSE", "Unexpected server response", true));
        }
    }
}
