/*
 * Opens the upgrade screen from a dialog button, using the fragment that showed the dialog as the
 * launcher.
 */
package unnamed;

import ai.valrovex.grammarcheck.GrammarDrillFragment;
import ai.valrovex.grammarcheck.UpgradeActivity;

import android.content.DialogInterface;
import android.content.Intent;

/** "Upgrade" in the drill's pro nudge: opens the coin shop. */
public final class ProNudgeClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final GrammarDrillFragment fragment;

    public ProNudgeClickListener(int kind, GrammarDrillFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A tap can arrive after the fragment was detached; requireContext would then throw, so
        // the click is dropped.
        if (!fragment.isAdded()) return;
        fragment.startActivity(new Intent(fragment.requireContext(), UpgradeActivity.class));
    }
}
