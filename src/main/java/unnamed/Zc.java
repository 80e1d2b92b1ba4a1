package unnamed;

/** Makes a new object (Gson's ObjectConstructor). */
public interface Zc {
    Object n();
}
