/*
 * Packs each request to the music service into a binder transaction and waits for the reply. Every
 * method goes through call, which writes the interface token, then the callback binder for code 1
 * only, then any strings in order. It transacts synchronously and rethrows an exception the
 * service wrote back.
 */
package com.tencent.yiya.music;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Sending side of IMusicRequest across processes, with MusicRequestStub's codes (1 register ... 6 resume). */
final class MusicRequestProxy implements IMusicRequest {
    private static final String DESCRIPTOR = "com.tencent.yiya.music.IMusicRequest";
    private final IBinder remote;

    MusicRequestProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }

    /**
     * The write order must match what the receiving stub reads. The parcels are recycled in
     * finally even when transact or readException throws.
     */
    private void call(int code, IBinder binder, String... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (code == 1) {
                data.writeStrongBinder(binder);
            }
            for (String arg : args) {
                data.writeString(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void registerCallback(MusicCallback cb) throws RemoteException {
        call(1, cb == null ? null : cb.asBinder());
    }

    public void play() throws RemoteException {
        call(2, null);
    }

    /**
     * The url is written before the name, so playUrl(u, n) sends code 3 with strings u then n.
     */
    public void playUrl(String url, String name) throws RemoteException {
        call(3, null, url, name);
    }

    public void pause() throws RemoteException {
        call(4, null);
    }

    public void stop() throws RemoteException {
        call(5, null);
    }

    public void resume() throws RemoteException {
        call(6, null);
    }
}
