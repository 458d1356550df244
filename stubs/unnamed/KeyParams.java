// Stub of a protobuf-lite message with no fields (the params message KeyFormat nests).
package unnamed;

public final class KeyParams extends LiteMessage {
    private static final KeyParams DEFAULT_INSTANCE = new KeyParams();

    static {
        LiteMessage.registerDefaultInstance(KeyParams.class, DEFAULT_INSTANCE);
    }

    public static KeyParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (Ordinals.ordinalOf(method)) {
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new KeyParams();
            // Other kinds throw here; protobuf-lite also answers builder, default-instance and
            // parser requests.
            default:
                Failures.unsupported();
                return null;
        }
    }
}
