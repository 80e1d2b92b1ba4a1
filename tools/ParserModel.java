/*
 * Builds word and character id tables from the embedded word lists, writes an ONNX protobuf by
 * hand, and can also write the JSON files that map ids back to labels. main assigns ids in
 * insertion order, which keeps word ids, the vocab.json entries and the class byte table fed to
 * the graph aligned. model() turns word ids into one-hot class rows P, multiplies P and shifted or
 * masked copies of it by small sparse weight matrices, and sums the products into the five score
 * outputs. Pb serialises protobuf fields, and Graph appends nodes, initialisers, inputs and
 * outputs to one GraphProto in call order, so each node must be added after the nodes that produce
 * its inputs.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the parser assets: model.onnx (a hand-weighted ONNX graph, not a trained parser) and, with
 * "vocab", vocab.json and arch_info.json. Each word of the German vocabulary has a word class; the
 * graph turns classes into tag, relation and feature scores (the relation and case of a noun also look
 * at the one or two words before it and at whether a verb came earlier) and scores every head by
 * class affinity minus 0.4 per token of distance. v2b/v3 also read the character ids: an unknown
 * capitalised word counts as a noun. v1/v2b score the root in head column 0 (column k is token k),
 * v3 scores token against token and the app picks the root by spanning tree.
 * Usage: java tools/ParserModel.java OUT_DIR ARCH MAX_SEQ_LEN [vocab]
 */
public class ParserModel {
    /**
     * The array index is the class id used in every score table. PAD (0) and UNK (1) line up with
     * the fixed word ids 0 and 1. ROOT is never given to a word; only the root head column carries
     * it.
     */
    static final String[] CLASSES = {"PAD", "UNK", "DET_NOM", "DET_ACC", "DET_DAT", "DET_AMB", "NOUN", "PROPN",
            "VERB", "PRON_NOM", "PRON_ACC", "PRON_DAT", "ADJ", "ADV", "PART", "ADP", "CCONJ", "PUNCT", "ROOT"};
    /**
     * Column i of each score output is names[i], and labels() writes the same order into
     * vocab.json, so the order here is the output contract.
     */
    static final String[] UPOS = {"X", "NOUN", "PROPN", "VERB", "DET", "PRON", "ADJ", "ADV", "PART", "ADP", "CCONJ", "PUNCT"};
    static final String[] XPOS = {"XY", "NN", "NE", "VVFIN", "ART", "PPER", "ADJA", "ADV", "PTKNEG", "APPR", "KON", "$."};
    /**
     * table() calls name deprels by raw index (2 nsubj, 3 obj, 4 iobj, 5 obl), so reordering this
     * array silently changes their meaning.
     */
    static final String[] DEPREL = {"dep", "root", "nsubj", "obj", "iobj", "obl", "det", "amod", "advmod", "case",
            "cc", "punct", "nmod"};
    /**
     * Indices 0 to 3 ("_" and the three bare cases) are used as raw numbers by the F0, F1 and F2
     * tables below.
     */
    static final String[] FEATS = {"_", "Case=Nom", "Case=Acc", "Case=Dat", "Case=Nom|Definite=Def|PronType=Art",
            "Case=Acc|Definite=Def|PronType=Art", "Case=Dat|Definite=Def|PronType=Art", "PronType=Art",
            "Case=Nom|PronType=Prs", "Case=Acc|PronType=Prs", "Case=Dat|PronType=Prs", "Mood=Ind|VerbForm=Fin",
            "Polarity=Neg"};
    /**
     * Each line is "CLASS: words separated by single spaces". The class name must match CLASSES,
     * and words get ids from 2 upward in the order they appear.
     */
    static final String WORDS =
            "DET_NOM: der\n"
            + "DET_ACC: den einen keinen meinen deinen seinen\n"
            + "DET_DAT: dem einem keinem meinem seinem deiner meiner seiner\n"
            + "DET_AMB: die das ein eine kein keine mein meine dein deine sein seine\n"
            + "NOUN: hund hunde katze katzen kind kinder mann frau ball buch bücher haus garten apfel äpfel brot tisch"
            + " stadt schule lehrer lehrerin auto zug vogel brief freund freundin wasser kaffee milch tee zeitung"
            + " straße park tür fenster blume blumen baum film musik lied student studentin arbeit zimmer bruder"
            + " schwester mutter vater geschenk essen fahrrad bahnhof tag jahr nachbar mädchen junge kuchen"
            + " küche wohnung stuhl bild hause\n"
            + "PROPN: anna peter maria lukas lena thomas berlin münchen hamburg wien deutschland\n"
            + "VERB: sieht sehe siehst liest lese kauft kaufe trinkt trinke trinkst isst esse schreibt schreibe gibt"
            + " gebe hat habe mag spielt spiele spielen läuft laufen bellt bellen schläft schlafen kommt komme geht"
            + " gehe gehen wohnt wohne lernt lerne lernen singt singen kocht koche findet finde sucht suche braucht"
            + " brauche bringt bringe zeigt öffnet fährt fahre fahren liebt liebe kennt kenne malt baut sagt hört"
            + " höre besucht besuche wartet arbeitet backt schreibst kaufst spielst gehst wohnst lernst kochst\n"
            + "PRON_NOM: ich du er sie es wir ihr man\n"
            + "PRON_ACC: mich dich ihn uns euch\n"
            + "PRON_DAT: mir dir ihm\n"
            + "ADJ: kleine kleinen kleiner großen großer große alte alten alter neue neuen neuer schöne schönen"
            + " schöner rote roten roter gute guten guter langen langer lange schwarze schwarzen weiße weißen"
            + " frische frischen heiße heißen\n"
            + "ADV: heute morgen gestern gern gerne sehr oft immer jetzt hier dort schnell langsam laut leise auch"
            + " schon noch bald wieder abends\n"
            + "PART: nicht\n"
            + "ADP: in im mit auf nach zu zum zur aus von vom bei beim für durch ohne unter über an am vor hinter neben\n"
            + "CCONJ: und oder aber\n"
            + "PUNCT: . , ! ? : ; ( ) \" '\n";

