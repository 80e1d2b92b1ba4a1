package unnamed;

/** Makes instances of classes without a usable constructor (Gson's UnsafeAllocator). */
public class UnsafeAllocator {
    public static final UnsafeAllocator INSTANCE = new UnsafeAllocator();

    /** A new instance through the no-argument constructor, even a private one. */
    public Object newInstance(Class type) throws Exception {
        java.lang.reflect.Constructor constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
