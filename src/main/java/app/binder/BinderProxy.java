/*
 * Client-side wrapper that sends calls for one interface to a remote IBinder. A caller takes a
 * request Parcel from obtainData or obtainRequest, writes its arguments, and passes it to a
 * transact method, which sends it synchronously and always recycles it. transactForReply and
 * transactAndReadException hand the reply to the caller, who must recycle it; the other two
 * recycle it themselves.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface  {

    /**
     * Selector passed to the constructor; every switch that reads it takes the same action for
     * each value.
     */
    public final int type;
    public final IBinder mRemote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor, int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.mRemote = remote;
                this.descriptor = descriptor;
                return;
            case 2:
                this.mRemote = remote;
                this.descriptor = descriptor;
                return;
            default:
                this.mRemote = remote;
                this.descriptor = descriptor;
                return;
        }
    }

    @Override
    public IBinder asBinder() {
        switch (type) {
            case 0:
                return this.mRemote;
            case 1:
                return this.mRemote;
            default:
                return this.mRemote;
        }
    }

    /**
     * Returns a fresh Parcel with the descriptor written as interface token, which the receiving
     * stub's enforceInterface checks; the caller owns it until a transact method recycles it.
     */
    public Parcel obtainData() {
        switch (type) {
            case 0:
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(this.descriptor);
                return obtain;
            default:
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(this.descriptor);
                return parcel;
        }
    }

    /**
     * Flags 0 makes the call synchronous, and readException rethrows any exception the remote side
     * wrote into the reply. data is recycled on every path, and a RuntimeException also recycles
     * reply before propagating.
     */
    public Parcel transactForReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            mRemote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }

    /**
     * Same steps as transactForReply; readException leaves the reply positioned after its
     * exception header, ready for result reads.
     */
    public Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            mRemote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }

    /**
     * Recycles both parcels, then lets any Throwable, checked RemoteException included, leave
     * undeclared through rethrowUnchecked.
     */
    public void transactUnchecked(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.mRemote.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable error) {
            // rethrowUnchecked throws by itself, so this throw is never reached; it only tells the
            // compiler the path ends here.
            throw rethrowUnchecked(error);
        }
    }

    public Parcel obtainRequest() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * For calls with no result: the reply is read only for a remote exception, then recycled
     * together with data.
     */
    public void transactAndRecycle(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            mRemote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // Throws any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so this cast is not checked at runtime and the original throwable
        // propagates unchanged.
        throw (T) thrown;
    }

}
