// Stub of the library failure helpers (Gson's and protobuf's "throw" shortcuts): each one throws.
package unnamed;

public final class Failures {
    private Failures() {
    }

    public static void raise(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }
}
