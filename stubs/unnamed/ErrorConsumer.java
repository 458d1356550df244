// Stub of the library's error callback that a bound ThrowableHandlerFunction hands throwables to.
package unnamed;

public interface ErrorConsumer {
    void accept(Throwable throwable);
}
