package unnamed;

/**
 * Creates an adapter for the given type.
 */
public interface AdapterFactory {

  <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<T> type);
}
