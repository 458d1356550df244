/*
 * Wraps platform WindowInsets and delegates to an InsetsImpl picked by the running API level, with
 * separate implementations for levels 35, 34, 31, 30, 29, 28 and older. toWindowInsetsCompat
 * builds the wrapper and, for a view attached to a window, feeds the impl the root insets and root
 * view before it updates. Equality and hashing defer to the impl.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

public final class WindowInsetsWrapper {
    /**
     * Holds the API-specific implementation, which receives this wrapper as its owner.
     */
    public final InsetsImpl impl;

    // Loads the consumed instance for this API level so it is initialized early.
    static {
        WindowInsetsWrapper consumed;
        if (Build.VERSION.SDK_INT >= 34) {
            consumed = InsetsImpl34.CONSUMED;
        } else if (Build.VERSION.SDK_INT >= 30) {
            consumed = InsetsImpl30.CONSUMED;
        } else {
            consumed = InsetsImpl.CONSUMED;
        }
    }

    public WindowInsetsWrapper(WindowInsets windowInsets) {
        // Checks run from newest to oldest so each device gets the highest implementation its
        // level allows; for example, API 33 takes the 31 branch.
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new InsetsImpl35(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 34) {
            this.impl = new InsetsImpl34(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 31) {
            this.impl = new InsetsImpl31(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new InsetsImpl30(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            this.impl = new InsetsImpl29(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new InsetsImpl28(this, windowInsets);
        } else {
            this.impl = new InsetsImplLegacy(this, windowInsets);
        }
    }

    /**
     * Builds a wrapper with the base InsetsImpl and no platform insets.
     */
    public WindowInsetsWrapper() {
        this.impl = new InsetsImpl(this);
    }

    public static WindowInsetsWrapper toWindowInsetsCompat(View view, WindowInsets windowInsets) {
        // requireNonNull rejects null insets with a NullPointerException before any wrapping.
        WindowInsetsWrapper insets = new WindowInsetsWrapper(
            Objects.requireNonNull(windowInsets)
        );
        // Root data is filled in only for an attached view, since the root insets and root view
        // come from its window; null or detached views get the bare wrapper. The order is fixed:
        // root insets, root view bounds, root view, update, then system UI visibility.
        if (view != null && view.isAttachedToWindow()) {
            int version = ViewHelper.version;
            WindowInsetsWrapper rootInsets = RootInsetsReader.getRootWindowInsets(view);
            InsetsImpl impl = insets.impl;
            impl.setRootWindowInsets(rootInsets);
            View rootView = view.getRootView();
            impl.copyRootViewBounds(rootView);
            impl.attachRootView(rootView);
            impl.update();
            impl.setSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return insets;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsWrapper)) {
            return false;
        }
        // Two wrappers are equal when their impls are equal, including when both are null.
        return Objects.equals(this.impl, ((WindowInsetsWrapper) obj).impl);
    }

    @Override
    public final int hashCode() {
        InsetsImpl current = this.impl;
        // Returns 0 for a null impl, matching how Objects.equals treats two nulls.
        if (current == null) {
            return 0;
        }
        return current.hashCode();
    }
}
