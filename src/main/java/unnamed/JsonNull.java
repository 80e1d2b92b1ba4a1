package unnamed;

/** The JSON null value. */
public final class JsonNull extends JsonElement {

    public JsonNull() {
        super(com.google.gson.JsonNull.INSTANCE);
    }
}
