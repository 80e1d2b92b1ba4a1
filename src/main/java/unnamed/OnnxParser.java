/*
 * Parses a sentence with an ONNX Runtime model held by a Pipeline, returning one Suggestion per
 * token with tags, relation, features and head plus an overall confidence. The mode chosen at
 * construction picks a word-only input with greedy heads, word and character inputs with greedy
 * heads, or word and character inputs whose heads come from a maximum spanning tree. Each path
 * tokenizes, maps tokens and characters to vocabulary indices padded to the pipeline's maximum
 * sequence length, runs the session, reads five logit outputs by position and decodes them. Each
 * returns null when the pipeline is not ready, a required vocabulary is missing, or any step
 * throws.
 */
package unnamed;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtSession;

import java.nio.LongBuffer;
import java.util.HashMap;
import java.util.Map;

public final class OnnxParser implements ParserStage {

    /**
     * 0 selects the word-only path, 1 the character-aware greedy path, any other value the
     * spanning-tree path.
     */
    public final int mode;
    public final Pipeline model;

    public OnnxParser(Pipeline model, int mode) {
        this.mode = mode;
        this.model = model;
    }

    @Override
    public final CheckResult parse(String sentence) {
        switch(this.mode) {
        case 0:
            return singleHeadParse(sentence);
        case 1:
            return runModel(sentence);
        default:
            return mstTreeParse(sentence);
        }
    }

    /**
     * Greedy word-only decoding: one long tensor of word indices shaped [1, maxSeqLen] is the
     * single input, fed under the first declared input name, so an empty name list throws inside
     * the try and yields null.
     */
    private CheckResult singleHeadParse(String sentence) {
        Pipeline parser = this.model;
        if (parser.ready){
            try {
                // Start of the window reported as timeMs.
                long startTime = System.nanoTime();
                String[] tokens = Pipeline.tokenize(sentence);
                // Tokens past maxSeqLen are dropped: with a limit of 64 and 70 tokens only the
                // first 64 get suggestions, and unused cells of words stay 0.
                int numTokens  = Math.min(tokens.length, parser.maxSeqLen);
                long[] words   = new long[parser.maxSeqLen];

                for (int i = 0; i < numTokens; i++) {
                    // Only the lowercased form is looked up here, whereas the other two paths try
                    // the exact form first.
                    String word   = tokens[i].toLowerCase();
                    Integer idx   = parser.wordToIdx.get(word);

                    if (idx == null) {
                        // Unknown words fall back to the <unk> index, then <UNK>, then 1.
                        idx = parser.wordToIdx.getOrDefault("<unk>", parser.wordToIdx.getOrDefault("<UNK>", 1));
                    }
                    words[i] = idx.intValue();
                }

                OnnxTensor wordLongTensor = OnnxTensor.createTensor(parser.env, LongBuffer.wrap(words), new long[]{1, parser.maxSeqLen});

                Map<String, OnnxTensor> inputs = new HashMap<>();
                inputs.put(parser.inputNames.get(0), wordLongTensor);

                OrtSession.Result result = parser.session.run(inputs);

                // The time covers tokenizing, tensor building and inference, but not decoding.
                long executionTime = System.nanoTime() - startTime;

                // Outputs are read by position as UPOS, XPOS, relation, features and head logits;
                // [0] drops the batch dimension, leaving one row per sequence position.
                float[][] uposLogits  = ((float[][][]) result.get(0).getValue())[0];
                float[][] xposLogits  = ((float[][][]) result.get(1).getValue())[0];
                float[][] deprelLogits= ((float[][][]) result.get(2).getValue())[0];
                float[][] featsLogits = ((float[][][]) result.get(3).getValue())[0];
                float[][] headLogits  = ((float[][][]) result.get(4).getValue())[0];

                CheckResult ret = new CheckResult();
                ret.timeMs   = executionTime / 1_000_000.0;

                for (int i = 0; i < numTokens; i++) {
                    Suggestion suggestion = new Suggestion();
                    // The index is 1-based so it lines up with head numbers, where 0 is the root.
                    suggestion.index   = i + 1;
                    suggestion.form = tokens[i];

                    // Each label is the top index of its row mapped through the vocabulary, with
                    // X, _ or dep when the index has no entry; only UPOS, relation and head keep a
                    // probability.
                    TopPrediction uposTop = Pipeline.topTwo(uposLogits[i]);
                    suggestion.upos = parser.idxToUpos.getOrDefault(uposTop.top1Index, "X");
                    suggestion.uposProb = uposTop.top1Prob;

                    String uposBeam2 = parser.idxToUpos.getOrDefault(uposTop.top2Index, "X");

                    TopPrediction xposTop = Pipeline.topTwo(xposLogits[i]);
                    suggestion.xpos = parser.idxToXpos.getOrDefault(xposTop.top1Index, "_");

                    String xposBeam2  = parser.idxToXpos.getOrDefault(xposTop.top2Index, "_");

                    TopPrediction deprelTop = Pipeline.topTwo(deprelLogits[i]);
                    suggestion.deprel     = parser.idxToDeprel.getOrDefault(deprelTop.top1Index, "dep");
                    suggestion.deprelProb = deprelTop.top1Prob;

                    String deprelBeam2    = parser.idxToDeprel.getOrDefault(deprelTop.top2Index, "dep");
                    TopPrediction featsTop  = Pipeline.topTwo(featsLogits[i]);
                    suggestion.feats   = parser.idxToFeats.getOrDefault(featsTop.top1Index, "_");

                    String featsBeam2  = parser.idxToFeats.getOrDefault(featsTop.top2Index, "_");

                    // Only the root column and the numTokens token columns are considered, so
                    // padding never wins.
                    int headColumns = Math.min(numTokens + 1, headLogits[i].length);
                    int the_head = Pipeline.argmax(headLogits[i], headColumns);

                    // Column 0 is the root, so column k is already the 1-based head k.
                    suggestion.head     = the_head;
                    // The probability is normalised over the same restricted columns as the
                    // argmax.
                    suggestion.headProb = Pipeline.softmaxProbability(headLogits[i], headColumns, the_head);

                    ret.suggestions.add(suggestion);
                }
                // Runs once every suggestion exists, with the full head logits.
                Pipeline.assignRootHeads(ret, headLogits);

                // Closed after all logits have been copied into the suggestions.
                wordLongTensor.close();
                result.close();

                ret.confidence = meanConfidence(ret);
                return ret;

            } catch (Exception ex) {
            }
        }
        // Reached when the pipeline is not ready or any step above threw.
        return null;
    }

