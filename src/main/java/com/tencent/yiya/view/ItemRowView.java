/*
 * Custom-drawn help-screen row for one HelpCategory. A header shows the title in the accent colour
 * with the subtitle beside it. Below come fixed-height rows, one per item, each with its title,
 * detail text and optional icon, with divider lines between. Colours and sizes are read from
 * resources once at construction. Drawing moves a single cellRect down row by row, and onMeasure
 * sums topPadding, header and row heights so the view is tall enough for the rows drawn.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;

public final class ItemRowView extends YiyaCustomView
{
  private RectF iconRect;
  private int accentColor;
  private int dividerColor;
  private int primaryColor;
  private int detailColor;
  private int itemTextSize;
  private int titleSize;
  private int rowHeight;
  private int headerHeight;
  private int subtitleSize;
  private int sidePadding;
  private int topPadding;
  private int gap;
  private Typeface typeface;
  /**
   * Reused for every text cell, so a draw pass allocates no Rect per row.
   */
  private Rect cellRect = new Rect();
  private HelpCategory item;

  public ItemRowView(Context context, Typeface typeface)
  {
    super(context);
    this.typeface = typeface;
    Resources resources = getResources();
    this.topPadding = resources.getDimensionPixelSize(DimenRes.help_top_padding);
    this.dividerColor = resources.getColor(ColorRes.help_divider);
    this.primaryColor = resources.getColor(ColorRes.help_text_primary);
    this.accentColor = resources.getColor(ColorRes.help_text_accent);
    this.detailColor = resources.getColor(ColorRes.help_text_detail);
    this.subtitleSize = resources.getDimensionPixelSize(DimenRes.help_subtitle_size);
    this.itemTextSize = resources.getDimensionPixelSize(DimenRes.help_item_text_size);
    this.titleSize = resources.getDimensionPixelSize(DimenRes.help_title_size);
    this.headerHeight = resources.getDimensionPixelSize(DimenRes.help_header_height);
    this.rowHeight = resources.getDimensionPixelSize(DimenRes.help_row_height);
    this.sidePadding = resources.getDimensionPixelSize(DimenRes.help_side_padding);
    this.gap = resources.getDimensionPixelSize(DimenRes.help_gap);
    setBackgroundResource(DrawableRes.help_item_background);
  }

  public final void setItem(HelpCategory category)
  {
    this.item = category;
  }

  @Override
  protected final void drawContent(Canvas canvas)
  {
    // Nothing is drawn until setItem supplies a category.
    if (this.item == null)
      return;
    int width = getWidth();
    this.cellRect.set(this.sidePadding, 0, width - this.sidePadding, this.headerHeight);
    drawHelper.drawTextInRect(canvas, this.item.title, this.cellRect, this.titleSize, this.accentColor, 48, this.typeface);
    // The subtitle starts after the title's measured width plus gap. Example: sidePadding 16, a
    // title 80 px wide and gap 8 put it at 104. left is restored afterwards so item rows start at
    // sidePadding again.
    int measuredWidth = drawHelper.measureTextWidth(this.item.title, this.titleSize, this.typeface) + gap;
    this.cellRect.left += measuredWidth;
    drawHelper.drawTextInRect(canvas, this.item.subtitle, this.cellRect, this.subtitleSize, this.primaryColor, 48, null);
    this.cellRect.left -= measuredWidth;
    drawHelper.drawLine(canvas, 0, this.cellRect.bottom - 1, width, this.cellRect.bottom - 1, this.dividerColor);
    // The row count follows itemDetails, so itemTitles, and itemIcons when present, must be at
    // least as long.
    for (int index = 0; index < this.item.itemDetails.length; ++index)
    {
      // Each row starts where the previous cell ended. With a header of 60 and a row height of 40,
      // the second row spans 100 to 140.
      this.cellRect.top = this.cellRect.bottom;
      this.cellRect.bottom += this.rowHeight;
      drawHelper.drawTextInRect(canvas, this.item.itemTitles[index], this.cellRect, this.itemTextSize, this.primaryColor, 48, null);
      // The detail is drawn into the same cell as the title, with a different alignment flag and
      // the detail colour.
      drawHelper.drawTextInRect(canvas, this.item.itemDetails[index], this.cellRect, this.itemTextSize, this.detailColor, 49, null);
      if (this.item.itemIcons != null)
      {
        int icon = this.item.itemIcons[index];
        // An icon id of 0 means no icon. Otherwise the icon sits two gaps to the right of the item
        // title's measured width.
        if (icon != 0)
          drawIcon(canvas, icon, this.cellRect.left + gap * 2 + drawHelper.measureTextWidth(this.item.itemTitles[index], this.itemTextSize, null));
      }
      // The last row gets no divider below it.
      if (index != this.item.itemDetails.length - 1)
        drawHelper.drawLine(canvas, 0, this.cellRect.bottom - 1, width, this.cellRect.bottom - 1, this.dividerColor);
    }
  }

  private void drawIcon(Canvas canvas, int iconResId, int left)
  {
    Drawable localDrawable = getResources().getDrawable(iconResId);
    // Bounds are set to the intrinsic size so that getBounds below reports the icon's width and
    // height.
    localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
    if (this.iconRect == null)
      this.iconRect = new RectF();
    Rect localRect = localDrawable.getBounds();
    this.iconRect.set(left, this.cellRect.top, this.cellRect.right, this.cellRect.bottom);
    this.iconRect.right = (this.iconRect.left + localRect.right);
    // This centres the icon vertically in the cell. A 40 px cell and a 24 px icon give an inset of
    // 8 at top and bottom.
    int inset = (int)(this.iconRect.height() - localRect.height()) / 2;
    this.iconRect.top += inset;
    this.iconRect.bottom -= inset;
    // Drawable bounds start at 0,0, so the canvas is moved to the icon position for the draw. It
    // is moved back afterwards so later drawing stays in place.
    canvas.translate(this.iconRect.left, this.iconRect.top);
    localDrawable.draw(canvas);
    canvas.translate(-this.iconRect.left, -this.iconRect.top);
  }

  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Height is topPadding plus header plus one rowHeight per item. Width is taken from the spec
    // unchanged.
    int height = this.topPadding + this.headerHeight;
    if (this.item != null)
    {
      for (int index = 0; index < this.item.itemDetails.length; ++index)
        height += this.rowHeight;
    }
    setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), height);
  }
}
