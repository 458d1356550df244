// Stub of the shared_preferences plugin's StringListLookupResultType (Pigeon enum): how a stored string list was found, by raw value.
package io.flutter.plugins.sharedpreferences;

public enum StringListLookupResultType {
    PLATFORM_ENCODED(0),
    JSON_ENCODED(1),
    UNEXPECTED_STRING(2);

    public static final Companion Companion = new Companion();
    private final int raw;

    StringListLookupResultType(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }

    public static final class Companion {
        public final StringListLookupResultType ofRaw(int raw) {
            for (StringListLookupResultType type : values()) {
                if (type.raw == raw) {
                    return type;
                }
            }
            return null;
        }
    }
}
