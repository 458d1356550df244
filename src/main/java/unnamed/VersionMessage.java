/*
 * Protobuf-lite message with one int field, version, numbered 1. The static block creates the
 * default instance and registers it with LiteMessage. dynamicMethod then answers the runtime's
 * requests by ordinal: initialization state, schema info, new instances, builders, the default
 * instance and a lazily built parser.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public final class VersionMessage extends LiteMessage {
    private static final VersionMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    static {
        VersionMessage defaultInstance = new VersionMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(VersionMessage.class, defaultInstance);
    }

    public static VersionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionMessage parseFrom(ByteString input, ExtensionRegistryLite extensions) throws InvalidProtocolBufferException {
        return (VersionMessage) LiteMessage.parseMessage(DEFAULT_INSTANCE, input, extensions);
    }

    @Override
    public final Object dynamicMethod(int method) {
        MessageParser parser;
        switch (Ordinals.ordinalOf(method)) {
            case 0:
                // Returns 1 for every instance, so the message always counts as initialized.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Names version_ as the single field the runtime maps to field number 1.
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[] {"version_"});
            case 3:
                return new VersionMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so once one thread creates the
                // parser under the class lock, every caller gets that same instance and racing
                // callers never build two.
                MessageParser current = PARSER;
                if (current == null) {
                    synchronized (VersionMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser();
                            PARSER = parser;
                        }
                    }
                    return parser;
                }
                return current;
            default:
                // Any other ordinal goes to Failures.unsupported; null is returned only if that
                // call returns.
                Failures.unsupported();
                return null;
        }
    }
}
