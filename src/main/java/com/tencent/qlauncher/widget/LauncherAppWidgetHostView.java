package com.tencent.qlauncher.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Hosts an app widget on a home screen page. A press held for the long-press time is taken from
 * the widget's own views and reported as a long click on this view, so the widget can be
 * dragged.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private boolean hasPerformedLongPress;
    private final Runnable checkLongPress = new Runnable() {
        @Override
        public void run() {
            if (getParent() != null && hasWindowFocus() && !hasPerformedLongPress && performLongClick()) {
                hasPerformedLongPress = true;
            }
        }
    };

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (hasPerformedLongPress) {
            hasPerformedLongPress = false;
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasPerformedLongPress = false;
                postDelayed(checkLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(checkLongPress);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        removeCallbacks(checkLongPress);
    }
}
