/*
 * Pull-to-refresh header view. In states 0 and 2 it draws a centred release prompt. In state 1 it
 * draws a circle with a scanning bitmap rotating around the bottom centre, plus a point that
 * appears while the sweep is inside set sectors. Its preferred height, which onMeasure uses,
 * depends on the state, so setState requests a layout on each change. requestRefresh forwards to
 * the OptRefreshCallback; finishRefresh and cancelRefresh clear the scroll view's refreshing flag,
 * so setScrollView must be called before either of them.
 */
package com.tencent.qlauncher.operate.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.tms.qube.memory.BitmapCache;

import java.util.Random;

public class VOptRefreshView extends View implements OptRefreshHost {
    private boolean refreshRequested = false;

    // 0: 空闲, 1: 扫描中, 2: 滚动到扫描位置
    private int state = 0;

    private Bitmap pointBitmap;

    private OptRefreshCallback callback;

    private Bitmap scanningBitmap;

    private Matrix rotateMatrix;

    private Paint bitmapPaint;

    private int textSize = 40;

    private int textMargin = 80;

    private String releaseText = null;

    private Paint textPaint;

    private VOperateScrollView scrollView;

    private float sweepAngle = 225f;

    private float sweepStep = 8;

    private int radius;

    private Bitmap circleBitmap;

    private static float sectorSpan = 45f;

    /**
     * Sectors are open ranges (start, start + sectorSpan): (0, 45) and (270, 315) degrees of
     * sweep.
     */
    private static float[] sectorStartAngles = new float[] { 0f, 270f };

    /**
     * Static initializers run in text order, so sectorSpan must stay declared above this line,
     * where the first entry reads it as 45.
     */
    private static float[] sectorCenterAngles = new float[] { sectorSpan, 135f };

    private int pointSector = -1;

    /**
     * Indexed as [sector][0 inner, 1 outer][x, y]; computePointPositions fills it each time state
     * 1 starts.
     */
    private float[][][] pointPositions = new float[sectorStartAngles.length][][];

    /**
     * Top-left draw position of the point bitmap for the current sector.
     */
    private float[] currentPoint = new float[3];

    public VOptRefreshView(Context context) {
        super(context);
        initView();
    }

    public VOptRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public VOptRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Resources res = getResources();
        textSize = res.getDimensionPixelSize(R.dimen.opt_refresh_view_text_size);
        textMargin = res.getDimensionPixelSize(R.dimen.opt_refresh_view_text_margin);
        releaseText = res.getString(R.string.release_refresh);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        rotateMatrix = new Matrix();
        bitmapPaint = new Paint();

        loadBitmaps();

