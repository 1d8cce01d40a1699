/*
 * Base for views that paint themselves: onDraw lets View do its own drawing, then passes the
 * canvas to the subclass's drawContent, and each instance has its own TextDrawHelper.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** A view that draws its own content (texts, lines) with a TextDrawHelper. */
public abstract class YiyaCustomView extends View {
    protected final TextDrawHelper drawHelper = new TextDrawHelper();

    public YiyaCustomView(Context context) {
        super(context);
    }

    public YiyaCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YiyaCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    /**
     * Runs on each onDraw, after View's own onDraw; subclasses draw all their content here.
     */
    protected abstract void drawContent(Canvas canvas);
}
