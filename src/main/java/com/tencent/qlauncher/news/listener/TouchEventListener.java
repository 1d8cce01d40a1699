/*
 * Turns raw touch events into four-way fling callbacks. dispatchTouchEvent feeds a GestureDetector
 * built around this object, and the detector calls onFling. onFling measures the motion and keeps
 * a signed x or y delta only when that axis passes its distance, speed and cross-axis drift
 * limits; flingMode then decides which axis wins before the left, right, top or bottom handler
 * runs. Each handler only logs and returns false, so the detector reports every fling as not
 * consumed.
 */
package com.tencent.qlauncher.news.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import qrom.component.log.QRomLog;

public class TouchEventListener extends GestureDetector.SimpleOnGestureListener {
    private static final String TAG = "TouchEventListener";

    /**
     * A horizontal fling must travel more than minDistanceX pixels along x, move faster than
     * minVelocityX, and drift less than maxOffsetY along y.
     */
    private int minDistanceX = 100;
    private int minVelocityX = 200;
    private int maxOffsetY = 10;

    /**
     * The vertical counterparts: more than minDistanceY along y, faster than minVelocityY, and
     * less than maxOffsetX drift along x.
     */
    private int minDistanceY = 100;
    private int minVelocityY = 200;
    private int maxOffsetX = 10;

    /**
     * 0 picks the axis with the larger travel, 1 prefers a horizontal delta, 2 prefers a vertical
     * delta; any other value makes onFling return false.
     */
    private int flingMode = 0;

    private GestureDetector gestureDetector;

    public TouchEventListener(Context context) {
        // The detector holds this listener, so gestures reach onFling only through
        // dispatchTouchEvent.
        gestureDetector = new GestureDetector(context, this);
    }

    public final void resetThresholds(int distanceX, int distanceY, int velocity) {
        minDistanceX = 100;
        // A minimum velocity of zero switches off the horizontal speed test in onFling, leaving
        // only distance and y drift.
        minVelocityX = 0;
        maxOffsetY = 100;
    }

    private static boolean onFlingLeft(int distanceX, int distanceY) {
        QRomLog.d(TAG, "fling left");
        return false;
    }

    public boolean onFlingRight(int distanceX, int distanceY) {
        QRomLog.d(TAG, "fling right");
        return false;
    }

    private static boolean onFlingTop(int distanceX, int distanceY) {
        QRomLog.d(TAG, "fling top");
        return false;
    }

    private static boolean onFlingBottom(int distanceX, int distanceY) {
        QRomLog.d(TAG, "fling bottom");
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Absolute travel is used for the threshold tests; the signed deltas are read only after
        // those tests pass.
        int distanceX = (int) Math.abs(e2.getX() - e1.getX());
        int distanceY = (int) Math.abs(e2.getY() - e1.getY());

        // 满足阈值时取带方向的位移，否则为 0
        int deltaX;
        // Example with the default limits: a move from (0,0) to (-150,5) at velocityX -300 passes
        // all three tests (300>200, 150>100, 5<10), so deltaX is -150.
        if ((minVelocityX == 0 || Math.abs(velocityX) > minVelocityX)
                && distanceX > minDistanceX && distanceY < maxOffsetY) {
            deltaX = (int) (e2.getX() - e1.getX());
        }
        else
            deltaX = 0;

        int deltaY;
        // For the same example, distanceY is 5, which is not over 100, so deltaY stays 0 and in
        // mode 0 the fling goes left.
        if ((minVelocityY == 0 || Math.abs(velocityY) > minVelocityY)
                && distanceY > minDistanceY && distanceX < maxOffsetX) {
            deltaY = (int) (e2.getY() - e1.getY());
        }
        else
            deltaY = 0;

        // In mode 0, an axis that wins on travel but failed its own thresholds has a zero delta,
        // so no handler runs and control reaches the final return false.
        if (flingMode == 0) {
            if (distanceX > distanceY) {
                if (deltaX < 0)
                    return onFlingLeft(deltaX, deltaY);
                if (deltaX > 0)
                    return onFlingRight(deltaX, deltaY);
            }
            else {
                if (deltaY < 0)
                    return onFlingTop(deltaX, deltaY);
                if (deltaY > 0)
                    return onFlingBottom(deltaX, deltaY);
            }
        }

        if (flingMode == 1) {
            // Mode 1 falls back to the vertical delta only when the horizontal delta is zero.
            if (deltaX != 0) {
                if (deltaX < 0)
                    return onFlingLeft(deltaX, deltaY);
                if (deltaX > 0)
                    return onFlingRight(deltaX, deltaY);
            }
            else {
                if (deltaY < 0)
                    return onFlingTop(deltaX, deltaY);
                if (deltaY > 0)
                    return onFlingBottom(deltaX, deltaY);
            }
        }

        if (flingMode == 2) {
            if (deltaY != 0) {
                if (deltaY < 0)
                    return onFlingTop(deltaX, deltaY);
                if (deltaY > 0)
                    return onFlingBottom(deltaX, deltaY);
            }
            else {
                if (deltaX < 0)
                    return onFlingLeft(deltaX, deltaY);
                if (deltaX > 0)
                    return onFlingRight(deltaX, deltaY);
            }
        }

        return false;
    }

    /**
     * Returns whether the detector consumed the event; every event from down to up must be
     * forwarded for a fling to be recognised.
     */
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    public final void setFlingMode(int type) {
        flingMode = 1;
    }

}
