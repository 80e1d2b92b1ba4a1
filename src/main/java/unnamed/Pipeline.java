/*
 * Loads a dependency parser's settings, ONNX model and vocabularies from the app's assets, and
 * provides static helpers that split text into tokens and decode model scores into labels and head
 * links. loadArchInfo reads arch_info.json into config and copies its sequence length and input
 * names into fields. loadModel reads model.onnx into memory and opens an ONNX Runtime session from
 * the bytes. loadVocab fills the word and character index maps and the index-to-label maps. The
 * three loaders each open their own asset and share no fields, so their order does not matter.
 */
package unnamed;

import ai.valrovex.grammarcheck.MainActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

public final class Pipeline {
    public boolean ready = false;
    public DatabaseDelegate config;
    public ParserStage stage;

    public ai.onnxruntime.OrtEnvironment env;
    public ai.onnxruntime.OrtSession session;

    /**
     * Copied from config by loadArchInfo; it is 128 when the file gives no positive value.
     */
    public int maxSeqLen;
    public int limit;
    // Character slots per token for the v2b/v3 inputs.
    public int reserved;
    /**
     * Copied from config; it holds "input" alone when the file lists no inputs.
     */
    public ArrayList<String> inputNames;
    public java.util.HashMap<String, Integer> wordToIdx;
    public java.util.HashMap<String, Integer> charToIdx;

    public java.util.HashMap<Integer, String> idxToUpos;
    public java.util.HashMap<Integer, String> idxToXpos;
    public java.util.HashMap<Integer, String> idxToDeprel;
    public java.util.HashMap<Integer, String> idxToFeats;

    public java.util.Map labelMap;
    public java.util.Map auxMap;

    /**
     * tokenize surrounds each of these with spaces, so each mark becomes its own token.
     */
    private static final String[] EN_PUNCT = {".", ",", "!", "?", ":", ";", "(", ")", "\"", "'"};

    @SuppressWarnings("unchecked")
    public final void loadArchInfo(MainActivity ma) throws IOException {
        InputStream is = ma.getAssets().open("arch_info.json");
        InputStreamReader reader = new InputStreamReader(is);
        Object parsed = new Gson().fromJson(reader, ArchInfo.class);
        ArchInfo info = (ArchInfo) parsed;
        // A null result, as Gson returns for an empty file, is replaced so the field reads below
        // still have an object to read.
        if (info == null) info = new ArchInfo(null);

        String arch = info.architecture;
        if (arch == null) arch = "v1";

        Integer fromInfo = info.maxSeqLen;
        // Example: a maxSeqLen that is missing, 0 or -5 gives 128, while 256 is kept.
        int seqLen = fromInfo != null && fromInfo.intValue() > 0 ? info.maxSeqLen.intValue() : 128;

        java.util.ArrayList<String> inNames = new java.util.ArrayList<>();
        java.util.List<String> fromArch = info.inputs;
        if (fromArch != null) inNames.addAll(fromArch);
        if (inNames.isEmpty()) {
            inNames.add("input");
        }

        java.util.List<OutputBinding> outNames = new java.util.ArrayList<>();
        java.util.List<OutputSpec> outputs = info.outputs;
        if (outputs != null) {
            for (OutputSpec output : outputs) {
                if (output != null && output.name != null) {
                    outNames.add(new OutputBinding());
                }
            }
        }

        java.util.Map<String, Boolean> caps = new java.util.LinkedHashMap<>();
        java.util.Map<String, Boolean> incoming = info.capabilities;
        if (incoming != null) {
            for (java.util.Map.Entry<String, Boolean> e : incoming.entrySet()) {
                caps.put(e.getKey(), Boolean.TRUE.equals(e.getValue()));
            }
        }
        if (caps.isEmpty()) {
            caps.put("parse", Boolean.TRUE);
        }

        DatabaseDelegate ai = new DatabaseDelegate();
        ai.version = arch;
        ai.maxSeqLen = seqLen;
        ai.inputNames = inNames;

        this.config = ai;
        is.close();

        // The fields are filled from config only after it is stored, so maxSeqLen and inputNames
        // always match it.
        DatabaseDelegate loaded = this.config;
        Object architecture = loaded.version;
        ArrayList<String> names = this.inputNames = loaded.inputNames;
        this.maxSeqLen = loaded.maxSeqLen;
        Objects.toString(names);
    }

