package unnamed;

/** A JSON token stream: peeked is the kind of token looked at (0 = none yet). */
public abstract class TokenReader {
    public int peeked;

    /** Looks at the next token and returns its kind. */
    public abstract int computePeek();

    /** The next token's type, as numbered for CategoryUtils.tokenName. */
    public abstract int peek();

    /** Where the reader is, for error messages. */
    public abstract String location();
}
