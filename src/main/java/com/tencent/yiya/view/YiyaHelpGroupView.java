/*
 * Draws a help entry as text on a canvas: a title, a detail text to its right, an extra text in
 * the same area, and a thin line along the bottom. setContent stores the strings and typeface and
 * onFinishInflate reads the sizes, so both must happen before the view draws.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;

public class YiyaHelpGroupView extends YiyaCustomView
{
    private Rect bounds;
    private int titleOffset;
    private int titleSize;
    private int extraSize;
    private int detailSize;
    private int lineWidth;

    private Typeface typeface;
    private String title;
    private String detail;
    private String extraText;
    
    
    public YiyaHelpGroupView(Context context) {
        super(context);
        bounds = new Rect();
    }
    
    public YiyaHelpGroupView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        bounds = new Rect();
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        Resources resources = getResources();
        lineWidth = resources.getDimensionPixelSize(DimenRes.aj);
        titleOffset = resources.getDimensionPixelSize(DimenRes.Z);
        titleSize = resources.getDimensionPixelSize(DimenRes.ab);
        detailSize = resources.getDimensionPixelSize(DimenRes.bG);
        extraSize = resources.getDimensionPixelSize(DimenRes.bE);
    }

    protected final void drawContent(Canvas canvas)
    {
        Resources resources = getResources();
        int paddingRight = getWidth();
        int paddingBottom = getHeight();
        int paddingLeft = getPaddingLeft();
        // The text area runs from the left and top padding to the full width and to the height
        // less the bottom padding. The right padding is not subtracted.
        bounds.set(paddingLeft, getPaddingTop(), paddingRight, paddingBottom - getPaddingBottom());
        // The title is drawn with its top raised by titleOffset. The top is then restored so the
        // other two texts are not shifted.
        bounds.top -= titleOffset;
        drawHelper.drawTextInRect(canvas, title, bounds, titleSize, resources.getColor(ColorRes.u), 16, typeface);
        bounds.top += titleOffset;
        // Detail and extra text start past the title's measured width plus twice titleOffset, one
        // offset on each side of the title.
        bounds.left += titleOffset * 2 + drawHelper.measureTextWidth(title, titleSize, typeface);
        drawHelper.drawTextInRect(canvas, detail, bounds, detailSize, resources.getColor(ColorRes.n), 16, null);
        drawHelper.drawTextInRect(canvas, extraText, bounds, extraSize, resources.getColor(ColorRes.r), 32, null);
        // The line is inset by two thirds of the left padding at each end and drawn on the bottom
        // pixel row. A left padding of 30 gives 20, so the line spans x 20 to width - 20.
        int i = paddingLeft * 2 / 3;
        drawHelper.drawStrokedLine(canvas, i, paddingBottom - 1, paddingRight - i, paddingBottom - 1, resources.getColor(ColorRes.v), lineWidth);
    }

    /**
     * Stores the values without invalidating, so a view already on screen shows them only at its
     * next redraw.
     */
    public final void setContent(Typeface typeface, String title, String detailText, String extraText)
    {
        this.typeface = typeface;
        this.title = title;
        detail = detailText;
        this.extraText = extraText;
    }

    
}
