package unnamed;

/** Makes a new empty object, such as a collection to read values into. */
public interface ObjectFactory {
    Object create();
}
