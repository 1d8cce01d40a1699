/*
 * Base setting row. It finds its title TextView after inflation, sets the title from a string
 * resource, can append loading dots, and starts or stops a posted highlight runnable.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.yiya.IdRes;

public class YiyaSettingView extends RelativeLayout
{
    int clickCount;
    TextView titleView;
    private Runnable pressRunnable = new PressRunnable(this);
    boolean pressed;
    CharSequence text;

    public YiyaSettingView(Context context)
    {
        super(context);
    }

    public YiyaSettingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public YiyaSettingView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        // titleView stays null until this runs, so the title setters only work after inflation.
        titleView = (TextView) findViewById(IdRes.setting_item_title);
    }

    public final void setTextResource(int resId)
    {
        setTitleText(getResources().getText(resId));
    }

    private void setTitleText(CharSequence text)
    {
        this.text = text;
        titleView.setText(text);
    }

    public final void setLoading(boolean isLoading)
    {
        if (isLoading) {
            // Dots only accumulate here. setTextResource clears them by resetting the title, so
            // callers set the title first.
            titleView.append(".");
            titleView.append(".");
            titleView.append(".");
        }
    }

    public final void setHighlighted(boolean highlight)
    {
        pressed = highlight;
        if (highlight) {
            // Resets clickCount and posts pressRunnable to the view's queue. Passing false removes
            // any pending copy instead.
            clickCount = 0;
            post(pressRunnable);
        } else {
            removeCallbacks(pressRunnable);
        }
    }
}
