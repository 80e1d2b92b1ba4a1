package unnamed;

import java.util.Objects;

/** Null-safe equality (ObjectsCompat.equals). */
public final class Fe {
    public static boolean a(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
