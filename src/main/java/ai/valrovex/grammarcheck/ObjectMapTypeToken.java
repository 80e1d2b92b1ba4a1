package ai.valrovex.grammarcheck;

import java.util.Map;

import unnamed.TypeKey;

// Type key for a map of string keys to arbitrary values
class ObjectMapTypeToken extends TypeKey<Map<String, Object>> {
    /**
     * The empty subclass keeps Map<String, Object> as the superclass type argument.
     */
    public ObjectMapTypeToken() {}
}