        int w = circleBitmap.getWidth();
        // Radius is the smaller of the bitmap height and half its width, then capped by the screen
        // width: a 600x300 bitmap on a 720 px screen gives min(300, 300) = 300, then min(300, 216)
        // = 216.
        radius = Math.min(circleBitmap.getHeight(), w / 2);
        int screenWidth = res.getDisplayMetrics().widthPixels;
        // 半径不超过屏幕宽度的30%
        radius = (int) Math.min(radius, screenWidth * .3f);
    }

    private void loadBitmaps() {
        // Each bitmap is fetched again from BitmapCache only if it is missing or recycled.
        if (circleBitmap == null || circleBitmap.isRecycled()) {
            circleBitmap = BitmapCache.getInstance().getBitmap(getResources(), R.drawable.opt_refresh_circle_bg);
        }
        if (scanningBitmap == null || scanningBitmap.isRecycled()) {
            scanningBitmap = BitmapCache.getInstance().getBitmap(getResources(), R.drawable.opt_refresh_scanning);
        }
        if (pointBitmap == null || pointBitmap.isRecycled()) {
            pointBitmap = BitmapCache.getInstance().getBitmap(getResources(), R.drawable.opt_refresh_circle_point);
        }
    }

    private void computePointPositions() {
        int len = pointPositions.length;
        Rect rect = getPaddingRect();
        // Horizontal centre of the circle inside the padding: with width 720, no padding and
        // radius 216 it is (720 - 432) / 2 + 216 = 360. cy is the bottom of the state-1 height,
        // the same pivot drawScanning rotates around.
        int cx = (getMeasuredWidth() - rect.left - rect.right - radius * 2) / 2 + rect.left + radius;
        int cy = getPreferredHeight();
        for (int i = 0; i < len; i++) {
            pointPositions[i] = new float[2][];
            pointPositions[i][0] = new float[2];
            pointPositions[i][1] = new float[2];
            // Inner and outer points sit at 9/30 and 18/30 of the radius; a radius of 300 gives 90
            // and 180 px.
            computePointPosition(radius * 9f / 30f, sectorCenterAngles[i], cx, cy, pointPositions[i][0]);
            computePointPosition(radius * 18f / 30f, sectorCenterAngles[i], cx, cy, pointPositions[i][1]);
        }
    }

    private void selectPoint(float angle) {
        int len = sectorStartAngles.length;
        int sector = -1;
        for (int i = 0; i < len; i++) {
            float min = sectorStartAngles[i];
            float max = sectorStartAngles[i] + sectorSpan;
            // The bounds are strict, so a sweep of exactly 0, 45, 270 or 315 degrees falls in no
            // sector and hides the point.
            if (angle > min && angle < max) {
                sector = i;
                break;
            }
        }

        // A new point is chosen only when the sweep enters a different sector, so it stays put
        // while the sweep crosses one sector. r.nextInt(2) picks the inner or outer spot at
        // random.
        if (pointSector != sector) {
            pointSector = sector;
            if (pointSector != -1) {
                Random r = new Random();
                int index = r.nextInt(2);
                float[] points = pointPositions[pointSector][index];
                currentPoint[0] = points[0];
                currentPoint[1] = points[1];
            }
        }
    }

    private void computePointPosition(float r, float angle, int cx, int cy, float[] outCoupla) {
        double radian = Math.toRadians(angle);
        // Subtracting half the bitmap size centres the point bitmap on the computed spot. y
        // subtracts the sine because screen y grows downward, so positive angles lie above cy; at
        // 45 degrees and r = 90 the centre is about 63.6 px right of and above (cx, cy).
        outCoupla[0] = cx + (float) (r * Math.cos(radian)) - pointBitmap.getWidth() / 2;
        outCoupla[1] = cy - (float) (Math.sin(radian) * r) - pointBitmap.getHeight() / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the width measured by super and replaces the height with the state-dependent
        // preferred height.
        setMeasuredDimension(getMeasuredWidth(), getPreferredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        switch (state)
        {
        case 0:
            drawText(canvas, releaseText);
            break;
        case 2:
            drawText(canvas, releaseText);
            break;
        case 1:
            drawScanning(canvas, sweepAngle);
            // The sweep advances 8 degrees per frame and wraps once it reaches 360: from 225 it
            // goes 233 and so on to 353, then 361 resets to 0.
            sweepAngle += sweepStep;
            if (!(sweepAngle < 360f)) {
                sweepAngle = 0f;
            }
            // Schedules the next frame, so the animation keeps going only while the state stays 1.
            postInvalidate();
            break;
        }
    }

    @Override
    public final void setState(int newState, float offset) {
        // Repeating the current state does nothing, so the sweep is not reset in the middle of the
        // animation.
        if (state != newState) {
            state = newState;
            // The preferred height depends on the state, so the parent must measure again.
            requestLayout();
            if (state == 1) {
                // Point positions depend on the measured width, so they are recomputed on entering
                // state 1; the sweep then restarts at 225 degrees.
                computePointPositions();
                sweepAngle = 225f;
            }
        }
    }

    @Override
    public final int getPreferredHeight() {
        int measureHeight = getMeasuredHeight();
        if (state == 1)
        {
            // In state 1 the height is the top padding plus the radius, from the top of the circle
            // down to the pivot.
            return getPaddingTop() + radius;
        }
        else
        {
            // Otherwise the height leaves room for one line of text with textMargin above and
            // below: no padding, a margin of 80 and a text size of 40 give 200 px.
            return getPaddingTop() + getPaddingBottom() + textMargin * 2 + textSize;
        }
    }

    @Override
    public final void layoutView(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public final void requestRefresh() {
        refreshRequested = true;
        if (callback != null) {
            // The callback receives this view; the call is skipped when no callback was set.
            callback.onRefresh(this);
        }
    }

    @Override
    public final boolean isIdle() {
        // States 0 and 2 both count as idle.
        return state != 1;
    }

    private void drawText(Canvas canvas, String text)
    {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float w = textPaint.measureText(text);
        float h = fm.descent - fm.ascent;
        Rect rect = getPaddingRect();
        // Centres the text inside the padding. Subtracting fm.ascent, which is negative, turns the
        // top of the text box into the baseline y.
        float x = ((getWidth() - rect.left - rect.right) - w) / 2 + rect.left;
        float y = ((getHeight() - rect.top - rect.bottom) - h) / 2 + rect.top - fm.ascent;
        canvas.drawText(text, x, y, textPaint);
    }

    private void drawScanning(Canvas canvas, float degree) {
        Rect rect = getPaddingRect();
        int x = (getWidth() - rect.left - rect.right - radius * 2) / 2 + rect.left;
        // In state 1 this equals getPaddingTop(), so the circle is drawn from the top padding
        // down.
        int y = getPreferredHeight() - radius;
        canvas.drawBitmap(circleBitmap, x, y, bitmapPaint);
        rotateMatrix.setTranslate(x, y);
        // Translating, then pre-rotating about (radius, radius) in bitmap space, turns the
        // scanning bitmap around (x + radius, y + radius), the bottom-centre pivot.
        rotateMatrix.preRotate(degree, radius, radius);
        canvas.drawBitmap(scanningBitmap, rotateMatrix, bitmapPaint);
        selectPoint(degree);
        if (pointSector != -1) {
            canvas.drawBitmap(pointBitmap, currentPoint[0], currentPoint[1], bitmapPaint);
        }
    }

    private Rect getPaddingRect()
    {
        Rect rect = new Rect();
        rect.left = getPaddingLeft();
        rect.top = getPaddingTop();
        rect.right = getPaddingRight();
        rect.bottom = getPaddingBottom();
        return rect;
    }

    public final void setCallback(OptRefreshCallback callback)
    {
        this.callback = callback;
    }

    public final void setScrollView(VOperateScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    public final void finishRefresh()
    {
        refreshRequested = false;
        scrollView.setRefreshing(false);
    }

    /**
     * Does the same as finishRefresh: it clears the request flag and the scroll view's refreshing
     * state.
     */
    public final void cancelRefresh()
    {
        refreshRequested = false;
        scrollView.setRefreshing(false);
    }

    public final void updateTextSize() {
        if (textPaint != null) {
            // Converts 13 sp to pixels with the display metrics, giving 39 px when the scaled
            // density is 3; invalidate then redraws with the new size.
            textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.0f, getContext().getResources().getDisplayMetrics());
            textPaint.setTextSize(textSize);
            invalidate();
        }
    }
}
