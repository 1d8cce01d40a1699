/*
 * A TextView that draws a horizontal rule under every text line. After the normal text drawing,
 * each line's baseline, shifted down by a gap from a dimension resource, gets a full-width line in
 * a resource color.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;

public class YiyaDetailTextView extends TextView {
    private TextPaint linePaint;

    public YiyaDetailTextView(Context context) {
        super(context);
        initPaint();
    }

    public YiyaDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public YiyaDetailTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        linePaint = new TextPaint();
        linePaint.setColor(getResources().getColor(ColorRes.v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int lineCount = getLineCount();
        // The gap is read from resources on every draw, not cached.
        int lineGap = getResources().getDimensionPixelSize(DimenRes.O);

        for (int i = 0; i < lineCount; ++i) {
            // getLineBounds returns the baseline y of line i. Example: baseline 40 and gap 6 draw
            // the rule at y 46, from x 0 to the view's width.
            int top = getLineBounds(i, null) + lineGap;
            canvas.drawLine(0, top, width, top, linePaint);
        }
    }
}
