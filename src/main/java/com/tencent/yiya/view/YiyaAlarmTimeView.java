/*
 * Draws the alarm time string at the view's top-left, using a size from a dimension and a color
 * picked from a state list by the view's current drawable state. Nothing is drawn while timeText
 * is null or empty.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;

public class YiyaAlarmTimeView extends YiyaCustomView {

    private ColorStateList textColors = null;
    private String timeText;

    public YiyaAlarmTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textColors = getResources().getColorStateList(DrawableRes.alarm_time_text_color);
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        if(!TextUtils.isEmpty(timeText)) {
            final int drawableState[] = getDrawableState();
            Resources res = getResources();
            //paintText
            float textSize = res.getDimension(DimenRes.alarm_time_text_size);
            // 0 is the fallback color when no state in the list matches.
            int textColor = textColors.getColorForState(drawableState, 0);
            // The baseline is moved down by the ascent drawHelper reports for this size, so the
            // text starts at the top of the view.
            int y = 0 + drawHelper.getTextAscent(textSize, null);
            drawHelper.drawText(canvas, timeText, 0, y, textColor, textSize, null, Paint.Align.LEFT);
        }
    }
}
