// Stub of AndroidX's view helper holder: the platform API level it was loaded on.
package unnamed;

import android.os.Build;

public final class ViewHelper {
    public static final int version = Build.VERSION.SDK_INT;
}
