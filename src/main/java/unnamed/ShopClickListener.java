/*
 * Turns one coin-shop button into its action, chosen by the mode fixed at construction, and works
 * only on the given activity. Modes 0 and 5 unlock the same key, 1 closes the screen, 2 opens the
 * quests screen and 4 unlocks search. Mode 3 starts a checkout through the backend or, without
 * one, reports an offline error through the same callback. Every other mode builds one dialog
 * layout in one of two shapes, with a positive-button handler attached after the dialog is shown.
 */
package unnamed;

import ai.valrovex.grammarcheck.QuestsActivity;
import ai.valrovex.grammarcheck.R;
import ai.valrovex.grammarcheck.UpgradeActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The coin shop's buttons: 0 and 5 unlock celebrations, 1 back, 2 earn coins (Quests), 3 buy coins
 * (checkout), 4 unlock the dependency search, 6 the redeem-code dialog, 7 the Pro request dialog.
 */
public final class ShopClickListener implements View.OnClickListener {
    public final UpgradeActivity activity;
    public final int mode;

    public ShopClickListener(UpgradeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        // Modes 0 to 5 each return here; any other value falls through to the dialog.
        switch (mode) {
            case 0:
            case 5:
                activity.unlock("celebrations");
                return;
            case 1:
                activity.finish();
                return;
            case 2:
                activity.startActivity(new Intent(activity, QuestsActivity.class));
                return;
            case 3: {
                ServiceContainer services = activity.services();
                UpgradeCallback callback = new UpgradeCallback(activity, 4);
                // Both checks must pass: a configured backend and an api that is a RecordsApi;
                // otherwise the callback gets an error instead of a request, so the
                // UpgradeCallback always hears back once from this click.
                if (services.config.hasBackend() && services.api instanceof RecordsApi) {
                    ((RecordsApi) services.api).requestUploadUrl(callback);
                } else {
                    callback.onError(new ApiError("OFFLINE", activity.getString(R.string.upgrade_needs_backend), true));
                }
                return;
            }
            case 4:
                activity.unlock("search");
                return;
            // Mode 6 opens the redeem dialog (0); mode 7, and any unknown mode, opens the request
            // dialog (1).
            default:
                showDialog(mode == 6 ? 0 : 1);
        }
    }

    /** Dialog mode 0 asks for a code and two ticks, mode 1 for an e-mail and a profile. */
    private void showDialog(int dialogMode) {
        // Inflated without a parent because the AlertDialog becomes its container through setView.
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_redeem, null);
        // The five views split between the modes: mode 0 shows pass and the two continue options
        // and hides email and radiogroup; mode 1 is the exact reverse.
        layout.findViewById(R.id.email).setVisibility(dialogMode == 0 ? View.GONE : View.VISIBLE);
        layout.findViewById(R.id.radiogroup).setVisibility(dialogMode == 0 ? View.GONE : View.VISIBLE);
        layout.findViewById(R.id.pass).setVisibility(dialogMode == 0 ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.continueOption2).setVisibility(dialogMode == 0 ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.continueOption3).setVisibility(dialogMode == 0 ? View.VISIBLE : View.GONE);
        // The positive button gets a null listener here only so the button exists; its real
        // handler is set below.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(dialogMode == 0 ? R.string.upgrade_redeem_title : R.string.upgrade_request_title)
                .setView(layout)
                .setPositiveButton(dialogMode == 0 ? R.string.upgrade_redeem_submit : R.string.upgrade_request_submit, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Must come before getButton: AlertDialog builds its buttons when it is first shown, so
        // asking earlier gives no button to attach to.
        dialog.show();
        // Replaces the button's own handler, so a failed check leaves the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new UpgradeClickListener(activity, dialog, layout, dialogMode));
    }
}
