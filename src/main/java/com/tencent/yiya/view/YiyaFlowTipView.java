/*
 * A custom view that draws one resource string wrapped across lines, using the drawHelper
 * inherited from YiyaCustomView. The text, color, size and line spacing are loaded once in every
 * constructor. onMeasure passes the same left edges, right edge, spacing and size to
 * measureWrappedTextHeight that drawContent passes to drawWrappedTextLines, so the measured height
 * matches the drawn text.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.StringRes;

public class YiyaFlowTipView extends YiyaCustomView {
    private String text = null;
    private int textColor;
    private int textSize;
    private int topOffset = 0;
    private int lineSpacing = 0;

    public YiyaFlowTipView(Context context) {
        super(context);
        initAttributes();
    }

    public YiyaFlowTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes();
    }

    public YiyaFlowTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes();
    }

    private void initAttributes() {
        final Resources res = getResources();
        text = res.getString(StringRes.aL);
        textColor = res.getColor(ColorRes.n);
        textSize = res.getDimensionPixelSize(DimenRes.bF);
        lineSpacing = res.getDimensionPixelSize(DimenRes.au);
        // topOffset holds drawHelper's ascent for textSize. Both drawContent and onMeasure add it
        // to the top padding to get the first line's y.
        topOffset = drawHelper.getTextAscent(textSize, null);
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        final int left = getPaddingLeft();
        final int top = getPaddingTop() + topOffset;
        final int width = getWidth();
        // The same left value is passed for both left-edge arguments, so wrapped lines start at
        // the same x as the first line. Lines wrap at the width minus the right padding.
        drawHelper.drawWrappedTextLines(canvas, text, left, left, top, lineSpacing, width - getPaddingRight(),
        		textColor, textSize, -1, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = getPaddingTop();
        int left = getPaddingLeft();

		// Height is top padding plus wrapped text height plus bottom padding plus one extra
		// getTextDescent for textSize. The start y, height + topOffset, must match the y used in
		// drawContent. Width is the spec size whatever the mode.
		height += drawHelper.measureWrappedTextHeight(text, left, left, height + topOffset, lineSpacing, width
				- getPaddingRight(), textSize, -1, null)
                + getPaddingBottom() + drawHelper.getTextDescent(textSize, null);
        setMeasuredDimension(width, height);
    }
}
