// Stub of the library's shared default state: DEFAULT is the entry Constants reads to initialize it.
package unnamed;

public final class SharedState {
    public static final StateEntry DEFAULT = new StateEntry();
}
