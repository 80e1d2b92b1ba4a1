package unnamed;

/** Marks a constructor overload apart from another with the same parameters (Kotlin's marker). */
public final class ConstructorMarker {
}
