package unnamed;

/** A parser the app can run: OnnxParser for the known architectures, else DependencyFallback. */
public interface ParserStage {
    CheckResult parse(String sentence);
}
