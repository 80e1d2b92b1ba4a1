/*
 * One listener class serves every RegIrr drill button, and the action code given at construction
 * picks which activity method a click runs.
 */
package unnamed;

import ai.valrovex.grammarcheck.RegIrrDrillActivity;

import android.view.View;

/** RegIrr buttons: 0 back, 1 recognise mode, 2 produce mode, 3 check, 4 next item. */
public final class ButtonClickListener implements View.OnClickListener {
    public final RegIrrDrillActivity activity;
    public final int action;

    public ButtonClickListener(RegIrrDrillActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            // The code is passed on as the mode number itself, so setMode gets 1 for recognise and
            // 2 for produce.
            case 1:
            case 2:
                activity.setMode(action);
                break;
            case 3:
                activity.submitTypedAnswer();
                break;
            // Any code other than 0 to 3, including 4, shows the next item.
            default:
                activity.showNextItem();
                break;
        }
    }
}
