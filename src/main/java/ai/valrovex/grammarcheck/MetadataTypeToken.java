package ai.valrovex.grammarcheck;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

/** Type key for metadata.json, a map of string keys to arbitrary values. */
class MetadataTypeToken extends TypeToken<Map<String, Object>> {
    public MetadataTypeToken() {}
}
