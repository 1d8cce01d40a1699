/*
 * Self-rescheduling animation that rewrites the music view's title every 400 ms, cycling through
 * four loading texts that differ only in zero to three trailing dots.
 */
package com.tencent.yiya.view;

final class LoadingTextTask
    implements Runnable
{

    LoadingTextTask(YiyaMusicView yiyamusicview)
    {
        super();
        this.view = yiyamusicview;
        tick = 0;
    }

    public final void run()
    {
        // tick % 4 picks the frame, so tick 5 shows the one-dot text; the trailing spaces give all
        // four strings the same length.
        switch(tick % 4)
        {
        case 0:
            view.titleText.setText("\u52A0\u8F7D\u4E2D\uFF0C\u8BF7\u7A0D\u7B49      ");
            break;

        case 1:
            view.titleText.setText("\u52A0\u8F7D\u4E2D\uFF0C\u8BF7\u7A0D\u7B49 .    ");
            break;

        case 2:
            view.titleText.setText("\u52A0\u8F7D\u4E2D\uFF0C\u8BF7\u7A0D\u7B49 . .  ");
            break;

        case 3:
            view.titleText.setText("\u52A0\u8F7D\u4E2D\uFF0C\u8BF7\u7A0D\u7B49 . . .");
            break;

        default:
            break;
        }
        tick = 1 + tick;
        // It reposts unconditionally, so the loop runs until this runnable is removed from the
        // view's message queue.
        view.postDelayed(this, 400L);
    }

    int tick;
    final YiyaMusicView view;
}
