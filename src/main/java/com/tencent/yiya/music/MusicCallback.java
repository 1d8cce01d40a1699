package com.tencent.yiya.music;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the music service tells its client (YiyaMusicCallbackStub receives it, codes 1 to 9 in this
 * order): the song ended, an error, a failed play, prepared, buffered, played so far, paused, and
 * the notification's show and hide.
 */
public interface MusicCallback extends IInterface {
    void onCompletion() throws RemoteException;

    void onError() throws RemoteException;

    void onException() throws RemoteException;

    void onPrepared() throws RemoteException;

    void onBufferingUpdate(int percent) throws RemoteException;

    void onPlayProgress(int progress) throws RemoteException;

    void onPause() throws RemoteException;

    void onShowView() throws RemoteException;

    void onHideView() throws RemoteException;
}
