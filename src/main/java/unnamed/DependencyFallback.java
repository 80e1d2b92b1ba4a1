package unnamed;

/**
 * The parser used when arch_info names an architecture the app does not know: it only splits the
 * sentence, attaching every token to the first one with the plain relation "dep".
 */
public final class DependencyFallback implements ParserStage {
    public final int mode;

    public DependencyFallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final CheckResult parse(String sentence) {
        CheckResult result = new CheckResult();
        String[] tokens = Pipeline.tokenize(sentence);
        for (int i = 0; i < tokens.length; i++) {
            if (tokens[i].isEmpty()) continue;
            Suggestion suggestion = new Suggestion();
            suggestion.index = i + 1;
            suggestion.form = tokens[i];
            suggestion.upos = "X";
            suggestion.xpos = "_";
            suggestion.feats = "_";
            suggestion.deprel = i == 0 ? "root" : "dep";
            suggestion.head = i == 0 ? 0 : 1;
            result.suggestions.add(suggestion);
        }
        return result;
    }
}
