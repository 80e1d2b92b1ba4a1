/*
 * Wraps one value whose meaning is fixed by the kind number set at construction. The class
 * implements many callback and builder interfaces, so a single type can serve menus, window
 * insets, content-info building, emoji loading, reflective object construction, and local user and
 * translation results. Interface methods cast value to the type their role expects, so calling a
 * method that does not match the holder's kind fails with a ClassCastException. Where two roles
 * share an interface, the method switches on kind to choose between them. Two static helpers
 * create the local database schema and check it for the Room open helper.
 */
package unnamed;

import unnamed.AnalyzeFragment;
import ai.valrovex.grammarcheck.GrammarDrillFragment;
import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.R;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationBarView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holder that plays one of several roles; {@code kind} tells which one.
 */
public class TaggedHolder implements MenuOpenCloseCallback, MenuBuilderCallback, MenuItemHoverListener, WindowInsetsListener, ContentInfoBuilder, ContentInfoSource, MetadataLoader, IntSetting, Releasable, Stoppable, ContentSink, AuthApi, ObjectConstructor {

    /**
     * Role tag written once by each constructor and read by the switch statements to decide which
     * cast of value applies.
     */
    public final int kind;

    /**
     * Role-specific payload, set by a constructor. sendUserMessage and onUserMessage replace it
     * with a new AuthResult, and release clears it.
     */
    public Object value;

    @Override
    public void release() {
        // Methods that dereference value throw NullPointerException after this, so a released
        // holder must not be used again.
        this.value = null;
    }

