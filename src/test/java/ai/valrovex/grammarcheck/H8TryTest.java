package ai.valrovex.grammarcheck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import backendstub.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class H8TryTest {
    static void idle() throws Exception { for (int i = 0; i < 40; i++) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle(); } }
    static void dump(String title, View v) { StringBuilder sb = new StringBuilder(); texts(v, sb); System.out.println("=== " + title + ": " + sb); }
    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append("[").append(((TextView) v).getText().toString().replace("\n", " / ")).append("] ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
    static <T extends Activity> T start(Intent i, Class<T> c) throws Exception {
        T a = Robolectric.buildActivity(c, i).setup().get(); idle(); return a;
    }
    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    @Test
    public void tryAsUser() throws Exception {
        ValrovexApp app = ApplicationProvider.getApplicationContext();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); idle();
        Intent i = next(main);
        System.out.println("first launch goes to " + i.getComponent().getShortClassName() + " consent=" + i.getBooleanExtra("ai.valrovex.grammarcheck.LEGAL_CONSENT", false));
        LegalActivity legal = start(i, LegalActivity.class);
        dump("Legal", legal.getWindow().getDecorView());
        legal.findViewById(R.id.btnAccept).performClick();
        main = Robolectric.buildActivity(MainActivity.class).setup().get(); idle();
        IntroActivity intro = start(next(main), IntroActivity.class);
        for (int p = 0; p < 3; p++) { dump("Intro page " + p, intro.getWindow().getDecorView()); intro.findViewById(R.id.btnNext).performClick(); idle(); }
        main = Robolectric.buildActivity(MainActivity.class).setup().get(); idle();
        OnboardingActivity onb = start(next(main), OnboardingActivity.class);
        dump("Onboarding", onb.getWindow().getDecorView());
        ((CheckBox) onb.findViewById(R.id.acceptDisclosure)).setChecked(true);
        onb.findViewById(R.id.agreeContinue).performClick();
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get(); idle();
        System.out.println("after onboarding next started: " + next(main));
        dump("Main", main.getWindow().getDecorView());
        main.findViewById(R.id.btnGoogleSignIn).performClick();
        System.out.println("Google sign-in toast: " + ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btnAbout).performClick();
        AboutActivity about = start(next(main), AboutActivity.class);
        dump("About", about.getWindow().getDecorView());
        main.findViewById(R.id.btnQuests).performClick();
        QuestsActivity quests = start(next(main), QuestsActivity.class);
        dump("Quests", quests.getWindow().getDecorView());
        main.findViewById(R.id.btnTranslate).performClick();
        TranslateActivity tr = start(next(main), TranslateActivity.class);
        dump("Translate", tr.getWindow().getDecorView());
        UpgradeActivity shop = start(new Intent(app, UpgradeActivity.class), UpgradeActivity.class);
        dump("Shop", shop.getWindow().getDecorView());
        shop.findViewById(R.id.subscribePro).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.email)).setText("friend@example.com");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle();
        System.out.println("request pro offline toast: " + ShadowToast.getTextOfLatestToast());
        shop.findViewById(R.id.buyCoinsBtn).performClick(); idle();
        System.out.println("buy coins offline toast: " + ShadowToast.getTextOfLatestToast());

        // J12 against the backend stand-in, anonymously
        BackendStub backend = BackendStub.start(0);
        backend.promoCodes.put("WILLKOMMEN", 25L);
        System.setProperty("valrovex.backend", backend.url);
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.onCreate();
        shop = start(new Intent(app, UpgradeActivity.class), UpgradeActivity.class);
        for (String code : new String[] {"FALSCH", "WILLKOMMEN", "WILLKOMMEN"}) {
            shop.findViewById(R.id.onePlusBtn).performClick();
            d = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.pass)).setText(code);
            ((CheckBox) d.findViewById(R.id.continueOption2)).setChecked(true);
            ((CheckBox) d.findViewById(R.id.continueOption3)).setChecked(true);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle();
            System.out.println("redeem " + code + " (anon) toast: " + ShadowToast.getTextOfLatestToast());
        }
        shop.findViewById(R.id.buyCoinsBtn).performClick(); idle();
        System.out.println("buy coins (backend, signed out) toast: " + ShadowToast.getTextOfLatestToast());
        backend.stop();
    }
}
