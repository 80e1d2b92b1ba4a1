package unnamed;

import android.view.View;
import android.widget.ImageView;

/** Step 0 fades the celebration image out, step 1 hides it when the fade has ended. */
public final class CelebrationAction implements Runnable {
    public final CelebrationHelper helper;
    public final int step;

    public CelebrationAction(CelebrationHelper helper, int step) {
        this.helper = helper;
        this.step = step;
    }

    @Override
    public final void run() {
        ImageView view = helper.view;
        if (view == null) return;
        if (step == 0) {
            view.animate().alpha(0.0f).setDuration(350L).withEndAction(new CelebrationAction(helper, 1)).start();
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
