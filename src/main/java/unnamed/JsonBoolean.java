package unnamed;

import com.google.gson.JsonPrimitive;

/** A JSON boolean member of a JsonBody. */
public final class JsonBoolean {

    public final JsonPrimitive value;

    public JsonBoolean(Boolean value) {
        this.value = new JsonPrimitive(value);
    }
}
