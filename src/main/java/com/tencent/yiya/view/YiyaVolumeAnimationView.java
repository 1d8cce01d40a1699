/*
 * Draws concentric rings around the view's centre as a volume indicator. animState selects the
 * picture: 0 draws nothing, 2 draws ringCount fading rings, and 3 draws rings up to currentRing
 * with a glow bitmap over ring currentRing - 1. startRings shows the view, enters state 2 and
 * posts frameTicker. stopRings hides the view, resets volume, currentRing and state, and removes
 * the ticker. Ring radii and stroke widths come from resources, and the glow bitmap comes from the
 * shared BitmapCache.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;

public final class YiyaVolumeAnimationView extends View
{
  int animState = 0;
  /**
   * Ring number starting at 1. State 3 places the glow over ringRadii[currentRing - 1], so the
   * value must stay between 1 and 5.
   */
  public int currentRing = 1;
  public  Runnable frameTicker;
  private Paint paint;
  private DrawFilter drawFilter;
  private final Bitmap glowBitmap;
  private final Rect srcRect;
  private final Rect dstRect;
  /**
   * Five radii from inner to outer, indexed by ring number minus one.
   */
  private final int[] ringRadii;
  private final int ringStroke;
  private final int highlightStroke;
  int volume;
  /**
   * Number of rings drawn in state 2; it must not exceed the five radii.
   */
  int ringCount;

  public YiyaVolumeAnimationView(Context context, AttributeSet paramAttributeSet)
  {
    super(context, paramAttributeSet);
    this.frameTicker = new VolumeAnimationRunnable(this);
    Resources resources = context.getResources();
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setColor(-1);
    this.drawFilter = new PaintFlagsDrawFilter(0, 3);
    this.glowBitmap = BitmapCache.getInstance().getBitmap(resources, DrawableRes.volume_glow);
    this.srcRect = new Rect(0, 0, this.glowBitmap.getWidth(), this.glowBitmap.getHeight());
    this.dstRect = new Rect();
    int[] ringRadii = new int[5];
    ringRadii[0] = resources.getDimensionPixelSize(DimenRes.volume_ring_radius_1);
    ringRadii[1] = resources.getDimensionPixelSize(DimenRes.volume_ring_radius_2);
    ringRadii[2] = resources.getDimensionPixelSize(DimenRes.volume_ring_radius_3);
    ringRadii[3] = resources.getDimensionPixelSize(DimenRes.volume_ring_radius_4);
    ringRadii[4] = resources.getDimensionPixelSize(DimenRes.volume_ring_radius_5);
    this.ringRadii = ringRadii;
    this.ringStroke = resources.getDimensionPixelSize(DimenRes.volume_ring_stroke);
    this.highlightStroke = resources.getDimensionPixelSize(DimenRes.volume_highlight_stroke);
  }

  public final void startRings()
  {
    setVisibility(VISIBLE);
    setAnimState(2);
    // frameTicker is posted to the view's UI-thread queue, and stopRings removes it again.
    post(this.frameTicker);
  }

  public final void setVolume(int paramInt)
  {
    this.volume = paramInt;
  }

  public final void setAnimState(int paramInt)
  {
    this.animState = paramInt;
  }

  public final void stopRings()
  {
    setVisibility(INVISIBLE);
    this.volume = 0;
    this.currentRing = 1;
    setAnimState(0);
    // Removing callbacks keeps an already posted tick from running after the rings are hidden.
    removeCallbacks(this.frameTicker);
  }

  protected final void onDraw(Canvas canvas)
  {
    if (this.animState == 0)
      return;
    int centerX = getWidth() / 2;
    int centerY = getHeight() / 2;
    // The stroke width is reset every frame because state 3 widens it for its outermost ring.
    this.paint.setStrokeWidth(this.ringStroke);
    switch (this.animState)
    {
    case 2:
      // Alpha falls by 8 per ring going outward: 40, 32, 24, 16 and 8 for five rings.
      int alpha = 40;
      for (int i = 0; i < ringCount; ++i)
      {
        paint.setAlpha(alpha);
        canvas.drawCircle(centerX, centerY, this.ringRadii[i], paint);
        alpha -= 8;
      }
      break;
    case 3:
      // Example with currentRing 3: ring 0 is drawn at alpha 24 and ring 1 at 32. Ring 2 is
      // skipped for the glow, and ring 3 gets alpha 24 with the highlight stroke, where the loop
      // ends.
      int glowRing = currentRing - 1;
      alpha = 24;
      // Skip the ring under the glow bitmap
      for (int i = 0; i <= currentRing && i < ringRadii.length; ++i)
      {
        if (i == glowRing)
        {
          // leave space for glow
        }
        else
        {
          // rings inside the current level get a rising alpha, the next one is drawn faint and thicker
          if (i < currentRing)
          {
            paint.setAlpha(alpha);
          }
          else
          {
            paint.setAlpha(24);
            paint.setStrokeWidth(highlightStroke);
          }
          canvas.drawCircle(centerX, centerY, this.ringRadii[i], paint);
        }
        // Alpha also rises past the skipped ring, so each ring's alpha depends only on its index.
        alpha += 8;
      }
      // The glow is scaled to cover ring glowRing plus the highlight stroke.
      drawGlow(canvas, ringRadii[glowRing] + highlightStroke, centerX, centerY);
    }
  }

  /**
   * Draws the glow bitmap scaled to a square of side 2 × radius, centred on the given point, under
   * this view's draw filter. The canvas's previous filter and transform are restored afterwards.
   * Example: radius 50 at centre (100, 100) gives a 100 px square translated to (50, 50).
   */
  private void drawGlow(Canvas canvas, int radius, int centerX, int centerY)
  {
    DrawFilter localDrawFilter = canvas.getDrawFilter();
    paint.setAlpha(255);
    canvas.setDrawFilter(drawFilter);
    dstRect.set(0, 0, radius * 2, radius * 2);
    canvas.save();
    canvas.translate(centerX - dstRect.right / 2, centerY - dstRect.bottom / 2);
    paint.setAlpha(255);
    canvas.drawBitmap(this.glowBitmap, this.srcRect, this.dstRect, paint);
    canvas.restore();
    canvas.setDrawFilter(localDrawFilter);
  }
}
