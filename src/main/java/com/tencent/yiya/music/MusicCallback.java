package com.tencent.yiya.music;

import android.os.IInterface;
import android.os.RemoteException;

/** What the music service tells its client (YiyaMusicCallbackStub receives it, codes 1 to 9). */
public interface MusicCallback extends IInterface {
    void onCompletion() throws RemoteException;

    void onErrorNotice() throws RemoteException;

    void onPlayError() throws RemoteException;

    void onPreparedNotice() throws RemoteException;

    void onBufferingUpdate(int percent) throws RemoteException;

    void onProgressPlay(int progress) throws RemoteException;

    void onPausedNotice() throws RemoteException;

    void pausePlay() throws RemoteException;

    void stopPlay() throws RemoteException;
}
