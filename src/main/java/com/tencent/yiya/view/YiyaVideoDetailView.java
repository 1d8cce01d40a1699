/*
 * Draws a list of title/value rows, one per String[] in details, and sizes itself from the row
 * count. setDetails stores the list and requests a new layout. onMeasure keeps the given width and
 * uses a height equal to the top padding, plus one line per row, plus spacing between rows, plus
 * the bottom padding. Drawing steps through the same y positions, so measure and draw stay in
 * line.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;

import java.util.Iterator;
import java.util.List;

public class YiyaVideoDetailView extends YiyaCustomView {
    private final TextDrawHelper textHelper = drawHelper;


    private List details = null;
    private int lineHeight;
    private int textSize;
    private int titleColor;
    private int valueColor;
    private int titleSpacing;
    private int rowSpacing;

    public YiyaVideoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = measureHeight(width);
        setMeasuredDimension(width, height);
    }

    public final void setDetails(final List detail) {
        details = detail;
        requestLayout();
    }

    /**
     * Fills in sizes and colours before calling the base class, so they are set once inflation
     * finishes. measureHeight and drawContent both depend on these values.
     */
    @Override
    protected void onFinishInflate() {
        final Resources res = getResources();
        textSize = res.getDimensionPixelSize(DimenRes.videoTextSize);
        lineHeight = textHelper.getTextAscent(textSize, null);
        titleColor = res.getColor(ColorRes.primaryText);
        valueColor = res.getColor(ColorRes.secondaryText);
        titleSpacing = 0;
        rowSpacing = res.getDimensionPixelSize(DimenRes.videoLineSpacing);

        super.onFinishInflate();
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        if (details == null || details.isEmpty()) {
            return;
        }

        int y = 0;
        final int left = getPaddingLeft();
        y += getPaddingTop();
        // Each row moves y by one ascent to reach its baseline and then by rowSpacing. With top
        // padding 10, ascent 20 and spacing 8, the baselines fall at 30, 58 and 86.
        for (Iterator i = details.iterator(); i.hasNext();) {
            y += lineHeight;
            // Each element must be a String[] with at least two entries; entry 0 is drawn as the
            // title and entry 1 as the value.
            final String[] detail = (String[]) i.next();
            drawRow(detail[0], detail[1], canvas, left, y);
            y += rowSpacing;
        }
    }

    private void drawRow(final String title, final String value, final Canvas canvas, final int left, final int y) {
        textHelper.drawText(canvas, title, left, y, titleColor, textSize, null, Paint.Align.LEFT);
        final int valueRight = left + textHelper.measureTextWidth(title, textSize, null) + titleSpacing;
        // The value starts right after the measured title width plus titleSpacing (0), and it is
        // limited to one line within the content width.
        textHelper.drawWrappedTextLines(canvas, value, 0, valueRight, y, rowSpacing,
                getWidth() - getPaddingLeft() - getPaddingRight(), valueColor, textSize, 1, null);
    }

    /**
     * Ignores the width. For 3 rows with top padding 10, ascent 20, rowSpacing 8 and bottom
     * padding 10, the height is 10 + 60 + 16 + 10 = 96. An empty or null list gives 0.
     */
    private int measureHeight(final int width) {
        int height;
        if (details == null || details.isEmpty()) {
            return 0;
        }

        final int amount = details.size();
        height = getPaddingTop() + lineHeight * amount;
        height += rowSpacing * (amount - 1);
        height += getPaddingBottom();
        return height;
    }
}
