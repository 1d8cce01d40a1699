/*
 * Maps GestureListener callbacks for one SpreadMainView onto its PluginProxy: a scroll start shows
 * the plugin, a scroll end hides it, and the scroll distance is passed through.
 */
package com.tencent.tms.launcher.spread;

import android.view.MotionEvent;

/**
 * Forwards gestures to the engine only while the view is active and its engine started.
 */
final class SpreadGestureAdapter
    implements GestureListener
{

    SpreadGestureAdapter(SpreadMainView spreadmainview)
    {
        spreadView = spreadmainview;
    }

    public final void onScrollStart()
    {
        if(!spreadView.inactive && spreadView.engine != null)
            spreadView.engine.showPlugin();
    }

    public final void onScrollEnd()
    {
        if(!spreadView.inactive && spreadView.engine != null)
            spreadView.engine.hidePlugin();
    }

    public final void onScroll(int i)
    {
        if(!spreadView.inactive && spreadView.engine != null)
            spreadView.engine.scroll(i);
    }

    public final boolean onInterceptTouch(MotionEvent motionevent)
    {
        // The touch methods check for a visible contentView rather than the engine, since that
        // view only exists after startEngine. This method calls the engine's handleTouchEvent,
        // while onTouch below calls interceptTouchEvent.
        if(spreadView.inactive || spreadView.contentView == null || spreadView.contentView.getVisibility() != 0)
            return false;
        else
            return spreadView.engine.handleTouchEvent(motionevent);
    }

    public final boolean onTouch(MotionEvent motionevent)
    {
        if(spreadView.inactive || spreadView.contentView == null || spreadView.contentView.getVisibility() != 0)
            return false;
        else
            return spreadView.engine.interceptTouchEvent(motionevent);
    }

    final SpreadMainView spreadView;
}
