package unnamed;

/** A JSON value as the API parsing code reads it; the value itself is Gson's. */
public class JsonElement {

    public final com.google.gson.JsonElement element;

    public JsonElement(com.google.gson.JsonElement element) {
        this.element = element;
    }

    /** Wraps a Gson value in the matching class: JsonObject, JsonArray, JsonNull or JsonElement. */
    public static JsonElement of(com.google.gson.JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return new JsonNull();
        }
        if (element.isJsonObject()) {
            return new JsonObject(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            return new JsonArray(element.getAsJsonArray());
        }
        return new JsonElement(element);
    }

    /** This value as an object; throws IllegalStateException when it is none. */
    public JsonObject a() {
        return new JsonObject(element.getAsJsonObject());
    }

    /** This value as a string. */
    public String c() {
        return element.getAsString();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
