/*
 * Saves the stack trace and crash time of any uncaught exception to the talrerio_native
 * preferences, then passes the exception on to the handler it replaced, so the earlier handling
 * still happens.
 */
package unnamed;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter stack = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stack));
            // Committed at once: the process is about to die.
            this.context.getSharedPreferences("talrerio_native", 0).edit()
                    .putString("native_crash", stack.toString())
                    .putLong("native_crash_at", System.currentTimeMillis())
                    .commit();
        } catch (Exception e) {
        }
        // With no earlier handler, nothing happens after saving.
        if (this.previous != null) {
            this.previous.uncaughtException(thread, throwable);
        }
    }
}
