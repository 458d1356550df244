/*
 * Cancellation exception that records the Job it concerns, with value equality over message, job
 * and cause and no stack trace captured.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class JobCancelledException extends CancellationException {
    /**
     * Transient, so Java serialization leaves the job out.
     */
    public final transient Job job;

    public JobCancelledException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof JobCancelledException) {
                JobCancelledException other = (JobCancelledException) obj;
                if (Intrinsics.areEqual(other.getMessage(), getMessage()) && Intrinsics.areEqual(other.job, this.job) && Intrinsics.areEqual(other.getCause(), getCause())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Sets an empty stack trace instead of walking the stack, which makes each instance cheap
        // to create.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        String message = getMessage();
        // Combines job, message and cause with factor 31 to agree with equals. Both the message
        // and the job must be non-null here, since their hashCode is called directly.
        int hashCode = this.job.hashCode() + (message.hashCode() * 31);
        Throwable cause = getCause();
        return (cause != null ? cause.hashCode() : 0) + (hashCode * 31);
    }

    @Override
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
