/*
 * Draws a horizontally centered row of filled dots, one per banner page. The dot at the current
 * index uses the selected color and the rest use the normal color. Sizes and colors are read from
 * resources at construction, and setPosition updates the state and requests a redraw.
 */
package com.tencent.qrom.component.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.tencent.qrom.tms.res.Colors;
import com.tencent.qrom.tms.res.Dimens;

public class BannerIndicator extends View {
    private int count;
    private int currentIndex;
    private int normalColor;
    private Paint paint;
    private int selectedColor;
    private int spacing;
    private int dotSize;

    public BannerIndicator(Context context) {
        super(context);
        this.paint = new Paint();
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int spotRadius = this.dotSize / 2;
        if (this.count > 0) {
            // Left offset that centers the row of dots horizontally
            int xOff = ((getWidth() - (this.count * this.dotSize)) - ((this.count - 1) * this.spacing)) / 2;
            // Each center is xOff + i*(dotSize+spacing) + radius. For example, width 100 with
            // three dots of 10 and spacing 5 gives xOff 30 and centers 35, 50 and 65, all at y
            // equal to the radius, so the dots touch the top edge.
            for (int i = 0; i < this.count; i++) {
                if (i == this.currentIndex) {
                    this.paint.setColor(this.selectedColor);
                } else {
                    this.paint.setColor(this.normalColor);
                }
                canvas.drawCircle((float) ((i * this.spacing) + xOff + (spotRadius * ((i * 2) + 1))), (float) spotRadius, (float) spotRadius, this.paint);
            }
        }
    }

    public final int getWidthForCount(int count) {
        if (count > 0) {
            // Matches the width the dots occupy in onDraw: three dots of 10 with spacing 5 need 40
            // pixels.
            return (this.dotSize * count) + (this.spacing * (count - 1));
        }
        return 0;
    }

    public final void setPosition(int currentIndex, int count) {
        // Calls with a count of zero or less, or an index not below count, are ignored and keep
        // the old state. A negative index is accepted and then highlights no dot.
        if (currentIndex < count && count > 0) {
            this.currentIndex = currentIndex;
            this.count = count;
            invalidate();
        }
    }

    public final int getDotSize() {
        return this.dotSize;
    }

    private void init(Context context) {
        this.spacing = getResources().getDimensionPixelSize(Dimens.bannerIndicatorSpacing);
        this.dotSize = getResources().getDimensionPixelSize(Dimens.bannerIndicatorDotSize);
        this.paint.setStyle(Paint.Style.FILL);
        this.selectedColor = getResources().getColor(Colors.bannerIndicatorSelected);
        this.normalColor = getResources().getColor(Colors.bannerIndicatorNormal);
        this.paint.setColor(this.normalColor);
        this.paint.setAntiAlias(true);
    }
}
