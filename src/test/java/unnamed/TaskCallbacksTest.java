/*
 * Drives listener registration, remote failure handling and the binder callback stubs with
 * in-memory fakes, then checks the task each one completes. In the first test ListenerTask runs
 * once with a registration and twice with the bare key, so the order matters: the second run finds
 * and removes the stored registration, and the third finds nothing. The binder tests build Parcels
 * by hand and push them through transact.
 */
package unnamed;

import static org.junit.Assert.*;

import android.location.Location;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies working Parcel, Binder and Location classes, which plain JVM tests lack.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCallbacksTest {
    /**
     * JUnit makes a new instance for each test, so this log of operation calls starts empty every
     * time.
     */
    private final List<String> ran = new ArrayList<>();

    /**
     * With a null failure the register operation completes with TRUE; otherwise it throws before
     * any result is set.
     */
    private RemoteOperation registerCall(RemoteException failure) {
        return new RemoteOperation(null, null) {
            @Override
            public void accept(ApiClient client, TaskCompletion source) throws RemoteException {
                ran.add("register");
                if (failure != null) {
                    throw failure;
                }
                source.setResult(Boolean.TRUE);
            }
        };
    }

    /**
     * The one-element array lets the lambda store into it; the exception is returned only if the
     * listener runs inside addOnFailureListener, and null otherwise.
     */
    private static Exception failureOf(TaskImpl task) {
        Exception[] seen = new Exception[1];
        task.addOnFailureListener(e -> seen[0] = e);
        return seen[0];
    }

    @Test
    public void listenerTaskRegistersAndUnregisters() throws Exception {
        ApiClientHandler handler = new ApiClientHandler(new ApiClient());
        ListenerBox box = new ListenerBox(new Object(), "loc");
        ListenerId key = box.key;
        ListenerRegistration registration = new ListenerRegistration(new RegistrationCalls(registerCall(null),
                (client, source) -> { ran.add("unregister"); source.setResult(Boolean.TRUE); }), box);
        TaskCompletion registered = new TaskCompletion();
        new ListenerTask(registration, registered).run(handler);
        assertSame(registration, handler.listenerRegistrations.get(key));
        assertEquals(Boolean.TRUE, registered.task.getResult());

        TaskCompletion unregistered = new TaskCompletion();
        new ListenerTask(key, unregistered).run(handler);
        assertEquals(List.of("register", "unregister"), ran);
        assertTrue(handler.listenerRegistrations.isEmpty());
        assertNull(box.listener);
        assertEquals(Boolean.TRUE, unregistered.task.getResult());

        TaskCompletion unknown = new TaskCompletion();
        // The previous run removed the key, so this run completes with FALSE and runs no
        // operation, which keeps the log at two entries.
        new ListenerTask(key, unknown).run(handler);
        assertEquals(Boolean.FALSE, unknown.task.getResult());
        assertEquals(2, ran.size());
    }

    @Test
    public void remoteFailureSetsTheTaskException() throws Exception {
        TaskCompletion source = new TaskCompletion();
        ListenerBox box = new ListenerBox(new Object(), "loc");
        // The unregister operation is null here because only registration runs.
        new ListenerTask(new ListenerRegistration(new RegistrationCalls(registerCall(new RemoteException("gone")), null), box), source)
                .run(new ApiClientHandler(new ApiClient()));
        Exception failure = failureOf(source.task);
        assertFalse(source.task.isSuccessful());
        assertEquals(ApiCallTask.REMOTE_EXCEPTION, ((ApiFailure) failure).status.code);
    }

    /**
     * The interface token is written ahead of the payload. A Location payload follows its own
     * Status, while any other payload is wrapped with the status in one SettingsResult.
     */
    private static Parcel transaction(String token, Status status, Object payload) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        if (payload instanceof Location) {
            ParcelReader.writeParcelable(data, status, 0);
            ParcelReader.writeParcelable(data, (Location) payload, 0);
        } else {
            ParcelReader.writeParcelable(data, new SettingsResult(status, (SettingsStates) payload), 0);
        }
        return data;
    }

    private static final String SETTINGS = "com.google.android.gms.location.internal.ISettingsCallbacks";

    @Test
    public void locationCallbackStubTurnsTransactionsIntoResults() throws Exception {
        TaskCompletion settings = new TaskCompletion();
        // Transaction code 1 is IBinder.FIRST_CALL_TRANSACTION, and the reply Parcel may be null
        // here.
        assertTrue(new LocationCallbackStub(0, settings).transact(1, transaction(SETTINGS, new Status(0, null), new SettingsStates(false, true)), null, 0));
        SettingsStates states = ((SettingsResponse) settings.task.getResult()).result.states;
        // SettingsStates(false, true) yields networkUsable true and gpsUsable false, so the
        // constructor takes the GPS flag first.
        assertTrue(states.networkUsable);
        assertFalse(states.gpsUsable);

        Location fix = new Location("gps");
        fix.setLatitude(51.5);
        TaskCompletion location = new TaskCompletion();
        new LocationCallbackStub(1, location).transact(1, transaction("com.google.android.gms.location.internal.ILocationStatusCallback", new Status(0, null), fix), null, 0);
        assertEquals(51.5, ((Location) location.task.getResult()).getLatitude(), 0);
    }

    @Test
    public void failedStatusAndUnreadBytesDoNotGiveAResult() throws Exception {
        TaskCompletion failed = new TaskCompletion();
        // Status 8 is a failure, because Status counts only codes up to 0 as success.
        new LocationCallbackStub(0, failed).transact(1, transaction(SETTINGS, new Status(8, "internal"), null), null, 0);
        assertEquals(8, ((ApiFailure) failureOf(failed.task)).status.code);

        TaskCompletion trailing = new TaskCompletion();
        Parcel data = transaction(SETTINGS, new Status(0, null), null);
        // This adds one int beyond what the callback reads. The test expects an exception written
        // into reply, which readException rethrows, and the task left incomplete.
        data.writeInt(7);
        Parcel reply = Parcel.obtain();
        new LocationCallbackStub(0, trailing).transact(1, data, reply, 0);
        assertThrows(BadParcelableException.class, reply::readException);
        assertFalse(trailing.task.complete);
    }

    @Test
    public void setResultCallbackCompletesTheTask() {
        TaskCompletion source = new TaskCompletion();
        // Code 0 counts as success, so the task gets TRUE.
        new SetResultCallback(source).onResult(new StatusResult(new Status(0, null)));
        assertEquals(Boolean.TRUE, source.task.getResult());
    }
}
