// Stub of AndroidX ViewCompat's getRootWindowInsets: the root insets of an attached view, wrapped, or null.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class RootInsetsReader {
    public static WindowInsetsWrapper getRootWindowInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new WindowInsetsWrapper(insets);
    }
}
