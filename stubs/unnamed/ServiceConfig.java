// Stub of Play services' service binding config: the action and package of the service to bind.
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class ServiceConfig {
    public final String action;
    public final String packageName;

    public ServiceConfig(String action, String packageName) {
        this.action = action;
        this.packageName = packageName;
    }

    public Intent buildIntent(Context context) {
        return new Intent(action).setPackage(packageName);
    }
}
