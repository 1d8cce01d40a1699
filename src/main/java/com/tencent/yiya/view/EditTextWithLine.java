/*
 * Draws a rule under each text line beneath the normal text, and after each text change scrolls
 * the bound YiyaContentScrollView to its bottom. The scroll view comes from bindScrollView. Until
 * it is bound, or while the editor has no parent, text changes scroll nothing.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The SMS editor: a ruled text box (a line under each text line) that keeps its cursor in sight in
 * the assistant's scrolling content while the text grows.
 */
public class EditTextWithLine extends EditText {
    private final Paint linePaint = new Paint();
    private final Rect lineBounds = new Rect();
    private YiyaContentScrollView scrollView;

    public EditTextWithLine(Context context) {
        this(context, null);
    }

    public EditTextWithLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0x66888888);
    }

    public final void bindScrollView(YiyaContentScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At least one rule is drawn, so an empty box still shows its first line. getLineBounds
        // fills lineBounds with the line's left and right edges and returns its baseline; the rule
        // goes one pixel below it.
        int count = Math.max(getLineCount(), 1);
        for (int i = 0; i < count; i++) {
            int baseline = getLineBounds(i, lineBounds);
            canvas.drawLine(lineBounds.left, baseline + 1, lineBounds.right, baseline + 1, linePaint);
        }
        // The rules are drawn before super so the text lies on top of them.
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (scrollView != null && getParent() != null) {
            // Posting defers the scroll until the change has been laid out and the editor's new
            // height counts. The inner check matters because bindScrollView(null) may run before
            // the posted runnable does.
            scrollView.post(new Runnable() {
                public void run() {
                    if (scrollView != null) {
                        scrollView.fullScroll(YiyaContentScrollView.FOCUS_DOWN);
                    }
                }
            });
        }
    }
}
