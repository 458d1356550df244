// Stub of AndroidX WindowInsetsCompat.Impl: keeps the platform insets and the root view data; equal by those.
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/**
 * Only stores what it is given and compares by those stored fields, so equal platform insets, root
 * insets, root bounds and visibility make two instances equal; the AndroidX implementations also
 * derive inset values, such as system bar insets, from the platform insets.
 */
public class InsetsImpl {
    public static final WindowInsetsWrapper CONSUMED = new WindowInsetsWrapper();
    public final WindowInsetsWrapper host;
    public final WindowInsets platformInsets;
    public WindowInsetsWrapper rootWindowInsets;
    public Rect rootViewBounds;
    public View rootView;
    public int systemUiVisibility;

    public InsetsImpl(WindowInsetsWrapper host) {
        this(host, null);
    }

    public InsetsImpl(WindowInsetsWrapper host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    public void setRootWindowInsets(WindowInsetsWrapper rootInsets) {
        this.rootWindowInsets = rootInsets;
    }

    public void copyRootViewBounds(View root) {
        this.rootViewBounds = new Rect(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    public void attachRootView(View root) {
        this.rootView = root;
    }

    // Re-reads the bounds of the attached root view.
    public void update() {
        if (this.rootView != null) {
            copyRootViewBounds(this.rootView);
        }
    }

    public void setSystemUiVisibility(int visibility) {
        this.systemUiVisibility = visibility;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsImpl)) {
            return false;
        }
        InsetsImpl other = (InsetsImpl) obj;
        return Objects.equals(this.platformInsets, other.platformInsets)
            && Objects.equals(this.rootWindowInsets, other.rootWindowInsets)
            && Objects.equals(this.rootViewBounds, other.rootViewBounds)
            && this.systemUiVisibility == other.systemUiVisibility;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.platformInsets, this.rootWindowInsets, this.rootViewBounds, this.systemUiVisibility);
    }
}
