package unnamed;

/** Makes instances of classes without a usable constructor (Gson's UnsafeAllocator); {@code a} is the one instance. */
public class UnsafeAllocator {
    public static final UnsafeAllocator a = new UnsafeAllocator();

    /** A new instance through the no-argument constructor, even a private one. */
    public Object a(Class type) throws Exception {
        java.lang.reflect.Constructor constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
