// Stub of AndroidX WindowInsetsCompat's insets implementation for API 31 to 33 (same data and equality as InsetsImpl).
package unnamed;

import android.view.WindowInsets;

public class InsetsImpl31 extends InsetsImpl30 {
    public InsetsImpl31(WindowInsetsWrapper host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
