/*
 * A custom view that draws a title strip: two dashed horizontal lines near its top and bottom
 * edges, with a label in the caller's typeface followed by a sub text, placed as a group near the
 * centre. The sub text is ellipsized to the remaining width. Line paint, text sizes, gap and line
 * offsets are loaded from resources once in the constructor, and setTitle or setTitleRes supplies
 * the content, the line colour and the background. When the sub text is empty, only the two lines
 * are drawn.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.yiya.DimenRes;

public class YiyaTitleTextView extends View
{
    private Paint linePaint = null;
    private Path linePath = null;
    private CharSequence text = null;
    private String label = null;
    private Typeface typeface = null;
    /**
     * These defaults are overwritten by resource dimensions in initPaints, called from the
     * constructor.
     */
    private int topLineOffset = 12;
    private int bottomLineOffset = 6;
    private int textColor;
    private int textSize;
    private int subTextSize;
    private int gap;
    protected final TextDrawHelper textDrawer = new TextDrawHelper();

    public YiyaTitleTextView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        initPaints();
    }

    private void initPaints()
    {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        // The dash pattern is 3 on, 2 off, repeated, starting with a phase of 1.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 3F,
                2F, 3F, 2F }, 1F);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(dashPathEffect);
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(
                DimenRes.title_line_stroke_width));
        linePath = new Path();

        Resources resources = getResources();
        textColor = resources.getColor(android.R.color.white);
        textSize = resources.getDimensionPixelSize(DimenRes.title_label_text_size);
        subTextSize = resources
                .getDimensionPixelSize(DimenRes.title_sub_text_size);
        gap = resources.getDimensionPixelSize(DimenRes.title_text_gap);
        topLineOffset = resources
                .getDimensionPixelSize(DimenRes.title_top_line_offset);
        bottomLineOffset = resources
                .getDimensionPixelSize(DimenRes.title_bottom_line_offset);
    }

    public final void setTitleRes(Typeface titleTypeface, String labelText,
            int textStringRes, int lineColor, int backgroundRes)
    {
        Resources resources = getResources();
        setTitle(titleTypeface, labelText, resources
                .getText(textStringRes), resources
                .getColor(lineColor), resources
                .getDrawable(backgroundRes));
    }

    public final void setTitle(Typeface titleTypeface, String labelText, CharSequence text,
            int lineColor, Drawable drawable)
    {
        this.typeface = titleTypeface;
        label = labelText;
        this.text = text;
        linePaint.setColor(lineColor);
        setBackgroundDrawable(drawable);
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        linePath.reset();
        // Each line is inset 5 pixels at both ends. The top line sits topLineOffset down and the
        // bottom line sits bottomLineOffset above the bottom edge.
        linePath.moveTo(5F, topLineOffset);
        linePath.lineTo(width -5, topLineOffset);
        linePath.moveTo(5F, height - bottomLineOffset);
        linePath.lineTo(width -5, height - bottomLineOffset);
        canvas.drawPath(linePath, linePaint);
        if (!TextUtils.isEmpty(text)) {
            // The label is measured even when it is empty; its size is set to zero just below so
            // it takes no space.
            int mainLabelWidth = textDrawer.measureTextWidth(
                    label, (float) textSize, typeface);
            int mainLabelHeight = textDrawer.getTextAscent(
                    textSize, typeface);
            int subLabelWidth = textDrawer
                    .measureTextWidth(text, subTextSize, null);
            int subLabelHeight = textDrawer
                    .getTextAscent(subTextSize, null);

            if (TextUtils.isEmpty(label)) {
                mainLabelWidth = 0;
                mainLabelHeight = 0;
            }
            // Subtracts the combined width of the two texts, the gap and both paddings from the
            // view width and halves it; e.g. width 400, label 80, sub text 120, gap 10 and
            // paddings 20+20 give 65.
            int labelX = (width - mainLabelWidth - subLabelWidth - gap
                    - paddingLeft - paddingRight) / 2;
            // When the texts are wider than the view, drawing starts at the left padding instead
            // of a negative x.
            if (labelX < 0) {
                labelX = paddingLeft;
            }
            if (!TextUtils.isEmpty(label)) {
            	// Turns the ascent value into a baseline y that centres the label vertically; e.g.
            	// height 60 and value 20 give 20 + 20 = 40.
            	mainLabelHeight+=(height - mainLabelHeight) /2;
                textDrawer.drawText(canvas, label, labelX,
                		mainLabelHeight, textColor, textSize,
                        typeface, Paint.Align.LEFT);
            }
            // The gap is added even when there is no label, so the sub text then starts gap pixels
            // after labelX.
            int textX = labelX + (gap + mainLabelWidth);
            int textTop = (height - subLabelHeight) / 2;
            // The baseline is the top that centres the sub text plus its ascent. The available
            // width runs from textX to the right padding, and text beyond that width is
            // ellipsized.
            textDrawer.drawEllipsizedText(canvas, text.toString(),
            		textX, textTop+subLabelHeight, width - textX
                    - getPaddingRight(), textColor, subTextSize, null,
                    Paint.Align.LEFT);
        }
    }
}
