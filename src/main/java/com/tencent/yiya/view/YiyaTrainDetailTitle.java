/*
 * A header variant of the four-column row. It draws the same columns as its parent and then a
 * divider along the bottom edge in the train divider colour. YiyaTrainDetailView fills its column
 * texts with setData when it is inflated.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.tencent.yiya.ColorRes;

public class YiyaTrainDetailTitle extends YiyaTrainDetailItem
{
    private int lineColor;

    public YiyaTrainDetailTitle(Context context)
    {
        super(context);
        lineColor = context.getResources().getColor(ColorRes.train_divider);
    }

    public YiyaTrainDetailTitle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        lineColor = context.getResources().getColor(ColorRes.train_divider);
    }

    public YiyaTrainDetailTitle(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        lineColor = context.getResources().getColor(ColorRes.train_divider);
    }

    @Override
    protected final void drawContent(Canvas canvas)
    {
        super.drawContent(canvas);
        int height = getHeight();
        // Drawn at height - 1 so the line stays inside the view's bounds, after the columns so it
        // sits on top of them.
        painter.drawStrokedLine(canvas, 0, height - 1, getWidth(), height - 1, this.lineColor, 0.0F);
    }
}