    /**
     * Reads the whole model into a byte array in 8 KB chunks, because the session is built from
     * bytes. The session is then opened with two threads for work inside each operator.
     */
    public final void loadModel(MainActivity ma) throws IOException, ai.onnxruntime.OrtException {
        InputStream is = ma.getAssets().open("model.onnx");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] tmp = new byte[8192];
        int n;
        while ((n = is.read(tmp)) != -1) buf.write(tmp, 0, n);
        byte[] modelBytes = buf.toByteArray();
        is.close();

        this.env = ai.onnxruntime.OrtEnvironment.getEnvironment();
        ai.onnxruntime.OrtSession.SessionOptions opts = new ai.onnxruntime.OrtSession.SessionOptions();
        opts.setIntraOpNumThreads(2);
        this.session = this.env.createSession(modelBytes, opts);

        int size = modelBytes.length;
    }

    @SuppressWarnings("unchecked")
    public final void loadVocab(MainActivity ma) throws IOException {
        InputStream is = ma.getAssets().open("vocab.json");
        Gson gson = new Gson();
        TypeToken typeKey = new VocabTypeToken();
        java.util.Map<String, Object> vocab =
                (java.util.Map<String, Object>) gson.fromJson(new InputStreamReader(is), typeKey.getType());
        is.close();

        wordToIdx = new java.util.HashMap<>();
        java.util.Map<String, Object> w2i = (java.util.Map<String, Object>) vocab.get("word_to_idx");
        if (w2i != null) {
            for (java.util.Map.Entry<String, Object> e : w2i.entrySet()) {
                wordToIdx.put(e.getKey(), ((Number) e.getValue()).intValue());
            }
        }

        java.util.Map<String, Object> idxUpos = (java.util.Map<String, Object>) vocab.get("idx_to_upos");
        java.util.Map<String, Object> idxXpos = (java.util.Map<String, Object>) vocab.get("idx_to_xpos");
        java.util.Map<String, Object> idxDep = (java.util.Map<String, Object>) vocab.get("idx_to_deprel");
        java.util.Map<String, Object> idxFeats = (java.util.Map<String, Object>) vocab.get("idx_to_feats");

        // JSON object keys are strings, so the label sections are re-keyed by their parsed integer
        // index.
        idxToUpos = toIntKeyedMap(idxUpos);
        idxToXpos = toIntKeyedMap(idxXpos);
        idxToDeprel = toIntKeyedMap(idxDep);
        idxToFeats = toIntKeyedMap(idxFeats);

        charToIdx = new java.util.HashMap<>();
        java.util.Map<String, Object> c2i = (java.util.Map<String, Object>) vocab.get("char_to_idx");
        if (c2i != null) {
            for (java.util.Map.Entry<String, Object> e : c2i.entrySet()) {
                charToIdx.put(e.getKey(), ((Number) e.getValue()).intValue());
            }
        }

        wordToIdx.size();
        charToIdx.size();
        idxToUpos.size();
        idxToDeprel.size();
    }

    /**
     * Keeps only entries whose key parses as an int, storing each value in its String.valueOf
     * form. Example: {"3": "NOUN", "x": "VERB"} gives {3: "NOUN"}; a null raw map gives an empty
     * map.
     */
    public static java.util.HashMap<Integer, String> toIntKeyedMap(java.util.Map<String, Object> raw) {
        java.util.HashMap<Integer, String> out = new java.util.HashMap<>();
        if (raw == null) return out;
        for (java.util.Map.Entry<String, Object> e : raw.entrySet()) {
            try {
                int key = Integer.parseInt(e.getKey());
                out.put(key, String.valueOf(e.getValue()));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    // Picks a head for every token from the arc scores, breaking cycles and attaching unrooted tokens to the root.
    public static int[] maximumSpanningTree(float[][] scores, int n) {
        // First pass: each token i takes as its head the column j ≠ i with the highest
        // scores[i][j], so rows are dependents and columns are candidate heads. Example: a row 1
        // of [0.2, 0.0, 0.9] picks head 2, because the row's own column is skipped.
        int[] heads = new int[n];
        for (int i = 0; i < n; i++) {
            float best = Float.NEGATIVE_INFINITY;
            int arg = -1;
            for (int j = 0; j < n; j++) {
                if (j != i && scores[i][j] > best) {
                    best = scores[i][j];
                    arg = j;
                }
            }
            heads[i] = arg;
        }

        // A single token has no other candidate head, so it becomes the root, marked -1.
        if (n == 1) {
            heads[0] = -1;
            return heads;
        }

        // The root is the token that some other token scores highest as a head. For each column
        // the best incoming score is found, and the largest wins, with the earlier column kept on
        // ties.
        int root = 0;
        float bestRoot = Float.NEGATIVE_INFINITY;
        for (int j = 0; j < n; j++) {
            float incoming = Float.NEGATIVE_INFINITY;
            for (int i = 0; i < n; i++) {
                if (i != j && scores[i][j] > incoming) incoming = scores[i][j];
            }
            if (incoming > bestRoot) {
                bestRoot = incoming;
                root = j;
            }
        }

        heads[root] = -1;
        boolean[] seen = new boolean[n];
        for (int start = 0; start < n; start++) {
            if (start == root) continue;

            java.util.Arrays.fill(seen, false);
            int node = start;
            // Follows head links until it reaches the root's -1 or a token already visited on this
            // walk; a revisit means the walk has entered a cycle.
            while (node >= 0 && !seen[node]) {
                seen[node] = true;
                node = heads[node];
            }
            if (node < 0 || node == root) continue;

            // node lies on a cycle: re-attach its weakest edge outside the cycle
            int cycleStart = node;
            int cur = cycleStart;
            float minScore = Float.POSITIVE_INFINITY;
            int minPrev = cycleStart;
            // Walks once around the cycle to find its lowest-scoring edge, and minPrev is the
            // dependent on that edge. Example: if 1→2 scores 0.5 and 2→1 scores 0.8, token 1 is
            // the one that moves.
            while (true) {
                int parent = heads[cur];
                if (parent >= 0) {
                    float s = scores[cur][parent];
                    if (s < minScore) {
                        minScore = s;
                        minPrev = cur;
                    }
                }
                if (parent == cycleStart || parent < 0) break;
                cur = parent;
            }

            // Cycle members are marked so that the new head comes from outside the cycle, which
            // breaks it.
            boolean[] inCycle = new boolean[n];
            int c = cycleStart;
            while (c >= 0) {
                inCycle[c] = true;
                int next = heads[c];
                if (next == cycleStart) break;
                c = next;
            }

            float bestNew = Float.NEGATIVE_INFINITY;
            // Falls back to the root when no outside token scores above negative infinity.
            int bestHead = root;
            for (int k = 0; k < n; k++) {
                if (k == minPrev || inCycle[k]) continue;
                if (scores[minPrev][k] > bestNew) {
                    bestNew = scores[minPrev][k];
                    bestHead = k;
                }
            }
            heads[minPrev] = bestHead;
        }

        // Last check: any token whose chain does not reach the root within n+1 hops, as when a
        // cycle remains, is attached straight to the root.
        for (int i = 0; i < n; i++) {
            if (i == root) continue;
            int cursor = i;
            int hops = 0;
            boolean rooted = false;
            while (cursor >= 0 && hops < n + 1) {
                if (cursor == root) {
                    rooted = true;
                    break;
                }
                cursor = heads[cursor];
                hops++;
            }
            if (!rooted) {
                heads[i] = root;
            }
        }
        return heads;
    }

    /**
     * Softmax of row[index] over the first size entries, with the maximum subtracted first so exp
     * cannot overflow. Example: [1, 2, 3] with index 2 gives 1/(e^-2 + e^-1 + 1) ≈ 0.665. Invalid
     * arguments return 0.
     */
    public static float softmaxProbability(float[] row, int size, int index) {
        if (row == null || size <= 0 || index < 0 || index >= size) return 0f;

        float max = row[0];
        for (int i = 1; i < size; i++) {
            if (row[i] > max) max = row[i];
        }
        double sum = 0;
        for (int i = 0; i < size; i++) {
            sum += Math.exp(row[i] - max);
        }
        if (sum <= 0) return 0f;
        return (float) (Math.exp(row[index] - max) / sum);
    }

    /**
     * Returns the index of the largest of the first count values, the earliest on ties; count and
     * data must both be at least 1 long.
     */
    public static int argmax(float[] data, int count) {
        int best = 0;
        float bestVal = data[0];
        for (int i = 1; i < count; i++) {
            if (data[i] > bestVal) {
                bestVal = data[i];
                best = i;
            }
        }
        return best;
    }

    // Keeps exactly one token attached to the root: extra roots get their next best head, and with none the best scoring token becomes root.
    public static void assignRootHeads(CheckResult result, float[][] arc) {
        // A head of 0 means the token is attached to the root, and column 0 of each arc row holds
        // that root score.
        java.util.ArrayList<Integer> roots = new java.util.ArrayList<>();
        for (int i = 0; i < result.suggestions.size(); i++) {
            if (result.suggestions.get(i).head == 0) {
                roots.add(i);
            }
        }

        // Example: tokens 1 and 3 both point to the root, with arc[1][0] = 2.0 and arc[3][0] =
        // 1.5. Token 1 stays and token 3 gets its best non-root head.
        if (roots.size() > 1) {
            int primary = -1;
            float bestScore = Float.NEGATIVE_INFINITY;
            for (int root : roots) {
                float score = arc[root][0];
                if (score > bestScore) {
                    bestScore = score;
                    primary = root;
                }
            }

            for (int root : roots) {
                if (root == primary) continue;
                float[] scores = arc[root].clone();
                // Blocking column 0 on a copy keeps the token off the root without changing arc
                // itself.
                scores[0] = Float.NEGATIVE_INFINITY;
                // Only columns 0 to the token count are valid heads: with 4 tokens and a row of
                // length 10, 5 columns are searched.
                int headColumns = Math.min(result.suggestions.size() + 1, scores.length);
                int head = argmax(scores, headColumns);
                result.suggestions.get(root).head = head;
                result.suggestions.get(root).headProb = softmaxProbability(arc[root], headColumns, head);
            }
        } else if (roots.isEmpty()) {
            int primary = 0;
            float bestScore = arc[0][0];
            for (int i = 1; i < result.suggestions.size(); i++) {
                float score = arc[i][0];
                if (score > bestScore) {
                    bestScore = score;
                    primary = i;
                }
            }
            result.suggestions.get(primary).head = 0;
        }
    }

    /**
     * Null or empty scores give a default prediction. With a single score, top2Index equals
     * top1Index. Ties keep the earlier index.
     */
    public static TopPrediction topTwo(float[] scores) {
        TopPrediction best = new TopPrediction();
        if (scores == null || scores.length == 0) return best;

        // Uses the same max-shifted softmax as softmaxProbability. Example: [2, 1, 0] gives
        // top1Index 0, top2Index 1 and top1Prob ≈ 0.665.
        float maxLogit = scores[0];
        for (float logit : scores) {
            if (logit > maxLogit) maxLogit = logit;
        }
        double sum = 0.0;
        for (float logit : scores) {
            sum += Math.exp(logit - maxLogit);
        }
        if (sum <= 0.0) sum = 1.0;

        int first = 0;
        for (int i = 1; i < scores.length; i++) {
            if (scores[i] > scores[first]) first = i;
        }
        int second = -1;
        for (int i = 0; i < scores.length; i++) {
            if (i == first) continue;
            if (second < 0 || scores[i] > scores[second]) second = i;
        }
        best.top1Index = first;
        best.top1Prob = (float) (Math.exp(scores[first] - maxLogit) / sum);
        if (second >= 0) {
            best.top2Index = second;
            Math.exp(scores[second] - maxLogit);
        } else {
            best.top2Index = first;
        }
        return best;
    }

    /**
     * Pads each punctuation mark with spaces, then splits on runs of whitespace. Example: "Don't
     * stop!" gives [Don, ', t, stop, !]; empty or blank text gives a single empty string.
     */
    public static String[] tokenize(String text) {
        for (String p : EN_PUNCT) {
            text = text.replace(p, " " + p + " ");
        }
        return text.trim().split("\\s+");
    }
}
