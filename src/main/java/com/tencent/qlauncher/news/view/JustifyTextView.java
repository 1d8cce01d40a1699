/*
 * Draws a TextView's text by hand so that each line except the last spreads to fill the view's
 * width. onDraw uses the platform Layout only for line breaks and spacing values. For each line it
 * either draws the text plainly or calls drawJustifiedLine, which places one character at a time
 * using the currentY and viewWidth fields that onDraw sets beforehand. The superclass onDraw is
 * not called, so the standard TextView text drawing is replaced entirely.
 */
package com.tencent.qlauncher.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义控件，实现文字两端对齐
 */
public class JustifyTextView extends TextView {
    /**
     * Baseline y of the line being drawn; reset on every onDraw and read by drawJustifiedLine.
     */
    private int currentY;

    // 可绘制区域的宽度
    private int viewWidth;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        int lineCount = 0;
        currentY = 0;
        // The first baseline sits one text size below the top; no top padding or font ascent is
        // added.
        currentY += (int) getTextSize();
        Layout layout = getLayout();

        if (layout != null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // 行高
            int lineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            // 每行文字的多余间距
            int lineSpaceHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

            while (lineCount < layout.getLineCount()) {
                int lineStart = layout.getLineStart(lineCount);
                int lineEnd = layout.getLineEnd(lineCount);
                // The line's natural width is measured so drawJustifiedLine can share out the
                // leftover width.
                float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                String line = text.substring(lineStart, lineEnd);

                if (lineCount < layout.getLineCount() - 1) {
                    // 不是最后一行
                    if (isJustifiable(line)) {
                        // for letter-spacing
                        drawJustifiedLine(canvas, lineStart, line, lineWidth);
                    } else {
                        // Lines ending in a newline, the end of a paragraph, are drawn as they
                        // are, starting at x 0.
                        canvas.drawText(line, 0, currentY, paint);
                    }
                } else {
                    // 最后一行文本左对齐
                    canvas.drawText(line, 0, currentY, paint);
                }

                currentY += lineSpaceHeight;
                lineCount++;
            }
        }
    }

    /**
     * The leftover width is split evenly into the gaps after each character. Example: viewWidth
     * 300, natural width 280 and 11 characters give (300-280)/10 = 2 px per gap.
     */
    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float currentLineWidth) {
        String newLine = line;
        float startX = 0.0F;

        if (hasIndent(lineStart, newLine)) {
            // 如果有缩进，则先按照顶格来处理，再根据缩进回溯距离
            canvas.drawText("  ", startX, currentY, getPaint());
            startX += StaticLayout.getDesiredWidth("  ", getPaint());
            newLine = newLine.substring(3); // 减去行首的三个字符
        }

        // 支持行首两个全角空格的缩进
        int i;
        // Two leading ideographic spaces (U+3000) are drawn as one unit with no added gap, and the
        // per-character loop starts after them.
        if (newLine.length() > 2 && newLine.charAt(0) == '\u3000' && newLine.charAt(1) == '\u3000') {
            String atomStr = newLine.substring(0, 2);
            float w = StaticLayout.getDesiredWidth(atomStr, getPaint());
            canvas.drawText(atomStr, startX, currentY, getPaint());
            startX += w;
            i = 2;
        } else {
            i = 0;
        }

        // 每个字符之间的间距
        float odd = (viewWidth - currentLineWidth) / (newLine.length() - 1);
        for (; i < newLine.length(); i++) {
            String atomStr = String.valueOf(newLine.charAt(i));
            float w = StaticLayout.getDesiredWidth(atomStr, getPaint());
            canvas.drawText(atomStr, startX, currentY, getPaint());
            // Each character advances by its own width plus the shared gap, so the last character
            // ends near viewWidth.
            startX += w + odd;
        }
    }

    /**
     * 判断本行文字是否包含缩进
     */
    private static boolean hasIndent(int lineStart, String line) {
        // True only for lines longer than three characters whose first two characters are ASCII
        // spaces.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    // 判断文本是否可以两端对齐
    private static boolean isJustifiable(String line) {
        // Null, empty, or newline-terminated lines return false and are drawn without extra
        // spacing.
        if (line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n') {
            return true;
        } else {
            return false;
        }
    }
}
