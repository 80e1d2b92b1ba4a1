package unnamed;

import java.util.ArrayList;

/** A JSON array: {@code a} holds its elements. */
public final class JsonArray extends JsonElement {

    public final ArrayList<JsonElement> a = new ArrayList<>();

    public JsonArray() {
        super(new com.google.gson.JsonArray());
    }

    public JsonArray(com.google.gson.JsonArray array) {
        super(array);
        for (com.google.gson.JsonElement item : array) {
            a.add(JsonElement.of(item));
        }
    }
}
