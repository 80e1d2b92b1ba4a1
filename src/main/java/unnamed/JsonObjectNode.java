package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A JSON object; {@code members} maps each name to its wrapped value. */
public final class JsonObjectNode extends JsonNode {

    public final LinkedHashMap<String, JsonNode> members = new LinkedHashMap<>();

    public JsonObjectNode(com.google.gson.JsonObject object) {
        super(object);
        for (Map.Entry<String, com.google.gson.JsonElement> member : object.entrySet()) {
            members.put(member.getKey(), JsonNode.of(member.getValue()));
        }
    }

    @Override
    public JsonObjectNode asObject() {
        return this;
    }
}
