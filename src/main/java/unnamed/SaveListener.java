package unnamed;

import ai.valrovex.grammarcheck.R;
import ai.valrovex.grammarcheck.TranslateActivity;
import ai.valrovex.grammarcheck.ValrovexApp;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Translate dialog's save: the typed text becomes a candidate translation of the entry's key in
 * the UI language, voted on locally and sent to the backend when there is one.
 */
public final class SaveListener implements DialogInterface.OnClickListener, ResultCallback {
    public final TranslateActivity activity;
    public final EditableItem entry;
    public final TextView input;
    public final int kind;

    public SaveListener(TranslateActivity activity, EditableItem entry, TextView input, int kind) {
        this.activity = activity;
        this.entry = entry;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(activity, R.string.translate_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        MenuCallback candidate = new MenuCallback();
        candidate.first = entry.key;
        candidate.second = activity.getString(R.string.ui_language);
        candidate.third = text;
        // The local vote (BackgroundTask 15) promotes it once two identical candidates exist.
        new Thread(new BackgroundTask(new DaoHolder(activity.getApplicationContext()), candidate, this, 15), "i18n-vote").start();
        ServiceContainer services = ((ValrovexApp) activity.getApplication()).services;
        if (services.config.hasBackend() && services.api instanceof ApiService) {
            ((ApiService) services.api).sendCandidate(candidate, this);
        }
        entry.value = text;
        Toast.makeText(activity, R.string.translate_saved, Toast.LENGTH_SHORT).show();
    }

    /** The vote (worker thread) and the upload report nothing to show on success. */
    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onError(ApiError error) {
        // Only the upload reports errors, on the main thread.
        Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show();
    }
}
