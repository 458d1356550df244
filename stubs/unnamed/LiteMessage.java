// Stub of protobuf-lite's GeneratedMessageLite: the message base, with the default-instance registry and a wire-format parser driven by MessageInfo field names.
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parsing here ignores the MessageInfo info string and maps field number n to objects[n - 1]. It
 * reads only int, long, boolean, String, ByteString and nested message fields. The extension
 * registry is ignored, and unknown or unsupported fields are dropped, where protobuf-lite keeps
 * them as unknown fields.
 */
public abstract class LiteMessage {
    // The codes handed to dynamicMethod; Ordinals.ordinalOf turns them into the generated switch's cases.
    static final int BUILD_MESSAGE_INFO = 3;
    static final int NEW_MUTABLE_INSTANCE = 4;
    static final int NEW_BUILDER = 5;

    private static final Map<Class<?>, LiteMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method);

    public static void registerDefaultInstance(Class<?> type, LiteMessage defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    public final LiteBuilder createBuilder() {
        return (LiteBuilder) this.dynamicMethod(NEW_BUILDER);
    }

    public static LiteMessage parseMessage(LiteMessage defaultInstance, ByteString input, ExtensionRegistryLite extensions)
            throws InvalidProtocolBufferException {
        try {
            CodedInputStream in = input.newCodedInput();
            LiteMessage message = readMessage(defaultInstance, in);
            in.checkLastTagWas(0);
            return message;
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e);
        }
    }

    // Reads fields until the end of input (or of the current limit); field n goes to the n-th MessageInfo name.
    private static LiteMessage readMessage(LiteMessage defaultInstance, CodedInputStream in) throws IOException {
        LiteMessage message = (LiteMessage) defaultInstance.dynamicMethod(NEW_MUTABLE_INSTANCE);
        Object[] names = ((MessageInfo) defaultInstance.dynamicMethod(BUILD_MESSAGE_INFO)).objects;
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            int number = WireFormat.getTagFieldNumber(tag);
            Field field = number <= names.length ? field(message.getClass(), (String) names[number - 1]) : null;
            if (field == null || wireTypeOf(field.getType()) != WireFormat.getTagWireType(tag)) {
                in.skipField(tag);
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == int.class) {
                value = in.readInt32();
            } else if (type == long.class) {
                value = in.readInt64();
            } else if (type == boolean.class) {
                value = in.readBool();
            } else if (type == String.class) {
                value = in.readStringRequireUtf8();
            } else if (type == ByteString.class) {
                value = in.readBytes();
            } else {
                int limit = in.pushLimit(in.readRawVarint32());
                // A nested message that appears again replaces the earlier value here, where
                // protobuf merges the two.
                value = readMessage(defaultInstanceOf(type), in);
                in.checkLastTagWas(0);
                in.popLimit(limit);
            }
            try {
                field.set(message, value);
            } catch (IllegalAccessException e) {
                Failures.raise("Cannot set " + field, e);
            }
        }
        return message;
    }

    private static Field field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static int wireTypeOf(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class) {
            return WireFormat.WIRETYPE_VARINT;
        }
        return LiteMessage.class.isAssignableFrom(type) || type == String.class || type == ByteString.class
                ? WireFormat.WIRETYPE_LENGTH_DELIMITED : -1;
    }

    private static LiteMessage defaultInstanceOf(Class<?> type) {
        LiteMessage instance = DEFAULT_INSTANCES.get(type);
        if (instance == null) {
            try {
                // Initializing the class runs its registerDefaultInstance.
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                Failures.raise("No message class " + type, e);
            }
            instance = DEFAULT_INSTANCES.get(type);
        }
        return instance;
    }
}