    public static void main(String[] args) throws IOException {
        Path out = Path.of(args[0]);
        String arch = args[1];
        int len = Integer.parseInt(args[2]);
        // wordClass is a list indexed by word id, so wordClass.get(id) is that word's class. This
        // holds only while each put adds a new key.
        Map<String, Integer> wordIdx = new LinkedHashMap<>();
        List<Integer> wordClass = new ArrayList<>();
        wordIdx.put("<pad>", 0);
        wordClass.add(0);
        wordIdx.put("<unk>", 1);
        wordClass.add(1);
        for (String line : WORDS.split("\n")) {
            // The text before the colon is looked up in CLASSES. For example, "NOUN: hund ..."
            // gives class 6 to every word on that line.
            int cls = List.of(CLASSES).indexOf(line.substring(0, line.indexOf(':')));
            for (String w : line.substring(line.indexOf(':') + 1).trim().split(" ")) {
                // The new id is the map size before insertion. The first word, "der", gets id 2
                // after <pad> and <unk>.
                wordIdx.put(w, wordIdx.size());
                wordClass.add(cls);
            }
        }
        // Each character gets the next id from 2 upward in this string's order: 'a' is 2, and ids
        // follow through the capitals, digits and punctuation.
        String chars = "abcdefghijklmnopqrstuvwxyzäöüßABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÜ0123456789.,!?:;()\"'-";
        Map<String, Integer> charIdx = new LinkedHashMap<>();
        charIdx.put("<pad>", 0);
        charIdx.put("<unk>", 1);
        for (char c : chars.toCharArray()) charIdx.put(String.valueOf(c), charIdx.size());

        Files.createDirectories(out);
        Files.write(out.resolve("model.onnx"), model(arch, len, wordClass, charIdx));
        // Any fourth argument, whatever its value, also writes the JSON files. Without it only
        // model.onnx is written.
        if (args.length > 3) {
            Files.writeString(out.resolve("vocab.json"), "{\n\"word_to_idx\": " + json(wordIdx)
                    + ",\n\"char_to_idx\": " + json(charIdx) + ",\n\"idx_to_upos\": " + labels(UPOS)
                    + ",\n\"idx_to_xpos\": " + labels(XPOS) + ",\n\"idx_to_deprel\": " + labels(DEPREL)
                    + ",\n\"idx_to_feats\": " + labels(FEATS) + "\n}\n");
            // The inputs list always names "chars", even for v1, whose graph declares only
            // "words".
            Files.writeString(out.resolve("arch_info.json"), "{\"architecture\": \"" + arch + "\", \"max_seq_len\": " + len
                    + ", \"inputs\": [\"words\", \"chars\"], \"outputs\": [{\"name\": \"upos\"}, {\"name\": \"xpos\"},"
                    + " {\"name\": \"deprel\"}, {\"name\": \"feats\"}, {\"name\": \"head\"}], \"capabilities\": {\"parse\": true}}\n");
        }
    }

