/*
 * Checks app start and MainActivity routing under Robolectric. The services built at start are
 * read offline with no backend: no user, a zero balance and nothing unlocked. A fresh install
 * sends MainActivity straight to LegalActivity for consent. Once consentIntroOnboardingDone has
 * written the three first-run preferences, the main screen stays, the model is ready, and the
 * bottom tabs swap fragments in the container.
 */
package ai.valrovex.grammarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AnalyzeFragment;
import unnamed.HistoryFragment;

/** App start and the main screen, through ValrovexApp and the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * commit() writes synchronously, so all three first-run values are stored before the next
     * activity is built.
     */
    static void consentIntroOnboardingDone() {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("valrovex_legal", Context.MODE_PRIVATE).edit().putInt("accepted_version", 2).commit();
        c.getSharedPreferences("valrovex_intro", Context.MODE_PRIVATE).edit().putBoolean("seen", true).commit();
        c.getSharedPreferences("valrovex_onboarding", Context.MODE_PRIVATE).edit().putBoolean("complete", true).commit();
    }

    @Test
    public void appStartBuildsOfflineServices() {
        ValrovexApp app = (ValrovexApp) RuntimeEnvironment.getApplication();
        assertFalse(app.services.config.hasBackend());
        // offline nobody is signed in until the local user is made
        assertNull(app.services.api.getUser());
        assertEquals(0L, app.services.points.summary().balance);
        assertFalse(app.services.contributions.isUnlocked("search"));
    }

    @Test
    public void firstLaunchSendsTheUserToConsent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns the intent MainActivity started during setup. The consent extra must be true on
        // it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LegalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ai.valrovex.grammarcheck.LEGAL_CONSENT", false));
    }

    @Test
    public void mainScreenShowsTabsAndPoints() {
        consentIntroOnboardingDone();
        // visible() attaches the window, so the views are laid out and shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No started activity means setup launched none of the first-run screens.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.model.ready);
        BottomNavigationView nav = main.findViewById(R.id.bottomNav);
        assertEquals(3, nav.getMenu().size());
        String points = ((TextView) main.findViewById(R.id.tvPoints)).getText().toString();
        // The points label is checked only for containing 0, matching a fresh install's zero
        // balance.
        assertTrue(points, points.contains("0"));

        nav.setSelectedItemId(R.id.nav_analyze);
        // Each tab change is applied while the looper idles, so the container's fragment is looked
        // up only afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof AnalyzeFragment);
        nav.setSelectedItemId(R.id.nav_history);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HistoryFragment);
        assertNotNull(main.services);
    }
}
