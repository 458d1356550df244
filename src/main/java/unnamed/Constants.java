package unnamed;

public abstract class Constants {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;

        // Reading the field makes SharedState run its static initializer
        StateEntry entry = SharedState.DEFAULT;
    }
}
