package unnamed;

/** The JSON null value. */
public final class JsonNullNode extends JsonNode {

    public JsonNullNode() {
        super(com.google.gson.JsonNull.INSTANCE);
    }
}
