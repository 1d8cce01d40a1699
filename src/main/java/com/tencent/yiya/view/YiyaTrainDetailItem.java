/*
 * Draws one row of four text columns into a single shared rectangle. The first column starts at
 * the left padding. The second moves a quarter of the content width plus offsetStart further
 * right, and the third moves another quarter plus offsetEnd. The fourth is drawn in the same
 * rectangle as the third, but with 49 instead of 48 as the drawing argument. setData supplies the
 * texts, colour and size, and nothing is drawn until a first text is set.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.tencent.yiya.DimenRes;

public class YiyaTrainDetailItem extends YiyaCustomView
{
    /**
     * Package-visible so the YiyaTrainDetailTitle subclass can draw its divider with the same
     * helper.
     */
    final TextDrawHelper painter = drawHelper;

    private String firstText;
    private Rect cellRect;
    private int offsetStart;
    private int offsetEnd;
    private String secondText;
    private String lastText;
    private String thirdText;
    private float textSize;
    private int textColor;

    public YiyaTrainDetailItem(Context context)
    {
        super(context);
        initResources(context);
    }

    public YiyaTrainDetailItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initResources(context);
    }

    public YiyaTrainDetailItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initResources(context);
    }

    private void initResources(Context context)
    {
        cellRect = new Rect();
        Resources resources = context.getResources();
        offsetStart = resources
                .getDimensionPixelSize(DimenRes.train_item_second_offset);
        offsetEnd = resources
                .getDimensionPixelSize(DimenRes.train_item_third_offset);
    }

    /**
     * The parameter order is first, second, last, third; the fifth positional argument (textColor)
     * follows thirdText, so callers must match this order.
     */
    public final void setData(String firstText, String secondText, String lastText, String thirdText, int textColor, float textSize)
    {
        this.textSize = textSize;
        this.textColor = textColor;
        this.firstText = firstText;
        this.secondText = secondText;
        this.lastText = lastText;
        this.thirdText = thirdText;
    }

    @Override
    protected void drawContent(Canvas canvas)
    {
        // Only firstText is checked; the other columns are passed to the helper as they are.
        if (firstText == null) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // E.g. width 420 with paddings 10 and 10 gives a content width of 400 and a quarter of
        // 100, so the second column starts at 110 + offsetStart.
        int quarter = (right - left) / 4;
        // The rectangle is reset on every draw because the column steps below move its left edge.
        cellRect.set(left, 0, right, getHeight());
        painter.drawTextInRect(canvas, this.firstText, this.cellRect,  textSize, this.textColor, 48, null);
        this.cellRect.left += quarter + offsetStart;
        painter.drawTextInRect(canvas, this.secondText, this.cellRect, this.textSize,  this.textColor, 48, null);
        this.cellRect.left += quarter + offsetEnd;
        painter.drawTextInRect(canvas, this.thirdText, this.cellRect, this.textSize, this.textColor, 48,  null);
        painter.drawTextInRect(canvas, this.lastText, this.cellRect, this.textSize, this.textColor, 49,  null);
    }
}
