/*
 * Turns a single click listener class into six different actions, chosen by the mode number given
 * at construction. The target and payload are passed as plain objects and cast in each branch to
 * the types that mode expects, so a mismatched target, payload and mode fails with a
 * ClassCastException on click. The modes open an item dialog in MainActivity, fill and run the
 * analyze field, save onboarding choices, pick a word suggestion, open an edit dialog in
 * TranslateActivity, and start an upgrade purchase.
 */
package unnamed;

import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.OnboardingActivity;
import ai.valrovex.grammarcheck.TranslateActivity;
import ai.valrovex.grammarcheck.UpgradeActivity;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Holds no state of its own beyond the three final fields, so a new instance is created for each
 * view and action.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int mode;
    public final Object payload;

    public ClickHandler(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        Object target = this.target;
        Object payload = this.payload;
        switch (this.mode) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                View layout = LayoutInflater.from(activity).inflate(2131492920, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(2131820762);
                builder.setView(layout);
                // The positive button gets no listener here; the show listener set below receives
                // the dialog, activity, item and inflated layout.
                builder.setPositiveButton(2131820592, null);
                builder.setNegativeButton(android.R.string.cancel, null);
                AlertDialog alert = builder.create();
                alert.setOnShowListener(new DialogShowListener(alert, activity, (CPDataItem) payload, layout));
                alert.show();
                return;
            }
            case 1: {
                AnalyzeFragment fragment = (AnalyzeFragment) ((ExamplesListener) target).fragment;
                fragment.inputField.setText((String) payload);
                fragment.analyze();
                return;
            }
            case 2: {
                OnboardingActivity activity = (OnboardingActivity) target;
                boolean optedIn = ((CheckBox) payload).isChecked();
                // opt_decided is always stored as true, and opted_in records whether the box was
                // checked, so the choice is remembered even when the user declines.
                activity.getSharedPreferences("valrovex_flywheel", Context.MODE_PRIVATE).edit().putBoolean("opt_decided", true).putBoolean("opted_in", optedIn).apply();
                activity.getApplicationContext().getSharedPreferences("valrovex_onboarding", Context.MODE_PRIVATE).edit().putBoolean("complete", true).apply();
                activity.finish();
                return;
            }
            case 3: {
                DependencySearchFragment fragment = (DependencySearchFragment) target;
                TextView wordView = fragment.etWord;
                String word = (String) payload;
                wordView.setText(word);
                // Setting text on an AutoCompleteTextView can reopen its suggestion list, so the
                // list is dismissed before the word groups are shown.
                fragment.etWord.dismissDropDown();
                fragment.showWordGroups(word);
                return;
            }
            case 4: {
                TranslateActivity translateActivity = (TranslateActivity) target;
                TextView input = new EditText(translateActivity);
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                input.setHint(2131820750);
                EditableItem entry = (EditableItem) payload;
                // A null stored value shows as an empty field instead of the text "null".
                input.setText(Strings.orDefault(entry.value, ""));
                AlertDialog.Builder builder = new AlertDialog.Builder(translateActivity);
                String title = entry.title;
                builder.setTitle(title);
                builder.setView(input);
                builder.setPositiveButton(2131820613, new SaveListener(translateActivity, entry, input, 2));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
                return;
            }
            // Any mode other than 0 to 4, including negative values, lands here.
            default: {
                UpgradeActivity upgradeActivity = (UpgradeActivity) target;
                String sku = (String) payload;
                upgradeActivity.unlock(sku);
                return;
            }
        }
    }
}
