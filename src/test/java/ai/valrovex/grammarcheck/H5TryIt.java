package ai.valrovex.grammarcheck;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class H5TryIt {
    MainActivity a;
    void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    String text(int id) { View v = a.findViewById(id); return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "(hidden)"; }
    void dump(String what) {
        System.out.println("=== " + what + " | input='" + ((EditText) a.findViewById(R.id.input_text)).getText() + "' results=" + (a.findViewById(R.id.results_scroll).getVisibility() == View.VISIBLE) + " placeholder=" + (a.findViewById(R.id.placeholder).getVisibility() == View.VISIBLE));
        if (a.findViewById(R.id.results_scroll).getVisibility() != View.VISIBLE) return;
        System.out.println(AnalyzeJobsTest.rows((ViewGroup) a.findViewById(R.id.token_list)).replace("|", "\n"));
        System.out.println(text(R.id.summary_text)); System.out.println(text(R.id.stats_text));
        for (int id : new int[]{R.id.relations_container_layout, R.id.phrases_container_layout}) {
            ViewGroup g = a.findViewById(id);
            System.out.print(((View) g.getParent()).getVisibility() == View.VISIBLE ? "" : "(hidden) ");
            for (int i = 0; i < g.getChildCount(); i++) System.out.print("[" + ((TextView) g.getChildAt(i)).getText() + "] ");
            System.out.println();
        }
    }
    void analyze(String s) { ((EditText) a.findViewById(R.id.input_text)).setText(s); a.findViewById(R.id.analyze_button).performClick(); idle(); dump("analyze " + s); }

    @Test
    public void tryIt() {
        Context ctx = ApplicationProvider.getApplicationContext();
        SearchJobsTest.passFirstRun(ctx);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.nav_analyze);
        idle();
        ViewGroup ex = a.findViewById(R.id.examples_container);
        for (int i = 0; i < ex.getChildCount(); i++) System.out.println("example: " + ((TextView) ex.getChildAt(i)).getText());
        analyze("Der alte Mann trinkt gern Kaffee.");
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("dialog after 1st: " + (d == null ? null : shadowOf(d).getTitle() + " / " + shadowOf(d).getMessage()));
        if (d != null) d.dismiss();
        analyze("Die Kinder gehen mit dem Vater in den Park.");
        System.out.println("new dialog after 2nd: " + (ShadowDialog.getLatestDialog() != d));
        ex.getChildAt(0).performClick(); idle(); dump("tapped example");
        ((ViewGroup) a.findViewById(R.id.token_list)).getChildAt(1).performClick(); idle();
        AlertDialog td = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("token dialog: " + shadowOf(td).getTitle() + " / " + shadowOf(td).getMessage());
        td.dismiss();
        ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", "Ich lese heute ein Buch."));
        a.findViewById(R.id.paste_button).performClick(); idle(); dump("paste");
        a.findViewById(R.id.clear_button).performClick(); idle(); dump("clear");
        ShadowToast.reset();
        a.findViewById(R.id.analyze_button).performClick(); idle(); dump("analyze empty"); System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        analyze("Der Hund frisst den Knochen.");
    }
}
