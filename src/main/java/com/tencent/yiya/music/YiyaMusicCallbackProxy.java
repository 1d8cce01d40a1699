/*
 * Sends the music service's events to its client as binder transactions and is the sending
 * counterpart of YiyaMusicCallbackStub. Every method goes through call, which writes the interface
 * token and, for the two events that carry a number, one int. The codes come from the stub's own
 * constants, so both sides agree on them. Each call blocks until the client has handled it and
 * rethrows any exception the client reported.
 */
package com.tencent.yiya.music;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Sending side of MusicCallback across processes: each call is a transaction of YiyaMusicCallbackStub's codes. */
final class YiyaMusicCallbackProxy implements MusicCallback {
    private static final String DESCRIPTOR = "com.tencent.yiya.music.IYiyaMusicCallback";
    private final IBinder remote;

    YiyaMusicCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }

    /**
     * A null arg means the event has no payload; otherwise exactly one int follows the token. For
     * example, onBufferingUpdate(40) sends the token and then 40. Flags 0 make the call two-way,
     * which is why readException can report a failure on the receiving side.
     */
    private void call(int code, Integer arg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (arg != null) {
                data.writeInt(arg.intValue());
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void onCompletion() throws RemoteException {
        call(YiyaMusicCallbackStub.TRANSACTION_onCompletion, null);
    }

    public void onError() throws RemoteException {
        call(YiyaMusicCallbackStub.TRANSACTION_onErrorNotice, null);
    }

    public void onException() throws RemoteException {
        call(YiyaMusicCallbackStub.TRANSACTION_onPlayError, null);
    }

    public void onPrepared() throws RemoteException {
        call(YiyaMusicCallbackStub.TRANSACTION_onPreparedNotice, null);
    }

    public void onBufferingUpdate(int percent) throws RemoteException {
        call(YiyaMusicCallbackStub.TRANSACTION_onBufferingUpdate, Integer.valueOf(percent));
    }

    public void onPlayProgress(int progress) throws RemoteException {
        call(YiyaMusicCallbackStub.TRANSACTION_onProgressPlay, Integer.valueOf(progress));
    }

    public void onPause() throws RemoteException {
        call(YiyaMusicCallbackStub.TRANSACTION_onPausedNotice, null);
    }

    public void onShowView() throws RemoteException {
        call(YiyaMusicCallbackStub.TRANSACTION_pausePlay, null);
    }

    public void onHideView() throws RemoteException {
        call(YiyaMusicCallbackStub.TRANSACTION_stopPlay, null);
    }
}
