/*
 * Handler on the main looper that reveals the delayed half of the guide. Message 1 turns on the
 * anchor hint and message 2 turns on the target hint. Each one then invalidates the view so onDraw
 * cuts out the new rectangle. Other message codes are ignored.
 */
package com.tencent.qlauncher.resolver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class GuideHandler extends Handler{
    final GuideView guideView;

    GuideHandler(GuideView guideView,Looper looper) {
        super(looper);
        this.guideView = guideView;
    }
    @Override
    public final void handleMessage(Message msg){
        switch (msg.what) {
            case 1:{
                this.guideView.showAnchorGuide = true;
                this.guideView.invalidate();
                break;
            }
            case 2:{
                this.guideView.showTargetGuide = true;
                this.guideView.invalidate();
                break;
            }
        }
    }
}
