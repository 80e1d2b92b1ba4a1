/*
 * Builds LegalActivity, IntroActivity, OnboardingActivity and AboutActivity under Robolectric,
 * clicks their real views, and checks the SharedPreferences they write and the activities they
 * start or finish. prefs reads the same named preference files the screens write, which is how
 * each click's effect is observed. languageCard puts a hand-written drills.json behind the
 * AboutOver subclass so the language card's text can be checked for several catalogs.
 * appendPercent is checked directly as a static helper.
 */
package ai.valrovex.grammarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About, Legal, Intro and onboarding, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    /**
     * Reads a named preference file from the application context, the same files the screens under
     * test write their flags to.
     */
    static SharedPreferences prefs(String name) {
        return ApplicationProvider.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void legalConsentAcceptStoresVersionTwo() {
        // The LEGAL_CONSENT extra opens the screen in consent mode, with accept and decline and
        // with the back button hidden.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LegalActivity.class)
                .putExtra("ai.valrovex.grammarcheck.LEGAL_CONSENT", true);
        LegalActivity legal = Robolectric.buildActivity(LegalActivity.class, intent).setup().get();
        assertTrue(text(legal, R.id.tvEula).startsWith("End-user licence agreement"));
        assertTrue(text(legal, R.id.tvPrivacy).startsWith("Privacy policy"));
        assertEquals(View.GONE, legal.findViewById(R.id.btnBack).getVisibility());
        legal.findViewById(R.id.btnAccept).performClick();
        // Accepting stores consent version 2 and finishes the screen.
        assertEquals(2, prefs("valrovex_legal").getInt("accepted_version", 0));
        assertTrue(legal.isFinishing());
    }

    @Test
    public void legalDeclineAndBackLeaveInConsentModeOnly() {
        Intent consent = new Intent(ApplicationProvider.getApplicationContext(), LegalActivity.class)
                .putExtra("ai.valrovex.grammarcheck.LEGAL_CONSENT", true);
        LegalActivity legal = Robolectric.buildActivity(LegalActivity.class, consent).setup().get();
        legal.findViewById(R.id.btnDecline).performClick();
        assertTrue(legal.isFinishing());
        // Declining finishes without storing anything, so the default 0 is read back.
        assertEquals(0, prefs("valrovex_legal").getInt("accepted_version", 0));

        // Without the extra the consent bar is hidden, and back is the way to leave.
        LegalActivity plain = Robolectric.buildActivity(LegalActivity.class).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.consentBar).getVisibility());
        plain.findViewById(R.id.btnBack).performClick();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void introPagesThroughToDoneAndMarksSeen() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().visible().get();
        // Three pages: two clicks reach index 2, where the button reads Done. seen stays false
        // until the third click stores it and finishes the screen.
        assertEquals(3, intro.pager.getAdapter().getItemCount());
        View next = intro.findViewById(R.id.btnNext);
        next.performClick();
        assertEquals(1, intro.pager.getCurrentItem());
        next.performClick();
        assertEquals(2, intro.pager.getCurrentItem());
        assertEquals("Done", ((TextView) next).getText().toString());
        assertFalse(prefs("valrovex_intro").getBoolean("seen", false));
        next.performClick();
        assertTrue(prefs("valrovex_intro").getBoolean("seen", false));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void onboardingSkipStoresCheckboxAgreeOptsIn() {
        OnboardingActivity skip = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Skip marks onboarding complete and records the decision as not opted in; the default
        // true passed to getBoolean makes a missing opted_in fail the check.
        skip.findViewById(R.id.skipLink).performClick();
        assertTrue(prefs("valrovex_onboarding").getBoolean("complete", false));
        assertTrue(prefs("valrovex_flywheel").getBoolean("opt_decided", false));
        assertFalse(prefs("valrovex_flywheel").getBoolean("opted_in", true));

        OnboardingActivity agree = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Agree-and-continue stores opted_in true and closes onboarding.
        agree.findViewById(R.id.agreeContinue).performClick();
        assertTrue(prefs("valrovex_flywheel").getBoolean("opted_in", false));
        assertTrue(agree.isFinishing());
    }

    @Test
    public void aboutShowsMetadataLicenseAndLinks() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(text(about, R.id.tvAboutWhat).endsWith("Version 1.0.0"));
        assertTrue(text(about, R.id.tvAboutModel).startsWith("Language: German (de)"));
        assertTrue(text(about, R.id.tvAboutLicense).startsWith("Valrovex Grammar - licence"));
        // With the shipped drills the card lists the three gender articles and three drilled case
        // values.
        assertEquals("Genders: der, die, das\nCases drilled (3): Acc, Dat, Gen", text(about, R.id.tvLanguageInfo));

        SwitchCompat sw = about.findViewById(R.id.swFeatures);
        // The features switch starts unchecked here; one click stores opted_in true.
        assertFalse(sw.isChecked());
        sw.performClick();
        assertTrue(prefs("valrovex_flywheel").getBoolean("opted_in", false));

        about.findViewById(R.id.tvAboutLegal).performClick();
        // Each link click queues one started intent, which is taken off the queue in order: legal
        // opens LegalActivity, contact opens IntroActivity.
        assertEquals(LegalActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.tvAboutContact).performClick();
        assertEquals(IntroActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    /** AboutActivity reading its assets from the test's own files. */
    public static class AboutOver extends AboutActivity {
        /**
         * Returns whatever AnalyzeJobsTest.assets holds, so languageCard controls the drills.json
         * this screen reads.
         */
        @Override public AssetManager getAssets() { return AnalyzeJobsTest.assets; }
    }

    /** The language card for the given drills.json, or null when the card is hidden. */
    static String languageCard(String drillsJson) throws Exception {
        // assets is a static field, so every call replaces it for any AboutOver built after it.
        AnalyzeJobsTest.assets = AnalyzeJobsTest.assetsOf("drills.json", drillsJson);
        AboutActivity about = Robolectric.buildActivity(AboutOver.class).setup().get();
        // A card set to GONE is reported as null; otherwise the card's text is returned.
        return about.findViewById(R.id.cardLanguage).getVisibility() == View.GONE ? null : text(about, R.id.tvLanguageInfo);
    }

    @Test
    public void languageCardGenderWithoutOptionsCasesOnlyOrHidden() throws Exception {
        // Gender switched on with an empty option list gives a plain sentence instead of a list of
        // articles.
        assertEquals("Genders are drilled.", languageCard("{\"available\":{\"gender\":true},\"genderOptions\":[]}"));
        // gender switched off despite its options; the first Case of each case drill, each value once
        assertEquals("Cases drilled (2): Dat, Nom", languageCard("{\"available\":{\"gender\":false,\"case\":true},"
                + "\"genderOptions\":[\"der\"],\"drills\":[{\"t\":\"case\",\"feats\":\"Number=Plur|Case=Nom|Case=Acc\"},"
                + "{\"t\":\"case\",\"feats\":\"Case=Dat\"},{\"t\":\"case\",\"feats\":\"Case=Nom\"},"
                + "{\"t\":\"case\",\"feats\":\"Number=Sing\"},{\"t\":\"gender\",\"feats\":\"Case=Gen\"}]}"));
        // An empty available map hides the card.
        assertNull(languageCard("{\"available\":{}}"));
    }

    @Test
    public void appendPercentFormatsNumbersOnly() {
        StringBuilder sb = new StringBuilder();
        // Only numbers produce a line: 0.873 becomes "87.3%" and the integer 1 becomes "100.0%",
        // while the string and null add nothing. Each line ends with a newline.
        AboutActivity.appendPercent(sb, "LAS", 0.873);
        AboutActivity.appendPercent(sb, "UAS", "high");
        AboutActivity.appendPercent(sb, "UPOS", null);
        AboutActivity.appendPercent(sb, "FEATS", 1);
        assertEquals("LAS: 87.3%\nFEATS: 100.0%\n", sb.toString());
    }
}
