/*
 * Carries out one deferred task chosen by an integer kind, casting the shared target object to
 * whatever type that task needs. Most kinds forward a single call to the target. The longer ones
 * sync app locales with the platform, load an emoji font, query Room tables for quest progress and
 * entitlement features, or read a bundled JSON asset. Several hand their result back through
 * runOnUiThread or a handler post. The two Room queries call assertNotMainThread, so those kinds
 * must run off the main thread.
 */
package unnamed;

import ai.valrovex.grammarcheck.QuestsActivity;
import ai.valrovex.grammarcheck.TranslateActivity;
import ai.valrovex.grammarcheck.data.AppDatabase;
import ai.valrovex.grammarcheck.data.AppDatabase_Impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.TraceCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Runs one of several deferred actions on {@code target}, selected by {@code kind}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run. Any value not matched by a case, negatives included, falls to the
     * translation-asset branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the kind, because each branch casts it without checking; a
     * mismatch throws ClassCastException from run.
     */
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Works because the cast to T is erased, so a checked exception leaves run, which cannot
     * declare it, with its original type; the return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The marker parameter only makes this signature distinct; the kind is fixed at 12, so run
     * stores the holder's map as Strings.approved.
     */
    public ActionRunnable(TaggedHolder target, DefaultConstructorMarker marker) {
        this.kind = 12;
        this.target = target;
    }

    public final void run() {
        try {
            Object localeService = null;
            switch (kind) {
                case 0:
                    // Locale syncing happens only on API 33 and later; earlier versions go
                    // straight to marking the locales as synced.
                    if (Build.VERSION.SDK_INT >= 33) {
                        Context context = (Context) target;
                        ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                        // State 1 is COMPONENT_ENABLED_STATE_ENABLED, so this block runs only
                        // until the setComponentEnabledSetting call below has enabled the holder
                        // service once.
                        if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                            LocaleListHolder localeListHolder;
                            // With the platform locale manager, the app locales come from the
                            // system service; otherwise they come from the locales stored in
                            // FragmentDelegate, or EMPTY when none were stored.
                            if (CamMath.hasPlatformLocaleManager()) {
                                // Use the locale service of the first live delegate that still has a context.
                                Iterator iterator = FragmentDelegate.activeDelegates.iterator();
                                while (((IndexedIterator) iterator).hasNext()) {
                                    // Cleared weak references and delegates without a context are
                                    // skipped; if every entry is skipped, localeService stays null
                                    // and EMPTY is used.
                                    FragmentDelegate delegate = (FragmentDelegate) ((WeakReference) ((IndexedIterator) iterator).next()).get();
                                    if (delegate == null) {
                                        continue;
                                    }
                                    Context delegateContext = ((ActivityDelegate) delegate).context;
                                    if (delegateContext == null) {
                                        continue;
                                    }
                                    localeService = delegateContext.getSystemService("locale");
                                    break;
                                }
                                if (localeService != null) {
                                    LocaleList localeList = LocaleManagerCalls.getApplicationLocales(localeService);
                                    localeListHolder = new LocaleListHolder(new LocaleWrapper(localeList));
                                } else {
                                    localeListHolder = LocaleListHolder.EMPTY;
                                }
                            } else {
                                localeListHolder = FragmentDelegate.storedLocales;
                                if (localeListHolder == null) {
                                    localeListHolder = LocaleListHolder.EMPTY;
                                }
                            }
                            // The stored tag string is pushed to the platform only when no app
                            // locales are set there, so a locale already chosen through the
                            // platform is not overwritten.
                            if (localeListHolder.list.localeList.isEmpty()) {
                                String storedTags = CamMath.readStoredLocaleTags(context);
                                Object systemService = context.getSystemService("locale");
                                if (systemService != null) {
                                    LocaleManagerCalls.setApplicationLocales(systemService, LocaleListCalls.forLanguageTags(storedTags));
                                }
                            }
                            // The flags value 1 is DONT_KILL_APP; enabling the component records
                            // that the migration is done, so the check above skips it on later
                            // runs.
                            context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                        }
                    }
                    // Set on every path through this case, including API levels below 33 and runs
                    // where the component was already enabled.
                    FragmentDelegate.localesSynced = true;
                    break;
                case 1:
                    UpdateTarget updateTarget = (UpdateTarget) target;
                    updateTarget.update(true);
                    break;
                case 2:
                    ((AppCompatActivity) target).invalidateOptionsMenu();
                    break;
                case 3:
                    DialogHandle.process((DialogHandle) target);
                    break;
                case 4:
                    ai.valrovex.grammarcheck.GrammarDrillFragment grammarDrillFragment = (ai.valrovex.grammarcheck.GrammarDrillFragment) target;
                    // The catalog is built on the current thread, and only the finished catalog is
                    // passed through the fragment's handler to DrillsLoadedRunnable.
                    ai.valrovex.grammarcheck.DrillCatalog drillCatalog = ai.valrovex.grammarcheck.DrillCatalog.load(grammarDrillFragment.requireContext());
                    grammarDrillFragment.handler.post(new ai.valrovex.grammarcheck.DrillsLoadedRunnable(grammarDrillFragment, drillCatalog));
                    break;
                case 5:
                    DropdownDelegate dropdownDelegate = (DropdownDelegate) target;
                    // The popup state is read once, so the checked update and the stored
                    // popupShowing flag agree.
                    boolean isPopupShowing = dropdownDelegate.autoComplete.isPopupShowing();
                    dropdownDelegate.updateChecked(isPopupShowing);
                    dropdownDelegate.popupShowing = isPopupShowing;
                    break;
                case 6:
                    EmojiFontLoader loader = (EmojiFontLoader) target;
                    // A null callback means no one is waiting for the font, so the whole load is
                    // skipped.
                    synchronized (loader.lock) {
                        if (loader.callback == null) {
                            return;
                        }
                    }
                    try {
                        FontInfo fontInfo = loader.fetchFont();
                        int resultCode = fontInfo.resultCode;
                        if (resultCode == 2) {
                            synchronized (loader.lock) {
                            }
                        }
                        // Any result code other than 0 becomes a RuntimeException, which the outer
                        // catch turns into onFailed followed by cleanUp.
                        if (resultCode != 0) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                        }
                        MenuCallback metadataRepo;
                        try {
                            int traceLevel = TraceFlags.level;
                            // Two nested trace sections are opened. Each catch ends the section it
                            // guards before rethrowing. On success the inner one ends after the
                            // repo is built and the outer one ends just after the try, so begin
                            // and end stay paired on every path.
                            TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Typeface typeface = TypefaceFactory.impl.createFromFontInfo(loader.context, new FontInfo[]{fontInfo}, 0);
                            MappedByteBuffer buffer = FileMapper.mapFile(loader.context, fontInfo.uri);
                            // Building the metadata repo needs both the typeface and the mapped
                            // file, so either one being null fails the load.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                TraceCompat.beginSection("EmojiCompat.MetadataRepo.create");
                                metadataRepo = new MenuCallback(typeface, Kotlin.readMetadata(buffer));
                            } catch (Throwable th) {
                                int innerLevel = TraceFlags.level;
                                TraceCompat.endSection();
                                throw th;
                            }
                            TraceCompat.endSection();
                        } catch (Throwable th) {
                            int outerLevel = TraceFlags.level;
                            TraceCompat.endSection();
                            throw th;
                        }
                        TraceCompat.endSection();
                        // The callback is read again under the lock because it may have been
                        // cleared while the font was loading; in that case the result is dropped,
                        // but cleanUp still runs.
                        synchronized (loader.lock) {
                            Checks checks = loader.callback;
                            if (checks != null) {
                                checks.onLoaded(metadataRepo);
                            }
                        }
                        loader.cleanUp();
                    } catch (Throwable failure) {
                        synchronized (loader.lock) {
                            Checks failedChecks = loader.callback;
                            if (failedChecks != null) {
                                failedChecks.onFailed(failure);
                            }
                        }
                        loader.cleanUp();
                    }
                    break;
                case 7:
                    ((androidx.activity.Cancellable) target).cancel();
                    break;
                case 8:
                    ((ResultCallback) target).onSuccess(null);
                    break;
                case 9:
                    // Kinds 9 and 11 do the same work: they obtain an ApiError and report it
                    // through the target's onError.
                    ApiError error = ApiError.obtain();
                    ErrorListener listener = (ErrorListener) target;
                    listener.onError(error);
                    break;
                case 10:
                    ((ResultTarget) target).deliver(null);
                    break;
                case 11:
                    ApiError sessionError = ApiError.obtain();
                    ErrorListener sessionStore = (ErrorListener) target;
                    sessionStore.onError(sessionError);
                    break;
                case 12:
                    HashMap hashMap = (HashMap) ((TaggedHolder) target).value;
                    // Replaces the shared Strings.approved reference with the holder's own map
                    // object, so later changes to that map are seen through Strings.approved.
                    Strings.approved = hashMap;
                    break;
                case 13:
                    ((ResultCallback) target).onSuccess(null);
                    break;
                case 14:
                    Activity activity = (QuestsActivity) target;
                    SessionStore sessionStore2 = new SessionStore(activity);
                    // Only rows whose dateKey equals today's key are read. A null key is bound as
                    // NULL, and because = never matches NULL in SQL, that query returns no rows.
                    String dateKey = SyncExecutorHolder.todayKey();
                    QuestProgressDao questProgressDao = sessionStore2.questDao;
                    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM quest_progress WHERE dateKey = ?", 1);
                    if (dateKey == null) {
                        query.bindNull(1);
                    } else {
                        query.bindString(1, dateKey);
                    }
                    AppDatabase appDatabase = (AppDatabase_Impl) questProgressDao.database;
                    // assertNotMainThread fails when this runs on the main thread unless the
                    // database was built to allow main-thread queries.
                    appDatabase.assertNotMainThread();
                    Cursor cursor = appDatabase.query(query, null);
                    ArrayList arrayList;
                    try {
                        // Column indexes are looked up by name once, before the loop, so each row
                        // is read with fixed indexes.
                        int idIndex = CamMath.columnIndex(cursor, "id");
                        int dateKeyIndex = CamMath.columnIndex(cursor, "dateKey");
                        int slugIndex = CamMath.columnIndex(cursor, "questSlug");
                        int countIndex = CamMath.columnIndex(cursor, "count");
                        int rewardedIndex = CamMath.columnIndex(cursor, "rewarded");
                        arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            QuestProgress progress = new QuestProgress();
                            progress.id = cursor.getLong(idIndex);
                            if (cursor.isNull(dateKeyIndex)) {
                                progress.dateKey = null;
                            } else {
                                progress.dateKey = cursor.getString(dateKeyIndex);
                            }
                            if (cursor.isNull(slugIndex)) {
                                progress.questSlug = null;
                            } else {
                                progress.questSlug = cursor.getString(slugIndex);
                            }
                            progress.count = cursor.getInt(countIndex);
                            // The flag is stored as an integer; any nonzero value counts as
                            // rewarded.
                            progress.rewarded = cursor.getInt(rewardedIndex) != 0;
                            arrayList.add(progress);
                        }
                    } finally {
                        // The cursor is closed and the pooled query released even if reading a row
                        // throws.
                        cursor.close();
                        query.release();
                    }
                    // Rows are keyed by questSlug. If two rows share a slug, the later one wins,
                    // and a null slug becomes the map's null key.
                    HashMap hashMap2 = new HashMap();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        QuestProgress progress2 = (QuestProgress) it.next();
                        hashMap2.put(progress2.questSlug, progress2);
                    }
                    HashSet completed = sessionStore2.completedKeys();
                    // The progress map and the completed-key set are built here and passed to the
                    // UI thread together in one BackgroundTask with kind 12.
                    activity.runOnUiThread(new BackgroundTask(activity, hashMap2, completed, 12));
                    break;
                case 15:
                    ((PendingWork) target).perform();
                    break;
                case 16:
                    TableInfo callback = (TableInfo) target;
                    DependencyDataset dependencyDataset = (DependencyDataset) callback.data;
                    // Results are added to callback.context as a Set, so duplicate feature IDs
                    // collapse to one entry.
                    androidx.room.RoomSQLiteQuery featureQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT featureId FROM entitlements", 0);
                    AppDatabase entitlementDatabase = (AppDatabase_Impl) dependencyDataset.database;
                    entitlementDatabase.assertNotMainThread();
                    Cursor featureCursor = entitlementDatabase.query(featureQuery, null);
                    ArrayList arrayList2;
                    try {
                        arrayList2 = new ArrayList(featureCursor.getCount());
                        while (featureCursor.moveToNext()) {
                            String string = null;
                            // A NULL featureId is added as a null entry rather than skipped.
                            if (!featureCursor.isNull(0)) {
                                string = featureCursor.getString(0);
                            }
                            arrayList2.add(string);
                        }
                    } finally {
                        featureCursor.close();
                        featureQuery.release();
                    }
                    ((Set) callback.context).addAll(arrayList2);
                    break;
                case 17:
                    ProfileCache profileCache = (ProfileCache) target;
                    StoredProfile profile = profileCache.store.load();
                    if (profile == null) {
                        profile = StoredProfile.create();
                        profileCache.store.save(profile);
                    }
                    profileCache.first = profile.first;
                    profileCache.second = profile.second;
                    profileCache.third = profile.third;
                    profileCache.fourth = profile.fourth;
                    break;
                case 18:
                    SettleTracker settleTracker = (SettleTracker) target;
                    // The posted flag is cleared first, so a later settle request can post again
                    // even when this run takes neither branch.
                    settleTracker.posted = false;
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                    // SideSheetBehavior keeps its drag helper private.
                    DragHelper dragHelper = null;
                    if (dragHelper != null && dragHelper.isSettling()) {
                        settleTracker.continueSettling(settleTracker.targetState);
                        break;
                    } else if (sideSheetBehavior.getState() == 2) {
                        sideSheetBehavior.setState(settleTracker.targetState);
                        break;
                    }
                    break;
                default:
                    TranslateActivity activity2 = (TranslateActivity) target;
                    // Starts as the empty string, so an IOException while opening or reading the
                    // asset leaves nothing to parse and an empty list is posted.
                    String str = "";
                    try {
                        InputStream stream = activity2.getAssets().open("i18n/source/en.json");
                        try {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
                            try {
                                StringBuilder sb = new StringBuilder();
                                // The asset is read in 4096-char chunks until read returns -1; the
                                // reader decodes UTF-8 itself, so a multibyte character split
                                // across a chunk edge still decodes correctly.
                                char[] chars = new char[4096];
                                while (true) {
                                    int read = bufferedReader.read(chars);
                                    if (read != -1) {
                                        sb.append(chars, 0, read);
                                    } else {
                                        String content = sb.toString();
                                        bufferedReader.close();
                                        if (stream != null) {
                                            stream.close();
                                        }
                                        str = content;
                                        break;
                                    }
                                }
                            } catch (Throwable readError) {
                                // On a read failure the reader is closed and any close failure is
                                // attached as suppressed, so the read error is the one that
                                // propagates.
                                try {
                                    bufferedReader.close();
                                } catch (Throwable closeError) {
                                    readError.addSuppressed(closeError);
                                }
                                throw readError;
                            }
                        } catch (Throwable streamError) {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Throwable streamCloseError) {
                                    streamError.addSuppressed(streamCloseError);
                                }
                            }
                            throw streamError;
                        }
                    } catch (IOException ignored) {
                    }
                    ArrayList arrayList3 = new ArrayList();
                    if (str != null && !str.isEmpty()) {
                        try {
                            JsonElement root = JsonParser.parseString(str);
                            // A top-level value that is not an object, such as an array, yields an
                            // empty list.
                            if (root instanceof JsonObject) {
                                Iterator entries = root.getAsJsonObject().entrySet().iterator();
                                while (entries.hasNext()) {
                                    Map.Entry entry = (Map.Entry) entries.next();
                                    String key = (String) entry.getKey();
                                    JsonElement value = (JsonElement) entry.getValue();
                                    EditableItem editableItem;
                                    String text;
                                    // An entry becomes an EditableItem only if its key is non-null
                                    // and does not start with an underscore, and its value is a
                                    // non-empty JSON primitive. For example,
                                    // {"_meta":"x","title":"Hi","list":[1]} yields only
                                    // ("title","Hi").
                                    if (key != null && !key.startsWith("_") && value != null
                                            && !(value instanceof JsonNull) && value instanceof JsonPrimitive
                                            && (text = value.getAsString()) != null && !text.isEmpty()) {
                                        editableItem = new EditableItem(key, text);
                                    } else {
                                        editableItem = null;
                                    }
                                    if (editableItem != null) {
                                        arrayList3.add(editableItem);
                                    }
                                }
                            }
                        } catch (RuntimeException parseError) {
                            // A parse failure discards any items already collected, so the
                            // activity gets either the full list or an empty one.
                            arrayList3 = new ArrayList();
                        }
                    }
                    // The list is posted even when it is empty, so the activity is updated when
                    // the asset is missing, malformed or has no usable entries.
                    activity2.runOnUiThread(new ActionRunnable2(activity2, arrayList3, 27));
                    break;
            }
        } catch (Throwable thrown) {
            // Checked and unchecked throwables alike leave run with their original type.
            throw rethrow(thrown);
        }
    }
}
