/*
 * Loops the music item's indicator through its frames every 300 ms, storing the next bitmap and
 * requesting a redraw that works from any thread.
 */
package com.tencent.yiya.view;

final class MusicFrameAnimator
    implements Runnable
{

    MusicFrameAnimator(YiyaMusicItemView yiyamusicitemview)
    {
        super();
        this.view = yiyamusicitemview;
        // Starting at -1 makes the first run show frame 0.
        frame = -1;
    }

    public final void run()
    {
        frame = (frame + 1) % YiyaMusicItemView.frameResIds.length;
        view.indicatorBitmap = view.frames[frame];
        view.postDelayed(this, 300L);
        view.postInvalidate();
    }

    final YiyaMusicItemView view;
    private int frame;
}
