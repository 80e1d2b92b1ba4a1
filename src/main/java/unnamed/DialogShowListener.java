/*
 * Drives the account dialog after it appears: onShow hides the unused options, fills the e-mail
 * from the given account and routes the buttons to this listener, which then signs out, asks for a
 * password reset or sends the e-mail and password. The sign-in outcome comes back through
 * onResult, onSuccess or onError. Success dismisses the dialog, toasts the user's name and
 * refreshes the points view. Failure only toasts, so the dialog stays open for another try.
 */
package unnamed;

import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.R;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * The account dialog once shown: e-mail and password fields (prefilled from the provider's
 * account when there is one); its sign-in button keeps the dialog open until the sign-in succeeds.
 * Signed out it also offers the password reset, signed in only the sign-out.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener, View.OnClickListener, AccountCallback {
    public final AlertDialog alert;
    public final MainActivity activity;
    public final CPDataItem account;
    public final View layout;

    public DialogShowListener(AlertDialog alert, MainActivity activity, CPDataItem account, View layout) {
        this.alert = alert;
        this.activity = activity;
        this.account = account;
        this.layout = layout;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        layout.findViewById(R.id.continueOption2).setVisibility(View.GONE);
        layout.findViewById(R.id.continueOption3).setVisibility(View.GONE);
        layout.findViewById(R.id.radiogroup).setVisibility(View.GONE);
        if (account != null) ((EditText) layout.findViewById(R.id.email)).setText(account.email);
        // Replacing the positive button's click listener means a tap no longer closes the dialog
        // by itself; only the sign-out branch and onSuccess dismiss it.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
        AuthResult user = activity.services.api.getUser();
        // When signed in, the form is hidden and the positive button becomes sign-out. When signed
        // out, the neutral button is relabelled as the password reset and sent to onClick as well.
        if (user != null) {
            alert.setTitle(user.name);
            layout.setVisibility(View.GONE);
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.main_sign_out);
        } else {
            Button reset = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
            reset.setText(R.string.main_reset_password);
            reset.setVisibility(View.VISIBLE);
            reset.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View v) {
        // The session is checked again at click time, so while signed in any routed button tap
        // clears the session.
        if (activity.services.api.getUser() != null) {
            activity.services.api.clearSession();
            alert.dismiss();
            Toast.makeText(activity, R.string.main_signed_out, Toast.LENGTH_SHORT).show();
            activity.updatePointsView();
            return;
        }
        String email = ((EditText) layout.findViewById(R.id.email)).getText().toString().trim();
        // The reset needs only an e-mail. With an empty e-mail, a reset tap falls through to the
        // checks below and shows the empty-e-mail toast.
        if (v == alert.getButton(DialogInterface.BUTTON_NEUTRAL) && !email.isEmpty()) {
            activity.services.api.loadText(email, new ActivityTask(activity, 7));
            return;
        }
        String password = ((EditText) layout.findViewById(R.id.pass)).getText().toString();
        if (email.isEmpty()) {
            Toast.makeText(activity, R.string.error_email_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.isEmpty()) {
            Toast.makeText(activity, R.string.error_passcode_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The account's name goes along when an account was given. This listener receives the
        // outcome, so the dialog stays open until onSuccess.
        activity.services.api.sendUserMessage(email, password, account == null ? null : account.name, 3, this);
    }

    @Override
    public final void onResult(AuthResult result) {
        onSuccess(result);
    }

    @Override
    public final void onSuccess(AuthResult result) {
        alert.dismiss();
        Toast.makeText(activity, activity.getString(R.string.main_signed_in, result.name), Toast.LENGTH_SHORT).show();
        activity.updatePointsView();
    }

    @Override
    public final void onError(ApiError error) {
        Toast.makeText(activity, activity.getString(R.string.main_signin_failed, error.message), Toast.LENGTH_LONG).show();
    }
}
