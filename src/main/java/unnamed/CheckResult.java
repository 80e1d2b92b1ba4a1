package unnamed;

import java.util.ArrayList;

/** One parsed sentence: a row per token, the parse time and the mean confidence in percent. */
public final class CheckResult {
    public final ArrayList<Suggestion> suggestions = new ArrayList<>();
    public double timeMs;
    public int confidence;
}
