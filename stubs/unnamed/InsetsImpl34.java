// Stub of AndroidX WindowInsetsCompat's insets implementation for API 34 (same data and equality as InsetsImpl).
package unnamed;

import android.view.WindowInsets;

public class InsetsImpl34 extends InsetsImpl31 {
    public InsetsImpl34(WindowInsetsWrapper host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
