// Stub of the library's state entry type (SharedState.DEFAULT).
package unnamed;

public final class StateEntry {
}
