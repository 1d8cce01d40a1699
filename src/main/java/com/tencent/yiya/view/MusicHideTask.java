/*
 * Disables play and clears the selection. Then, only while the view is visible, it animates the
 * view out, resets progress, stops playback and marks the view GONE.
 */
package com.tencent.yiya.view;

import android.view.View;

final class MusicHideTask
    implements Runnable
{

    MusicHideTask(YiyaMusicView yiyamusicview)
    {
        super();
        this.view = yiyamusicview;
    }

    public final void run()
    {
        view.setPlayButtonEnabled(false);
        view.selectedItem = null;
        // 0 is View.VISIBLE, so a second run on a view that is already hidden does not stop the
        // player again.
        if(view.getVisibility() == 0)
        {
            view.hideWithAnimation();
            view.resetProgress();
            view.removePopup();
            if(view.musicListener != null)
                view.musicListener.stopAndClose();
            view.setVisibility(View.GONE);
            view.manager.stopMusicPlayer();
        }
    }

    final YiyaMusicView view;
}
