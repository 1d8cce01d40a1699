/*
 * Draws a single line of tip text with an optional icon whose bottom sits just below the text
 * baseline. init reads the icon size and the text colour and size, and measures the text ascent
 * once. setText and setIcon only store values, which drawContent and onMeasure then use.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;

/**
 * New tip title with an icon.
 */
public class YiyaNewTipTitle extends YiyaCustomView {
  private Rect iconBounds = null;
  private Drawable iconDrawable;
  private String text = null;
  private int textColor;
  private int textSize;
  private int baselineOffset;

  public YiyaNewTipTitle(Context context) {
    super(context);
    init();
  }

  public YiyaNewTipTitle(Context context, AttributeSet attr) {
    super(context, attr);
    init();
  }

  public YiyaNewTipTitle(Context context, AttributeSet attr, int defStyle) {
    super(context, attr, defStyle);
    init();
  }

  private void init() {
    Resources res = this.getResources();

    int iconWidth = res.getDimensionPixelSize(DimenRes.tip_icon_width);
    int iconHeight = res.getDimensionPixelSize(DimenRes.tip_icon_height);
    iconBounds = new Rect(0, 0, iconWidth, iconHeight);

    textColor = res.getColor(ColorRes.tip_text);
    textSize = res.getDimensionPixelSize(DimenRes.tip_text_size);
    // The ascent serves both as the baseline offset below the top padding and as the text part of
    // the measured height.
    baselineOffset = drawHelper.measureAscent(textSize, null);
  }

  public final void setText(String msg) {
    text = msg;
  }

  public final void setIcon(Drawable drawable) {
    iconDrawable = drawable;
  }

  @Override protected final void drawContent(Canvas canvas) {
    if (text != null) {
      int paddingTop = getPaddingTop();
      if (iconDrawable != null) {
        // Computed from the icon's current bottom, so the first draw moves that bottom to baseline
        // + 2 and later draws give dy 0; an ascent of 30, top padding of 4 and icon height of 20
        // give dy 16 and a bottom of 36.
        int dy = baselineOffset + paddingTop - iconBounds.bottom + 2;
        iconBounds.offset(0, dy);
        TextDrawHelper.drawDrawable(canvas, iconDrawable, iconBounds);
      }

      // The icon keeps a left edge of 0, while the text starts at the left padding.
      int paddingLeft = getPaddingLeft();
      drawHelper.drawTextLine(canvas, text, paddingLeft, baselineOffset + paddingTop,
        textColor, textSize, null, Paint.Align.LEFT);
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height;
    if (text != null) {
      // With text, the height is fixed exactly to the padding plus the ascent; without text, the
      // spec becomes 0, which is unspecified mode with size 0.
      height = getPaddingTop() + getPaddingBottom() + baselineOffset;
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    } else {
      heightMeasureSpec = 0;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
