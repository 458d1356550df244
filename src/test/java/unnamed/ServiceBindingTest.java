/*
 * Drives ServiceBinding through a bind under Robolectric. It checks connectionState, the bound
 * flag and the binder, together with the callbacks relayed to a registered ServiceConnection. The
 * binding itself is the connection handed to bindService, and its connect and disconnect callbacks
 * reach the entries in connections. The states seen here are 3 right after bindService, 1 once
 * connected, and 2 after a disconnect or a refused bind.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceBindingTest {
    private static final String ACTION = "com.google.android.gms.location.BIND";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> told = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private ServiceBinding binding() {
        ServiceBinding binding = new ServiceBinding(new ServiceBindingManager(app), new ServiceConfig(ACTION, "com.google.android.gms"));
        binding.connections.put("client", new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                told.add(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                told.add(name);
            }
        });
        return binding;
    }

    @Test
    public void bindsAndTellsConnectionsOfConnectAndDisconnect() {
        ComponentName component = new ComponentName("com.google.android.gms", "LocationService");
        IBinder service = new Binder();
        // Robolectric hands this component and binder to a bindService call.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service);
        ServiceBinding binding = binding();
        binding.bindService("location", null);
        assertTrue(binding.bound);
        assertEquals(3, binding.connectionState);
        // The connect callback is delivered on the main looper, so the state stays 3 until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, binding.connectionState);
        assertSame(service, binding.binder);
        // Called directly, as the system would call it; the state goes to 2, and the registered
        // connection hears of it after the earlier connect.
        binding.onServiceDisconnected(component);
        assertEquals(2, binding.connectionState);
        assertEquals(List.of(service, component), told);
    }

    @Test
    public void refusedBindGoesBackToIdleAndUnbinds() {
        // Makes bindService return false for this action.
        shadowOf(app).declareActionUnbindable(ACTION);
        ServiceBinding binding = binding();
        binding.bindService("location", Runnable::run);
        // With the bind refused, bound stays false, the state returns to 2, the binding unbinds
        // itself and no connection callback fires.
        assertFalse(binding.bound);
        assertEquals(2, binding.connectionState);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(binding));
        assertTrue(told.isEmpty());
    }
}
