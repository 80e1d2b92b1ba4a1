package unnamed;

/** Reflection access helper (Gson's ReflectionAccessor). */
public class ReflectionAccessor {
}
