/*
 * Server-side Binder that registers itself under a descriptor and routes call codes to
 * handleTransaction, which a subclass overrides, while system codes go first to Binder's own
 * handling.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public BinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    // System codes go to Binder; call codes are checked against the descriptor and then handled here.
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean flag;
        if (code > LAST_CALL_TRANSACTION) {
            flag = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws SecurityException when the request's interface token differs
            // from this descriptor, so such requests never reach handleTransaction.
            data.enforceInterface(getInterfaceDescriptor());
            flag = false;
        }
        if (flag) {
            return true;
        }
        return handleTransaction(code, data, reply, flags);
    }

    /**
     * Answering false tells the framework the code was not handled.
     */
    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }
}
