/*
 * Draws and measures text, lines, bitmaps and drawables on a Canvas through one TextPaint. Each
 * method sets the color, size, typeface, alignment or stroke width it needs on that paint before
 * use, and any setting it leaves behind carries into later calls. The wrapping methods repeat one
 * line-breaking rule. Character widths are summed until the next one would overflow the space left
 * on the line, and then a new line starts one ascent plus lineSpacing lower, except at listed
 * punctuation, which stays on the current line. Methods returning TextEndPosition all hand back
 * the same static instance, overwritten by each such call.
 */
package com.tencent.yiya.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.FloatMath;

@SuppressLint({"FloatMath"})
public final class TextDrawHelper
{
  // The instance is static, so it is shared by every helper and every call. Callers must read its
  // fields before the next call that fills it.
  private static final TextEndPosition sharedEndPosition = new TextEndPosition();
  private Paint.FontMetrics fontMetrics;
  protected TextPaint paint = null;
  int textColor = -13653550;

  public TextDrawHelper()
  {
    // Anti-aliasing and subpixel text are set only here. The other methods never change them.
    this.paint = new TextPaint();
    this.paint.setAntiAlias(true);
    this.paint.setSubpixelText(true);
    this.fontMetrics = new Paint.FontMetrics();
  }

  // Horizontal alignment comes from gravity & 0x3, vertical alignment from gravity & 0x30.
  private static void drawAlignedText(Canvas canvas, TextPaint textPaint, CharSequence text, float left, float top, float right, float bottom, float textSize, int color, int gravity, Typeface typeface)
  {
    textPaint.setColor(color);
    textPaint.setTextSize(textSize);
    textPaint.setTypeface(typeface);
    Paint.FontMetrics metrics = textPaint.getFontMetrics();
    Paint.Align align = Paint.Align.LEFT;
    float x = left;
    // The low two gravity bits choose the anchor: 1 anchors the text's right end at right, 2
    // centers it on the midpoint, and 0 or 3 starts it at left. For example, left 10, right 110
    // and gravity 2 give x = 60 with CENTER.
    switch (gravity & 0x3)
    {
    case 1:
      align = Paint.Align.RIGHT;
      x = right;
      break;
    case 2:
      x = (left + right) / 2.0F;
      align = Paint.Align.CENTER;
      break;
    default:
      break;
    }
    float baseline;
    // A value of 32 puts the descent on the bottom edge, and 48 centers using the font's bottom
    // and ascent. Anything else hangs the ascent from top. For example, top 0, bottom 40, ascent
    // -12 and metrics.bottom 4 give a baseline of (0 + 40 - 4 + 12) / 2 = 24.
    switch (gravity & 0x30)
    {
    case 32:
      baseline = bottom - metrics.descent;
      break;
    case 48:
      baseline = (top + bottom - metrics.bottom - metrics.ascent) / 2.0F;
      break;
    default:
      baseline = top - metrics.ascent;
      break;
    }
    // The alignment must match the chosen x, because drawText anchors the text at x according to
    // it.
    textPaint.setTextAlign(align);
    canvas.drawText(text, 0, text.length(), x, baseline, textPaint);
  }

  public static void drawDrawable(Canvas canvas, Drawable drawable, Rect bounds)
  {
    drawable.setBounds(bounds);
    drawable.draw(canvas);
  }

  public static void drawDrawableAt(Canvas canvas, Drawable drawable, int left, int top, int right, int bottom)
  {
    drawable.setBounds(left, top, right, bottom);
    drawable.draw(canvas);
  }

  // Mode 1 shrinks the target to the source's aspect ratio; any other mode centers the source size inside the target.
  public static void fitRectInside(Rect source, Rect target, int mode)
  {
    int sourceWidth = source.width();
    int sourceHeight = source.height();
    int targetWidth = target.width();
    int targetHeight = target.height();
    // Mode 1 fits the source's aspect into the target, shrinking the target in place. Source
    // 200x100 in target 100x100 gives scaled height 50 and a vertical inset of 25, leaving 100x50.
    // Source 100x200 gives a negative vertical inset, so the horizontal branch cuts the width to
    // 50. Odd differences lose a pixel to integer halving.
    if (mode == 1)
    {
      int verticalInset = (targetHeight - (int)((float)sourceHeight * targetWidth / sourceWidth)) / 2;
      if (verticalInset > 0)
      {
        target.top += verticalInset;
        target.bottom -= verticalInset;
      }
      else
      {
        int horizontalInset = (targetWidth - (int)((float)sourceWidth * targetHeight / sourceHeight)) / 2;
        target.left += horizontalInset;
        target.right -= horizontalInset;
      }
    }
    else
    {
      // Without scaling, the target is set to the source's size around the same center. A target
      // 100 wide and a source 60 wide give an inset of 20 on each side. A larger source makes the
      // insets negative and the target grows.
      int horizontalInset = (targetWidth - sourceWidth) / 2;
      target.left += horizontalInset;
      target.right -= horizontalInset;
      int verticalInset = (targetHeight - sourceHeight) / 2;
      target.top += verticalInset;
      target.bottom -= verticalInset;
    }
  }

