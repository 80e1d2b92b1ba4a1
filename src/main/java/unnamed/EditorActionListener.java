/*
 * Sends the keyboard's action key to the screen that owns the field, chosen by the kind the
 * listener was built with.
 */
package unnamed;

import ai.valrovex.grammarcheck.GrammarDrillFragment;
import ai.valrovex.grammarcheck.RegIrrDrillActivity;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's action key: 1 checks a drill answer, 2 a RegIrr answer, 3 analyzes the input. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any kind other than 1 or 2 is treated as the Analyze screen, so target must match kind
        // or the cast throws ClassCastException.
        if (kind == 1) {
            ((GrammarDrillFragment) target).checkTypedAnswer();
        } else if (kind == 2) {
            ((RegIrrDrillActivity) target).submitTypedAnswer();
        } else {
            ((AnalyzeFragment) target).analyze();
        }
        // Returning true consumes every action, whatever actionId it carries.
        return true;
    }
}
