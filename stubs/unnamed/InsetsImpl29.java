// Stub of AndroidX WindowInsetsCompat's insets implementation for API 29 (same data and equality as InsetsImpl).
package unnamed;

import android.view.WindowInsets;

public class InsetsImpl29 extends InsetsImpl28 {
    public InsetsImpl29(WindowInsetsWrapper host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
