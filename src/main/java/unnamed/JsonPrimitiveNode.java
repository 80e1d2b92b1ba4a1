package unnamed;

import com.google.gson.JsonPrimitive;

/** A JSON string, number or boolean. */
public final class JsonPrimitiveNode extends JsonNode {

    public JsonPrimitiveNode(JsonPrimitive value) {
        super(value);
    }
}
