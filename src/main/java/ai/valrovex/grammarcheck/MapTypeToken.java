package ai.valrovex.grammarcheck;

import java.util.Map;

import unnamed.TypeKey;

/**
 * The subclass keeps Map<String, Object> available at runtime despite type erasure.
 */
class MapTypeToken extends TypeKey<Map<String, Object>> {
    public MapTypeToken() {
    }
}
