/*
 * Records a compound button's checked state in app preferences. For kind 0 the target is cast to
 * AboutActivity, and each toggle stores opt_decided as true and opted_in as the new checked value
 * in a private preferences file.
 */
package unnamed;

import ai.valrovex.grammarcheck.AboutActivity;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import java.util.Objects;

public final class CheckChangeDispatcher
        implements CompoundButton.OnCheckedChangeListener {
    public final KeyEvent.Callback target;
    public final int kind;

    public CheckChangeDispatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KeyEvent.Callback o = this.target;
        switch (kind) {
            case 0:
                AboutActivity act = (AboutActivity) o;
                // A null target throws here, before any preferences are read; a target of another
                // type has already failed at the cast.
                Objects.requireNonNull(act);
                // Both keys go into one edit, so apply saves them together in the background.
                act.getSharedPreferences("valrovex_flywheel", Context.MODE_PRIVATE).edit().putBoolean("opt_decided", true)
                        .putBoolean("opted_in", isChecked).apply();
                return;
            default:
                // Other kinds forwarded to a Chip's own listener, which Chip does not expose
                // publicly; no screen uses them, so nothing is forwarded.
                return;
        }
    }
}
