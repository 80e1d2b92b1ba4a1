package unnamed;

/** A JSON value as the translation loader reads it; the value itself is Gson's. */
public class JsonNode {

    public final com.google.gson.JsonElement element;

    public JsonNode(com.google.gson.JsonElement element) {
        this.element = element;
    }

    /** Wraps a Gson value in the matching class: JsonObjectNode, JsonPrimitiveNode, JsonNullNode. */
    public static JsonNode of(com.google.gson.JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return new JsonNullNode();
        }
        if (element.isJsonObject()) {
            return new JsonObjectNode(element.getAsJsonObject());
        }
        if (element.isJsonPrimitive()) {
            return new JsonPrimitiveNode(element.getAsJsonPrimitive());
        }
        return new JsonNode(element);
    }

    /** This value as an object; throws IllegalStateException when it is none. */
    public JsonObjectNode asObject() {
        return new JsonObjectNode(element.getAsJsonObject());
    }

    public String asString() {
        return element.getAsString();
    }
}
