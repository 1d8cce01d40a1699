/*
 * Writes each update into a Parcel and sends it through the remote binder. The reply tells the
 * caller whether the other side threw.
 */
package com.tencent.tms.qlauncher.engine.download;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A download observer of another process, seen through its binder: each update goes to it as a
 * transaction that DownloadObserverStub reads.
 */
final class DownloadObserverProxy implements DownloadObserver {
    private final IBinder remote;

    DownloadObserverProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onDownloadUpdate(Bundle data) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.tencent.tms.qlauncher.engine.download.IDownloadObserver");
            // The int 1 or 0 marks whether a bundle follows, so the reading side can tell a null
            // bundle from an empty one.
            if (data != null) {
                in.writeInt(1);
                data.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            remote.transact(DownloadObserverStub.TRANSACTION_onDownloadUpdate, in, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels are released on every path, including when transact throws.
            reply.recycle();
            in.recycle();
        }
    }
}
