package unnamed;

import ai.valrovex.grammarcheck.R;
import ai.valrovex.grammarcheck.UpgradeActivity;

import android.content.Context;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * A holder used in several roles, told apart by kind:
 * 23 the search dataset (first = sentences, second = DependencyEntry list);
 * 14 and other Context kinds a drafts store (first = SyncExecutorHolder with the database and the
 * drafts insert; database and executor copied from it);
 * 15 the upload client (first = the drafts store, executor = its upload executor);
 * 24 the redeem-code callback of the coin shop (a ResultCallback); 12 an EditText holder.
 * The remaining fields serve the action-mode and card-shadow code that no screen reaches.
 */
public final class DependencyDataset implements ResultCallback {
    public final int kind;
    public Object first;
    public Object second;
    public Object data;
    public Object current;
    public Object fallback;
    public Object executor;
    public Object database;
    public Object insertAdapter;
    public Object owner;
    public String code;
    public boolean anonymous;
    public Object result;
    public ApiError error;

    public DependencyDataset(int kind) {
        this.kind = kind;
        this.first = new ArrayList<String>();
        this.second = new ArrayList<DependencyEntry>();
    }

    public DependencyDataset(Context context, int kind) {
        this.kind = kind;
        SyncExecutorHolder holder = new SyncExecutorHolder(context, kind);
        this.first = holder;
        this.database = holder.database;
        this.insertAdapter = holder.insertAdapter;
        this.executor = holder.executor;
    }

    public DependencyDataset(DependencyDataset store, ExecutorService executor, int kind) {
        this.kind = kind;
        this.first = store;
        this.executor = executor;
    }

    public DependencyDataset(EditText editText, int kind) {
        this.kind = kind;
        this.first = editText;
    }

    public DependencyDataset(UpgradeActivity activity, String code, int kind, boolean anonymous) {
        this.kind = kind;
        this.owner = activity;
        this.code = code;
        this.anonymous = anonymous;
    }

    /** The local (offline) user arrives here; it is handled as a successful result. */
    public final void onResult(AuthResult result) {
        onSuccess(result);
    }

    @Override
    public final void onSuccess(Object result) {
        this.result = result;
        if (owner instanceof UpgradeActivity) {
            UpgradeActivity activity = (UpgradeActivity) owner;
            activity.showToast(activity.getString(R.string.code_redeemed, code));
            activity.refresh();
            // The coins are on the backend: pull them into the shop.
            UpgradeActivity.restorePurchases(activity);
        }
    }

    @Override
    public final void onError(ApiError error) {
        this.error = error;
        if (owner instanceof UpgradeActivity) {
            ((UpgradeActivity) owner).showToast(String.valueOf(error.message));
        }
    }

    /** Action-mode host: the mode has finished, so its callback is dropped. */
    public final void onModeFinished(ContextActionMode mode) {
        this.data = null;
    }

    /** Action-mode host: the menu is redrawn by the presenter, nothing is kept here. */
    public final void dispatchInvalidate(ContextActionMode mode, ActionMenu menu) {
        this.current = menu;
    }

    /** Card-shadow host: the padding is kept for the card's content. */
    public final void setShadowPadding(int left, int top, int right, int bottom) {
        this.data = new int[] {left, top, right, bottom};
    }
}
