/*
 * Draws one TV schedule entry in a fixed-height row: the time and channel name as a title of at
 * most two wrapped lines, then a date line with the weekday in full-width brackets and the
 * channel. The title's top offset and line spacing depend on whether the full title wraps, so the
 * title is measured once unbounded before it is drawn with a two-line limit. setTrailerInfo
 * supplies the data, and with no data the row measures to zero height and draws nothing.
 */
package com.tencent.yiya.view;

import TIRI.YiyaTrailerInfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;

public class YiyaTvListItem extends YiyaCustomView {
    private final TextDrawHelper textHelper = drawHelper;


    private int textLineHeight = 0;
    private int titleSpacing = 0;
    private int dateSpacing = 0;
    private int itemHeight = 0;
    private int textUnit = 0;
    private int dateTopMargin = 0;
    private Rect bounds = null;

    private YiyaTrailerInfo trailerInfo = null;

    public YiyaTvListItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final Resources res = getResources();
        // textUnit is the title ascent and serves as the height of one title line in the
        // line-count estimate. dateTopMargin is the date ascent, used as the offset from the date
        // row's top to its baseline.
        textUnit = textHelper.getTextAscent(res.getDimensionPixelSize(DimenRes.tvTitleTextSize), null);
        dateTopMargin = textHelper.getTextAscent(res.getDimensionPixelSize(DimenRes.tvDateTextSize), null);
        itemHeight = res.getDimensionPixelSize(DimenRes.listItemHeight);
        titleSpacing = res.getDimensionPixelSize(DimenRes.tvTitleSpacing);
        dateSpacing = res.getDimensionPixelSize(DimenRes.tvDateSpacing);

        bounds = new Rect();

        // Made clickable here, so the row reacts to touches without an external setClickable call.
        setClickable(true);
    }

    public final void setTrailerInfo(final YiyaTrailerInfo info) {
        trailerInfo = info;
    }

    @Override
    protected final void drawContent(final Canvas canvas) {
        if (trailerInfo != null) {
            bounds.set(0, 0, getWidth(), itemHeight);
            drawTrailer(canvas, bounds);
        }
    }

    /**
     * The layout runs top to bottom on a single y cursor. It starts with the chosen title top
     * offset, then adds the height of the drawn (up to two-line) title plus the chosen spacing,
     * and the date baseline sits dateTopMargin below that.
     */
    private void drawTrailer(final Canvas canvas, final Rect bounds) {
        final int left = getPaddingLeft();
        final int right = getPaddingRight();

        final Resources res = getResources();
        final float titleSize = res.getDimension(DimenRes.listTitleTextSize);
        final int titleColor = res.getColor(ColorRes.primaryText);
        int y = 0;
        // Measuring with no line limit (-1) and dividing by one line's ascent estimates how many
        // lines the full title needs. A title that fits on one line gives 1, which selects the
        // single-line layout below.
        final int titleLines = (textHelper.measureWrappedTextHeight(trailerInfo.sTime + "  " + trailerInfo.sTVName,
                bounds.left + left, bounds.left + left, y + textUnit, dateSpacing,
                bounds.right - left - right, titleSize, -1, null)) / textUnit;

        // the spacing depends on whether the title wraps onto several lines
        int lineSpacing;
        if (titleLines > 1) {
            textLineHeight = res.getDimensionPixelSize(DimenRes.tvTitleTopMultiLine);
            lineSpacing = dateSpacing;
        } else {
            textLineHeight = res.getDimensionPixelSize(DimenRes.tvTitleTopSingleLine);
            lineSpacing = titleSpacing;
        }
        y += textLineHeight;

        textHelper.drawWrappedTextLines(canvas, trailerInfo.sTime + "  " + trailerInfo.sTVName,
                bounds.left + left, bounds.left + left, y + textUnit, lineSpacing,
                bounds.right - left - right, titleColor, titleSize, 2, null);

        // Measured again with the same two-line limit and spacing used for drawing, so the advance
        // of y matches the text that was actually drawn.
        y += textHelper.measureWrappedTextHeight(trailerInfo.sTime + "  " + trailerInfo.sTVName,
                bounds.left + left, bounds.left + left, y + textUnit, lineSpacing,
                bounds.right - left - right, titleSize, 2, null) + lineSpacing;

        final float dateSize = res.getDimension(DimenRes.listSubtitleTextSize);
        final int dateColor = res.getColor(ColorRes.secondaryText);
        textHelper.drawText(canvas, new StringBuilder(trailerInfo.sDate).append("（").append(trailerInfo.sWeekPrint).append("）").append(trailerInfo.sChannel).toString(), bounds.left + left, y + dateTopMargin, dateColor, dateSize, null, Paint.Align.LEFT);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int desiredHeight = trailerInfo != null ? itemHeight : 0;
        // The width is taken from the spec's size whatever its mode, and the height is the fixed
        // item height, or 0 when no entry is set.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), desiredHeight);
    }
}
