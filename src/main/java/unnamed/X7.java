package unnamed;

import java.util.Collections;
import java.util.List;

/** The shared empty list. */
public final class X7 {

    public static final List a = Collections.emptyList();

    private X7() {
    }
}
