package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A JSON object: {@code a} holds its members, {@code e} adds a string member. */
public final class JsonObject extends JsonElement {

    public final LinkedHashMap<String, JsonElement> a = new LinkedHashMap<>();

    public JsonObject() {
        super(new com.google.gson.JsonObject());
    }

    public JsonObject(com.google.gson.JsonObject object) {
        super(object);
        for (Map.Entry<String, com.google.gson.JsonElement> member : object.entrySet()) {
            a.put(member.getKey(), JsonElement.of(member.getValue()));
        }
    }

    @Override
    public JsonObject a() {
        return this;
    }

    public final void e(String key, String value) {
        ((com.google.gson.JsonObject) element).addProperty(key, value);
        a.put(key, JsonElement.of(((com.google.gson.JsonObject) element).get(key)));
    }

    public final JsonElement f(String key) {
        return a.get(key);
    }
}
