/*
 * Draws a video introduction: the title inline, with the body continuing on the same line and
 * wrapping onto further lines. A body cut short gets a right-aligned "more" label. setContent must
 * run before measuring or drawing, because both read title and body. measureHeight mirrors
 * drawContent's line steps, so the measured height fits what is drawn, including the extra line
 * when the "more" label cannot fit after the last body line.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.StringRes;

public class YiyaVideoIntroView extends YiyaCustomView {
    private final TextDrawHelper textHelper = drawHelper;

    private String title;
    private String body;
    private int horizontalPadding;
    private int topPadding;
    private int titleTextSize;
    private int titleLineHeight;
    private ColorStateList titleColors;
    private int bodyTextSize;
    private ColorStateList bodyColors;
    private int titleSpacing;
    private int bodyLineHeight;
    private ColorStateList moreColors;
    /**
     * True when setContent cut the body to 56 characters. drawContent and measureHeight then
     * reserve room for and draw the "more" label.
     */
    private boolean expanded = false;

    public YiyaVideoIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = measureHeight(width);
        setMeasuredDimension(width, height);
    }

    /**
     * A body longer than 56 characters keeps its first 56 characters plus the ellipsis string,
     * gets the item background, and returns true. For example, an 80-character body becomes 56
     * characters plus the ellipsis. A shorter body is kept whole on a transparent background and
     * returns false. text must be non-null.
     */
    public final boolean setContent(final String videoTitle, final String text) {
        title = videoTitle;
        body = text;
        expanded = body.length() > 56;
        if (expanded) {
            body = body.substring(0, 56);
            body += getResources().getString(StringRes.videoIntroEllipsis);
            setBackgroundResource(DrawableRes.itemBackground);
        } else {
            setBackgroundResource(android.R.color.transparent);
        }
        requestLayout();
        return expanded;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final Resources res = getResources();
        horizontalPadding = res.getDimensionPixelSize(DimenRes.videoHorizontalPadding);
        topPadding = res.getDimensionPixelSize(DimenRes.videoTopPadding);

        titleTextSize = res.getDimensionPixelSize(DimenRes.videoTextSize);
        titleLineHeight = textHelper.getTextAscent(titleTextSize, null);
        titleColors = res.getColorStateList(ColorRes.primaryTextSelector);

        bodyTextSize = titleTextSize;
        bodyColors = res.getColorStateList(ColorRes.secondaryTextSelector);
        titleSpacing = 0;
        bodyLineHeight = res.getDimensionPixelSize(DimenRes.videoLineSpacing);

        moreColors = res.getColorStateList(ColorRes.moreTextSelector);

        // Sets the item background by default. setContent later keeps it or makes it transparent.
        setBackgroundResource(DrawableRes.itemBackground);
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        final int width = getWidth();
        final int[] stateSet = getDrawableState();
        final int fontColor = bodyColors.getColorForState(stateSet, 0);
        final int titleColor = titleColors.getColorForState(stateSet, 0);
        final int moreColor = moreColors.getColorForState(stateSet, 0);
        int bottom;
        int left = horizontalPadding;
        int y = topPadding + titleLineHeight;
        textHelper.drawText(canvas, title, left, y, titleColor, titleTextSize, null, Paint.Align.LEFT);
        // The first body line starts right after the title's measured width, so the title and body
        // share the first line.
        left += textHelper.measureTextWidth(title, titleTextSize, null) + titleSpacing;
        final int length = body.length();
        // Only one line is drawn from the title's end. endIndex tells how far the body got, and if
        // the whole body fit, drawing stops there.
        final TextEndPosition bodyEnd = textHelper.drawWrappedTextFrom(canvas, body, 0, length,
                horizontalPadding, left, y, bodyLineHeight, width - horizontalPadding * 2,
                fontColor, bodyTextSize, 1, null);
        int i = bodyEnd.endIndex;
        if (i >= length) {
            return;
        }

        bottom = y;
        left = horizontalPadding;
        // Each following line steps down by the line spacing plus the title ascent. The remainder
        // starts at the left padding with no line limit (-1).
        y = bottom + (bodyLineHeight + titleLineHeight);
        final String rest = body.substring(i, length);
        final TextEndPosition textEnd = textHelper.drawWrappedTextFrom(canvas, rest, 0, rest.length(),
                left, left, y, bodyLineHeight, width - horizontalPadding * 2,
                fontColor, bodyTextSize, -1, null);
        bottom = textEnd.endY;
        if (expanded) {
            i = (int) textEnd.endX;
            final String moreStr = getResources().getString(StringRes.videoIntroMore);
            // If the "more" label would run past the right padding when placed after the last body
            // line's end x, it moves one line down; otherwise it shares that line's baseline.
            if (i + textHelper.measureTextWidth(moreStr, bodyTextSize, null) > width - horizontalPadding) {
                y = bottom + (bodyLineHeight + titleLineHeight);
            } else {
                y = bottom;
            }

            textHelper.drawText(canvas, moreStr, width - horizontalPadding, y,
                    moreColor, titleTextSize, null, Paint.Align.RIGHT);
        }
    }

    /**
     * Follows drawContent step by step: the title baseline, a one-line body measured from the
     * title's end, then, when layout[1] (the end index) is short of the body length, the remaining
     * lines from the left padding and a possible extra line for the "more" label. Adding
     * topPadding again at the end leaves space below the last baseline equal to the top space.
     */
    private int measureHeight(final int width) {
        int i = horizontalPadding;
        int y = topPadding;
        final int bodyLeft = i + (textHelper.measureTextWidth(title, titleTextSize, null) + titleSpacing);
        y += titleLineHeight;
        final int length = body.length();
        final int[] layout = textHelper.measureWrappedText(body, 0, length, horizontalPadding, bodyLeft, y,
                bodyLineHeight, width - horizontalPadding * 2, bodyTextSize, 1, 0, null);
        if (layout[1] < length) {
            y = bodyLineHeight + titleLineHeight + y;
            i = horizontalPadding;
            final TextEndPosition bodyEnd = textHelper.measureTextEndPosition(body, layout[1], length, i, i,
                    y, bodyLineHeight, width - horizontalPadding * 2, bodyTextSize, -1, null);
            y = bodyEnd.endY;
            if (expanded) {
                final String moreStr = getResources().getString(StringRes.videoIntroMore);
                final int moreStrWidth = textHelper.measureTextWidth(moreStr, bodyTextSize, null);
                if ((int) bodyEnd.endX + moreStrWidth > width - horizontalPadding) {
                    y += bodyLineHeight + titleLineHeight;
                }
            }
        }
        return y + topPadding;
    }
}
