package unnamed;

/** Makes a new object (Gson's ObjectConstructor). */
public interface ObjectConstructor {
    Object construct();
}
