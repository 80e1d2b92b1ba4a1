/*
 * Reads the dialog's inputs when its button is clicked. A failed check shows a toast and returns
 * with the dialog still open, so the user can correct it. Only input that passes every check
 * dismisses the dialog and is passed to the activity's api.
 */
package unnamed;

import ai.valrovex.grammarcheck.R;
import ai.valrovex.grammarcheck.UpgradeActivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

/**
 * Click handler for the upgrade dialogs.
 * Mode 0 validates a passcode and two checkboxes; any other mode validates
 * an e-mail address and reads the selected profile. On success the dialog
 * is dismissed and the request is started.
 */
public final class UpgradeClickListener implements View.OnClickListener {
    public final int mode;
    public final UpgradeActivity activity;
    public final AlertDialog dialog;
    public final View dialogView;

    public UpgradeClickListener(UpgradeActivity a, AlertDialog d, View v, int mode) {
        this.mode = mode;
        this.activity = a;
        this.dialog = d;
        this.dialogView = v;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog d = this.dialog;
        View v2 = this.dialogView;
        UpgradeActivity activity = this.activity;

        switch (this.mode) {
            case 0:
                // trim() makes a passcode of only spaces count as empty.
                String passcode = ((EditText) v2.findViewById(R.id.pass))
                        .getText().toString().trim();
                boolean isChecked1 = ((CheckBox) v2.findViewById(R.id.continueOption3)).isChecked();
                boolean isChecked2 = ((CheckBox) v2.findViewById(R.id.continueOption2)).isChecked();

                if (passcode.isEmpty()) {
                    activity.showToast(activity.getString(2131820970));
                    return;
                }
                // Both checkboxes must be ticked; either one unticked shows the same message.
                if (!isChecked1 || !isChecked2) {
                    activity.showToast(activity.getString(2131820967));
                    return;
                }

                d.dismiss();
                // The passcode goes into the DependencyDataset callback, built with 24 and false,
                // and again as the code to redeem.
                activity.services().api.redeemCode(new DependencyDataset(activity, passcode, 24, false), passcode);
                return;

            default:
                String email = ((EditText) v2.findViewById(R.id.email))
                        .getText().toString().trim();
                if (email.isEmpty()) {
                    activity.showToast(activity.getString(2131820687));
                    return;
                }

                // A checked profile_student button gives 2; any other selection, including none
                // (-1), gives 1.
                int profileFlag = (((RadioGroup) v2.findViewById(R.id.radiogroup))
                        .getCheckedRadioButtonId() == R.id.profile_student) ? 2 : 1;

                d.dismiss();
                // Passes the flag, the trimmed e-mail and an UpgradeCallback built with mode 0 to
                // requestUpgrade.
                activity.services().api.requestUpgrade(profileFlag, email, new UpgradeCallback(activity, 0));
        }
    }
}