    /**
     * Spanning-tree decoding: word and character tensors are built as in runModel, but heads come
     * from Pipeline.maximumSpanningTree over the first numTokens positions instead of a per-token
     * argmax.
     */
    private CheckResult mstTreeParse(String sentence) {
        Pipeline parser = this.model;
        // Characters kept per token in the character tensor; longer tokens are cut to this length.
        int numChars    = parser.reserved;
        // The character vocabulary must be present and non-empty, otherwise null is returned
        // without running the model.
        if (parser.ready && (parser.charToIdx != null && !parser.charToIdx.isEmpty())){
            try {
                long startTime = System.nanoTime();

                String[] tokens= Pipeline.tokenize(sentence);
                int numTokens  = Math.min(tokens.length, parser.maxSeqLen);

                // Prepare inputs
                long[] words = new long[parser.maxSeqLen];
                long[] chars = new long[parser.maxSeqLen * numChars];

                // Indices used for tokens and characters missing from their vocabularies, via
                // <unk>, then <UNK>, then 1.
                int padToken = parser.wordToIdx.getOrDefault("<unk>", parser.wordToIdx.getOrDefault("<UNK>", 1));
                int padChar  = parser.charToIdx.getOrDefault("<unk>", parser.charToIdx.getOrDefault("<UNK>", 1));

                for (int i = 0; i < numTokens; i++) {
                    String token= tokens[i];
                    // The exact form is tried before its lowercase form.
                    Integer idx = parser.wordToIdx.get(token);
                    if (idx == null) {
                        idx= parser.wordToIdx.get(token.toLowerCase());
                    }
                    words[i]  = (idx != null) ? idx.longValue() : padToken;

                    int charCount = Math.min(token.length(), numChars);
                    // The character tensor is flattened row-major as [maxSeqLen][numChars]: with
                    // numChars 20, character 3 of token 2 sits at 43, and unused cells stay 0.
                    int baseIdx   = i * numChars;

                    for (int j = 0; j < charCount; j++) {
                        char c    = token.charAt(j);
                        String key= String.valueOf(c);
                        Integer cIdx = parser.charToIdx.get(key);
                        chars[baseIdx + j] = (cIdx != null) ? cIdx.longValue() : padChar;
                    }
                }

                // Create input tensors
                OnnxTensor wordTensor = OnnxTensor.createTensor(parser.env, LongBuffer.wrap(words), new long[]{1, parser.maxSeqLen});
                OnnxTensor charTensor = OnnxTensor.createTensor(parser.env, LongBuffer.wrap(chars), new long[]{1, parser.maxSeqLen, numChars});

                Map<String, OnnxTensor> inputs = new HashMap<>();

                // Use the model's input names, falling back to default ones
                String wordsInputName = parser.inputNames.isEmpty() ? "words" : parser.inputNames.get(0);
                String charsInputName = parser.inputNames.size() > 1? parser.inputNames.get(1) : "chars";

                inputs.put(wordsInputName, wordTensor);
                inputs.put(charsInputName, charTensor);

                OrtSession.Result result = parser.session.run(inputs);

                long executionTime = System.nanoTime() - startTime;

                // Same positional output order as the word-only path.
                float[][] uposLogits  = ((float[][][]) result.get(0).getValue())[0];
                float[][] xposLogits  = ((float[][][]) result.get(1).getValue())[0];
                float[][] deprelLogits= ((float[][][]) result.get(2).getValue())[0];
                float[][] featsLogits = ((float[][][]) result.get(3).getValue())[0];
                float[][] headLogits  = ((float[][][]) result.get(4).getValue())[0];

                // One head per token position; a negative entry is treated below as the root.
                int[] heads = Pipeline.maximumSpanningTree(headLogits, numTokens);

                CheckResult ret = new CheckResult();
                ret.timeMs   = executionTime / 1_000_000.0;
                // Suggestions are built in token order, so suggestion i pairs with heads[i].
                for (int i = 0; i < numTokens; i++) {
                    Suggestion suggestion = new Suggestion();
                    suggestion.index = i + 1;
                    suggestion.form= tokens[i];

                    TopPrediction uposTop  = Pipeline.topTwo(uposLogits[i]);
                    suggestion.upos  = parser.idxToUpos.getOrDefault(uposTop.top1Index, "X");
                    suggestion.uposProb = uposTop.top1Prob;

                    String uposBeam2  = parser.idxToUpos.getOrDefault(uposTop.top2Index, "X");
                    TopPrediction xposTop = Pipeline.topTwo(xposLogits[i]);
                    suggestion.xpos = parser.idxToXpos.getOrDefault(xposTop.top1Index, "_");

                    String xposBeam2  = parser.idxToXpos.getOrDefault(xposTop.top2Index, "_");
                    TopPrediction deprelTop = Pipeline.topTwo(deprelLogits[i]);
                    suggestion.deprel     = parser.idxToDeprel.getOrDefault(deprelTop.top1Index, "dep");
                    suggestion.deprelProb = deprelTop.top1Prob;

                    String deprelBeam2 = parser.idxToDeprel.getOrDefault(deprelTop.top2Index, "dep");
                    TopPrediction featsTop   = Pipeline.topTwo(featsLogits[i]);
                    suggestion.feats   = parser.idxToFeats.getOrDefault(featsTop.top1Index, "_");

                    String featsBeam2  = parser.idxToFeats.getOrDefault(featsTop.top2Index,  "_");
                    int head = heads[i];

                    // A negative head becomes 0, the root, with probability 1; otherwise the
                    // 0-based index is shifted to the 1-based token number, so 2 becomes 3, while
                    // its probability is read at the unshifted index over numTokens columns.
                    suggestion.head     = (head < 0) ? 0 : head + 1;
                    suggestion.headProb = (head < 0) ? 1.0f : Pipeline.softmaxProbability(headLogits[i], numTokens, head);

                    ret.suggestions.add(suggestion);
                }
                // Tensors and result are released after the head probabilities are read.
                wordTensor.close();
                charTensor.close();
                result.close();

                ret.confidence = meanConfidence(ret);
                return ret;

            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * Greedy decoding with word and character inputs: inputs are built as in mstTreeParse and
     * heads are picked per token by argmax as in singleHeadParse.
     */
    private CheckResult runModel(String sentence) {
        Pipeline parser = this.model;
        // Characters kept per token in the character tensor.
        int AAD_NUM_CHARS = parser.reserved;

        if (parser.ready && (parser.charToIdx != null && !parser.charToIdx.isEmpty())){
            try {
                long startTime = System.nanoTime();
                String[] tokens= Pipeline.tokenize(sentence);
                int numTokens  = Math.min(tokens.length, parser.maxSeqLen);
                long[] words   = new long[parser.maxSeqLen];
                long[] chars   = new long[parser.maxSeqLen * AAD_NUM_CHARS];

                int padToken = parser.wordToIdx.getOrDefault("<unk>", parser.wordToIdx.getOrDefault("<UNK>", 1));
                int padChar  = parser.charToIdx.getOrDefault("<unk>", parser.charToIdx.getOrDefault("<UNK>", 1));

                for (int i = 0; i < numTokens; i++) {
                    String token= tokens[i];
                    Integer idx = parser.wordToIdx.get(token);
                    if (idx == null) {
                        idx= parser.wordToIdx.get(token.toLowerCase());
                    }
                    words[i] = (idx != null) ? idx.longValue() : padToken;

                    int lim  = Math.min(token.length(), AAD_NUM_CHARS);
                    // Token i owns the row starting at i * AAD_NUM_CHARS; characters beyond the
                    // limit are dropped.
                    int base = i * AAD_NUM_CHARS;
                    for (int j = 0; j < lim; j++) {
                        char c    = token.charAt(j);
                        String key= String.valueOf(c);
                        Integer cIdx = parser.charToIdx.get(key);
                        chars[base + j] = (cIdx != null) ? cIdx.longValue() : padChar;
                    }
                }

                OnnxTensor wordTensor = OnnxTensor.createTensor(parser.env, LongBuffer.wrap(words), new long[]{1, parser.maxSeqLen});
                OnnxTensor charTensor = OnnxTensor.createTensor(parser.env, LongBuffer.wrap(chars), new long[]{1, parser.maxSeqLen, AAD_NUM_CHARS});

                Map<String, OnnxTensor> inputs = new HashMap<>();
                // Input names fall back to words and chars when the model declares fewer than two.
                String wordName = !parser.inputNames.isEmpty() ? parser.inputNames.get(0) : "words";
                String charName = parser.inputNames.size() > 1 ? parser.inputNames.get(1) : "chars";
                inputs.put(wordName, wordTensor);
                inputs.put(charName, charTensor);

                OrtSession.Result result = parser.session.run(inputs);

                long executionTime= System.nanoTime() - startTime;
                float[][] uposLogits  = ((float[][][]) result.get(0).getValue())[0];
                float[][] xposLogits  = ((float[][][]) result.get(1).getValue())[0];
                float[][] deprelLogits= ((float[][][]) result.get(2).getValue())[0];
                float[][] featsLogits = ((float[][][]) result.get(3).getValue())[0];
                float[][] headLogits  = ((float[][][]) result.get(4).getValue())[0];

                CheckResult ret = new CheckResult();
                ret.timeMs      = executionTime / 1_000_000.0;

                for (int i = 0; i < numTokens; i++) {
                    Suggestion suggestion = new Suggestion();
                    suggestion.index = i + 1;
                    suggestion.form= tokens[i];

                    TopPrediction uposTop  = Pipeline.topTwo(uposLogits[i]);
                    suggestion.upos      = parser.idxToUpos.getOrDefault(uposTop.top1Index, "X");
                    suggestion.uposProb  = uposTop.top1Prob;

                    String uposBeam2  = parser.idxToUpos.getOrDefault(uposTop.top2Index, "X");
                    TopPrediction xposTop = Pipeline.topTwo(xposLogits[i]);
                    suggestion.xpos = parser.idxToXpos.getOrDefault(xposTop.top1Index, "_");

                    String xposBeam2  = parser.idxToXpos.getOrDefault(xposTop.top2Index, "_");
                    TopPrediction deprelTop = Pipeline.topTwo(deprelLogits[i]);
                    suggestion.deprel     = parser.idxToDeprel.getOrDefault(deprelTop.top1Index, "dep");
                    suggestion.deprelProb = deprelTop.top1Prob;

                    String deprelBeam2 = parser.idxToDeprel.getOrDefault(deprelTop.top2Index, "dep");

                    TopPrediction featsTop = Pipeline.topTwo(featsLogits[i]);
                    suggestion.feats = parser.idxToFeats.getOrDefault(featsTop.top1Index, "_");
                    String featsBeam2  = parser.idxToFeats.getOrDefault(featsTop.top2Index, "_");

                    // Column 0 is the root, so column k is already the 1-based head k.
                    int headColumns = Math.min(numTokens + 1, headLogits[i].length);
                    // Limiting to numTokens + 1 columns keeps padded positions from winning: with
                    // 3 tokens only columns 0 to 3 compete.
                    int head = Pipeline.argmax(headLogits[i], headColumns);
                    suggestion.head = head;
                    suggestion.headProb = Pipeline.softmaxProbability(headLogits[i], headColumns, head);

                    ret.suggestions.add(suggestion);
                }
                // Applied after the loop, once every suggestion has its greedy head.
                Pipeline.assignRootHeads(ret, headLogits);

                wordTensor.close();
                charTensor.close();
                result.close();

                ret.confidence = meanConfidence(ret);
                return ret;

            } catch (Exception ex) {
            }
        }
        return null;
    }

    // The mean of the tag, relation and head probabilities over all tokens, in percent.
    private static int meanConfidence(CheckResult ret) {
        double sum = 0;
        for (Suggestion s : ret.suggestions) sum += (s.uposProb + s.deprelProb + s.headProb) / 3.0;
        // Two tokens averaging 0.9 and 0.6 give 100 × 1.5 / 2 = 75; an empty list returns 0.
        return ret.suggestions.isEmpty() ? 0 : (int) Math.round(100 * sum / ret.suggestions.size());
    }
}
