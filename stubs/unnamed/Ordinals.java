// Stub of the switch map R8 makes for protobuf-lite's MethodToInvoke: the code LiteMessage passes (ordinal + 1) to the case index.
package unnamed;

public final class Ordinals {
    private Ordinals() {
    }

    public static int ordinalOf(int code) {
        return code - 1;
    }
}