    /**
     * Writes a flat JSON object in the map's iteration order and escapes backslashes and quotes in
     * keys. The PUNCT word " becomes "\"": n.
     */
    static String json(Map<String, Integer> m) {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, Integer> e : m.entrySet()) {
            // The builder holds only "{" before the first entry, so a separator is added only
            // between entries.
            if (b.length() > 1) b.append(", ");
            b.append('"').append(e.getKey().replace("\\", "\\\\").replace("\"", "\\\"")).append("\": ").append(e.getValue());
        }
        return b.append('}').toString();
    }

    /**
     * Maps each index to its label as JSON. Labels are written unescaped, which the fixed label
     * arrays here do not need.
     */
    static String labels(String[] names) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < names.length; i++) b.append(i == 0 ? "" : ", ").append('"').append(i).append("\": \"").append(names[i]).append('"');
        return b.append('}').toString();
    }

    /**
     * Returns -1 for a name not in CLASSES.
     */
    static int c(String name) { return List.of(CLASSES).indexOf(name); }

    // Score tables [class][label]: each entry is {class, label, weight}.
    static List<float[]> table(Object... e) {
        List<float[]> t = new ArrayList<>();
        // table("UNK", 0, 2) becomes {1, 0, 2}: row UNK, column 0, weight 2. Labels are given as
        // raw column indices.
        for (int i = 0; i < e.length; i += 3) {
            t.add(new float[]{c((String) e[i]), (int) e[i + 1], ((Number) e[i + 2]).floatValue()});
        }
        return t;
    }

    /**
     * Pairs of class name and label name, each with weight 8. For example, own(UPOS, "NOUN",
     * "NOUN") gives {6, 1, 8}.
     */
    static List<float[]> own(String[] labels, Object... classLabel) {
        List<float[]> t = new ArrayList<>();
        for (int i = 0; i < classLabel.length; i += 2) {
            t.add(new float[]{c((String) classLabel[i]), List.of(labels).indexOf(classLabel[i + 1]), 8});
        }
        return t;
    }

    /**
     * All tensors carry a leading batch axis of 1. Token tensors are [1, len, labels], and head
     * scores are [1, len, len] with rows as dependents and columns as head candidates.
     */
    static byte[] model(String arch, int len, List<Integer> wordClass, Map<String, Integer> charIdx) {
        boolean chars = !arch.equals("v1");
        boolean rootColumn = !arch.equals("v3");
        int nc = CLASSES.length;
        Graph g = new Graph();
        // Type codes follow the ONNX TensorProto enum: 7 is int64, 1 is float, 2 is uint8. chars
        // holds up to 20 character ids per token.
        g.input("words", 7, 1, len);
        if (chars) g.input("chars", 7, 1, len, 20);
        byte[] w2c = new byte[wordClass.size()];
        // Class ids are at most 18, so one byte per word id is enough; the table is cast to int64
        // inside the graph.
        for (int i = 0; i < w2c.length; i++) w2c[i] = (byte) (int) wordClass.get(i);
        g.init("w2c_u8", 2, w2c, w2c.length);
        g.node("Cast", "w2c", new String[]{"w2c_u8"}, "to", 7);
        // cls[t] is the class id of token t. A word id outside the vocabulary would be out of
        // range for this Gather.
        g.node("Gather", "cls", new String[]{"w2c", "words"});
        List<float[]> eye = new ArrayList<>();
        for (int i = 0; i < nc; i++) eye.add(new float[]{i, i, 1});
        g.sparse("eye", nc, nc, eye);
        // Selecting rows of the identity matrix turns each class id into a one-hot row of nc
        // floats.
        g.node("Gather", chars ? "onehot" : "P", new String[]{"eye", "cls"});
        if (chars) {
            // An unknown word whose first character is a capital letter moves from class UNK to NOUN.
            byte[] upper = new byte[charIdx.size()];
            for (Map.Entry<String, Integer> e : charIdx.entrySet()) {
                char ch = e.getKey().charAt(0);
                // Only single-character keys can be capitals, so <pad> and <unk> map to 0. ß is
                // not upper case, so it maps to 0.
                upper[e.getValue()] = (byte) (e.getKey().length() == 1 && Character.isUpperCase(ch) ? 1 : 0);
            }
            g.init("upper_u8", 2, upper, upper.length);
            g.node("Cast", "upper", new String[]{"upper_u8"}, "to", 7);
            // A scalar index, so the Gather below drops the character axis and returns [1, len]
            // first-character ids.
            g.init("zero", 7, le(0L), new long[0]);
            g.node("Gather", "first", new String[]{"chars", "zero"}, "axis", 2);
            g.node("Gather", "isupper", new String[]{"upper", "first"});
            // Row 0 is all zero and row 1 moves one unit of weight from UNK to NOUN, so selecting
            // the row by isupper adds nothing to lower-case words.
            g.sparse("capshift", 2, nc, List.of(new float[]{1, c("UNK"), -1}, new float[]{1, c("NOUN"), 1}));
            g.node("Gather", "shift", new String[]{"capshift", "isupper"});
            // A single column that is 1 only for UNK, so the shift is masked to unknown words.
            g.sparse("unkcol", nc, 1, List.of(new float[]{c("UNK"), 0, 1}));
            g.node("Gather", "isunk", new String[]{"unkcol", "cls"});
            g.node("Mul", "unkshift", new String[]{"isunk", "shift"});
            // Unknown "Berlinx" with a capital B: onehot has UNK=1, plus the shift of UNK -1 and
            // NOUN +1, giving a pure NOUN row. Known words and padding keep their one-hot rows.
            g.node("Add", "P", new String[]{"onehot", "unkshift"});
        }
        // Position matrices: S1/S2 take the class of the word one/two before, BEFORE sums all earlier words.
        List<float[]> s1 = new ArrayList<>(), s2 = new ArrayList<>();
        // Row i has its 1 at column i - 1, so S1 × P gives row i the class of token i - 1 and
        // leaves row 0 zero.
        for (int i = 1; i < len; i++) s1.add(new float[]{i, i - 1, 1});
        for (int i = 2; i < len; i++) s2.add(new float[]{i, i - 2, 1});
        g.sparse("S1", len, len, s1);
        g.sparse("S2", len, len, s2);
        float[] pos = new float[len];
        for (int i = 0; i < len; i++) pos[i] = i;
        g.init("poscol", 1, le(pos), len, 1);
        g.init("posrow", 1, le(pos), 1, len);
        // lt[i][j] is j < i, so BEFORE[i][j] is 1 for every earlier token j, and AFTER below marks
        // later ones.
        g.node("Less", "lt", new String[]{"posrow", "poscol"});
        g.node("Cast", "BEFORE", new String[]{"lt"}, "to", 1);
        g.node("Less", "gt", new String[]{"poscol", "posrow"});
        g.node("Cast", "AFTER", new String[]{"gt"}, "to", 1);
        g.node("MatMul", "P1", new String[]{"S1", "P"});
        g.node("MatMul", "P2", new String[]{"S2", "P"});
        // PB row i sums the class rows of all earlier tokens. After two verbs, PB's VERB entry is
        // 2, and DB's verb weights count twice.
        g.node("MatMul", "PB", new String[]{"BEFORE", "P"});

        // UNK scores X and XY with 2 against 8 for known classes. ROOT has no entry, and padding
        // rows stay all zero.
        List<float[]> upos = table("UNK", 0, 2), xpos = table("UNK", 0, 2);
        upos.addAll(own(UPOS, "DET_NOM", "DET", "DET_ACC", "DET", "DET_DAT", "DET",
                "DET_AMB", "DET", "NOUN", "NOUN", "PROPN", "PROPN", "VERB", "VERB", "PRON_NOM", "PRON", "PRON_ACC", "PRON",
                "PRON_DAT", "PRON", "ADJ", "ADJ", "ADV", "ADV", "PART", "PART", "ADP", "ADP", "CCONJ", "CCONJ", "PUNCT", "PUNCT"));
        g.sparse("Tupos", nc, UPOS.length, upos);
        xpos.addAll(own(XPOS, "DET_NOM", "ART", "DET_ACC", "ART", "DET_DAT", "ART",
                "DET_AMB", "ART", "NOUN", "NN", "PROPN", "NE", "VERB", "VVFIN", "PRON_NOM", "PPER", "PRON_ACC", "PPER",
                "PRON_DAT", "PPER", "ADJ", "ADJA", "ADV", "ADV", "PART", "PTKNEG", "ADP", "APPR", "CCONJ", "KON", "PUNCT", "$."));
        g.sparse("Txpos", nc, XPOS.length, xpos);
        // The unknown class gets weak scores, so its tag and relation show a low confidence.
        List<float[]> d0 = own(DEPREL, "DET_NOM", "det", "DET_ACC", "det", "DET_DAT", "det", "DET_AMB", "det", "VERB", "root",
                "PRON_NOM", "nsubj", "PRON_ACC", "obj", "PRON_DAT", "iobj", "ADJ", "amod", "ADV", "advmod", "PART", "advmod",
                "ADP", "case", "CCONJ", "cc", "PUNCT", "punct");
        // With no context a noun scores nsubj 1 over obj 0.5, so a determiner or verb nearby can
        // tip it.
        d0.addAll(table("UNK", 0, 4, "NOUN", 2, 1, "NOUN", 3, 0.5, "PROPN", 2, 1, "PROPN", 3, 0.5));
        g.sparse("D0", nc, DEPREL.length, d0);
        // The same weights apply through D1 (the word one before) and D2 (two before), so "den
        // kleinen Ball" still gets obj +3 on Ball from "den".
        List<float[]> dPrev = table("DET_NOM", 2, 3, "DET_ACC", 3, 3, "DET_DAT", 4, 3, "ADP", 5, 6);
        g.sparse("D1", nc, DEPREL.length, dPrev);
        g.sparse("D2", nc, DEPREL.length, dPrev);
        // Every verb earlier in the sentence moves 1.5 from nsubj to obj for the current token.
        g.sparse("DB", nc, DEPREL.length, table("VERB", 2, -1.5, "VERB", 3, 1.5));
        List<float[]> f0 = own(FEATS, "DET_NOM", "Case=Nom|Definite=Def|PronType=Art",
                "DET_ACC", "Case=Acc|Definite=Def|PronType=Art", "DET_DAT", "Case=Dat|Definite=Def|PronType=Art",
                "DET_AMB", "PronType=Art", "PRON_NOM", "Case=Nom|PronType=Prs", "PRON_ACC", "Case=Acc|PronType=Prs",
                "PRON_DAT", "Case=Dat|PronType=Prs", "VERB", "Mood=Ind|VerbForm=Fin", "PART", "Polarity=Neg",
                "ADV", "_", "ADP", "_", "CCONJ", "_", "PUNCT", "_");
        // Nouns and adjectives take their case from a determiner one or two words before.
        f0.addAll(table("UNK", 0, 1, "NOUN", 0, 1, "PROPN", 0, 1, "ADJ", 0, 1));
        g.sparse("F0", nc, FEATS.length, f0);
        // With a determiner of known case one or two back, that case scores 3 against the 1 for
        // "_". In "dem kleinen Kind", kleinen gets Case=Dat from F1 and Kind from F2. DET_AMB has
        // no entry, so it leaves "_".
        List<float[]> fPrev = table("DET_NOM", 1, 3, "DET_ACC", 2, 3, "DET_DAT", 3, 3);
        g.sparse("F1", nc, FEATS.length, fPrev);
        g.sparse("F2", nc, FEATS.length, fPrev);
        g.node("MatMul", "upos", new String[]{"P", "Tupos"});
        g.node("MatMul", "xpos", new String[]{"P", "Txpos"});
        g.node("MatMul", "d0", new String[]{"P", "D0"});
        g.node("MatMul", "d1", new String[]{"P1", "D1"});
        g.node("MatMul", "d2", new String[]{"P2", "D2"});
        g.node("MatMul", "db", new String[]{"PB", "DB"});
        g.node("Add", "d01", new String[]{"d0", "d1"});
        g.node("Add", "d2b", new String[]{"d2", "db"});
        // For Ball in "der Hund sieht den Ball": d0 gives nsubj 1 and obj 0.5, d1 from "den" adds
        // obj 3, and db from "sieht" adds nsubj -1.5 and obj 1.5. That makes nsubj -0.5 and obj 5.
        g.node("Add", "deprel", new String[]{"d01", "d2b"});
        g.node("MatMul", "f0", new String[]{"P", "F0"});
        g.node("MatMul", "f1", new String[]{"P1", "F1"});
        g.node("MatMul", "f2", new String[]{"P2", "F2"});
        g.node("Add", "f12", new String[]{"f1", "f2"});
        g.node("Add", "feats", new String[]{"f0", "f12"});

        // Head affinity of a dependent class (row) for a head class (column), to the right and to the left.
        g.sparse("AR", nc, nc, table("DET_NOM", c("NOUN"), 5, "DET_ACC", c("NOUN"), 5, "DET_DAT", c("NOUN"), 5,
                "DET_AMB", c("NOUN"), 5, "DET_AMB", c("PROPN"), 3, "ADJ", c("NOUN"), 4, "ADJ", c("VERB"), 1,
                "ADP", c("NOUN"), 5, "ADP", c("PROPN"), 5, "ADP", c("PRON_ACC"), 3, "ADP", c("PRON_DAT"), 3,
                "NOUN", c("VERB"), 6, "NOUN", c("NOUN"), 0.5, "PROPN", c("VERB"), 6, "PRON_NOM", c("VERB"), 6,
                "PRON_ACC", c("VERB"), 6, "PRON_DAT", c("VERB"), 6, "ADV", c("VERB"), 4, "ADV", c("ADJ"), 2,
                "PART", c("VERB"), 4, "CCONJ", c("NOUN"), 2, "CCONJ", c("VERB"), 2, "CCONJ", c("PROPN"), 2,
                "PUNCT", c("VERB"), 5, "UNK", c("VERB"), 3, "VERB", c("VERB"), 1));
        // AL is used when the head is to the left. Its VERB to ROOT weight of 8 is what draws a
        // verb to the root column.
        g.sparse("AL", nc, nc, table("ADJ", c("VERB"), 2, "NOUN", c("VERB"), 6, "NOUN", c("NOUN"), 0.5,
                "PROPN", c("VERB"), 6, "PRON_NOM", c("VERB"), 6, "PRON_ACC", c("VERB"), 6, "PRON_DAT", c("VERB"), 6,
                "ADV", c("VERB"), 4, "PART", c("VERB"), 4, "PUNCT", c("VERB"), 5, "UNK", c("VERB"), 3,
                "VERB", c("VERB"), 1, "VERB", c("ROOT"), 8));
        // Without a root column, head candidates are the tokens themselves at their own positions.
        String heads = "P", hpos = "posrow";
        if (rootColumn) {
            // Head column 0 stands for the root (class ROOT) and column k for token k, the word one
            // place back: column k sits at position k - 1, column 0 left of every token.
            g.sparse("rootrow", len, nc, List.of(new float[]{0, c("ROOT"), 1}));
            // P1 row 0 is zero, so adding rootrow makes row 0 a pure ROOT row while row k is token
            // k - 1's class.
            g.node("Add", "Ph", new String[]{"P1", "rootrow"});
            heads = "Ph";
            float[] shifted = new float[len];
            // Column 0 gets position -1, so it lies left of every token.
            for (int i = 0; i < len; i++) shifted[i] = i - 1;
            g.init("hposrow", 1, le(shifted), 1, len);
            hpos = "hposrow";
        }
        // PhT is [1, nc, len], so multiplying by it turns per-class affinities into one score per
        // head column.
        g.node("Transpose", "PhT", new String[]{heads}, "perm", new long[]{0, 2, 1});
        g.node("MatMul", "PAR", new String[]{"P", "AR"});
        g.node("MatMul", "PAL", new String[]{"P", "AL"});
        // SR[i][k] is the affinity of token i's class for the class in head column k.
        g.node("MatMul", "SR", new String[]{"PAR", "PhT"});
        g.node("MatMul", "SL", new String[]{"PAL", "PhT"});
        // The [len, 1] and [1, len] operands broadcast to a [len, len] matrix of |i - head
        // position|.
        g.node("Sub", "diff", new String[]{"poscol", hpos});
        g.node("Abs", "dist", new String[]{"diff"});
        g.init("minus04", 1, le(new float[]{-0.4f}), new long[0]);
        // "der Hund bellt" under v1: Hund (position 1) scores AR NOUN to VERB 6 for column 3,
        // minus 0.4 × 1, giving 5.6.
        g.node("Mul", "distpen", new String[]{"dist", "minus04"});
        List<float[]> self = new ArrayList<>();
        int selfCol = rootColumn ? 1 : 0;
        // -50 on a token's own column rules out self-heads. With a root column that column is i +
        // 1, so the last position has no such column and gets no entry.
        for (int i = 0; i + selfCol < len; i++) self.add(new float[]{i, i + selfCol, -50});
        g.sparse("selfpen", len, len, self);
        g.node("Add", "pen", new String[]{"distpen", "selfpen"});
        String after = "AFTER", before = "BEFORE", pen = "pen";
        if (rootColumn) {
            // Left and right go by the shifted head positions; column 0 (the root) has no distance.
            float[] rest = new float[len];
            java.util.Arrays.fill(rest, 1);
            // Zeroing column 0 removes the distance penalty from the root. selfpen has no entry
            // there, so only the distance is lost.
            rest[0] = 0;
            g.init("rest", 1, le(rest), 1, len);
            // before0[i][0] is 1 for every i because column 0 sits at -1, so root scores always
            // come through the left-hand table AL.
            g.node("Less", "hlt", new String[]{hpos, "poscol"});
            g.node("Cast", "before0", new String[]{"hlt"}, "to", 1);
            g.node("Less", "hgt", new String[]{"poscol", hpos});
            g.node("Cast", "after0", new String[]{"hgt"}, "to", 1);
            g.node("Mul", "pen0", new String[]{"pen", "rest"});
            after = "after0";
            before = "before0";
            pen = "pen0";
        }
        // Each affinity counts only on its own side: AR where the head lies right of the
        // dependent, AL where it lies left. The same column never gets both.
        g.node("Mul", "SRm", new String[]{"SR", after});
        g.node("Mul", "SLm", new String[]{"SL", before});
        g.node("Add", "S", new String[]{"SRm", "SLm"});
        // In "der Hund bellt", bellt scores 8 for column 0 with no penalty, and der scores 5 - 0.4
        // = 4.6 for Hund's column.
        g.node("Add", "head", new String[]{"S", pen});
        g.output("upos", 1, 1, len, UPOS.length);
        g.output("xpos", 1, 1, len, XPOS.length);
        g.output("deprel", 1, 1, len, DEPREL.length);
        g.output("feats", 1, 1, len, FEATS.length);
        // Head scores are [1, len, len], with one row per dependent position.
        g.output("head", 1, 1, len, len);
        return g.model();
    }

    /**
     * ONNX raw_data is little-endian, so float payloads are written in that order.
     */
    static byte[] le(float... v) {
        ByteBuffer b = ByteBuffer.allocate(v.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (float f : v) b.putFloat(f);
        return b.array();
    }

    /**
     * Java prefers this overload for int arguments because long converts to float, so le(rows,
     * cols) yields int64 shape data.
     */
    static byte[] le(long... v) {
        ByteBuffer b = ByteBuffer.allocate(v.length * 8).order(ByteOrder.LITTLE_ENDIAN);
        for (long x : v) b.putLong(x);
        return b.array();
    }

    /** ONNX protobuf written by hand (field numbers from onnx.proto). */
    static final class Pb {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        /**
         * Protobuf base-128 varint: seven bits per byte, low group first, high bit set on all
         * bytes but the last. Because of >>>, a negative value takes ten bytes.
         */
        Pb varint(long v) {
            while ((v & ~0x7FL) != 0) { out.write((int) ((v & 0x7F) | 0x80)); v >>>= 7; }
            out.write((int) v);
            return this;
        }
        /**
         * Wire type 0: the tag is field << 3 followed by the varint value.
         */
        Pb i64(int field, long v) { return varint((long) field << 3).varint(v); }
        /**
         * Wire type 2: tag, byte length, then the raw bytes.
         */
        Pb bytes(int field, byte[] b) { varint(((long) field << 3) | 2).varint(b.length); out.write(b, 0, b.length); return this; }
        Pb str(int field, String s) { return bytes(field, s.getBytes(StandardCharsets.UTF_8)); }
        /**
         * Embeds a finished sub-message as length-delimited bytes, so m must be complete before
         * this call.
         */
        Pb msg(int field, Pb m) { return bytes(field, m.out.toByteArray()); }
    }

    static final class Graph {
        /**
         * GraphProto field 2 is the graph name. Later fields are appended as the builder methods
         * run.
         */
        final Pb graph = new Pb().str(2, "parser");
        final List<Pb> tail = new ArrayList<>();
        /**
         * Numbers nodes n0, n1, ... so each node name is distinct.
         */
        int count;

        /**
         * NodeProto fields: 1 inputs, 2 output, 3 name, 4 op type, 5 attributes. Attributes come
         * as name and value pairs in attr.
         */
        void node(String op, String output, String[] inputs, Object... attr) {
            Pb n = new Pb();
            for (String in : inputs) n.str(1, in);
            n.str(2, output).str(3, "n" + count++).str(4, op);
            for (int i = 0; i < attr.length; i += 2) {
                Pb a = new Pb().str(1, (String) attr[i]);
                // A long[] value becomes an INTS attribute (type 7), with each element in field 8.
                if (attr[i + 1] instanceof long[] ints) {
                    for (long x : ints) a.i64(8, x);
                    a.i64(20, 7);
                } else {
                    // Any other value must be an Integer and becomes an INT attribute (type 2) in
                    // field 3.
                    a.i64(3, (Integer) attr[i + 1]).i64(20, 2);
                }
                n.msg(5, a);
            }
            graph.msg(1, n);
        }

        /**
         * TensorProto with dims, data type, name and raw data. No dims makes a scalar. raw must
         * hold exactly the product of dims elements of the given type.
         */
        void init(String name, int type, byte[] raw, long... dims) {
            Pb t = new Pb();
            for (long d : dims) t.i64(1, d);
            graph.msg(5, t.i64(2, type).str(8, name).bytes(9, raw));
        }

        // A mostly zero float matrix: zeros of the shape, then the listed {row, column, value} entries.
        void sparse(String name, int rows, int cols, List<float[]> entries) {
            // The shape must be int64 for ConstantOfShape, which this overload of le gives.
            init(name + "_shape", 7, le(rows, cols), 2);
            long[] idx = new long[entries.size() * 2];
            float[] val = new float[entries.size()];
            for (int i = 0; i < val.length; i++) {
                idx[2 * i] = (long) entries.get(i)[0];
                idx[2 * i + 1] = (long) entries.get(i)[1];
                val[i] = entries.get(i)[2];
            }
            init(name + "_idx", 7, le(idx), val.length, 2);
            init(name + "_val", 1, le(val), val.length);
            // ConstantOfShape without a value attribute fills with float zeros.
            node("ConstantOfShape", name + "_zero", new String[]{name + "_shape"});
            // ScatterND writes, not adds, so entries within one matrix must name distinct cells
            // for the result to be fixed.
            node("ScatterND", name, new String[]{name + "_zero", name + "_idx", name + "_val"});
        }

        /**
         * ValueInfoProto: name, then TypeProto.tensor_type with element type and a shape made of
         * fixed dim values.
         */
        Pb valueInfo(String name, int type, long... dims) {
            Pb shape = new Pb();
            for (long d : dims) shape.msg(1, new Pb().i64(1, d));
            return new Pb().str(1, name).msg(2, new Pb().msg(1, new Pb().i64(1, type).msg(2, shape)));
        }

        void input(String name, int type, long... dims) { graph.msg(11, valueInfo(name, type, dims)); }
        void output(String name, int type, long... dims) { graph.msg(12, valueInfo(name, type, dims)); }

        byte[] model() {
            // ModelProto with IR version 7, a producer name, the graph, and an opset import for
            // the default domain at version 13.
            Pb m = new Pb().i64(1, 7).str(2, "tools/ParserModel.java").msg(7, graph).msg(8, new Pb().str(1, "").i64(2, 13));
            return m.out.toByteArray();
        }
    }
}
