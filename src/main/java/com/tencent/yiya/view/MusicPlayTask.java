/*
 * Toggles playback. It flips the music view's playing state, then passes view.playing, read after
 * the update, to the listener if one is set.
 */
package com.tencent.yiya.view;

final class MusicPlayTask
    implements Runnable
{

    MusicPlayTask(YiyaMusicView yiyamusicview)
    {
        super();
        this.view = yiyamusicview;
    }

    public final void run()
    {
        view.updatePlayState(!view.playing, true);
        if(view.musicListener != null)
            view.musicListener.onPlayPause(view.playing);
    }

    final YiyaMusicView view;
}
