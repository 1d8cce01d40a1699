/*
 * Draws a row of 20 bitmap segments as a load indicator: segments before the current step are
 * blue, the current one blinks between blue and dark blue, and later ones are gray. setProgress
 * maps a count onto a step and restarts the blink timer. The view is itself the Runnable that the
 * handler reposts to toggle the blinking bitmap, and detaching removes any pending post.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qube.ui.StatusBarManager;
import com.tencent.tms.qube.memory.BitmapCache;

public class LoadProgressBar extends View implements Runnable {
    private static final int BAR_COUNT = 20;

    private int progress;
    private Bitmap grayBitmap;
    private Bitmap blueBitmap;
    private Bitmap darkBlueBitmap;
    private Bitmap currentBitmap;

    /**
     * Set once in computeBarSize; the gap is spread evenly between the 20 bars, with none after
     * the last one.
     */
    private int barGap = 0;
    private int barWidth = 0;
    private Rect barRect = new Rect();

    private Handler handler = new Handler();

    public LoadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();

        grayBitmap      = BitmapCache.getInstance().getBitmap(res, R.drawable.launcher_load_gray_bitmap);
        blueBitmap      = BitmapCache.getInstance().getBitmap(res, R.drawable.launcher_load_blue_bitmap);
        darkBlueBitmap  = BitmapCache.getInstance().getBitmap(res, R.drawable.launcher_load_darkblue_bitmap);

        // Starting on blue gives the current segment the same colour as finished ones until the
        // first blink.
        currentBitmap = blueBitmap;

        // Sizing happens only here, from the gray bitmap's width, and every segment of any colour
        // is stretched into that size.
        computeBarSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < BAR_COUNT; ++i) {
            // Each bar starts one bar plus one gap further right; e.g. with barWidth 40 and barGap
            // 10, bar 3 starts at left padding + 150.
            final int pixels = getPaddingLeft() + i * (barWidth + barGap);
            barRect.set(pixels, 0, pixels + barWidth, getHeight());

            // Draw the progress bar
            Bitmap b = null;
            if (i < progress) {
                b = blueBitmap;
            } else if (i == progress) {
                b = currentBitmap;
            } else {
                b = grayBitmap;
            }

            if (b != null) {
                canvas.drawBitmap(b, null, barRect, null);
            }
        }
    }

    public final void setProgress(int p, int total) {
        if (total == 0) {
            return;
        }

        // Integer scaling onto 0..20; e.g. 7 of 10 gives 14, so bars 0-13 are blue, bar 14 blinks
        // and bars 15-19 are gray. An unchanged step returns early so repeated calls do not
        // restart the blink.
        int percent = p * BAR_COUNT / total;
        if (this.progress == percent) {
            return;
        }

        this.progress = percent;
        this.currentBitmap = this.blueBitmap;

        // Removing first keeps a single blink chain running; the first toggle comes after 400 ms,
        // then run reposts every 300 ms.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 400L);

        invalidate();
    }

    private void computeBarSize() {
        int width = StatusBarManager.getInstance().getWidth() - getPaddingLeft() - getPaddingRight();
        barWidth = grayBitmap.getWidth();
        // Leftover width is spread over the 19 gaps; e.g. 1000 px and 40 px bars give (1000 - 800)
        // / 19 = 10.
        barGap = (width - barWidth * BAR_COUNT) / (BAR_COUNT - 1);

        if (barGap < 0) {
            barGap = 0;
            // Not enough room: shrink the bars to fit
            barWidth = width / BAR_COUNT;
        }
    }

    @Override
    public void run() {
        // Blink
        if (blueBitmap.equals(currentBitmap)) {
            this.currentBitmap = darkBlueBitmap;
        } else {
            this.currentBitmap = blueBitmap;
        }
        invalidate();
        handler.postDelayed(this, 300L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting blink so no invalidate is queued after the view leaves the
        // window.
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

}
