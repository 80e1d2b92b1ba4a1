/*
 * Keeps the intro's dots and next button in step with the pager: on each page selection it
 * repaints every dot and relabels the button.
 */
package unnamed;

import ai.valrovex.grammarcheck.IntroActivity;
import ai.valrovex.grammarcheck.R;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

/** Intro: moves the active dot and reads "Done" on the last page, "Next" before it. */
public final class IntroPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final IntroActivity activity;
    public final MaterialButton btnNext;

    public IntroPageChangeListener(IntroActivity activity, MaterialButton btnNext) {
        this.activity = activity;
        this.btnNext = btnNext;
    }

    @Override
    public final void onPageSelected(int position) {
        // Every dot is reset, so only the dot at the selected position shows as active.
        for (int d = 0; d < activity.dots.length; d++) {
            activity.dots[d].setBackgroundResource(d == position ? R.drawable.dot_active : R.drawable.dot_inactive);
        }
        // The last page is dots.length − 1, e.g. 2 with three dots.
        btnNext.setText(position == activity.dots.length - 1 ? R.string.intro_done : R.string.intro_next);
    }
}
