package com.tencent.yiya.view;

/** The music player, told what the user does on YiyaMusicView. */
public interface MusicListener {
    /** The play button turned playback on (true) or off. */
    void onPlayPause(boolean playing);

    /** A song of the list was picked. */
    void playAt(int index);

    /** The panel was hidden: playback stops. */
    void stopAndClose();

    /** The play button was tapped: the assistant's input stops. */
    void resetInput();
}
