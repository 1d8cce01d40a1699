/*
 * Draws one dot per banner page, centred in a row, with the current page in blue and the others
 * grey; it hides itself when there is one page or none, and a current index outside the range
 * fills no dot.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of dots under a set of banners: one per page, the current one filled.
 */
public class TopicIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int current;
    private int count;

    public TopicIndicator(Context context) {
        this(context, null);
    }

    public TopicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot radius of 3 dp; dots sit 4 radii apart and the view is 6 radii high, e.g. 6, 24 and
        // 36 px at density 2.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public final void setCurrentPage(int page, int count) {
        this.current = page;
        this.count = count;
        setVisibility(count > 1 ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (radius * 6));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 4;
        // Centres the row: with 3 dots, step 24 and width 300, x is (300 - 48) / 2 = 126, giving
        // dots at 126, 150 and 174.
        float x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFF1E88E5 : 0xFFBDBDBD);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
