package unnamed;

/**
 * Creates an adapter for the given type.
 */
public interface AdapterFactory {

  com.google.gson.b create(com.google.gson.a gson, TypeKey type);
}
