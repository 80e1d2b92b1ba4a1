package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** vocab.json's shape: a map of named vocabularies. */
public final class VocabTypeToken extends TypeToken<Map<String, Object>> {
}
