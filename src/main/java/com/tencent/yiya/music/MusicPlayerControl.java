/*
 * Declares the controls a music player offers: setting the playlist, the index and search text,
 * starting, replaying or stepping through tracks, clearing error state, and asking the view to
 * start or stop.
 */
package com.tencent.yiya.music;

import TIRI.YiyaMusicSearchRsp;

import android.os.Handler;

import java.util.ArrayList;

public interface MusicPlayerControl
{
	/**
	 * Direction codes for changeMusic: 0 steps forward and 1 steps backward.
	 */
	public static final int FORWARD = 0;
	public static final int BACKWARD = 1;

    void setCallbackHandler(Handler handler);

    void release();

    void setPlayList(ArrayList arraylist);

    void setPlayIndex(int i);

    void setSearchResult(String s, String s1, YiyaMusicSearchRsp yiyamusicsearchrsp);

    ArrayList getPlayList();

    int getPlayIndex();

    void startPlayList(boolean flag);

    void showTips();

    void playCurrent();

    void changeMusic(int i);

    void resetErrorCount();

    void resetErrorFlag();

    void requestViewStart();

    void requestViewStop();
}