    /**
     * Creates all eight app tables, their two indexes and Room's bookkeeping table. IF NOT EXISTS
     * lets it run on a database that already holds some of them without raising an error.
     */
    public static void createTables(SupportSQLiteDatabase d) {
        d.execSQL("CREATE TABLE IF NOT EXISTS `points_balance` (`id` INTEGER NOT NULL, `earned` INTEGER NOT NULL, `purchased` INTEGER NOT NULL, `awarded` INTEGER NOT NULL, `spent` INTEGER NOT NULL, `lastSyncedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        d.execSQL("CREATE TABLE IF NOT EXISTS `earn_journal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `delta` INTEGER NOT NULL, `reason` TEXT, `source` TEXT, `createdAt` INTEGER NOT NULL, `syncState` TEXT)");
        d.execSQL("CREATE TABLE IF NOT EXISTS `entitlements` (`featureId` TEXT NOT NULL, `unlockedAt` INTEGER NOT NULL, PRIMARY KEY(`featureId`))");
        d.execSQL("CREATE TABLE IF NOT EXISTS `flywheel_drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientRef` TEXT, `rawText` TEXT, `conlluDraft` TEXT, `lang` TEXT, `packVersion` TEXT, `sdkTier` TEXT, `optIn` INTEGER NOT NULL, `piiScrubbed` INTEGER NOT NULL, `parserConfidence` REAL NOT NULL, `createdAt` INTEGER NOT NULL, `uploadState` TEXT)");
        d.execSQL("CREATE TABLE IF NOT EXISTS `i18n_candidates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceStringKey` TEXT, `targetLang` TEXT, `translation` TEXT, `pointsAccountId` TEXT, `createdAt` INTEGER NOT NULL, `state` TEXT)");
        // Non-unique index, so the same key, language and translation may occur in more than one
        // candidate row.
        d.execSQL("CREATE INDEX IF NOT EXISTS `index_i18n_candidates_sourceStringKey_targetLang_translation` ON `i18n_candidates` (`sourceStringKey`, `targetLang`, `translation`)");
        d.execSQL("CREATE TABLE IF NOT EXISTS `i18n_approved` (`sourceStringKey` TEXT NOT NULL, `targetLang` TEXT NOT NULL, `translation` TEXT, `approvedAt` INTEGER NOT NULL, PRIMARY KEY(`sourceStringKey`, `targetLang`))");
        d.execSQL("CREATE TABLE IF NOT EXISTS `quest_progress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateKey` TEXT, `questSlug` TEXT, `count` INTEGER NOT NULL, `rewarded` INTEGER NOT NULL)");
        // Unique index: only one progress row may exist per date key and quest slug pair, so
        // inserting a second row with the same pair violates the constraint.
        d.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_quest_progress_dateKey_questSlug` ON `quest_progress` (`dateKey`, `questSlug`)");
        d.execSQL("CREATE TABLE IF NOT EXISTS `badges` (`questSlug` TEXT NOT NULL, `earnedAt` INTEGER NOT NULL, PRIMARY KEY(`questSlug`))");
        d.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash that Room checks when the database is opened. INSERT OR
        // REPLACE keeps a single row for that id across repeated runs.
        d.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e41ae22454ae9feba4091d0ae15da59b')");
    }

    /** Compares every table's expected schema with the one found in the database. */
    public static RoomOpenHelper.ValidationResult validateTables(SupportSQLiteDatabase d) {
        // Tables are checked in a fixed order, and the first mismatch returns a failed result
        // carrying both descriptions, so later tables are not checked. Each Column takes a name,
        // SQL type, not-null flag, primary-key position (0 when the column is not in the key),
        // default value and a created-from marker.
        HashMap balanceColumns = new HashMap<>(6);
        balanceColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        balanceColumns.put("earned", new TableInfo.Column("earned", "INTEGER", true, 0, null, 1));
        balanceColumns.put("purchased", new TableInfo.Column("purchased", "INTEGER", true, 0, null, 1));
        balanceColumns.put("awarded", new TableInfo.Column("awarded", "INTEGER", true, 0, null, 1));
        balanceColumns.put("spent", new TableInfo.Column("spent", "INTEGER", true, 0, null, 1));
        balanceColumns.put("lastSyncedAt", new TableInfo.Column("lastSyncedAt", "INTEGER", true, 0, null, 1));
        // Empty sets declare that this table has neither foreign keys nor indices.
        HashSet balanceForeignKeys = new HashSet<>(0);
        HashSet balanceIndices = new HashSet<>(0);
        TableInfo balanceInfo = new TableInfo("points_balance", balanceColumns, balanceForeignKeys, balanceIndices);
        // read inspects the live database, so the check reflects the schema actually on disk
        // rather than what createTables meant to create.
        TableInfo balanceFound = TableInfo.read(d, "points_balance");
        if (!balanceInfo.equals(balanceFound)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "points_balance(ai.valrovex.grammarcheck.data.PointsBalanceEntity).\n Expected:\n" + balanceInfo
                    + "\n Found:\n" + balanceFound);
        }
        HashMap journalColumns = new HashMap<>(6);
        journalColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        journalColumns.put("delta", new TableInfo.Column("delta", "INTEGER", true, 0, null, 1));
        journalColumns.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, 1));
        journalColumns.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        journalColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        journalColumns.put("syncState", new TableInfo.Column("syncState", "TEXT", false, 0, null, 1));
        HashSet journalForeignKeys = new HashSet<>(0);
        HashSet journalIndices = new HashSet<>(0);
        TableInfo journalInfo = new TableInfo("earn_journal", journalColumns, journalForeignKeys, journalIndices);
        TableInfo journalFound = TableInfo.read(d, "earn_journal");
        if (!journalInfo.equals(journalFound)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "earn_journal(ai.valrovex.grammarcheck.data.EarnJournalEntry).\n Expected:\n" + journalInfo
                    + "\n Found:\n" + journalFound);
        }
        HashMap entitlementColumns = new HashMap<>(2);
        entitlementColumns.put("featureId", new TableInfo.Column("featureId", "TEXT", true, 1, null, 1));
        entitlementColumns.put("unlockedAt", new TableInfo.Column("unlockedAt", "INTEGER", true, 0, null, 1));
        HashSet entitlementForeignKeys = new HashSet<>(0);
        HashSet entitlementIndices = new HashSet<>(0);
        TableInfo entitlementInfo = new TableInfo("entitlements", entitlementColumns, entitlementForeignKeys, entitlementIndices);
        TableInfo entitlementFound = TableInfo.read(d, "entitlements");
        if (!entitlementInfo.equals(entitlementFound)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "entitlements(ai.valrovex.grammarcheck.data.EntitlementEntity).\n Expected:\n" + entitlementInfo
                    + "\n Found:\n" + entitlementFound);
        }
        HashMap draftColumns = new HashMap<>(12);
        draftColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        draftColumns.put("clientRef", new TableInfo.Column("clientRef", "TEXT", false, 0, null, 1));
        draftColumns.put("rawText", new TableInfo.Column("rawText", "TEXT", false, 0, null, 1));
        draftColumns.put("conlluDraft", new TableInfo.Column("conlluDraft", "TEXT", false, 0, null, 1));
        draftColumns.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, 1));
        draftColumns.put("packVersion", new TableInfo.Column("packVersion", "TEXT", false, 0, null, 1));
        draftColumns.put("sdkTier", new TableInfo.Column("sdkTier", "TEXT", false, 0, null, 1));
        draftColumns.put("optIn", new TableInfo.Column("optIn", "INTEGER", true, 0, null, 1));
        draftColumns.put("piiScrubbed", new TableInfo.Column("piiScrubbed", "INTEGER", true, 0, null, 1));
        draftColumns.put("parserConfidence", new TableInfo.Column("parserConfidence", "REAL", true, 0, null, 1));
        draftColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        draftColumns.put("uploadState", new TableInfo.Column("uploadState", "TEXT", false, 0, null, 1));
        HashSet draftForeignKeys = new HashSet<>(0);
        HashSet draftIndices = new HashSet<>(0);
        TableInfo draftInfo = new TableInfo("flywheel_drafts", draftColumns, draftForeignKeys, draftIndices);
        TableInfo draftFound = TableInfo.read(d, "flywheel_drafts");
        if (!draftInfo.equals(draftFound)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "flywheel_drafts(ai.valrovex.grammarcheck.data.FlywheelDraftEntity).\n Expected:\n" + draftInfo
                    + "\n Found:\n" + draftFound);
        }
        HashMap candidateColumns = new HashMap<>(7);
        candidateColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        candidateColumns.put("sourceStringKey", new TableInfo.Column("sourceStringKey", "TEXT", false, 0, null, 1));
        candidateColumns.put("targetLang", new TableInfo.Column("targetLang", "TEXT", false, 0, null, 1));
        candidateColumns.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, 1));
        candidateColumns.put("pointsAccountId", new TableInfo.Column("pointsAccountId", "TEXT", false, 0, null, 1));
        candidateColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        candidateColumns.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        HashSet candidateForeignKeys = new HashSet<>(0);
        HashSet candidateIndices = new HashSet<>(1);
        // The expected index must match the created one in name, non-unique flag, column order and
        // ASC ordering.
        candidateIndices.add(new TableInfo.Index("index_i18n_candidates_sourceStringKey_targetLang_translation", false,
                Arrays.asList(new String[]{"sourceStringKey", "targetLang", "translation"}),
                Arrays.asList(new String[]{"ASC", "ASC", "ASC"})));
        TableInfo candidateInfo = new TableInfo("i18n_candidates", candidateColumns, candidateForeignKeys, candidateIndices);
        TableInfo candidateFound = TableInfo.read(d, "i18n_candidates");
        if (!candidateInfo.equals(candidateFound)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "i18n_candidates(ai.valrovex.grammarcheck.data.I18nCandidateEntity).\n Expected:\n" + candidateInfo
                    + "\n Found:\n" + candidateFound);
        }
        HashMap approvedColumns = new HashMap<>(4);
        // Composite primary key: sourceStringKey is position 1 and targetLang position 2, the same
        // order as PRIMARY KEY(sourceStringKey, targetLang) in createTables.
        approvedColumns.put("sourceStringKey", new TableInfo.Column("sourceStringKey", "TEXT", true, 1, null, 1));
        approvedColumns.put("targetLang", new TableInfo.Column("targetLang", "TEXT", true, 2, null, 1));
        approvedColumns.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, 1));
        approvedColumns.put("approvedAt", new TableInfo.Column("approvedAt", "INTEGER", true, 0, null, 1));
        HashSet approvedForeignKeys = new HashSet<>(0);
        HashSet approvedIndices = new HashSet<>(0);
        TableInfo approvedInfo = new TableInfo("i18n_approved", approvedColumns, approvedForeignKeys, approvedIndices);
        TableInfo approvedFound = TableInfo.read(d, "i18n_approved");
        if (!approvedInfo.equals(approvedFound)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "i18n_approved(ai.valrovex.grammarcheck.data.I18nApprovedEntity).\n Expected:\n" + approvedInfo
                    + "\n Found:\n" + approvedFound);
        }
        HashMap questColumns = new HashMap<>(5);
        questColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        questColumns.put("dateKey", new TableInfo.Column("dateKey", "TEXT", false, 0, null, 1));
        questColumns.put("questSlug", new TableInfo.Column("questSlug", "TEXT", false, 0, null, 1));
        questColumns.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        questColumns.put("rewarded", new TableInfo.Column("rewarded", "INTEGER", true, 0, null, 1));
        HashSet questForeignKeys = new HashSet<>(0);
        HashSet questIndices = new HashSet<>(1);
        // true marks the index unique, matching CREATE UNIQUE INDEX in createTables.
        questIndices.add(new TableInfo.Index("index_quest_progress_dateKey_questSlug", true,
                Arrays.asList(new String[]{"dateKey", "questSlug"}), Arrays.asList(new String[]{"ASC", "ASC"})));
        TableInfo questInfo = new TableInfo("quest_progress", questColumns, questForeignKeys, questIndices);
        TableInfo questFound = TableInfo.read(d, "quest_progress");
        if (!questInfo.equals(questFound)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "quest_progress(ai.valrovex.grammarcheck.data.QuestProgressEntity).\n Expected:\n" + questInfo
                    + "\n Found:\n" + questFound);
        }
        HashMap badgeColumns = new HashMap<>(2);
        badgeColumns.put("questSlug", new TableInfo.Column("questSlug", "TEXT", true, 1, null, 1));
        badgeColumns.put("earnedAt", new TableInfo.Column("earnedAt", "INTEGER", true, 0, null, 1));
        HashSet badgeForeignKeys = new HashSet<>(0);
        HashSet badgeIndices = new HashSet<>(0);
        TableInfo badgeInfo = new TableInfo("badges", badgeColumns, badgeForeignKeys, badgeIndices);
        TableInfo badgeFound = TableInfo.read(d, "badges");
        if (!badgeInfo.equals(badgeFound)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "badges(ai.valrovex.grammarcheck.data.BadgeEntity).\n Expected:\n" + badgeInfo + "\n Found:\n"
                    + badgeFound);
        }
        // Reached only when all eight tables matched; room_master_table is not compared.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Builds a kind 0 holder around a collection item info. The four ints go to obtain as row
     * index, row span, column index and column span, heading is false, and z becomes the selected
     * flag.
     */
    public static TaggedHolder G(boolean z, int i, int i2, int i3, int i4) {
        return new TaggedHolder(0, AccessibilityNodeInfo.CollectionItemInfo.obtain(i, i2, i3, i4, false, z));
    }

    public TaggedHolder(int kind) {
        // value starts null here until a later call stores something.
        this.kind = kind;
    }

    public TaggedHolder(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    private void H(MenuNode menu) {
    }

    public boolean J(int i, int i1, Bundle bundle) {
        return false;
    }

    /**
     * The default holder is kind 1. The API level picks its state object, ContentBuilderState from
     * 26 up and LegacyContentBuilderState below, and both are given this holder.
     */
    public TaggedHolder() {
        this.kind = 1;
        if (Build.VERSION.SDK_INT >= 26) {
            this.value = new ContentBuilderState(this);
        } else {
            this.value = new LegacyContentBuilderState(this);
        }
    }

    public TaggedHolder(TextView textView) {
        // Kind 18 holds a helper built around the given text view.
        this.kind = 18;
        this.value = new EmojiTextViewHelper(textView);
    }

    public TaggedHolder(EditText editText) {
        this.kind = 17;
        this.value = new DependencyDataset(editText, 12);
    }

    public TaggedHolder(Context context) {
        this.kind = 16;
        // Keeps the application context rather than the one passed in, since it outlives any
        // single activity.
        this.value = context.getApplicationContext();
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoCalls.k((ContentInfo.Builder) this.value, bundle);
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        // Kind 6 treats value as a bottom-sheet dialog and rebuilds its edge-to-edge callback from
        // the new insets. Every other kind treats value as a CoordinatorLayout.
        switch (this.kind) {
            case 6:
                BottomSheetParts dialog = (BottomSheetParts) this.value;
                EdgeToEdgeCallback listener = dialog.l;
                // The old callback is removed first so the behavior stops calling one built from
                // outdated insets.
                if (listener != null) {
                    dialog.e.removeBottomSheetCallback(listener);
                }
                dialog.l = new EdgeToEdgeCallback(dialog.h, insets);
                dialog.l.e(dialog.getWindow());
                BottomSheetBehavior bottomSheetBehavior = dialog.e;
                EdgeToEdgeCallback listener2 = dialog.l;
                // addBottomSheetCallback itself keeps the same listener from being added twice.
                bottomSheetBehavior.addBottomSheetCallback(listener2);
                return insets;
            default:
                CoordinatorLayout coordinator = (CoordinatorLayout) this.value;
                // Identical insets are ignored, which avoids a relayout when the same insets
                // arrive again.
                if (!Objects.equals(coordinator.getLastWindowInsets(), insets)) {
                    // The layout keeps its last insets and status-bar flag private; they are not stored here.
                    boolean z = insets.d() > 0;
                    // Drawing stays on when z is true or the layout has a background. Otherwise
                    // setWillNotDraw(true) lets the view skip its own draw pass.
                    coordinator.setWillNotDraw(!z && coordinator.getBackground() == null);
                    InsetsState compat2 = insets.a;
                    if (!compat2.m()) {
                        int childCount = coordinator.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = coordinator.getChildAt(i);
                            if (child.isLaidOut() && ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() != null && compat2.m()) {
                                break;
                            }
                        }
                    }
                    // A layout pass follows every change of insets so children are placed against
                    // the new values.
                    coordinator.requestLayout();
                }
                return insets;
        }
    }

    /**
     * end() jumps the animator straight to its final values and fires its end listeners, rather
     * than leaving it part-way.
     */
    @Override
    public void stop() {
        ((Animator) this.value).end();
    }

    public TaggedHolder(ClipData clipData, int i) {
        // Kind 11 keeps whatever ContentInfoCalls.d returns for the clip and the int.
        this.kind = 11;
        this.value = ContentInfoCalls.d(clipData, i);
    }

    public TaggedHolder(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 23;
        // API 25 and up gets KeyboardContent and older versions get ChildListHelper.
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = new KeyboardContent(uri, clipDescription, uri2);
        } else {
            this.value = new ChildListHelper(uri, clipDescription, uri2);
        }
    }

    @Override
    public void load(EmojiLoaderCallback callback) {
        // Loads emojis on a private pool of at most one thread. With zero core threads and core
        // time-out allowed, that thread exits after 15 idle seconds, so nothing lingers once
        // loading ends. The task receives this holder, the callback and the executor itself.
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new EmojiLoadTask(this, callback, executor, 0));
    }

    public TaggedHolder(ContentInfo contentInfo) {
        this.kind = 12;
        // Kind 12; a null ContentInfo fails here at construction rather than later in a getter.
        this.value = Objects.requireNonNull(contentInfo);
    }

    @Override
    public boolean onOpenSubMenu(MenuNode menu) {
        ActionMenuPresenter presenter = (ActionMenuPresenter) this.value;
        // The presenter's own root menu c is never reported as an opened submenu. Any other menu
        // is cast to SubMenuEntry, so it must be one.
        if (menu == presenter.c) {
            return false;
        }
        // The submenu's A.a value is stored in presenter.y before the presenter's callback e
        // decides the result; with no callback set, the result is false.
        presenter.y = ((SubMenuEntry) menu).A.a;
        MenuOpenCloseCallback callback = presenter.e;
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuNode menu, MenuItem menuItem) {
        // true keeps the navigation view from marking the item as selected
        boolean notSelected = false;
        switch (this.kind) {
            case 3:
                // ActionMenuView keeps its menu callback private.
                ActionMenuCallback menuCallback = null;
                if (menuCallback != null) {
                    Iterator iterator = (((OverflowMenuHelper) menuCallback).a.G.c).iterator();
                    if (iterator.hasNext()) {
                        throw IteratorErrors.k(iterator);
                    }
                }
                return false;
            default:
                // The navigation view keeps its listener private, so this holder is made with the listener.
                NavigationBarView.OnItemSelectedListener listener = (NavigationBarView.OnItemSelectedListener) this.value;
                if (listener != null) {
                    // The listener must be an ExamplesListener, since any other
                    // OnItemSelectedListener fails this cast.
                    ExamplesListener listener2 = (ExamplesListener) listener;
                    AppCompatActivity activity = listener2.owner;
                    Objects.requireNonNull(activity);
                    int itemId = menuItem.getItemId();
                    Fragment fragment;
                    // Each of the three known item ids gets a new fragment instance on every
                    // selection, and an unknown id leaves fragment null.
                    if (itemId == R.id.nav_analyze) {
                        fragment = new AnalyzeFragment();
                    } else if (itemId == R.id.nav_history) {
                        fragment = new HistoryFragment();
                    } else if (itemId == R.id.nav_drill) {
                        fragment = new GrammarDrillFragment();
                    } else {
                        fragment = null;
                    }
                    // An unknown id makes the method return true and runs no transaction.
                    if (fragment == null) {
                        notSelected = true;
                    } else {
                        // The listener keeps a reference to the fragment that is about to be
                        // shown.
                        listener2.fragment = fragment;
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        Objects.requireNonNull(supportFragmentManager);
                        FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
                        // replace removes the fragments currently in R.id.container and adds the
                        // new one. No back-stack entry is made, so Back does not undo the switch,
                        // and commit only schedules the change, so it is not yet in place when
                        // this method returns.
                        backStackRecord.replace(R.id.container, fragment, null);
                        backStackRecord.commit();
                    }
                }
                // A null listener also leads here with false.
                return notSelected;
        }
    }

    @Override
    public void clearValue(String str, ValueSink valueSink) {
        // The key is ignored and the sink receives null at once, on the calling thread.
        valueSink.onResult(null);
    }

    @Override
    public String toString() {
        // Only kind 12 prints the wrapped ContentInfo; every other kind uses Object's default
        // class-and-hash form.
        switch (this.kind) {
            case 12:
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    /**
     * Holders returned by build() are kind 12 and hold a ContentInfo, so this getter and the clip
     * accessor apply to them.
     */
    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.value;
    }

    /**
     * Returns whatever AuthResult was last stored, or null when nothing has been stored yet.
     */
    @Override
    public AuthResult getUser() {
        return (AuthResult) this.value;
    }

    @Override
    public Object construct() {
        // Kind 9 holds a Class and allocates it without running any constructor; every other kind
        // holds a no-argument Constructor and invokes it.
        switch (this.kind) {
            case 9:
                Class rawType = (Class) this.value;
                try {
                    // No constructor runs, so every field keeps its default value, such as null or
                    // zero.
                    return UnsafeAllocator.INSTANCE.newInstance(rawType);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            default:
                Constructor<?> constructor = (Constructor) this.value;
                try {
                    // A null argument array is accepted as zero arguments, which matches a
                    // no-argument constructor.
                    return constructor.newInstance(null);
                } catch (InstantiationException e2) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e2);
                } catch (InvocationTargetException e3) {
                    // The constructor's own exception is unwrapped, so the reported cause is the
                    // real failure rather than the reflection wrapper.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e3.getCause());
                } catch (IllegalAccessException e4) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e4);
                }
        }
    }

    @Override
    public void setSource(int i) {
        ContentInfoCalls.i((ContentInfo.Builder) this.value, i);
    }

    @Override
    public void applyTo(ContentSink contentSink) {
        // The stored AuthResult goes to the sink unchecked, so the sink may receive null if
        // nothing was stored.
        contentSink.onResult((AuthResult) this.value);
    }

    @Override
    public void sendUserMessage(String str, String str2, String str3, int i, Responder responder) {
        // Builds the result locally, without any network call. The id is "local-" followed by the
        // current millisecond count, the name falls back to "You" when str3 is null or empty, and
        // i becomes the first argument. Because value is replaced, later getUser and applyTo calls
        // return this result.
        this.value = new AuthResult(i, "local-" + System.currentTimeMillis(), (str3 == null || str3.isEmpty()) ? "You" : str3, "");
        responder.onResult((AuthResult) this.value);
    }

    /** Adds the approved translations stored on this device to the ones this holder carries. */
    public void setMap(HashMap<String, String> map) {
        ((HashMap) this.value).putAll(map);
    }

    @Override
    public void storeGlobals(ApiError error) {
        // Publishes this holder's own map as Strings.approved and ignores the error. Since both
        // refer to one instance, later additions to this holder's map also show up globally.
        Strings.approved = (HashMap) this.value;
    }

    @Override
    public void onUserMessage(String str1, String str2, DependencyDataset dependencyDataset) {
        // Unlike sendUserMessage, only null falls back to "You", so an empty name is kept as it
        // is; the id is always "local-user" and the first argument is always 3.
        this.value = new AuthResult(3, "local-user", str1 == null ? "You" : str1, "");
        dependencyDataset.onResult((AuthResult) this.value);
    }

    @Override
    public void onResult(Object obj) {
        Map map = (Map) obj;
        HashMap target = (HashMap) this.value;
        // A null result leaves the map as it was but still publishes it. On duplicate keys the
        // incoming values win, because putAll overwrites existing entries.
        if (map != null) {
            target.putAll(map);
        }
        Strings.approved = target;
    }

    @Override
    public ContentInfoHolder build() {
        // value must be a ContentInfo.Builder. The built ContentInfo is wrapped in a new kind 12
        // holder, which ContentInfoHolder then carries.
        return new ContentInfoHolder(new TaggedHolder(((ContentInfo.Builder) this.value).build()));
    }

    @Override
    public void onCloseMenu(MenuNode menu, boolean z) {
        // Only SubMenuEntry menus get the extra close step. The callback, when set, is told in every case.
        if (menu instanceof SubMenuEntry) {
            ((SubMenuEntry) menu).z.k().c(false);
        }
        MenuOpenCloseCallback callback = ((ActionMenuPresenter) this.value).e;
        if (callback != null) {
            callback.onCloseMenu(menu, z);
        }
    }

    @Override
    public void setFlags(int i) {
    }

    /**
     * Runs committed fragment transactions right away instead of on a later main-loop pass, so
     * code after this call sees the new fragments. It must run on the main thread and not from
     * inside a fragment transaction.
     */
    public void F() {
        ((FragmentActivity) this.value).getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoCalls.j((ContentInfo.Builder) this.value, uri);
    }

    @Override
    public void onMenuModeChange(MenuNode menu) {
        switch (this.kind) {
            case 3:
                // ActionMenuView keeps its presenter private.
                OverflowMenuHelper menuView = null;
                if (menuView != null) {
                    menuView.A(menu);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public void y(int i) {
    }

    /**
     * Entering an item cancels only the callbacks posted with this menu as their token, which
     * covers a submenu switch queued by onItemHoverExit.
     */
    @Override
    public void onItemHoverEnter(MenuNode menu, MenuEntry item) {
        ((CascadingMenuPopup) this.value).f.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onItemHoverExit(MenuNode menu, MenuEntry item) {
        CascadingMenuPopup holder = (CascadingMenuPopup) this.value;
        // Unlike hover-enter, this drops every pending callback on the handler, whatever its
        // token.
        holder.f.removeCallbacksAndMessages(null);
        ArrayList holders = holder.h;
        int count = holders.size();
        int i = 0;
        // Linear search for the entry whose menu b is this menu. If none matches, the index
        // becomes -1 and nothing is posted.
        while (true) {
            if (i >= count) {
                i = -1;
                break;
            }
            if (menu == ((CascadingMenuInfo) holders.get(i)).b) {
                break;
            }
            i++;
        }
        if (i == -1) {
            return;
        }
        int position = holders.size();
        // The entry after the match is passed along, and the last entry gets null. For example,
        // with three entries and a match at index 1, next is entry 2; a match at index 2 gives
        // null.
        CascadingMenuInfo next = i + 1 < position ? (CascadingMenuInfo) holders.get(i + 1) : null;
        SubMenuOpenRunnable showRunnable = new SubMenuOpenRunnable(this, next, item, menu);
        // The runnable fires 200 ms from now on the uptime clock and uses menu as its token, so
        // hover-enter for the same menu can cancel it before it runs.
        long now = SystemClock.uptimeMillis() + 200;
        holder.f.postAtTime(showRunnable, menu, now);
    }

    public NodeInfo C(int i) {
        return null;
    }

    public NodeInfo E(int i) {
        return null;
    }
}
