// Stub of AndroidX WindowInsetsCompat's insets implementation for API levels below 28 (same data and equality as InsetsImpl).
package unnamed;

import android.view.WindowInsets;

public class InsetsImplLegacy extends InsetsImpl {
    public InsetsImplLegacy(WindowInsetsWrapper host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
