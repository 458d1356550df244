// Stub of AndroidX WindowInsetsCompat's insets implementation for API 28 (same data and equality as InsetsImpl).
package unnamed;

import android.view.WindowInsets;

public class InsetsImpl28 extends InsetsImplLegacy {
    public InsetsImpl28(WindowInsetsWrapper host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
