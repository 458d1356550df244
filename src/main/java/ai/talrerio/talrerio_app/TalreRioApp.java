/*
 * Installs a CrashHandler as the process-wide handler for uncaught exceptions at app start,
 * handing it the previous default handler.
 */
package ai.talrerio.talrerio_app;

import android.app.Application;

import unnamed.CrashHandler;

public final class TalreRioApp extends Application {
    public static final int counter = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        // This is read before it is replaced, so the earlier handler still reaches CrashHandler.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, defaultHandler));
    }
}
