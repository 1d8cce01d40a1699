/*
 * Binder stub for DownloadRequest: onTransact checks the interface token, reads each call's
 * arguments from the parcel in the order the caller wrote them, invokes the subclass method and
 * writes the reply. Codes start at FIRST_CALL_TRANSACTION and follow the interface's order;
 * unknown codes go to Binder. Nullable Bundles travel as an int marker, 1 for present and 0 for
 * null, followed by the Bundle.
 */
package com.tencent.tms.qlauncher.engine.download;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadRequestStub extends Binder implements DownloadRequest {

    public DownloadRequestStub() {
        this.attachInterface(this, "com.tencent.tms.qlauncher.engine.download.IDownloadRequest");
    }

    /** The service behind the binder: itself in this process, else a proxy. */
    public static DownloadRequest asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface("com.tencent.tms.qlauncher.engine.download.IDownloadRequest");
        if (iin instanceof DownloadRequest) {
            return (DownloadRequest) iin;
        }
        return new DownloadRequestProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION: {
            reply.writeString("com.tencent.tms.qlauncher.engine.download.IDownloadRequest");
            return true;
        }
        case TRANSACTION_registerObserver: {
            // enforceInterface throws if the caller's token differs, so a parcel for another
            // interface is rejected before any argument is read.
            data.enforceInterface("com.tencent.tms.qlauncher.engine.download.IDownloadRequest");
            int _arg0;
            _arg0 = data.readInt();
            DownloadObserver _arg1;
            // The observer arrives as a binder and is turned back into a DownloadObserver; a null
            // binder gives null, which unregisters.
            _arg1 = DownloadObserverStub.asInterface(data
                    .readStrongBinder());
            this.registerObserver(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getTaskData: {
            data.enforceInterface("com.tencent.tms.qlauncher.engine.download.IDownloadRequest");
            String _arg0;
            _arg0 = data.readString();
            Bundle _result = this.getTaskData(_arg0);
            // The no-exception header goes before the result so the caller can read the status
            // first, then the marker and Bundle.
            reply.writeNoException();
            if ((_result != null)) {
                reply.writeInt(1);
                // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the Bundle as a return value.
                _result.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
        case TRANSACTION_addTask: {
            data.enforceInterface("com.tencent.tms.qlauncher.engine.download.IDownloadRequest");
            Bundle _arg0;
            if ((0 != data.readInt())) {
                _arg0 = Bundle.CREATOR.createFromParcel(data);
            } else {
                _arg0 = null;
            }
            // A null Bundle is passed through to addTask as null.
            int _result = this.addTask(_arg0);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }
        case TRANSACTION_cancelTask: {
            data.enforceInterface("com.tencent.tms.qlauncher.engine.download.IDownloadRequest");
            int _arg0;
            _arg0 = data.readInt();
            this.cancelTask(_arg0);
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_resumeTask: {
            data.enforceInterface("com.tencent.tms.qlauncher.engine.download.IDownloadRequest");
            int _arg0;
            _arg0 = data.readInt();
            this.resumeTask(_arg0);
            reply.writeNoException();
            return true;
        }
        default: {
            return super.onTransact(code, data, reply, flags);
        }
        }
    }

    /**
     * Each code must equal the one the calling side sends; a new method takes a code after the
     * last, since reordering changes existing calls.
     */
    static final int TRANSACTION_registerObserver = (IBinder.FIRST_CALL_TRANSACTION);

    static final int TRANSACTION_getTaskData = (IBinder.FIRST_CALL_TRANSACTION + 1);

    static final int TRANSACTION_addTask = (IBinder.FIRST_CALL_TRANSACTION + 2);

    static final int TRANSACTION_cancelTask = (IBinder.FIRST_CALL_TRANSACTION + 3);

    static final int TRANSACTION_resumeTask = (IBinder.FIRST_CALL_TRANSACTION + 4);
}
