/*
 * Each call has the same steps: begin writes the interface token, the call writes its arguments,
 * and call runs the transaction. The call then reads the reply and recycles it.
 */
package com.tencent.tms.qlauncher.engine.download;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The download service of another process, seen through its binder: each call goes to it as a
 * transaction that DownloadRequestStub reads. A failed transaction throws IllegalStateException.
 */
final class DownloadRequestProxy implements DownloadRequest {
    /**
     * The token written at the head of every request; the stub's token must equal it or the call
     * is refused.
     */
    private static final String DESCRIPTOR = "com.tencent.tms.qlauncher.engine.download.IDownloadRequest";

    private final IBinder remote;

    DownloadRequestProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void registerObserver(int taskId, DownloadObserver observer) {
        Parcel in = begin();
        in.writeInt(taskId);
        // A null observer goes across as a null binder rather than being skipped, so the argument
        // order still matches what the stub reads.
        in.writeStrongBinder(observer == null ? null : observer.asBinder());
        call(DownloadRequestStub.TRANSACTION_registerObserver, in).recycle();
    }

    @Override
    public Bundle getTaskData(String url) {
        Parcel in = begin();
        in.writeString(url);
        Parcel reply = call(DownloadRequestStub.TRANSACTION_getTaskData, in);
        // A leading non-zero int means a bundle follows; 0 gives null.
        Bundle result = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        reply.recycle();
        return result;
    }

    @Override
    public int addTask(Bundle data) {
        Parcel in = begin();
        if (data != null) {
            in.writeInt(1);
            data.writeToParcel(in, 0);
        } else {
            in.writeInt(0);
        }
        Parcel reply = call(DownloadRequestStub.TRANSACTION_addTask, in);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public void cancelTask(int taskId) {
        Parcel in = begin();
        in.writeInt(taskId);
        call(DownloadRequestStub.TRANSACTION_cancelTask, in).recycle();
    }

    @Override
    public void resumeTask(int taskId) {
        Parcel in = begin();
        in.writeInt(taskId);
        call(DownloadRequestStub.TRANSACTION_resumeTask, in).recycle();
    }

    /**
     * Every request parcel must start with the interface token before any argument is written.
     */
    private static Parcel begin() {
        Parcel in = Parcel.obtain();
        in.writeInterfaceToken(DESCRIPTOR);
        return in;
    }

    /** Sends the call and returns the reply, read past its exception header. */
    private Parcel call(int code, Parcel in) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, in, reply, 0);
            // Reads past the exception header, rethrowing what the remote side reported, so
            // callers read their result from the next position.
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            // A RemoteException becomes an unchecked IllegalStateException, so the DownloadRequest
            // methods declare no checked exception.
            throw new IllegalStateException(e);
        } finally {
            // The request parcel is always recycled here. The reply is handed back to the caller,
            // who must recycle it after reading.
            in.recycle();
        }
    }
}
