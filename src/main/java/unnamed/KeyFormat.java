/*
 * Holds a message with an int key size and a nested KeyParams, and serves it through LiteMessage.
 * Parsing and builders start from the shared DEFAULT_INSTANCE. The static helpers write fields
 * directly on a given instance. dynamicMethod answers requests chosen by ordinal: a byte flag, a
 * null, field info, a fresh instance, a builder, the default instance, or a lazily created parser.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class KeyFormat extends LiteMessage {
    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile MessageParser PARSER;
    private static final KeyFormat DEFAULT_INSTANCE = new KeyFormat();
    private int keySize_;
    private KeyParams params_;

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyFormat parseFrom(ByteString input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (KeyFormat) LiteMessage.parseMessage(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static void setDefaultKeySize(KeyFormat keyFormat) {
        // Writes 32 straight into the field with no builder step, on whatever instance is passed.
        keyFormat.keySize_ = 32;
    }

    public static void setParams(KeyFormat keyFormat, KeyParams params) {
        // getClass() throws NullPointerException for a null keyFormat before any write; params
        // itself is not checked, and a null one makes getParams fall back to the default.
        keyFormat.getClass();
        keyFormat.params_ = params;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (Ordinals.ordinalOf(methodToInvoke)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                // The field-name array lists keySize_ then params_, the same order as field
                // numbers 1 and 2.
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "params_"});
            case 3:
                return new KeyFormat();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile field is read once into a local, then read
                // again under the class lock, so only one DefaultParser is ever stored even when
                // threads race.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                // The null return is reached only if Failures.unsupported() returns normally.
                Failures.unsupported();
                return null;
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final KeyParams getParams() {
        KeyParams params = this.params_;
        // An unset params_ reads as the shared default instance, so this getter never returns
        // null.
        if (params == null) {
            return KeyParams.getDefaultInstance();
        }

        return params;
    }

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already built when it
        // is registered here.
        LiteMessage.registerDefaultInstance(KeyFormat.class, DEFAULT_INSTANCE);
    }
}
