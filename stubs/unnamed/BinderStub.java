// Stub of Play services' binder Stub base: a local Binder for one interface that checks the token and hands each call on.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    // classId tells apart the classes the shrinker merged into one; nothing here depends on it.
    public BinderStub(String descriptor, int classId) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return onTransact(data, code);
    }

    public abstract boolean onTransact(Parcel data, int code);
}
