/*
 * Pairs a method name with its arguments and reads one named argument out of them.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(Object arguments, String method) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * Null arguments give null. A Map or JSONObject is looked up by key, and opt gives null for an
     * absent key. Any other argument type throws ClassCastException.
     */
    public final Object get(String name) {
        Object value = this.arguments;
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
