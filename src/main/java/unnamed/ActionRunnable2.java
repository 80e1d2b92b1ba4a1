/*
 * Runs one of many unrelated jobs chosen by kind, treating target and payload as whatever types
 * that kind expects. Some kinds build UI (a category icon dialog, dependency-search results,
 * translation rows), and one inserts a record inside a database transaction. Kinds 4, 11, 14 and
 * 20 make authenticated requests with the stored session and pass the outcome on through the
 * service's executor or postToMain, often as another ActionRunnable2 whose kind just forwards the
 * result or error to a callback. A target or payload that does not match its kind fails with
 * ClassCastException when run, not at construction.
 */
package unnamed;

import ai.valrovex.grammarcheck.TranslateActivity;
import ai.valrovex.grammarcheck.data.AppDatabase;
import ai.valrovex.grammarcheck.data.AppDatabase_Impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public final class ActionRunnable2 implements Runnable
{
    public final Object target;
    public final Object payload;
    public final int kind;

    /**
     * Stores the three values without checks; kind alone decides at run time how target and
     * payload are cast, so callers must pair them as the matching case expects.
     */
    public ActionRunnable2(final Object target, final Object payload, final int kind)
    {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run()
    {
        // Any kind outside 0 to 26, including negative values, falls to the default case that
        // fills the translation rows.
        switch (this.kind) {
            case 0: {
                // The payload runs first and the target's release follows in finally, so release
                // happens even when the payload throws, and that exception still propagates.
                final Runnable runnable = (Runnable) this.payload;
                final Releaser releaser = (Releaser) this.target;
                try {
                    runnable.run();
                } finally {
                    releaser.release();
                }
                return;
            }

            case 1: {
                final Activity activity = (Activity) this.target;
                final LayoutInflater inflater = LayoutInflater.from((Context) activity);
                final LinearLayout linearLayout = new LinearLayout((Context) activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // Converts 8 density-independent units to pixels for the outer padding, e.g. a
                // density of 2.5 gives Math.round(20.0) = 20 pixels on every side.
                final int round = Math.round(8.0f * activity.getResources().getDisplayMetrics().density);
                linearLayout.setPadding(round, round, round, round);
                LinearLayout row = null;
                final int[] categories = CategoryUtils.values(6);
                // Three category icons per row
                for (int i = 0; i < categories.length; ++i) {
                    // At i equal to 0 this branch always runs, so row is never null when an item
                    // is added below; a new horizontal row starts at indices 0, 3, 6 and so on.
                    if (i % 3 == 0) {
                        row = new LinearLayout((Context) activity);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayout.addView(row, (ViewGroup.LayoutParams) layoutParams);
                    }
                    final int category = categories[i];
                    final View item = inflater.inflate(2131492928, row, false);
                    final String string = activity.getString(ResourceHelper.titleRes(category));
                    final ImageView imageView = (ImageView) item.findViewById(2131296543);
                    imageView.setImageResource(ResourceHelper.iconRes(category));
                    imageView.setContentDescription((CharSequence) string);
                    final String key = CategoryUtils.key(category);
                    // Categories whose key is in the payload set are drawn fully opaque, all
                    // others at 30 percent alpha.
                    imageView.setAlpha(((HashSet) this.payload).contains(key) ? 1.0f : 0.3f);
                    ((TextView) item.findViewById(2131296810)).setText((CharSequence) string);
                    // Width 0 with weight 1 splits each row evenly among its items, so a final row
                    // with fewer than three items spreads them wider.
                    row.addView(item, (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                }
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder((Context) activity);
                builder.setTitle(2131820625);
                builder.setView(linearLayout);
                // The positive button has no listener, so pressing it only closes the dialog.
                builder.setPositiveButton(17039370, null);
                builder.show();
                return;
            }

            case 2: {
                ((ProxyHolder) this.target).delegate.handleText((String) this.payload);
                return;
            }

            case 3: {
                final ContributionRecord contributionRecord = (ContributionRecord) this.payload;
                final SyncExecutorHolder syncExecutorHolder = (SyncExecutorHolder) ((DependencyDataset) this.target).first;
                final AppDatabase database = (AppDatabase_Impl) syncExecutorHolder.database;
                database.assertNotSuspendingTransaction();
                // The insert runs inside a transaction; setTransactionSuccessful is reached only
                // if the insert did not throw, and endTransaction in finally then commits or rolls
                // back accordingly.
                database.beginTransaction();
                try {
                    final RecordDao recordDao = syncExecutorHolder.insertAdapter;
                    // The statement is taken from the DAO and always handed back in finally, even
                    // if binding or the insert fails.
                    final androidx.sqlite.db.SupportSQLiteStatement statement = recordDao.acquire();
                    try {
                        recordDao.bind(statement, contributionRecord);
                        statement.executeInsert();
                    } finally {
                        recordDao.release(statement);
                    }
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                return;
            }

            case 4: {
                final ApiService apiService = (ApiService) this.target;
                final SessionStore sessionStore = apiService.sessionStore;
                final AuthResult session = sessionStore.getSession();
                final ResultCallback resultCallback = (ResultCallback) this.payload;
                // A refresh is attempted only with a stored session whose token is non-null and
                // non-empty; otherwise the callback just gets a DoneRunnable of kind 0.
                if (session != null) {
                    final String token = session.token;
                    if (token != null && !token.isEmpty()) {
                        try {
                            final String response = apiService.client.request("POST", "/api/collections/users/auth-refresh", "{}", token);
                            final String name = session.name;
                            // The new session is built from the response plus the old session's
                            // mode and name, then saved before the callback is posted, so the
                            // store already holds it when onSuccess runs.
                            final AuthResult refreshed = ApiService.parseAuthResponse(response, session.mode, name);
                            sessionStore.save(refreshed);
                            apiService.postToMain(new ActionRunnable2(resultCallback, refreshed, 8));
                            return;
                        }
                        catch (ApiException ex) {
                            final ApiError error = ex.error;
                            // A rejected session is dropped from the stored preferences
                            if (error != null && "AUTH_INVALID".equals(error.code)) {
                                sessionStore.prefs.edit().clear().apply();
                            }
                            // Any other error code keeps the stored session; either way the
                            // callback gets a FailureRunnable of kind 0. Exceptions that are not
                            // ApiException are not caught here.
                            apiService.postToMain(new FailureRunnable(resultCallback, ex, 0));
                            return;
                        }
                    }
                }
                apiService.postToMain(new DoneRunnable(resultCallback, 0));
                return;
            }

            // Kinds 5 to 10, 12, 13, 15 to 19 and 21 to 24 only hand a result or an ApiException's
            // error to a callback; kinds 8, 12 and 21 are the success forwards posted by kinds 4,
            // 11 and 20, and 13 is the error forward from kind 11.
            case 5: {
                ((AccountCallback) this.target).onError(((ApiException) this.payload).error);
                return;
            }

            case 6: {
                ((DependencyDataset) this.target).onSuccess((AuthResult) this.payload);
                return;
            }

            case 7: {
                ((DependencyDataset) this.target).onError(((ApiException) this.payload).error);
                return;
            }

            case 8: {
                ((ResultCallback) this.target).onSuccess((AuthResult) this.payload);
                return;
            }

            case 9: {
                ((ErrorTarget) this.target).onError(((ApiException) this.payload).error);
                return;
            }

            case 10: {
                ((AccountCallback) this.target).onSuccess((AuthResult) this.payload);
                return;
            }

            case 11: {
                final ApiService apiService = (ApiService) this.target;
                final AuthResult session = apiService.sessionStore.getSession();
                final ResultCallback purchaseTarget = (ResultCallback) this.payload;
                final MainThreadExecutor uiExecutor = apiService.uiExecutor;
                if (session != null) {
                    final String token = session.token;
                    if (token != null && !token.isEmpty()) {
                        try {
                            final JsonBody body = new JsonBody();
                            // The checkout request always names the same pack; the reply is parsed
                            // into a URL reference and delivered through kind 12.
                            body.put("packId", "points_small");
                            final UrlReference urlReference = ApiService.parseUrlResponse(apiService.client.request("POST", "/api/exampleco/points/checkout", body.toString(), token));
                            uiExecutor.execute((Runnable) new ActionRunnable2(purchaseTarget, urlReference, 12));
                            return;
                        }
                        catch (ApiException ex) {
                            final Object errorCode = ex.error.code;
                            // A failed request is delivered through kind 13, which passes the
                            // ApiException's error to the callback.
                            uiExecutor.execute((Runnable) new ActionRunnable2(purchaseTarget, ex, 13));
                            return;
                        }
                    }
                }
                // Without a usable token the callback is reached through an ActionRunnable of kind
                // 9 instead.
                uiExecutor.execute((Runnable) new ActionRunnable(9, purchaseTarget));
                return;
            }

            case 12: {
                ((ResultCallback) this.target).onSuccess((UrlReference) this.payload);
                return;
            }

            case 13: {
                ((ErrorTarget) this.target).onError(((ApiException) this.payload).error);
                return;
            }

            case 14: {
                final SyncingService syncWorker = (SyncingService) this.target;
                final TableInfo menuCallback = (TableInfo) syncWorker.source;
                final AuthResult session = ((SessionStore) syncWorker.sessionStore).getSession();
                final ResultCallback calendarItemStyle = (ResultCallback) this.payload;
                final MainThreadExecutor executor = (MainThreadExecutor) syncWorker.executor;
                if (session != null) {
                    final String token = session.token;
                    if (token != null && !token.isEmpty()) {
                        try {
                            // Snapshots the local set before syncing, so the membership check
                            // below compares against the local items as they stood at the start,
                            // even if syncSets or unlock change the source set.
                            final HashSet<String> local = new HashSet<String>((Set) menuCallback.context);
                            final HashSet remote = syncWorker.loadRemoteSet(session);
                            local.size();
                            remote.size();
                            syncWorker.syncSets(session, local, remote);
                            // Add the remote items that are missing locally
                            for (final String item : (HashSet<String>) remote) {
                                // For example local {a, b} and remote {b, c} unlock only c.
                                if (!local.contains(item)) {
                                    menuCallback.unlock(item);
                                }
                            }
                            // Success and the no-session path both report a ResultRunnable built
                            // with 0; only an ApiException is passed to it instead.
                            executor.execute((Runnable) new ResultRunnable(calendarItemStyle, 0));
                            return;
                        }
                        catch (ApiException ex) {
                            final Object errorCode = ex.error.code;
                            executor.execute((Runnable) new ResultRunnable(calendarItemStyle, ex));
                            return;
                        }
                    }
                }
                executor.execute((Runnable) new ResultRunnable(calendarItemStyle, 0));
                return;
            }

            case 15: {
                ((ErrorTarget) this.target).onError(((ApiException) this.payload).error);
                return;
            }

            case 16: {
                ((ResultCallback) this.target).onSuccess((TextItem) this.payload);
                return;
            }

            case 17: {
                ((ErrorTarget) this.target).onError(((ApiException) this.payload).error);
                return;
            }

            case 18: {
                ((ContentSink) this.target).onResult((HashMap) this.payload);
                return;
            }

            case 19: {
                ((ErrorTarget) this.target).onError(((ApiException) this.payload).error);
                return;
            }

            case 20: {
                final SyncingService syncWorker = (SyncingService) this.target;
                final ResultCallback resultCallback = (ResultCallback) this.payload;
                final AuthResult session = ((SessionStore) syncWorker.sessionStore).getSession();
                if (session != null) {
                    final String token = session.token;
                    if (token != null && !token.isEmpty()) {
                        try {
                            // Local value and stamp are read before pushing; the same
                            // currentTimeMillis serves as the push time and is handed to SyncTask,
                            // so both record one moment.
                            final long localValue = ((SyncState) syncWorker.source).localValue;
                            final long localStamp = ((SyncState) syncWorker.source).localStamp;
                            final long currentTimeMillis = System.currentTimeMillis();
                            syncWorker.pushCounters(session, localValue, localStamp, currentTimeMillis);
                            // pullCounters returns the remote value at index 0 and the remote
                            // stamp at index 1.
                            final long[] remote = syncWorker.pullCounters(session);
                            final long remoteValue = remote[0];
                            final long remoteStamp = remote[1];
                            final SyncState syncState = (SyncState) syncWorker.source;
                            // Remote counters are written into the state directly, then SyncTask
                            // is queued on the state's own executor with them and the push time.
                            syncState.remoteValue = remoteValue;
                            syncState.remoteStamp = remoteStamp;
                            syncState.executor.execute((Runnable) new SyncTask(syncState, remoteValue, remoteStamp, currentTimeMillis));
                            // SyncResult takes localValue, remoteValue, remoteStamp and localStamp
                            // in that order, which is not the order they were read above.
                            final SyncResult syncResult = new SyncResult(localValue, remoteValue, remoteStamp, localStamp);
                            ((MainThreadExecutor) syncWorker.executor).execute((Runnable) new ActionRunnable2(resultCallback, syncResult, 21));
                            return;
                        }
                        catch (ApiException ex) {
                            final Object errorCode = ex.error.code;
                            ((MainThreadExecutor) syncWorker.executor).execute((Runnable) new FailureRunnable(resultCallback, ex, 2));
                            return;
                        }
                    }
                }
                ((MainThreadExecutor) syncWorker.executor).execute((Runnable) new DoneRunnable(resultCallback, 2));
                return;
            }

            case 21: {
                ((ResultCallback) this.target).onSuccess((SyncResult) this.payload);
                return;
            }

            case 22: {
                ((ErrorTarget) this.target).onError(((ApiException) this.payload).error);
                return;
            }

            case 23: {
                ((ErrorTarget) this.target).onError(((ApiException) this.payload).error);
                return;
            }

            case 24: {
                ((ErrorTarget) this.target).onError(((ApiException) this.payload).error);
                return;
            }

            case 25: {
                ((ResourceHelper) this.target).applyTypeface((Typeface) this.payload);
                return;
            }

            case 26: {
                final DependencySearchFragment dependencySearchFragment = (DependencySearchFragment) this.target;
                // The fragment may be detached by the time this runs; returning early avoids
                // touching its views and calling requireContext, which throws when the fragment is
                // not attached.
                if (!dependencySearchFragment.isAdded()) {
                    return;
                }
                final Object[] args = new Object[2];
                final DependencyDataset dataset = (DependencyDataset) this.payload;
                dependencySearchFragment.mDataset = dataset;
                dependencySearchFragment.btnSearch.setEnabled(true);
                final TextView summary = dependencySearchFragment.tvStatus;
                // The status text is formatted with the size of dataset.first and the number of
                // dependency entries in dataset.second.
                args[0] = ((ArrayList) dataset.first).size();
                final ArrayList entries = (ArrayList) dataset.second;
                args[1] = entries.size();
                summary.setText((CharSequence) dependencySearchFragment.getString(2131820718, args));
                // Counts each dependent and each head except "ROOT". Collections.sort is stable, so
                // keys that compare equal keep their first-seen order.
                final LinkedHashMap map = new LinkedHashMap<>();
                // For example an entry with dependent the and head dog plus one with dependent dog
                // and head ROOT give counts the=1, dog=2; ROOT itself is never counted.
                for (final DependencyEntry value : (ArrayList<DependencyEntry>) entries) {
                    MapCounts.increment(map, value.dependent);
                    final String head = value.head;
                    if (!"ROOT".equals(head)) {
                        MapCounts.increment(map, head);
                    }
                }
                final ArrayList<String> list = new ArrayList<String>(map.keySet());
                Collections.sort(list, new ValueComparator(map));
                // The autocomplete adapter gets every counted word, while the chips below show at
                // most the first 24 in sorted order.
                dependencySearchFragment.etWord.setAdapter(new ArrayAdapter<>(dependencySearchFragment.requireContext(), 17367043, list));
                // Old chips are removed first, so a new dataset replaces them rather than
                // appending.
                dependencySearchFragment.llHeaderInfo.removeAllViews();
                dependencySearchFragment.tvHint.setVisibility(!list.isEmpty() ? 0 : 8);
                for (int min = Math.min(24, list.size()), i = 0; i < min; ++i) {
                    final String s = list.get(i);
                    final View tagView = dependencySearchFragment.createChip(2131100441, s);
                    // Each chip's click handler gets the fragment and that chip's word, with
                    // handler kind 3.
                    tagView.setOnClickListener((View.OnClickListener) new ClickHandler(dependencySearchFragment, s, 3));
                    dependencySearchFragment.llHeaderInfo.addView(tagView);
                }
                return;
            }

            default: {
                final TranslateActivity translateActivity = (TranslateActivity) this.target;
                // Rows are appended to the existing container, one per EditableItem in the payload
                // list, in list order.
                final LinearLayout linearLayout = (LinearLayout) translateActivity.findViewById(2131296803);
                final LayoutInflater inflater = LayoutInflater.from((Context) translateActivity);
                final Iterator iterator = ((ArrayList) this.payload).iterator();
                while (iterator.hasNext()) {
                    final EditableItem entry = (EditableItem) iterator.next();
                    final View row = inflater.inflate(2131492934, (ViewGroup) linearLayout, false);
                    ((TextView) row.findViewById(2131296857)).setText((CharSequence) entry.title);
                    final TextView textView = (TextView) row.findViewById(2131296813);
                    // An empty value selects a fixed placeholder string; any other value is
                    // formatted into a second string resource.
                    final String subtitle = Strings.orDefault(entry.value, "");
                    textView.setText((CharSequence) (subtitle.isEmpty() ? translateActivity.getString(2131821016) : translateActivity.getString(2131820735, subtitle)));
                    // Rows get a kind-4 click handler only when upsellHidden is true; otherwise
                    // clicks are explicitly disabled.
                    if (translateActivity.upsellHidden) {
                        row.setOnClickListener((View.OnClickListener) new ClickHandler(translateActivity, entry, 4));
                    }
                    else {
                        row.setClickable(false);
                    }
                    linearLayout.addView(row);
                }
                return;
            }
        }
    }
}
