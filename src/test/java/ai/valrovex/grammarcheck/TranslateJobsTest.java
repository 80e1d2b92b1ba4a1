/*
 * Checks that approved translations replace the shipped text at app start, and that the Translate
 * screen lists only usable source strings. The approved text comes from rows in i18n_approved on
 * the device, from records served by BackendStub, or from shipped assets. Tests wait for the app's
 * named background threads with join, then call ValrovexApp.onCreate again so a fresh start reads
 * the new data. A custom source catalog reaches TranslateActivity through the Source subclass,
 * whose assets come from a temporary zip.
 */
package ai.valrovex.grammarcheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ai.valrovex.grammarcheck.data.AppDatabase;

import backendstub.BackendStub;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Strings;

/** App start's approved-string overlay (assets, this device, backend) and the translation source list rules. */
@RunWith(RobolectricTestRunner.class)
public class TranslateJobsTest {

    /**
     * Joins each live thread with that name, with no timeout. A thread not yet started is missed,
     * since getAllStackTraces lists only live threads.
     */
    static void join(String threadName) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals(threadName)) t.join();
        }
    }

    @Test
    public void approvedTranslationsReplaceTheEnglishTextOnScreen() throws Exception {
        ValrovexApp app = (ValrovexApp) RuntimeEnvironment.getApplication();
        // Lets the overlay from Robolectric's own app start finish first, so it cannot race the
        // insert or the restart below.
        join("i18n-overlay");
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO i18n_approved (sourceStringKey, targetLang, translation, approvedAt) VALUES (?, ?, ?, ?)",
                new Object[] {"dialog_model_explainer_message", "de", "Der Parser läuft auf dem Telefon.", 1L});
        // Running onCreate again repeats app start, so the overlay reads the row inserted above.
        app.onCreate(); // restart
        join("i18n-overlay");
        SearchJobsTest.passFirstRun(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.nav_analyze);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.input_text)).setText("Der Hund bellt.");
        // After analyzing this sentence, the explainer dialog is expected to open with its text in
        // German.
        main.findViewById(R.id.analyze_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the title from i18n/approved/de.json, the message approved on this device
        assertEquals("So funktioniert die Analyse", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The message comes from the row inserted on this device, not from the shipped assets.
        assertEquals("Der Parser läuft auf dem Telefon.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void approvedTranslationOnTheBackendReachesTheAppAtStart() throws Exception {
        join("i18n-overlay");
        // Port 0 picks a free loopback port. Its URL goes into the valrovex.backend property
        // before the restart reads it.
        BackendStub backend = BackendStub.start(0);
        // Map.of is immutable, so each record is copied into a HashMap.
        backend.records("i18n_approved").add(new HashMap<String, Object>(Map.of(
                "source_string_key", "msg_parse_failed", "target_lang", "de", "translation", "Satz unlesbar.")));
        backend.records("i18n_approved").add(new HashMap<String, Object>(Map.of(
                "source_string_key", "msg_model_not_ready", "target_lang", "fr", "translation", "Pas prêt.")));
        System.setProperty("valrovex.backend", backend.url);
        ValrovexApp app = (ValrovexApp) RuntimeEnvironment.getApplication();
        // Sets the debuggable flag on the app's info before onCreate runs again.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.onCreate();
        // The backend fetch finishes later, so the test polls Strings.get until the new text
        // appears.
        ShopQuestJobsTest.idleUntil(() -> Strings.get("msg_parse_failed", "").equals("Satz unlesbar."));
        assertEquals("Satz unlesbar.", Strings.get("msg_parse_failed", ""));
        // only the UI language is fetched; the shipped translation stays
        assertEquals("Das Parser-Modell ist nicht geladen.", Strings.get("msg_model_not_ready", ""));
        backend.stop();
    }

    /** The Translate screen over other source strings. */
    public static class Source extends TranslateActivity {
        /**
         * Static so that sourceList can set it before the activity is built. getAssets returns it,
         * so TranslateActivity reads the catalog from the zip.
         */
        static AssetManager assets;

        @Override public AssetManager getAssets() {
            return assets;
        }
    }

    /**
     * Writes the JSON as assets/i18n/source/en.json in a temporary zip and loads it into a new
     * AssetManager by reflection. It then opens Source and waits for the i18n-catalog thread and
     * the main looper before returning the list.
     */
    static ViewGroup sourceList(String json) throws Exception {
        File zip = File.createTempFile("source", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/i18n/source/en.json"));
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        Source.assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(Source.assets, zip.getPath());
        Source screen = Robolectric.buildActivity(Source.class).setup().get();
        join("i18n-catalog");
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.translate_list);
    }

    @Test
    public void sourceListSkipsMetadataAndNonPrimitivesAndIsEmptyOnParseError() throws Exception {
        // Only a and g become rows, in that order. _note is metadata, b and d are not primitives,
        // e is null and f is empty.
        ViewGroup list = sourceList("{\"_note\": \"x\", \"a\": \"Alpha\", \"b\": {\"c\": \"C\"}, \"d\": [\"D\"],"
                + " \"e\": null, \"f\": \"\", \"g\": \"Gamma\"}");
        assertEquals(2, list.getChildCount());
        assertEquals("Alpha", ((TextView) list.getChildAt(0).findViewById(R.id.row_label)).getText().toString());
        assertEquals("Gamma", ((TextView) list.getChildAt(1).findViewById(R.id.row_label)).getText().toString());
        // Truncated JSON fails to parse, and the list is then empty rather than keeping the a
        // entry read before the error.
        assertEquals(0, sourceList("{\"a\": \"Alpha\", \"g\": ").getChildCount());
    }
}
