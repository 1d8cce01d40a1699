/*
 * Overlay that shows a hand image which either flashes in place or moves from a start point toward
 * an end point, both taken from two cell rectangles. The constructor picks the points, derives a
 * per-step offset, and posts the first message to HandGuideHandler. That handler then calls
 * moveStep repeatedly and swaps the hand images, and the stopped flag, set from outside, lets it
 * halt the chain.
 */
package com.tencent.qlauncher.resolver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.launcher.R;

public final class HandGuideView extends LinearLayout {

    private View rootView;
    private FrameLayout handFrame;
    /**
     * Package access lets HandGuideHandler change this view's image and alpha.
     */
    ImageView lightImage;
    int deltaX = 0;
    int deltaY = 0;
    int stepX = 0;
    int stepY = 0;
    int curX = 0;
    int curY = 0;
    /**
     * True when rect1 is primary; it selects which direction moveStep continues in.
     */
    boolean useFirstRect;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private boolean reverse;
    GuideListener listener;
    Handler animHandler;
    private boolean stopped;

    public HandGuideView(Context context, CellRect rect1, CellRect rect2, boolean systemResolverTop) {
        super(context);
        animHandler = new HandGuideHandler(this, Looper.getMainLooper());
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        reverse = systemResolverTop;
        rootView = layoutInflater.inflate(R.layout.launcher_resolver_hand_guide, null);
        handFrame = (FrameLayout) rootView.findViewById(R.id.launcher_resolver_hand_fl);
        lightImage = (ImageView) rootView.findViewById(R.id.launcher_resolver_hand_light_iv);
        if (rect1.primary) {

            useFirstRect = true;
            if (systemResolverTop) {
                // In reverse mode the hand sits one third across and one quarter down rect2, and
                // no end point is set, because message 3 then only flashes it and finishes.
                // Example: rect2 left 90 and right 390 give startX 90 + 100 = 190.
                startX = rect2.left + (rect2.right - rect2.left) / 3;
                startY = rect2.top + (rect2.bottom - rect2.top) / 4;
                float startXF = startX;
                float startYF = startY;
                handFrame.setX(startXF);
                handFrame.setY(startYF);
            } else {

                // The hand moves from the centre of rect1 to the centre of rect2.
                startX = rect1.left + (rect1.right - rect1.left) / 2;
                startY = rect1.top + (rect1.bottom - rect1.top) / 2;
                float startXF = startX;
                float startYF = startY;
                handFrame.setX(startXF);
                handFrame.setY(startYF);

                endX = rect2.left + (rect2.right - rect2.left) / 2;
                endY = rect2.top + (rect2.bottom - rect2.top) / 2;

            }

        } else {
            useFirstRect = false;
            // The hand starts at a fixed offset of 20 by 10 from rect2's top-left corner and ends
            // at rect1's centre.
            startX = rect2.left + 20;
            startY = rect2.top + 10;
            float startXF = startX;
            float startYF = startY;

            handFrame.setX(startXF);
            handFrame.setY(startYF);
            endX = rect1.left + (rect1.right - rect1.left) / 2;
            endY = rect1.top + (rect1.bottom - rect1.top) / 2;
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        deltaX = endX - startX;
        deltaY = endY - startY;
        curX = startX;
        curY = startY;
        // An offset of 10 or less leaves the step at 0; otherwise the distance is split into 15
        // steps by integer division. Example: deltaY 310 gives stepY 20, while deltaY 8 keeps
        // stepY 0, so the first moveStep ends the walk.
        if (Math.abs(deltaX) > 10) {
            stepX = deltaX / 15;
        }
        if (Math.abs(deltaY) > 10) {
            stepY = deltaY / 15;
        }
        addView(rootView, layoutParams);
        // Both paths wait 500 ms; 3 skips movement, while 1 flashes and then moves.
        if (this.reverse) {
            animHandler.sendEmptyMessageDelayed(3, 500);
        } else {
            animHandler.sendEmptyMessageDelayed(1, 500);
        }

    }

    /**
     * One frame, repeated every 40 ms. It ends when curY passes endY, or at once when stepY is 0,
     * so stepY must move toward endY. Example: startY 200, endY 500, stepY 20: the frame at 500 is drawn, the 16th
     * step reaches 520 and posts 3.
     */
    public final void moveStep() {
        curX += stepX;
        curY += stepY;
        if (useFirstRect) {
            if (stepY != 0 && curY <= endY) {
                float curXF = curX;
                float curYF = curY;
                handFrame.setX(curXF);
                handFrame.setY(curYF);
                animHandler.sendEmptyMessageDelayed(2, 40);
            } else {
                animHandler.sendEmptyMessage(3);
            }
        } else {
            if (stepY != 0 && curY >= endY) {
                float curXF = curX;
                float curYF = curY;
                handFrame.setX(curXF);
                handFrame.setY(curYF);
                animHandler.sendEmptyMessageDelayed(2, 40);
            } else {
                animHandler.sendEmptyMessage(3);
            }

        }
    }

    public final void setListener(GuideListener listerner) {
        this.listener = listerner;
    }

    /**
     * Set true by ResolverWindowManager.hideGuide and false by showGuideView; HandGuideHandler
     * checks it before each start, move or final flash.
     */
    public final boolean isStopped() {
        return stopped;
    }

    public final void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

}
