/*
 * Drives the hand guide animation as a chain of delayed messages on the main looper. Message 1
 * flashes the hand and starts movement one second later, 2 advances one step, and 3 flashes again
 * and then ends the guide one second later with 4. Messages 5 through 8 swap three hand images
 * before clearing the image. Messages 1, 2 and 3 do nothing once the view is stopped, which breaks
 * the chain, but 4 to 8 still run.
 */
package com.tencent.qlauncher.resolver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.launcher.R;

final class HandGuideHandler extends Handler {
    final HandGuideView view;

    HandGuideHandler(HandGuideView hgv, Looper looper) {
        super(looper);
        view = hgv;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        default:
            break;
        case 1:
            if (view.isStopped()) {
                break;
            }
            view.animHandler.sendEmptyMessageDelayed(5, 500);
            view.animHandler.sendEmptyMessageDelayed(2, 1000);
            break;
        case 3:
            if (view.isStopped()) {
                break;
            }
            view.animHandler.sendEmptyMessageDelayed(5, 400);
            view.animHandler.sendEmptyMessageDelayed(4, 1000);
            break;
        case 4:
            if (view.listener != null) {
                view.listener.onGuideFinished();
            }
            break;
        case 2:
            if (view.isStopped()) {
                break;
            }
            view.moveStep();
            break;
        case 5:
            view.lightImage.setImageResource(R.drawable.launcher_resolver_guide_hand1);
            view.lightImage.setAlpha(1.0F);
            // Each flash frame schedules the next at 150 ms, so one 5 yields about 450 ms of
            // images before the image is cleared.
            view.animHandler.sendEmptyMessageDelayed(6, 150);
            break;
        case 6:
            view.lightImage.setImageResource(R.drawable.launcher_resolver_guide_hand2);
            view.lightImage.setAlpha(0.5F);
            view.animHandler.sendEmptyMessageDelayed(7, 150);
            break;
        case 7:
            view.lightImage.setAlpha(0.1F);
            view.lightImage.setImageResource(R.drawable.launcher_resolver_guide_hand3);
            view.animHandler.sendEmptyMessageDelayed(8, 150);
            break;
        case 8:
            view.lightImage.setImageDrawable(null);
            break;
        }
    }
}
