package ai.valrovex.grammarcheck;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

// Type key for a map of string keys to arbitrary values
class ObjectMapTypeToken extends TypeToken<Map<String, Object>> {
    /**
     * The empty subclass keeps Map<String, Object> as the superclass type argument.
     */
    public ObjectMapTypeToken() {}
}
