/*
 * Captures a pattern drawn over a 3 x 3 dot grid and draws it. A touch down starts a fresh
 * pattern, each move adds a newly reached dot through cellAt and addCellAt, and lifting the finger
 * hands a copy of the dot indices (0-8, row by row) to the listener. onDraw paints the joined
 * segments, a trailing line to the finger while drawing, and the nine dots. The pattern list,
 * finger position, drawing flag and display mode are shared between touch handling and drawing. A
 * pattern stays shown after lifting until the next touch down, a cancel, or clearPattern.
 */
package com.tencent.qlauncher.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3 x 3 grid of dots on which a finger draws a pattern: each dot the finger passes over joins
 * the pattern once, and lifting the finger hands the pattern to the PatternListener. The pattern
 * stays drawn until clearPattern; DisplayMode.Correct colours one that was taken.
 */
public class LockPatternView extends View {
    private static final int DOT_COLOR = 0xFFBDBDBD;
    private static final int DRAW_COLOR = 0xFF2196F3;
    private static final int CORRECT_COLOR = 0xFF43A047;

    private final ArrayList<Integer> pattern = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private PatternListener listener;
    /**
     * While this is null the pattern is drawn in DRAW_COLOR. clearPattern resets it to null.
     */
    private DisplayMode displayMode;
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    public LockPatternView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        displayMode = null;
        drawing = false;
        invalidate();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for a 240 dp square, then keeps the smaller measured side for both
        // dimensions. This keeps the grid square, so cellSize from the width also serves for rows.
        int size = (int) (240 * density);
        int w = resolveSize(size, widthMeasureSpec);
        int h = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(Math.min(w, h), Math.min(w, h));
    }

    private float cellSize() {
        return getWidth() / 3f;
    }

    private float centerX(int cell) {
        return (cell % 3 + 0.5f) * cellSize();
    }

    private float centerY(int cell) {
        return (cell / 3 + 0.5f) * cellSize();
    }

    /** The dot under the point, or -1: a dot takes the inner part of its cell. */
    private int cellAt(float x, float y) {
        float size = cellSize();
        int col = (int) (x / size);
        int row = (int) (y / size);
        // The sign checks are needed because the cast truncates toward zero: x = -5 would still
        // give col 0.
        if (x < 0 || y < 0 || col > 2 || row > 2) {
            return -1;
        }
        int cell = row * 3 + col;
        float dx = x - centerX(cell);
        float dy = y - centerY(cell);
        // The hit radius is sqrt(0.12), about 0.35 of a cell. With 100-pixel cells, a touch must
        // land within about 34.6 pixels of a dot's center.
        return dx * dx + dy * dy <= size * size * 0.12f ? cell : -1;
    }

    private void addCellAt(float x, float y) {
        int cell = cellAt(x, y);
        // Each dot joins once, and passing over it again does nothing. onPatternStart fires only
        // for the first dot.
        if (cell >= 0 && !pattern.contains(cell)) {
            if (pattern.isEmpty() && listener != null) {
                listener.onPatternStart();
            }
            pattern.add(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the previous pattern along with its display mode.
                clearPattern();
                drawing = true;
                addCellAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addCellAt(fingerX, fingerY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    if (!pattern.isEmpty() && listener != null) {
                        // The listener gets a copy, so clearing this list later leaves its list
                        // intact. A tap that reached no dot reports nothing.
                        listener.onPatternDetected(new ArrayList<Integer>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                break;
        }
        // The view redraws on every event, so the trailing line follows the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Correct ? CORRECT_COLOR : DRAW_COLOR;
        paint.setColor(color);
        paint.setStrokeWidth(6 * density);
        // Segments join consecutive dots in the order they were added.
        for (int i = 1; i < pattern.size(); i++) {
            canvas.drawLine(centerX(pattern.get(i - 1)), centerY(pattern.get(i - 1)), centerX(pattern.get(i)), centerY(pattern.get(i)), paint);
        }
        if (drawing && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
        }
        for (int cell = 0; cell < 9; cell++) {
            // Joined dots take the pattern colour, and the rest stay grey.
            paint.setColor(pattern.contains(cell) ? color : DOT_COLOR);
            canvas.drawCircle(centerX(cell), centerY(cell), 8 * density, paint);
        }
    }
}
