/*
 * Tests four helpers that work with Kotlin and coroutine types. IntStepIterator is checked for
 * stepping, JobCancelledException for equality, and ThrowableHandlerFunction as a Function1 around
 * an ErrorConsumer. SaveBooleanPrefCoroutine is checked writing a boolean to SharedPreferences
 * through PrefsStore and to DataStore MutablePreferences. Each coroutine is run to completion with
 * runBlocking on the empty context.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.datastore.preferences.core.*;
import java.util.*;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KotlinPiecesTest {
    /**
     * Collects everything an iterator yields until hasNext is false, leaving the iterator
     * exhausted.
     */
    private static List<Object> drain(Iterator<?> it) {
        List<Object> out = new ArrayList<>();
        it.forEachRemaining(out::add);
        return out;
    }

    @Test
    public void intStepIteratorUpDownAndEmpty() {
        // Both bounds are inclusive and the sign of the step sets the direction. 1 to 5 by 2 gives
        // 1, 3, 5, and 5 to 1 by -2 gives 5, 3, 1.
        assertEquals(List.of(1, 3, 5), drain(new IntStepIterator(1, 5, 2)));
        assertEquals(List.of(5, 3, 1), drain(new IntStepIterator(5, 1, -2)));
        // A start past the end with a positive step yields nothing, and next then throws.
        IntStepIterator empty = new IntStepIterator(1, 0, 1);
        assertFalse(empty.hasNext());
        assertThrows(NoSuchElementException.class, empty::next);
        // A one-value range throws on next once its single value has been taken.
        IntStepIterator done = new IntStepIterator(2, 2, 1);
        drain(done);
        assertThrows(NoSuchElementException.class, done::next);
    }

    @Test
    public void jobCancelledExceptionEqualByMessageJobAndCause() {
        Job job = JobKt.Job(null);
        Throwable cause = new IllegalStateException("x");
        JobCancelledException e = new JobCancelledException("gone", cause, job);
        JobCancelledException same = new JobCancelledException("gone", cause, job);
        // Equality needs the same message, the same job instance and the same cause; a new job or
        // a null cause makes the exceptions unequal.
        assertEquals(e, same);
        assertEquals(e.hashCode(), same.hashCode());
        assertNotEquals(e, new JobCancelledException("gone", cause, JobKt.Job(null)));
        assertNotEquals(e, new JobCancelledException("gone", null, job));
    }

    @Test
    public void throwableHandlerHandsThrowableToReceiver() {
        List<Throwable> got = new ArrayList<>();
        ErrorConsumer consumer = got::add;
        // invoke hands the throwable to the consumer's accept and returns Unit.INSTANCE.
        Function1 f = new ThrowableHandlerFunction(1, consumer, ErrorConsumer.class, "accept", "accept(Ljava/lang/Throwable;)V", 0, 0);
        Throwable t = new RuntimeException();
        assertSame(Unit.INSTANCE, f.invoke(t));
        assertEquals(List.of(t), got);
    }

    @Test
    public void saveBooleanPrefCoroutineWritesBothStores() throws Exception {
        SharedPreferences shared = RuntimeEnvironment.getApplication().getSharedPreferences("p", Context.MODE_PRIVATE);
        // This form takes the store and returns what the commit reported, here true.
        Object committed = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            new SaveBooleanPrefCoroutine(new PrefsStore(shared), "dark", true, null));
        assertEquals(true, committed);
        assertTrue(shared.getBoolean("dark", false));

        MutablePreferences prefs = PreferencesFactory.createMutable();
        Preferences.Key<Boolean> key = PreferencesKeys.booleanKey("dark");
        // This form runs against the given MutablePreferences through invoke with the caller's
        // continuation, setting the key in place.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, cont) -> new SaveBooleanPrefCoroutine(key, true, null).invoke(prefs, cont));
        assertEquals(true, prefs.get(key));
    }
}
