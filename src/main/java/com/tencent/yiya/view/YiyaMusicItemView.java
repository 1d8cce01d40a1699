/*
 * Draws one row of a music popup list straight onto the canvas: a title at the top, a subtitle at
 * the bottom, a divider near the bottom edge and, while selected, an indicator bitmap to the right
 * of the text. init loads the resources, the paints and five frame bitmaps once. select and
 * deselect pair the selected flag with posting or removing a MusicFrameAnimator built with this
 * view, which can reach the package-visible frames and indicatorBitmap.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;

/**
 * View holding an item of music list.
 */
public class YiyaMusicItemView extends YiyaCustomView {
  /**
   * Drawables for the indicator frames; init loads one bitmap per entry, in this order.
   */
  static final int[] frameResIds = new int[]{
    DrawableRes.music_frame_1,
    DrawableRes.music_frame_2,
    DrawableRes.music_frame_3,
    DrawableRes.music_frame_4,
    DrawableRes.music_frame_5
  };

  private ColorStateList titleColors;
  private ColorStateList subtitleColors;
  private int selectedColor;
  private int dividerColor;
  private int dividerHeight;
  private int titleTextSize;
  private int subtitleTextSize;

  private boolean selected = false;
  private String titleString;
  private String subtitleString;

  TextPaint titlePaint;
  TextPaint subtitlePaint;

  /**
   * Starts as the first frame, whose size fixes indicatorRect, so the indicator slot is as wide as
   * the first frame.
   */
  Bitmap indicatorBitmap;
  Bitmap[] frames;
  private Rect indicatorRect;
  private Rect indicatorDrawRect;

  private Runnable scrollRunnable;

  public YiyaMusicItemView(Context context) {
    super(context);
    init(context);
  }

  public YiyaMusicItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public YiyaMusicItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    Resources res = context.getResources();
    titleColors = res.getColorStateList(ColorRes.music_title_colors);
    subtitleColors = res.getColorStateList(ColorRes.music_subtitle_colors);
    selectedColor = res.getColor(ColorRes.music_selected);
    dividerColor = res.getColor(ColorRes.music_divider);
    dividerHeight = res.getDimensionPixelSize(DimenRes.music_divider_height);
    titleTextSize = res.getDimensionPixelSize(DimenRes.music_title_text_size);
    subtitleTextSize = res.getDimensionPixelSize(DimenRes.music_subtitle_text_size);

    frames = new Bitmap[frameResIds.length];
    for (int i = 0; i < frames.length; ++i) {
      frames[i] = BitmapCache.getInstance().getBitmap(res, frameResIds[i]);
    }
    indicatorBitmap = frames[0];
    // Source rect covering the whole first frame; its width is reserved on the right of every row,
    // whether selected or not.
    indicatorRect = new Rect(0, 0, indicatorBitmap.getWidth(), indicatorBitmap.getHeight());
    indicatorDrawRect = new Rect();

    titlePaint = new TextPaint();
    titlePaint.setAntiAlias(true);
    titlePaint.setTextSize(titleTextSize);
    subtitlePaint = new TextPaint();
    subtitlePaint.setAntiAlias(true);
    subtitlePaint.setTextSize(subtitleTextSize);
  }

  public final void setTexts(String title, String subtitle) {
    titleString = title;
    subtitleString = subtitle;
  }

  public final void setSelectedState(boolean selectedState) {
    selected = selectedState;
  }

  @Override
  protected final void drawContent(Canvas canvas) {
    // Nothing at all is drawn, not even the divider, unless both title and subtitle are non-empty.
    if (!TextUtils.isEmpty(titleString) && !TextUtils.isEmpty(subtitleString)) {
      int[] drawableState = getDrawableState();
      int paddingLeft = getPaddingLeft();
      int paddingTop = getPaddingTop();
      int paddingRight = getPaddingRight();
      int paddingBottom = getPaddingBottom();
      int viewWidth = getWidth();
      int viewHeight = getHeight();

      int titleColor, subtitleColor;
      // While selected, both lines use the single selected colour; otherwise each line takes the
      // colour its state list gives for the current drawable state, or 0 when no state matches.
      if (selected) {
        titleColor = subtitleColor = selectedColor;
      } else {
        titleColor = titleColors.getColorForState(drawableState, 0);
        subtitleColor = subtitleColors.getColorForState(drawableState, 0);
      }
      // Text width left after the indicator slot and the padding; a width of 400, indicator 30,
      // left padding 20 and right padding 10 give 400 - 30 - 20 - 20 = 330.
      int availableWidth = viewWidth - indicatorRect.width() - paddingRight * 2 - paddingLeft;

      // Ascent is negative, so subtracting it puts the top of the title at the top padding.
      int titleBaseline = paddingTop - titlePaint.getFontMetricsInt().ascent;
      drawHelper.drawEllipsizedText(canvas, titleString, paddingLeft, titleBaseline,
              availableWidth, titleColor, titleTextSize, null, null);
      // Puts the subtitle's descent on the bottom padding, which pins the subtitle to the bottom.
      int subtitleBaseline = viewHeight - paddingBottom - subtitlePaint.getFontMetricsInt().descent;
      drawHelper.drawEllipsizedText(canvas, subtitleString, paddingLeft, subtitleBaseline,
              availableWidth, subtitleColor, subtitleTextSize, null, null);

      if (selected) {
        // With the numbers above, the slot starts at 20 + 330 + 10 = 360 and spans the full height
        // before it is fitted to the bitmap.
        int left = paddingLeft + availableWidth + paddingRight;
        indicatorDrawRect.set(left, 0, left + indicatorRect.width(), viewHeight);
        TextDrawHelper.fitRectInside(indicatorRect, indicatorDrawRect, 0);
        canvas.drawBitmap(indicatorBitmap, indicatorRect, indicatorDrawRect, null);
      }
      // draw divider
      drawHelper.drawStrokedLine(canvas, paddingRight, viewHeight - 2, viewWidth - paddingRight,
              viewHeight - 2, dividerColor, dividerHeight);
    }
  }

  /**
   * The runnable is created lazily and kept until stopScrolling, which removes any pending post
   * and drops it, so the next start makes a new one.
   */
  public final void startScrolling() {
    if (scrollRunnable == null) {
      scrollRunnable = new MusicFrameAnimator(this);
    }
    this.post(scrollRunnable);
  }

  public final void stopScrolling() {
    if (scrollRunnable != null) {
      removeCallbacks(scrollRunnable);
      scrollRunnable = null;
    }
  }

  public final void select() {
    setSelectedState(true);
    startScrolling();
  }

  public final void deselect() {
    setSelectedState(false);
    stopScrolling();
  }
}
