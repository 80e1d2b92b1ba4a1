package unnamed;

import java.util.ArrayList;

/** A token stream read from a JSON tree: the values still to read are kept on a stack. */
public abstract class TreeTokenReader extends TokenReader {
    public final ArrayList<Object> stack = new ArrayList<>();

    /** Fails unless the next token has the given type. */
    public void expect(int type) {
        if (peek() != type) {
            throw new IllegalStateException("Expected " + CategoryUtils.tokenName(type)
                    + " but was " + CategoryUtils.tokenName(peek()) + location());
        }
    }

    public Object peekStack() {
        return stack.get(stack.size() - 1);
    }

    public void push(Object value) {
        stack.add(value);
    }
}