  private void drawTextWithPaint(Canvas canvas, CharSequence text, float left, float top, float right, float bottom, float textSize, int color, int gravity, Typeface typeface)
  {
    // The instance paint is passed, so the settings drawAlignedText applies remain on this.paint
    // afterwards.
    drawAlignedText(canvas, this.paint, text, left, top, right, bottom, textSize, color, gravity, typeface);
  }

  public final void drawBitmapInRect(Canvas canvas, Bitmap bitmap, Rect source, Rect destination)
  {
    // With a null source, the whole bitmap is drawn scaled into destination.
    canvas.drawBitmap(bitmap, source == null ? new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()) : source, destination, this.paint);
  }

  public final void drawEllipsizedText(Canvas canvas, String text, int x, int y, int maxWidth, int color, float textSize, Typeface typeface, Paint.Align align)
  {
    this.paint.setColor(color);
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(Typeface.DEFAULT);
    // Text here is always drawn left-aligned, so x is its left edge.
    this.paint.setTextAlign(Paint.Align.LEFT);
    int length = text.length();
    float usedWidth = 0.0F;
    float[] widths = new float[length];
    this.paint.getTextWidths(text, widths);
    int ellipsisWidth = (int)this.paint.measureText("…");
    int index = 0;
    String shownText;
    // Characters are taken while the width so far, plus the next character, plus the ellipsis
    // stays within maxWidth. At the first one that doesn't fit, one more character is dropped and
    // the ellipsis appended. For example, with maxWidth 50, ellipsis 10 and 15-wide characters:
    // index 0 needs 25 and index 1 needs 40, but index 2 needs 55. The index steps back to 1,
    // giving the first character plus the ellipsis. Text that fits entirely is drawn without an
    // ellipsis.
    while (true)
    {
      if (index >= length)
      {
        shownText = text;
        break;
      }
      if (widths[index] + usedWidth + ellipsisWidth > maxWidth)
      {
        if (index > 0)
          index--;
        shownText = text.substring(0, index) + "…";
        break;
      }
      usedWidth += widths[index];
      index++;
    }
    canvas.drawText(shownText, 0, shownText.length(), x, y, this.paint);
  }

  // Draws the text wrapped into lines and returns the baseline of the last drawn line.
  // Punctuation that does not fit is kept on the current line instead of starting a new one.
  public final int drawWrappedTextLines(Canvas canvas, CharSequence text, int lineLeft, int x, int y, int lineSpacing, int lineWidth, int color, float textSize, int maxLines, Typeface typeface)
  {
    this.paint.setColor(color);
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(Typeface.DEFAULT);
    this.paint.setTextAlign(Paint.Align.LEFT);
    int lineCount = 1;
    int lineStart = 0;
    int length = text.length();
    // The first line starts at x, so it gets only the room from x to lineLeft + lineWidth. Later
    // lines start at lineLeft with the full lineWidth. For example, lineLeft 0, x 30 and lineWidth
    // 200 leave 170 for the first line.
    int available = lineWidth - (x - lineLeft);
    float[] widths = new float[length + 1];
    this.paint.getTextWidths(text, 0, length, widths);
    this.paint.getFontMetrics(this.fontMetrics);
    // Lines advance by the rounded-up ascent plus lineSpacing. Descent is not added.
    int ascent = (int)FloatMath.ceil(0.0F - this.fontMetrics.ascent);
    float usedWidth = 0.0F;
    for (int i = 0; i < length; ++i)
    {
      if (widths[i] + usedWidth > available)
      {
        // Listed punctuation that overflows is counted and kept on the current line, so it may
        // hang past the edge.
        switch (text.charAt(i))
        {
        case '!':
        case ',':
        case '.':
        case ':':
        case ';':
        case '、':
        case '。':
        case '，':
        case '：':
          usedWidth += widths[i];
          break;
        default:
          // A maxLines of -1 means no limit. On the last allowed line, text up to i - 2 is drawn,
          // then three dots at lineWidth minus three quarters of the previous character's width,
          // and that line's baseline is returned.
          if ((maxLines != -1) && (lineCount == maxLines))
          {
            canvas.drawText(text, lineStart, Math.max(lineStart, i - 2), x, y, this.paint);
            canvas.drawText("...", 0, 3, lineWidth - widths[Math.max(0, i - 1)] * 3.0F / 4.0F, y, this.paint);
            return y;
          }
          canvas.drawText(text, lineStart, i, x, y, this.paint);
          // The overflowing character opens the new line, so its width is already counted there.
          usedWidth = widths[i];
          available = lineWidth;
          lineStart = i;
          ++lineCount;
          y = y + ascent + lineSpacing;
          x = lineLeft;
          break;
        }
      }
      else
      {
        usedWidth += widths[i];
      }
      // The last character flushes the current line. Empty text skips the loop, draws nothing and
      // returns y unchanged.
      if (i == length - 1)
        canvas.drawText(text, lineStart, length, x, y, this.paint);
    }
    return y;
  }

  // Draws the wrapped text and returns where the drawing ended.
  public final TextEndPosition drawWrappedTextFrom(Canvas canvas, CharSequence text, int charIndex, int textEnd, int lineLeft, int x, int y, int lineSpacing, int lineWidth, int color, float textSize, int maxLines, Typeface typeface)
  {
    this.paint.setColor(color);
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(Typeface.DEFAULT);
    this.paint.setTextAlign(Paint.Align.LEFT);
    int lineCount = 1;
    int count = textEnd;
    float[] widths = new float[count + 1];
    // Widths cover text from index 0 to textEnd, and i walks them. charIndex advances in step from
    // its starting value. It is the character tested for punctuation, the end of each drawn range
    // and the next lineStart, while lineStart itself starts at 0.
    this.paint.getTextWidths(text, 0, textEnd, widths);
    this.paint.getFontMetrics(this.fontMetrics);
    int ascent = (int)FloatMath.ceil(0.0F - this.fontMetrics.ascent);
    float usedWidth = 0.0F;
    int available = lineWidth - (x - lineLeft);
    int lineStart = 0;
    for (int i = 0; i < count; ++i)
    {
      if (widths[i] + usedWidth > available)
      {
        switch (text.charAt(charIndex))
        {
        case '!':
        case ',':
        case '.':
        case ':':
        case ';':
        case '、':
        case '。':
        case '，':
        case '：':
          usedWidth = widths[i] + usedWidth;
          break;
        default:
          // On the last allowed line, the text is drawn up to charIndex and the stop point is
          // returned. endX excludes the overflowing character, whose width has not been added yet.
          if ((maxLines != -1) && (lineCount == maxLines))
          {
            canvas.drawText(text, lineStart, charIndex, x, y, this.paint);
            sharedEndPosition.endX = x + usedWidth;
            sharedEndPosition.endY = y;
            sharedEndPosition.endIndex = charIndex;
            return sharedEndPosition;
          }
          canvas.drawText(text, lineStart, charIndex, x, y, this.paint);
          usedWidth = widths[i];
          lineStart = charIndex;
          y = y + ascent + lineSpacing;
          x = lineLeft;
          ++lineCount;
          available = lineWidth;
          break;
        }
      }
      else
      {
        usedWidth = widths[i] + usedWidth;
      }
      // The final character flushes from lineStart to textEnd.
      if (i == count - 1)
        canvas.drawText(text, lineStart, textEnd, x, y, this.paint);
      ++charIndex;
    }
    // Without an early stop, charIndex has advanced by textEnd by this point.
    sharedEndPosition.endX = x + usedWidth;
    sharedEndPosition.endY = y;
    sharedEndPosition.endIndex = charIndex;
    return sharedEndPosition;
  }

  public final int[] measureTextBounds(String text, float textSize, Typeface typeface)
  {
    Rect bounds = new Rect();
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(Typeface.DEFAULT);
    // These are the tight glyph bounds, not the advance width that measureTextWidth returns.
    // Padding around the glyphs is therefore excluded.
    this.paint.getTextBounds(text, 0, text.length(), bounds);
    return new int[] { bounds.width(), bounds.height() };
  }

  public final int measureTextWidth(CharSequence text, float textSize, Typeface typeface)
  {
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
    // Rounding up means a box sized from this width is never narrower than the text.
    return (int)FloatMath.ceil(this.paint.measureText(text, 0, text.length()));
  }

  public final int getTextDescent(float textSize, Typeface typeface)
  {
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(Typeface.DEFAULT);
    this.paint.getFontMetrics(this.fontMetrics);
    return (int)FloatMath.ceil(this.fontMetrics.descent);
  }

  public final int getTextAscent(float textSize, Typeface typeface)
  {
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
    this.paint.getFontMetrics(this.fontMetrics);
    // FontMetrics reports ascent as negative above the baseline, hence the negation before
    // rounding up.
    return (int)FloatMath.ceil(0.0F - this.fontMetrics.ascent);
  }

  // Returns the height of the wrapped text and the character index where measuring stopped.
  public final int[] measureWrappedText(CharSequence text, int charIndex, int textEnd, int lineLeft, int x, int top, int lineSpacing, int lineWidth, float textSize, int maxLines, int reserved, Typeface typeface)
  {
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(Typeface.DEFAULT);
    this.paint.setTextAlign(Paint.Align.LEFT);
    int lineCount = 1;
    int count = textEnd;
    float usedWidth = 0.0F;
    float[] widths = new float[count + 1];
    this.paint.getTextWidths(text, 0, textEnd, widths);
    // The spare slot is set to zero and the loop runs over count + 1 slots, one step past textEnd.
    // Without an early stop, the returned index is therefore the starting charIndex plus textEnd
    // plus one.
    widths[count] = 0.0F;
    this.paint.getFontMetrics(this.fontMetrics);
    int ascent = (int)FloatMath.ceil(0.0F - this.fontMetrics.ascent);
    int i = 0;
    int available = lineWidth - (x - lineLeft);
    int y = top;
    while (i < widths.length)
    {
      if (widths[i] + usedWidth > available)
      {
        // Past count, a space stands in for the character, so an overflow there always breaks the
        // line.
        switch (charIndex < count ? text.charAt(charIndex) : ' ')
        {
        case '!':
        case ',':
        case '.':
        case ':':
        case ';':
        case '、':
        case '。':
        case '，':
        case '：':
          usedWidth += widths[i];
          break;
        default:
          // The height counts all lines so far. With ascent 20 and spacing 5, three lines put y at
          // top + 50, giving a height of 70.
          if ((maxLines != -1) && (lineCount == maxLines))
            return new int[] { y + ascent - top, charIndex };
          ++lineCount;
          usedWidth = widths[i];
          y = y + ascent + lineSpacing;
          available = lineWidth;
          break;
        }
      }
      else
      {
        usedWidth += widths[i];
      }
      ++i;
      ++charIndex;
    }
    return new int[] { y + ascent - top, charIndex };
  }

  public final int measureWrappedTextHeight(CharSequence text, int lineLeft, int x, int top, int lineSpacing, int lineWidth, float textSize, int maxLines, Typeface typeface)
  {
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(Typeface.DEFAULT);
    this.paint.setTextAlign(Paint.Align.LEFT);
    int length = text.length();
    // This follows drawWrappedTextLines' breaking rule without drawing. The height is (lines - 1)
    // × (ascent + lineSpacing) + ascent. For example, two lines with ascent 20 and spacing 5 give
    // 45. Empty text gives one ascent.
    int available = lineWidth - (x - lineLeft);
    float[] widths = new float[length + 1];
    this.paint.getTextWidths(text, 0, length, widths);
    this.paint.getFontMetrics(this.fontMetrics);
    int ascent = (int)FloatMath.ceil(0.0F - this.fontMetrics.ascent);
    float usedWidth = 0.0F;
    int lineCount = 1;
    int y = top;
    for (int i = 0; i < length; ++i)
    {
      if (widths[i] + usedWidth > available)
      {
        switch (text.charAt(i))
        {
        case '!':
        case ',':
        case '.':
        case ':':
        case ';':
        case '、':
        case '。':
        case '，':
        case '：':
          usedWidth += widths[i];
          break;
        default:
          if ((maxLines != -1) && (lineCount == maxLines))
            return y + ascent - top;
          ++lineCount;
          usedWidth = widths[i];
          y = y + ascent + lineSpacing;
          available = lineWidth;
          break;
        }
      }
      else
      {
        usedWidth += widths[i];
      }
    }
    return y + ascent - top;
  }

  public final void drawText(Canvas canvas, String text, int x, int y, int color, float textSize, Typeface typeface, Paint.Align align)
  {
    this.paint.setColor(color);
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
    // A null typeface or align falls back to DEFAULT or LEFT.
    this.paint.setTextAlign(align == null ? Paint.Align.LEFT : align);
    canvas.drawText(text, x, y, this.paint);
  }

  // Measures where the wrapped text would end without drawing it.
  public final TextEndPosition measureTextEndPosition(CharSequence text, int charIndex, int textEnd, int lineLeft, int x, int y, int lineSpacing, int lineWidth, float textSize, int maxLines, Typeface typeface)
  {
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(Typeface.DEFAULT);
    this.paint.setTextAlign(Paint.Align.LEFT);
    // Here widths cover only text from charIndex to textEnd, so widths[i] and charIndex refer to
    // the same character.
    int count = textEnd - charIndex;
    float[] widths = new float[count + 1];
    this.paint.getTextWidths(text, charIndex, textEnd, widths);
    this.paint.getFontMetrics(this.fontMetrics);
    int ascent = (int)FloatMath.ceil(0.0F - this.fontMetrics.ascent);
    int i = 0;
    float usedWidth = 0.0F;
    int available = lineWidth - (x - lineLeft);
    // There is no early return, so every character up to textEnd is counted.
    while (i < count)
    {
      if (widths[i] + usedWidth > available)
      {
        switch (text.charAt(charIndex))
        {
        case '!':
        case ',':
        case '.':
        case ':':
        case ';':
        case '、':
        case '。':
        case '，':
        case '：':
          usedWidth += widths[i];
          break;
        default:
          usedWidth = widths[i];
          y = y + ascent + lineSpacing;
          x = lineLeft;
          available = lineWidth;
          break;
        }
      }
      else
      {
        usedWidth += widths[i];
      }
      ++i;
      ++charIndex;
    }
    // For example, lineLeft 0, x 30, lineWidth 100 and ten 15-wide characters: the first line fits
    // four (60 of 70). The fifth breaks, and the last six give endX 90, one line step lower, with
    // endIndex equal to textEnd.
    sharedEndPosition.endX = usedWidth + x;
    sharedEndPosition.endY = y;
    sharedEndPosition.endIndex = charIndex;
    return sharedEndPosition;
  }

  public final void drawLine(Canvas canvas, int startX, int startY, int stopX, int stopY, int color)
  {
    this.paint.setColor(color);
    // Drawn with whatever stroke width the shared paint currently has.
    canvas.drawLine(startX, startY, stopX, stopY, this.paint);
  }

  public final void drawStrokedLine(Canvas canvas, int startX, int startY, int stopX, int stopY, int color, float strokeWidth)
  {
    this.paint.setColor(color);
    float previousStrokeWidth = this.paint.getStrokeWidth();
    this.paint.setStrokeWidth(strokeWidth);
    canvas.drawLine(startX, startY, stopX, stopY, this.paint);
    // The previous stroke width is restored so later calls on the shared paint are not thickened.
    this.paint.setStrokeWidth(previousStrokeWidth);
  }

  public final void drawTextInRect(Canvas canvas, CharSequence text, Rect rect, float textSize, int color, int gravity, Typeface typeface)
  {
    // Gravity follows drawAlignedText: the low two bits set horizontal placement and 0x30 sets
    // vertical.
    drawTextWithPaint(canvas, text, rect.left, rect.top, rect.right, rect.bottom, textSize, color, gravity, typeface);
  }

  /** The height above the baseline of a line of text in this size (and typeface, or the default). */
  public final int measureAscent(float textSize, Typeface typeface)
  {
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
    // paint.ascent() is negative above the baseline, so it is negated and then rounded up.
    return (int) Math.ceil(-this.paint.ascent());
  }

  /** Draws one line of text with its baseline at y, aligned to x as align says. */
  public final void drawTextLine(Canvas canvas, String text, int x, int y, int color, float textSize, Typeface typeface, Paint.Align align)
  {
    // Null text draws nothing. Unlike drawText, align is passed on without a LEFT default.
    if (text == null) {
      return;
    }
    this.paint.setColor(color);
    this.paint.setTextSize(textSize);
    this.paint.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
    this.paint.setTextAlign(align);
    canvas.drawText(text, x, y, this.paint);
  }
}
