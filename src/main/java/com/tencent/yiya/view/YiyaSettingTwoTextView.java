/*
 * A setting row that adds a second text line, the subtitle, to YiyaSettingView. The settings
 * fragment uses it for the local-scan row to show the last scan date.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.yiya.IdRes;

public class YiyaSettingTwoTextView extends YiyaSettingView
{
    public YiyaSettingTwoTextView(Context context)
    {
        super(context);
    }

    public YiyaSettingTwoTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public YiyaSettingTwoTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Expects a setting_item_subtitle TextView in the inflated layout.
     */
    public final void setText2(CharSequence text)
    {
        ((TextView) findViewById(IdRes.setting_item_subtitle)).setText(text);
    }
}
