/*
 * Draws a train's summary as stacked rows of fixed height, each ending in a divider line. The
 * first row shows "from-to" stations and the second the journey time; after that come up to three
 * price rows, built by splitting sPriceDetail on '|' into label/value pairs. onMeasure computes
 * the height from the same part count that drawContent uses, so the two must change together.
 * setTrainInfo must be called before the view is measured, since onMeasure reads priceParts.
 */
package com.tencent.yiya.view;

import TIRI.TrainBetweenTwoStationInfoNode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.View;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.StringRes;

public class YiyaTrainDetailInfoView extends YiyaCustomView
{
    /**
     * Refers to the drawHelper inherited from YiyaCustomView.
     */
    private final TextDrawHelper painter = drawHelper;

    private TrainBetweenTwoStationInfoNode trainInfo;
    private int dividerColor;
    private int labelColor;
    private float mainTextSize;
    private int valueColor;
    private int lineHeight;
    private float labelTextSize;
    private Rect rowRect;
    /**
     * Even indexes hold price labels and odd indexes hold the matching values.
     */
    private String[] priceParts;

    public YiyaTrainDetailInfoView(Context context)
    {
        super(context);
        initResources(context);
    }

    public YiyaTrainDetailInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initResources(context);
    }

    public YiyaTrainDetailInfoView(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        initResources(context);
    }

    public final void setTrainInfo(TrainBetweenTwoStationInfoNode info)
    {
        this.trainInfo = info;
        // The pipe is escaped because split takes a regex; e.g. "A|100|B|200" gives four parts and
        // two price rows.
        priceParts = info.sPriceDetail.split("\\|");
    }

    private void initResources(Context context)
    {
        Resources resources = getResources();
        rowRect = new Rect();
        dividerColor = resources
                .getColor(ColorRes.train_divider);
        labelColor = resources
                .getColor(ColorRes.train_label_text);
        valueColor = resources
                .getColor(ColorRes.train_value_text);
        mainTextSize = resources.getDimension(DimenRes.train_main_text_size);
        labelTextSize = resources.getDimension(DimenRes.train_label_text_size);
        lineHeight = resources
                .getDimensionPixelSize(DimenRes.train_info_row_height);
    }

    @Override
    protected final void drawContent(Canvas canvas)
    {
        if (this.trainInfo == null) {
            return;
        }
        Resources resources = getResources();
        StringBuilder builder = new StringBuilder()
                .append(this.trainInfo.sFromStation).append('-')
                .append(this.trainInfo.sToStation);
        int width = getWidth();
        // rowRect serves as a moving cursor: each row shifts top and bottom down by lineHeight,
        // and left is moved to place each value after its label.
        rowRect.set(getPaddingLeft(), 0, width, lineHeight);
        painter.drawTextInRect(canvas, builder, rowRect,
                mainTextSize, labelColor,
                48, null);
        // The divider is drawn at bottom - 1 so it stays inside the row it closes.
        painter.drawStrokedLine(canvas, 0, rowRect.bottom - 1, width,
                rowRect.bottom - 1,
                dividerColor, 0.0F);
        rowRect.top = rowRect.bottom;
        rowRect.bottom = (lineHeight + rowRect.top);
        builder.setLength(0);
        builder
                .append(resources.getString(StringRes.train_journey_time_label));
        painter.drawTextInRect(canvas, builder, rowRect,
                labelTextSize, labelColor,
                48, null);
        // The value is drawn in the same row, starting right after the measured label width.
        rowRect.left += painter.measureTextWidth(builder,
                labelTextSize, null);
        builder.setLength(0);
        builder.append(formatDuration(resources,
                this.trainInfo.iJourneyTime));
        painter.drawTextInRect(canvas, builder, rowRect,
                labelTextSize, valueColor,
                48, null);
        painter.drawStrokedLine(canvas, 0, rowRect.bottom - 1, width,
                rowRect.bottom - 1,
                dividerColor, 0.0F);
        // A price row needs both parts 0 and 1; a single part with no '|' draws no price rows.
        if (priceParts.length > 1) {
            rowRect.top = rowRect.bottom;
            rowRect.bottom = (lineHeight + rowRect.top);
            // Left is reset because the journey-time row moved it past its label.
            rowRect.left = getPaddingLeft();
            builder.setLength(0);
            builder
                    .append(priceParts[0])
                    .append(":");
            painter.drawTextInRect(canvas, builder, rowRect,
                    labelTextSize, labelColor,
                    48, null);
            rowRect.left += painter.measureTextWidth(builder,
                    labelTextSize, null);
            painter.drawTextInRect(canvas, priceParts[1], rowRect,
                    labelTextSize, valueColor,
                    48, null);
            painter.drawStrokedLine(canvas, 0, rowRect.bottom - 1,
                    width, rowRect.bottom - 1,
                    dividerColor, 0.0F);
            rowRect.top = rowRect.bottom;
            rowRect.bottom = (lineHeight + rowRect.top);
        }
        // Requires index 3. With five parts, the fifth part (index 4) is never drawn, because its
        // value at index 5 is missing.
        if (priceParts.length > 3) {
            builder.setLength(0);
            builder
                    .append(priceParts[2])
                    .append(":");
            rowRect.left = getPaddingLeft();
            painter.drawTextInRect(canvas, builder, rowRect,
                    labelTextSize, labelColor,
                    48, null);
            rowRect.left += painter.measureTextWidth(builder,
                    labelTextSize, null);
            painter.drawTextInRect(canvas, priceParts[3], rowRect,
                    labelTextSize, valueColor,
                    48, null);
            painter.drawStrokedLine(canvas, 0, rowRect.bottom - 1,
                    width, rowRect.bottom - 1,
                    dividerColor, 0.0F);
            rowRect.top = rowRect.bottom;
            rowRect.bottom = (lineHeight + rowRect.top);
        }
        // This is the last possible row, so the rectangle is not advanced after it.
        if (priceParts.length > 5) {
            builder.setLength(0);
            builder
                    .append(priceParts[4])
                    .append(":");
            rowRect.left = getPaddingLeft();
            painter.drawTextInRect(canvas, builder, rowRect,
                    labelTextSize, labelColor,
                    48, null);
            rowRect.left += painter.measureTextWidth(builder,
                    labelTextSize, null);
            painter.drawTextInRect(canvas, priceParts[5], rowRect,
                    labelTextSize, valueColor,
                    48, null);
            painter.drawStrokedLine(canvas, 0, rowRect.bottom - 1,
                    width, rowRect.bottom - 1,
                    dividerColor, 0.0F);
        }
    }

    /**
     * Splits minutes into hours and remaining minutes, leaving out the hour part when it is zero;
     * e.g. 135 gives 2 plus the hour unit, then 15 plus the minute unit, and 45 gives only 45 plus
     * the minute unit.
     */
    private static StringBuilder formatDuration(Resources resources,
            int minutes)
    {
        int hours = minutes / 60;
        StringBuilder builder = new StringBuilder();
        if (hours != 0) {
            builder.append(hours).append(resources
                    .getString(StringRes.train_hour_unit));
        }
        builder.append(minutes % 60).append(resources
                .getString(StringRes.train_minute_unit));
        return builder;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Two fixed rows, plus one row for each complete label/value pair; e.g. four parts give 4
        // * lineHeight. Width comes from the spec size, whatever the mode.
        float height = lineHeight * 2;
        if (priceParts.length > 1) {
            height += lineHeight;
        }
        if (priceParts.length > 3) {
            height += lineHeight;
        }
        if (priceParts.length > 5) {
            height += lineHeight;
        }
        setMeasuredDimension(width, (int) FloatMath.ceil(height));
    }
}
