package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/** examples.json's shape: a list of {"text": ...} objects. */
public final class TypeSource extends TypeToken<List<Map<String, Object>>> {
    public final Type type = getType();
}
