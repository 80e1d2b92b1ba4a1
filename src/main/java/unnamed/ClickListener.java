/*
 * One listener class serves three Analyze buttons; mode picks the action. Each action works on the
 * fragment's input field, results view and placeholder view, which must exist when the click
 * arrives.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/** The Analyze screen's buttons: 0 analyze, 1 paste from the clipboard, 2 clear. */
public final class ClickListener implements View.OnClickListener {
    public final AnalyzeFragment fragment;
    public final int mode;

    public ClickListener(AnalyzeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        AnalyzeFragment f = this.fragment;
        switch (this.mode) {
            case 0:
                f.analyze();
                return;
            case 1: {
                ClipboardManager clipboard =
                        (ClipboardManager) f.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                // Only the first clip item is used. A missing or empty clip leaves the field as it
                // was, and coerceToText turns a non-text item such as a URI into text.
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence text = clip.getItemAt(0).coerceToText(f.requireContext());
                    f.inputField.setText(text);
                    // Moves the cursor to the end of the pasted text.
                    f.inputField.setSelection(f.inputField.length());
                }
                return;
            }
            // Any mode other than 0 or 1 clears the input and brings back the placeholder in place
            // of the results.
            default:
                f.inputField.setText("");
                f.resultsView.setVisibility(View.GONE);
                f.placeholderView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
