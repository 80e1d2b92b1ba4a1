/*
 * Drives the Analyze tab under Robolectric and checks the parser beneath it. Two tests go through
 * MainActivity: one types a sentence and reads the rendered token rows, relations and phrases; the
 * other swaps in an AssetManager holding only arch_info.json, so the model cannot load. The other
 * tests build a Pipeline directly from the shipped vocab.json and an ONNX model, then compare the
 * strings heads() renders, or call Pipeline's static helpers for the spanning tree, root repair,
 * tokenizing and top-two scores. The static assets field must be set before MainOver is built.
 */
package ai.valrovex.grammarcheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.CheckResult;
import unnamed.DependencyFallback;
import unnamed.OnnxParser;
import unnamed.Pipeline;
import unnamed.Strings;
import unnamed.Suggestion;
import unnamed.TopPrediction;

/** The Analyze tab with the shipped parser, and the rules its parse rests on. */
@RunWith(RobolectricTestRunner.class)
public class AnalyzeJobsTest {

    /**
     * Flattens each row into its five text fields in order, each followed by a space, and ends the
     * row with '|', so the whole list compares as one string. For example, "1 Der DET det →2 |" is
     * position 1, word Der, tag DET, relation det and head 2.
     */
    static String rows(ViewGroup list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int id : new int[]{R.id.position, R.id.word, R.id.pos_tag, R.id.token_feature, R.id.suggested_word}) {
                sb.append(((TextView) row.findViewById(id)).getText()).append(' ');
            }
            sb.append('|');
        }
        return sb.toString();
    }

    @Test
    public void analyzeTabParsesTypedSentence() {
        SearchJobsTest.passFirstRun(ApplicationProvider.getApplicationContext());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.nav_analyze);
        // Runs whatever the tab switch posted to the main thread before the examples container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The examples list must be filled as soon as the tab opens, before any text is analyzed.
        assertTrue(((ViewGroup) activity.findViewById(R.id.examples_container)).getChildCount() > 0);

        ((EditText) activity.findViewById(R.id.input_text)).setText("Der Lehrer gibt dem Kind ein Buch.");
        activity.findViewById(R.id.analyze_button).performClick();
        // Idling after the click lets work posted back to the main thread finish before the result
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Token 3 (gibt) is the root and shows →root. Every other head is a 1-based token
        // position; for example, Kind →3 attaches to gibt as iobj.
        assertEquals("1 Der DET det →2 |2 Lehrer NOUN nsubj →3 |3 gibt VERB root →root |"
                        + "4 dem DET det →5 |5 Kind NOUN iobj →3 |6 ein DET det →7 |7 Buch NOUN obj →3 |"
                        + "8 . PUNCT punct →3 |",
                rows((ViewGroup) activity.findViewById(R.id.token_list)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.results_scroll).getVisibility());
        ViewGroup svo = activity.findViewById(R.id.relations_container_layout);
        // The first relation line joins the nsubj, root and iobj words of the parse above.
        assertEquals("Lehrer → gibt → Kind", ((TextView) svo.getChildAt(0)).getText().toString());
        ViewGroup phrases = activity.findViewById(R.id.phrases_container_layout);
        assertEquals("Der Lehrer", ((TextView) phrases.getChildAt(0)).getText().toString());
        assertEquals(3, phrases.getChildCount());
    }

    /**
     * A test sets this before building MainOver. It is static because Robolectric constructs the
     * activity itself, and the override can only read shared state.
     */
    static AssetManager assets;

    /** MainActivity reading its assets from the test's own files. */
    public static class MainOver extends MainActivity {
        /**
         * Every asset read the activity makes through getAssets() sees only the test zip.
         */
        @Override public AssetManager getAssets() { return assets; }
    }

    /** An AssetManager over a zip that holds only the given files (name, text, name, text …). */
    static AssetManager assetsOf(String... files) throws Exception {
        // The zip must be a real file because addAssetPath takes a path. deleteOnExit removes the
        // file when the JVM ends.
        File zip = File.createTempFile("assets", ".zip");
        zip.deleteOnExit();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            // Arguments come in name/text pairs, so i steps by two. An odd count throws
            // ArrayIndexOutOfBoundsException at files[i + 1].
            for (int i = 0; i < files.length; i += 2) {
                // Entries sit under assets/, where an APK keeps its asset files.
                z.putNextEntry(new ZipEntry("assets/" + files[i]));
                z.write(files[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        AssetManager am = new AssetManager();
        am.addAssetPath(zip.getPath());
        return am;
    }

    @Test
    public void missingModelStillOpensTheScreenWithAToast() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        SearchJobsTest.passFirstRun(ctx);
        // Only arch_info.json is copied from the real assets, so the model and vocabulary are
        // absent for the activity.
        try (InputStream is = ctx.getAssets().open("arch_info.json")) {
            assets = assetsOf("arch_info.json", new String(is.readAllBytes(), StandardCharsets.UTF_8));
        }
        MainActivity activity = Robolectric.buildActivity(MainOver.class).setup().get();
        // Startup reports the missing files with a toast and leaves the model unready, yet the
        // activity still completes setup.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.metadata_missing_toast)));
        assertFalse(activity.model.ready);
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.nav_analyze);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.input_text)).setText("Der Hund bellt.");
        activity.findViewById(R.id.analyze_button).performClick();
        // the German overlay (loaded in the background) may translate the toast
        String english = activity.getString(R.string.msg_model_not_ready);
        String shown = ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.equals(english) || shown.equals(Strings.get("msg_model_not_ready", english)));
        // With the model not ready, pressing Analyze shows a message instead of parsing, so no
        // token rows are added.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.token_list)).getChildCount());
    }

    /** A Pipeline over the shipped vocabulary with the given model file, as MainActivity fills it. */
    static Pipeline pipeline(String modelPath, int maxSeqLen, String... inputs) throws Exception {
        Pipeline p = new Pipeline();
        Map<String, Object> vocab;
        try (InputStream is = ApplicationProvider.getApplicationContext().getAssets().open("vocab.json")) {
            // Gson reads into a plain Map, so nested objects arrive as maps and every number as a
            // Double.
            vocab = new Gson().fromJson(new InputStreamReader(is, StandardCharsets.UTF_8), Map.class);
        }
        p.wordToIdx = new HashMap<>();
        p.charToIdx = new HashMap<>();
        // Each Double id is narrowed with intValue() before it is stored in the int-valued maps.
        for (Map.Entry<String, Object> e : ((Map<String, Object>) vocab.get("word_to_idx")).entrySet())
            p.wordToIdx.put(e.getKey(), ((Number) e.getValue()).intValue());
        for (Map.Entry<String, Object> e : ((Map<String, Object>) vocab.get("char_to_idx")).entrySet())
            p.charToIdx.put(e.getKey(), ((Number) e.getValue()).intValue());
        // The JSON keys of the index-to-label tables are strings; Pipeline.toIntKeyedMap turns
        // them into int keys.
        p.idxToUpos = Pipeline.toIntKeyedMap((Map<String, Object>) vocab.get("idx_to_upos"));
        p.idxToXpos = Pipeline.toIntKeyedMap((Map<String, Object>) vocab.get("idx_to_xpos"));
        p.idxToDeprel = Pipeline.toIntKeyedMap((Map<String, Object>) vocab.get("idx_to_deprel"));
        p.idxToFeats = Pipeline.toIntKeyedMap((Map<String, Object>) vocab.get("idx_to_feats"));
        byte[] model;
        // A path starting with '/' is loaded as a test classpath resource; any other path is read
        // from the app's assets.
        try (InputStream is = modelPath.startsWith("/") ? AnalyzeJobsTest.class.getResourceAsStream(modelPath)
                : ApplicationProvider.getApplicationContext().getAssets().open(modelPath)) {
            model = is.readAllBytes();
        }
        p.env = ai.onnxruntime.OrtEnvironment.getEnvironment();
        // The whole model is loaded from bytes into one ONNX Runtime session on the shared
        // environment.
        p.session = p.env.createSession(model, new ai.onnxruntime.OrtSession.SessionOptions());
        // The sequence length differs per model: 8 for the two classpath models and 32 for the
        // shipped asset in these tests.
        p.maxSeqLen = maxSeqLen;
        p.reserved = 20;
        // Lists the model inputs the parser must feed: word ids only, or word and character ids.
        p.inputNames = new ArrayList<>(Arrays.asList(inputs));
        // ready is set last, after every other field has been filled.
        p.ready = true;
        return p;
    }

    /**
     * Renders each token as form/deprel>head, separated by spaces, where head 0 marks the root.
     * For example, Katze/nsubj>3 attaches Katze to token 3.
     */
    static String heads(CheckResult r) {
        StringBuilder sb = new StringBuilder();
        for (Suggestion s : r.suggestions) sb.append(s.form).append('/').append(s.deprel).append('>').append(s.head).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void allThreeParseModesGiveTheSameTree() throws Exception {
        String want = "Die/det>2 Katze/nsubj>3 trinkt/root>0 Milch/obj>3 ./punct>3";
        // OnnxParser's second argument selects the parse mode that goes with each model. Mode 0
        // pairs with the words-only model; modes 1 and 2 pair with the models that also take
        // chars.
        assertEquals(want, heads(new OnnxParser(pipeline("/parser/v1/model.onnx", 8, "words"), 0).parse("Die Katze trinkt Milch.")));
        assertEquals(want, heads(new OnnxParser(pipeline("/parser/v2b/model.onnx", 8, "words", "chars"), 1).parse("Die Katze trinkt Milch.")));
        CheckResult v3 = new OnnxParser(pipeline("model.onnx", 32, "words", "chars"), 2).parse("Die Katze trinkt Milch.");
        assertEquals(want, heads(v3));
        // The first token and the last one can be heads as well.
        for (String[] s : new String[][]{{"Trinkt die Katze Milch?", "Trinkt/root>0 die/det>3 Katze/obj>1 Milch/obj>1 ?/punct>1"},
                {"Der Hund bellt", "Der/det>2 Hund/nsubj>3 bellt/root>0"}}) {
            // The loop runs these sentences only through the two classpath models, modes 0 and 1.
            assertEquals(s[1], heads(new OnnxParser(pipeline("/parser/v1/model.onnx", 8, "words"), 0).parse(s[0])));
            assertEquals(s[1], heads(new OnnxParser(pipeline("/parser/v2b/model.onnx", 8, "words", "chars"), 1).parse(s[0])));
        }
        // The root token trinkt, at index 2, gets a head probability of exactly 1.0. The sentence
        // confidence must fall in (50, 100].
        assertEquals(1.0f, v3.suggestions.get(2).headProb, 0f);
        assertTrue(v3.confidence > 50 && v3.confidence <= 100);
        // Unknown words still parse; with character ids (v3) an unknown capitalised word reads as a noun.
        CheckResult chars = new OnnxParser(pipeline("model.onnx", 32, "words", "chars"), 2).parse("Der Hund frisst den Knochen.");
        CheckResult words = new OnnxParser(pipeline("/parser/v1/model.onnx", 8, "words"), 0).parse("Der Hund frisst den Knochen.");
        // Indices 2 and 4 are frisst and Knochen, the words this sentence uses as unknown.
        assertEquals("X NOUN", chars.suggestions.get(2).upos + " " + chars.suggestions.get(4).upos);
        assertEquals("X X", words.suggestions.get(2).upos + " " + words.suggestions.get(4).upos);
    }

    /**
     * The flat parse makes the first token the root and attaches every other token to it with the
     * relation dep.
     */
    @Test
    public void unknownArchitectureFallsBackToFlatParse() {
        // MainActivity installs DependencyFallback for an architecture other than v1/v2b/v3.
        assertEquals("Der/root>0 Hund/dep>1 bellt/dep>1 ./dep>1", heads(new DependencyFallback(0).parse("Der Hund bellt.")));
    }

    /**
     * Passes as long as draw() completes on a tree whose tokens have heads 2 and 0, forms and tags
     * set to X, and no relation set.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void treeDrawsATokenWithoutRelation() {
        TreeView tree = new TreeView(ApplicationProvider.getApplicationContext(), null);
        tree.parseTree = withHeads(2, 0);
        for (Suggestion s : tree.parseTree.suggestions) s.form = s.upos = "X";
        tree.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void spanningTreeBreaksCycleAtItsWeakestEdge() {
        // Rows are dependents and columns are heads. Token 0 becomes the root, so its 0→3 edge is
        // dropped. In the 1↔2 cycle, token 2 takes its next best score, 0.25 to token 0, which
        // gives {-1, 2, 0, 0} with -1 for the root.
        float[][] s = {{0, 0, 0, 0.1f}, {0.2f, 0, 0.9f, 0}, {0.25f, 0.3f, 0, -1}, {1.0f, 0, 0, 0}};
        // Greedy heads: 0→3, 1→2, 2→1, 3→0; token 0 is root, and 2→1 (0.3) is the weaker cycle edge.
        assertArrayEquals(new int[]{-1, 2, 0, 0}, Pipeline.maximumSpanningTree(s, 4));
    }

    /**
     * Builds a result with one fresh Suggestion per head, in the given order; no other field is
     * set.
     */
    static CheckResult withHeads(int... heads) {
        CheckResult r = new CheckResult();
        for (int h : heads) {
            Suggestion s = new Suggestion();
            s.head = h;
            r.suggestions.add(s);
        }
        return r;
    }

    @Test
    public void assignRootHeadsKeepsExactlyOneRoot() {
        // Column 0 holds the root scores. Tokens 0 and 1 both start as roots, and token 0 keeps
        // the root because its score of 5 beats token 1's score of 1.
        float[][] arc = {{5, 0, 0}, {1, -1, 3}, {0.1f, 0.2f, 0}};
        CheckResult two = withHeads(0, 0, 2);
        Pipeline.assignRootHeads(two, arc);
        assertEquals(0, two.suggestions.get(0).head);
        // Token 1 takes its best non-root column 2, which is head 2 (column 0 is the root).
        assertEquals(2, two.suggestions.get(1).head);
        // The moved token's headProb is recomputed from its own row for the new head, not kept
        // from before.
        assertEquals(Pipeline.softmaxProbability(arc[1], 3, 2), two.suggestions.get(1).headProb, 1e-6);

        // No token starts at head 0. Token 1 has the highest root score (2, against 0.1 and 0.5)
        // and becomes the root, while token 0 keeps head 3.
        CheckResult none = withHeads(3, 3, 2);
        Pipeline.assignRootHeads(none, new float[][]{{0.1f, 0, 0}, {2, 0, 0}, {0.5f, 0, 0}});
        assertEquals(0, none.suggestions.get(1).head);
        assertEquals(3, none.suggestions.get(0).head);
    }

    @Test
    public void tokenizeSplitsPunctuation() {
        // Punctuation becomes its own token, and the leading space is dropped.
        assertArrayEquals(new String[]{"Der", "Hund", ",", "die", "Katze", "."}, Pipeline.tokenize(" Der Hund, die Katze."));
        // Whitespace-only input yields one empty token, not an empty array.
        assertArrayEquals(new String[]{""}, Pipeline.tokenize("   "));
    }

    @Test
    public void topTwoGivesBestSecondAndProbability() {
        // For the scores {1, 3, 2}, the best is index 1 and the second is index 2. top1Prob is the
        // softmax of 3 over all three scores.
        TopPrediction t = Pipeline.topTwo(new float[]{1, 3, 2});
        assertEquals(1, t.top1Index);
        assertEquals(2, t.top2Index);
        assertEquals(Math.exp(3) / (Math.exp(1) + Math.exp(3) + Math.exp(2)), t.top1Prob, 1e-6);
        // With a single score, the second index stays 0, and the softmax of one value is exactly
        // 1.
        TopPrediction single = Pipeline.topTwo(new float[]{4});
        assertEquals(0, single.top2Index);
        assertEquals(1f, single.top1Prob, 0f);
    }
}
