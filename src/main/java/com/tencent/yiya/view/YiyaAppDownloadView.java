/*
 * Draws one downloadable app as a fixed-height row: the icon in a stroked frame at the left, the
 * app name beside it, a five-star rating under the name, and the package size to the right of the
 * stars. loadResources reads all sizes, colors and star drawables once in the constructor.
 * setAppInfo supplies the data and shortens long names, and drawContent places each piece relative
 * to the previous one. Nothing is drawn until appInfo is set, and an icon must be supplied along
 * with it.
 */
package com.tencent.yiya.view;

import TIRI.HainaAppInfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;

/**
 * 应用下载
 */
public class YiyaAppDownloadView extends YiyaCustomView {
    private Drawable starFull;
    private Drawable starHalf;
    private Drawable starEmpty;

    private int contentLeft;
    private int contentTop;

    private int nameTextSize;
    private int nameColor;
    private int sizeTextSize;
    private int sizeColor;

    private int spacing;
    private int starSpacing;
    private int starWidth;
    private int starHeight;

    private int starsMarginTop;
    private int iconSize;

    private int borderColor;
    private Rect iconRect;
    private Rect iconSrcRect;

    private Bitmap icon;
    private HainaAppInfo appInfo;

    public YiyaAppDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadResources();
    }

    private void loadResources() {
        Resources res = getResources();

        // This iconSize is the view height taken from app_download_view_height and used by
        // onMeasure; the icon rectangle uses a different dimension below.
        iconSize = res.getDimensionPixelSize(DimenRes.app_download_view_height);
        contentLeft = res.getDimensionPixelSize(DimenRes.app_download_content_padding);
        contentTop = res.getDimensionPixelSize(DimenRes.app_download_content_padding);

        nameTextSize = res.getDimensionPixelSize(DimenRes.content_text_size);
        nameColor = res.getColor(ColorRes.app_name_text_color);
        sizeTextSize = res.getDimensionPixelSize(DimenRes.small_text_size);
        sizeColor = res.getColor(ColorRes.app_size_text_color);

        starFull = res.getDrawable(DrawableRes.star_full);
        starHalf = res.getDrawable(DrawableRes.star_half);
        starEmpty = res.getDrawable(DrawableRes.star_empty);
        // The empty star's intrinsic size is used as the bounds for all three star drawables.
        starWidth = starEmpty.getIntrinsicWidth();
        starHeight = starEmpty.getIntrinsicHeight();

        starSpacing = res.getDimensionPixelSize(DimenRes.star_spacing);
        spacing = res.getDimensionPixelSize(DimenRes.app_download_spacing);
        starsMarginTop = res.getDimensionPixelSize(DimenRes.star_margin_top);

        {
            // This local shadows the iconSize field, so the field keeps the view height while
            // iconRect is sized from app_icon_size.
            int iconSize = res.getDimensionPixelSize(DimenRes.app_icon_size);
            iconRect = new Rect(0, 0, iconSize, iconSize);
        }
        iconSrcRect = new Rect();
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        if (appInfo != null) {

            int currentTop = contentTop;
            //paint icon
            {
                int bLockTop = currentTop;
                int bLockLeft = contentLeft;
                // The icon rectangle moves to the padding corner. The source rect covers the whole
                // bitmap, so drawBitmap scales it into iconRect.
                iconRect.offsetTo(bLockLeft, bLockTop);
                iconSrcRect.set(0, 0, icon.getWidth(), icon.getHeight());

                Paint.Style oldStyle = drawHelper.paint.getStyle();
                // The style is switched to stroke for the frame and restored afterwards, so the
                // text drawn later uses the helper's previous style.
                drawHelper.paint.setStyle(Paint.Style.STROKE);
                drawHelper.paint.setColor(borderColor);
                canvas.drawRect(iconRect, drawHelper.paint);
                drawHelper.paint.setStyle(oldStyle);

                canvas.drawBitmap(icon, iconSrcRect, iconRect, null);
            }

            // Text starts one spacing gap right of the icon, and the name's baseline sits one
            // ascent below the top padding.
            int currentLeft = contentLeft + spacing + iconRect.width();
            int textY = currentTop + drawHelper.measureAscent(nameTextSize, null);
            //paint name
            {
                drawHelper.drawTextLine(canvas, appInfo.sAppName, currentLeft, textY, nameColor, nameTextSize, null, Paint.Align.LEFT);

                int starsRight = drawStars(canvas, appInfo.getIScore(), currentLeft, textY);
                // currentLeft moves past the stars' right edge plus spacing, so the size text sits
                // on the star row's right side, not under the name.
                currentLeft = starsRight + spacing;
            }

            // The size baseline lies below the name baseline by the star margin plus the size
            // text's ascent.
            currentTop = textY + starsMarginTop + drawHelper.measureAscent(sizeTextSize, null);
            //paint size
            {
                drawHelper.drawTextLine(canvas, appInfo.sSoftSize, currentLeft, currentTop, sizeColor, sizeTextSize, null, Paint.Align.LEFT);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly the app_download_view_height dimension whatever the parent
        // asks; the width spec passes through unchanged.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /**
     * 绘制评分星
     */
    private int drawStars(Canvas canvas, double score, int contentLeftX, int textY) {
        // Draws five stars starting at contentLeftX, starsMarginTop below the text baseline. Stars
        // before floor(score) are full. The star at that index is half when any fraction remains
        // (Float.MIN_VALUE is the smallest positive float) and empty otherwise; the rest are
        // empty. For example, 3.5 gives full, full, full, half, empty; 3.0 gives three full and
        // two empty; 5 or more fills all five.
        int fullCnt = (int) Math.floor(score);
        boolean hasHalf = (score - fullCnt) > Float.MIN_VALUE;

        int maxCnt = 5;
        int left = contentLeftX;
        int top = textY + starsMarginTop;
        Rect bounds = new Rect(0, 0, starWidth, starHeight);

        for (int i = 0; i < maxCnt; i++) {
            left = contentLeftX + i * (starWidth + starSpacing);
            bounds.offsetTo(left, top);
            //pick correct drawable
            Drawable drawable = starEmpty;
            if (i < fullCnt) {
                //full
                drawable = starFull;
            } else {
                if (i == fullCnt) {
                    //half or- empty
                    drawable = (hasHalf ? starHalf : starEmpty);
                } else {
                    //empty star
                    drawable = starEmpty;
                }
            }
            //draw now
            TextDrawHelper.drawDrawable(canvas, drawable, bounds);
        }

        // left still holds the fifth star's left edge, so this returns contentLeftX + 4 *
        // (starWidth + starSpacing) + starWidth, the right edge of the row of stars.
        return starWidth + left;
    }

    public final void setIcon(Bitmap bitmap, int iconType) {

        // Redraws only when a different bitmap object arrives. postInvalidate allows this to be
        // called from a thread other than the UI thread.
        if (bitmap != this.icon) {
            this.icon = bitmap;
            postInvalidate();
        }
    }

    public final void setAppInfo(HainaAppInfo infos, Bitmap icon) {
        // Stores both values and shortens the name without invalidating, so the new data appears
        // on the next draw.
        this.icon = icon;
        this.appInfo = infos;

        truncateAppName();
    }

    private void truncateAppName() {

        { // 防止应用名称太长
            // Names longer than 9 characters keep their first 8 and get "..." appended, so a
            // 10-character name becomes 11 characters. The shortened name is written back into the
            // HainaAppInfo object itself, so every holder of that object sees the change.
            if (appInfo.sAppName.length() > 9) { // 超过9个字就截断
                StringBuilder newAppName = new StringBuilder(appInfo.sAppName.substring(0, 8));
                newAppName.append("...");
                appInfo.sAppName = newAppName.toString();
            }
        }
    }

}
