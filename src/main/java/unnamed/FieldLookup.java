package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class FieldLookup {
    public final String key;
    public final Object value;

    public FieldLookup(Object value, String key) {
        this.key = key;
        this.value = value;
    }

    public final Object get(String name) {
        Object value = this.value;
        if (value == null) {
            return null;
        }

        if (value instanceof Map) {
            return ((Map) value).get(name);
        }

        if (value instanceof JSONObject) {
            return ((JSONObject) value).opt(name);
        }
        throw new ClassCastException();
    }
}
