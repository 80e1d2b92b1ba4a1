package unnamed;

import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request body built member by member; {@code toString} writes it with Gson. */
public final class JsonBody {

    /** Member values: Gson elements, or JsonBoolean for the flags put here directly. */
    public final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();

    public final void put(String key, String value) {
        fields.put(key, value == null ? com.google.gson.JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    public final void putNumber(String key, Number value) {
        fields.put(key, value == null ? com.google.gson.JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    @Override
    public String toString() {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            json.add(field.getKey(), value instanceof JsonBoolean ? ((JsonBoolean) value).value
                    : (com.google.gson.JsonElement) value);
        }
        return json.toString();
    }
}
