// Stub of Kotlin's FunctionReferenceImpl: a function reference bound to a receiver.
package unnamed;

public abstract class FunctionRef {
    public final Object receiver;

    // arity, owner, name, signature, flags and variant describe the referenced function; only the receiver is used.
    public FunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        this.receiver = receiver;
    }
}
