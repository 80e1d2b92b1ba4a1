/*
 * Gson type token for Map<String, Object>; subclassing keeps the generic argument readable at
 * runtime.
 */
package ai.valrovex.grammarcheck;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

class MapTypeToken extends TypeToken<Map<String, Object>> {
    public MapTypeToken() {
    }
}
