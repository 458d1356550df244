// Stub of Play services' internal Handler base: a Handler on the given looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    // classId tells apart the classes the shrinker merged into one; nothing here depends on it.
    public LooperHandler(Looper looper, int classId) {
        super(looper);
    }
}
