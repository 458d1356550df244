// Stub of the shared_preferences plugin's SharedPreferencesPigeonOptions (Pigeon data class): file name and whether to use DataStore.
package io.flutter.plugins.sharedpreferences;

import java.util.Arrays;
import java.util.List;

public final class SharedPreferencesPigeonOptions {
    public final String fileName;
    public final boolean useDataStore;

    public SharedPreferencesPigeonOptions(String fileName, boolean useDataStore) {
        this.fileName = fileName;
        this.useDataStore = useDataStore;
    }

    public final List<Object> toList() {
        return Arrays.asList(this.fileName, this.useDataStore);
    }
}
