package ai.valrovex.grammarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ExpenseWriteLock;
import unnamed.HistoryFragment;
import unnamed.PlaceholderOutput;

/** The History tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    private static MainActivity launchMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Consent, intro and onboarding are done, so the main screen stays in front.
        app.getSharedPreferences("valrovex_legal", 0).edit().putInt("accepted_version", 2).commit();
        app.getSharedPreferences("valrovex_intro", 0).edit().putBoolean("seen", true).commit();
        app.getSharedPreferences("valrovex_onboarding", 0).edit().putBoolean("complete", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void historyTabListsThePointsJournalNewestFirst() throws Exception {
        // The rows come from the offline points service: an earning, then an unlock bought with it.
        ExpenseWriteLock points = new ExpenseWriteLock(RuntimeEnvironment.getApplication(), new PlaceholderOutput());
        points.earn(305, "drill_complete", "drills");
        assertTrue(points.purchase("unlock:search"));
        MainActivity activity = launchMain();

        activity.findViewById(R.id.nav_history).performClick();
        HistoryFragment history = (HistoryFragment) shown(activity);
        // The journal is read on a worker thread; wait for its lines to reach the screen.
        for (int i = 0; i < 100 && history.list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, history.list.getChildCount());
        String first = ((TextView) history.list.getChildAt(0)).getText().toString();
        String second = ((TextView) history.list.getChildAt(1)).getText().toString();
        assertTrue(first, first.startsWith("-300 unlock:search (shop) · "));
        assertTrue(second, second.startsWith("+305 drill_complete (drills) · "));
    }
}
