/*
 * Handles the main screen's buttons, choosing by mode between signing in, opening the account
 * dialog, hiding the sign-in prompt and routing to contribute through the activity's intent
 * handling.
 */
package unnamed;

import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.R;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Main screen buttons: 0 provider sign-in, 1/2 the account dialog (button and caption), 3 hides
 * the sign-in prompt, 4 contribute (the same way in as OPEN=contribute).
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                CPDataItem account = CPDataItem.provided;
                // With no provided account the user gets a short toast instead of a sign-in
                // attempt.
                if (account == null) {
                    Toast.makeText(activity, R.string.main_signin_unavailable, Toast.LENGTH_SHORT).show();
                } else {
                    new ClickHandler(activity, account, 0).onClick(v);
                }
                return;
            }
            case 1:
            case 2:
                new ClickHandler(activity, null, 0).onClick(v);
                return;
            case 3:
                // Only view visibility changes here; no preference is written.
                activity.findViewById(R.id.btnGoogleSignIn).setVisibility(View.GONE);
                activity.findViewById(R.id.btnDismiss).setVisibility(View.GONE);
                return;
            default:
                // A bare intent carrying OPEN=contribute goes through the same handling as an
                // incoming intent.
                activity.handleIntent(new Intent().putExtra("ai.valrovex.grammarcheck.OPEN", "contribute"));
        }
    }
}
