package unnamed;

import ai.valrovex.grammarcheck.AboutActivity;
import ai.valrovex.grammarcheck.OnboardingActivity;
import ai.valrovex.grammarcheck.QuestsActivity;
import ai.valrovex.grammarcheck.TranslateActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Mode picks the action: 0/1/3 open About/Quests/Translate from the main screen, 2 is onboarding's
 * agree, 4/5 close Quests/Translate, 6 runs the given Runnable (the shop's previews), 7 shows the
 * badges dialog on Quests.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ModeClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                open(AboutActivity.class);
                return;
            case 1:
                open(QuestsActivity.class);
                return;
            case 2: {
                // Agreeing opts in to contributions and completes onboarding.
                OnboardingActivity activity = (OnboardingActivity) target;
                activity.getSharedPreferences("valrovex_flywheel", Context.MODE_PRIVATE).edit().putBoolean("opt_decided", true).putBoolean("opted_in", true).apply();
                activity.getApplicationContext().getSharedPreferences("valrovex_onboarding", Context.MODE_PRIVATE).edit().putBoolean("complete", true).apply();
                activity.finish();
                return;
            }
            case 3:
                open(TranslateActivity.class);
                return;
            case 6:
                ((Runnable) target).run();
                return;
            case 7: {
                // The badges dialog: the quests that earned a badge show in full colour.
                QuestsActivity activity = (QuestsActivity) target;
                new ActionRunnable2(activity, new SessionStore(activity).completedKeys(), 1).run();
                return;
            }
            default:
                ((Activity) target).finish();
        }
    }

    private void open(Class<?> screen) {
        Context context = (Context) target;
        context.startActivity(new Intent(context, screen));
    }
}
