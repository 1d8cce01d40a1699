/*
 * Draws a recipe card by hand: an optional framed picture at the top left, the recipe name beside
 * it, then labelled sections taken from the response's tag list. setRecipe decodes and crops the
 * picture, stores the name and tags, and then requests layout. onMeasure asks measureContentHeight
 * for the height, and drawContent paints with the same step sizes, so the two methods must change
 * together. The first two sections have fixed layouts beside the picture, while each section after
 * them runs from the padding across the inner width. Dimensions and colors are read from resources
 * in onFinishInflate, so the view must be inflated before it is measured.
 */
package com.tencent.yiya.view;

import TIRI.RecipeRsp;
import TIRI.RecipeTagCon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;

import java.util.ArrayList;

//按照菜谱样式绘制内容
public class YiyaRecipeView extends YiyaCustomView {
    /**
     * The text helper comes from the parent class, and all text, bitmap and drawable drawing goes
     * through it.
     */
    private final TextDrawHelper textDrawHelper = drawHelper;

    private String recipeName = null;//菜谱名
    private ArrayList tags = null;//列表, RecipeTagCon
    private Bitmap picture = null;
    private Drawable frameDrawable;//图片边框
    private Rect pictureRect = new Rect(); //图片
    private Rect drawRect = new Rect(); //绘制区域

    private int titleHeight;//标题高度
    private int tagLineHeight;//小标题高度
    private int contentLineHeight;//正文行高
    private int sectionGap;//段落间高度
    private int itemGap;//条目间隔
    private int titleColor;//标题颜色
    private int contentColor;//正文颜色
    private int titleSize;//标题文字大小
    private int tagSize;//小标题文字大小
    private int padding;//标题边距
    private int imageInset;//图片距边框距离
    private int imageWidth;//图片宽度
    private int imageHeight;//图片高度
    private int tagIndent;//小标题缩进
    private int lineSpacing;//行间距

    public YiyaRecipeView(Context context) {
        super(context);
    }

    public YiyaRecipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YiyaRecipeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final Resources res = getResources();
        titleSize = res.getDimensionPixelSize(DimenRes.recipe_title_size);
        tagSize = res.getDimensionPixelSize(DimenRes.recipe_tag_size);
        // Line spacing equals the ascent of tag-size text, so it grows with the tag font size.
        lineSpacing = textDrawHelper.getTextAscent(tagSize, null);  //行间距计算
        padding = res.getDimensionPixelSize(DimenRes.recipe_padding);
        imageWidth = res.getDimensionPixelSize(DimenRes.recipe_image_width);
        imageHeight = res.getDimensionPixelSize(DimenRes.recipe_image_height);
        imageInset = res.getDimensionPixelSize(DimenRes.recipe_image_inset);
        titleHeight = res.getDimensionPixelSize(DimenRes.recipe_title_height);
        tagLineHeight = res.getDimensionPixelSize(DimenRes.recipe_tag_line_height);
        sectionGap = res.getDimensionPixelSize(DimenRes.recipe_section_gap);
        contentLineHeight = res.getDimensionPixelSize(DimenRes.recipe_content_line_height);
        itemGap = res.getDimensionPixelSize(DimenRes.recipe_item_gap);
        titleColor = res.getColor(ColorRes.recipe_title);
        contentColor = res.getColor(ColorRes.recipe_content);
        tagIndent = res.getDimensionPixelSize(DimenRes.recipe_tag_indent);

        frameDrawable = res.getDrawable(DrawableRes.recipe_image_frame);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec as given, whatever its mode. Height is whatever the content
        // needs at that width.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, measureContentHeight(width));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Because the bitmap is recycled and dropped, a view that is attached again draws no
        // picture until setRecipe supplies a new one.
        if (picture != null) {
            picture.recycle();
            picture = null;
        }
    }

    public final void setRecipe(RecipeRsp rsp) {
        recipeName = rsp.getSRecipeName();
        // Cleared first so that a response with no bytes, or a failed decode, leaves the view
        // without a picture. Decode exceptions are only printed.
        picture = null;
        final byte[] buff = rsp.getVcPic();
        if (buff != null) {
            try {
                final BitmapCache cache = BitmapCache.getInstance();
                picture = cache.decodeBitmap(buff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //适应图片区域的大小，自动缩放
        if (picture != null) {
            final int maxWidth = imageWidth - imageInset * 2;
            final int maxHeight = imageHeight - imageInset * 2;
            int pictureWidth = picture.getWidth();
            int pictureHeight = picture.getHeight();
            // For example, a 300x200 picture is turned to 200x300 so its long side runs down the
            // frame.
            if(pictureWidth > pictureHeight){//如果宽>高则横向展示, 将图片旋转
                picture = rotateBitmap(picture, -90);
                if(picture == null) {
                    return;
                }
                pictureWidth = picture.getWidth();
                pictureHeight = picture.getHeight();
            }
            // Each ratio is the number of source pixels per pixel of the inner frame area along
            // that axis. The smaller ratio sets the scale, and the other axis is cropped around
            // its center so the crop has the frame's aspect ratio.
            float widthRatio = (float) pictureWidth / maxWidth;
            float heightRatio = (float) pictureHeight / maxHeight;
            //宽度比例小于高度比例时截断图片高度，否则截断宽度，均居中截取
            if (widthRatio < heightRatio) {
                // Example with an inner area of 100x150: a 200x600 picture has ratios 2 and 4, so
                // the height is cut to 2*150 = 300 and y = (600-300)/2 = 150, giving the source
                // rect 0,150 to 200,450.
                int pictureHeight2 = (int) (widthRatio * maxHeight);
                int y = (pictureHeight - pictureHeight2) / 2;
                pictureRect.set(0, y, pictureWidth, y + pictureHeight2);
            } else {
                // Example with the same 100x150 area: a 400x450 picture has ratios 4 and 3, so the
                // width is cut to 3*100 = 300 and x = 50, giving 50,0 to 350,450.
                int pictureWidth2 = (int) (heightRatio * maxWidth);
                int x = (pictureWidth - pictureWidth2) / 2;
                pictureRect.set(x, 0, x + pictureWidth2, pictureHeight);
            }
        }

        tags = rsp.getVcTagCon();
        // The view's height depends on the picture and the tags, so a new layout pass is needed
        // before drawing.
        requestLayout();
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        // The frame drawable follows the view's drawable state, for example pressed.
        final int[] states = getDrawableState();

        final int width = getWidth();
        int left = padding;//左边距
        int top = padding;//上边距
        if (picture != null) {
            frameDrawable.setState(states);

            textDrawHelper.drawDrawableAt(canvas, frameDrawable, left, top, left + imageWidth, top + imageHeight);
            final int x = left + imageInset;
            final int y = top + imageInset;
            final int maxWidth = imageWidth - imageInset * 2;
            final int maxHeight = imageHeight - imageInset * 2;
            drawRect.set(x, y, x + maxWidth, y + maxHeight);

            textDrawHelper.drawBitmapInRect(canvas, picture, pictureRect, drawRect);
            // The title and the first two section columns start after the picture plus a padding
            // gap.
            left += imageWidth + padding;//顺移x轴, 左边距加上图片+间距宽度
        }
        final int right = width - padding;
        // The title box starts at the top edge, not at the padding, and is titleHeight tall.
        drawRect.set(left, 0, right, titleHeight);

        textDrawHelper.drawTextInRect(canvas, recipeName, drawRect, titleSize, titleColor, Gravity.TOP, null);
        int y = titleHeight;
        final int count = tags != null ? tags.size() : 0;
        if (count > 0) {
            final RecipeTagCon data = (RecipeTagCon) tags.get(0);
            if (data != null) {
                final String tag = data.getSTag();
                final String content = data.getSCon();

                // Section labels hang tagIndent to the left of the text column. The left edge is
                // restored right after, so drawRect.left stays at the column edge for the steps
                // that follow.
                drawRect.left -= tagIndent;
                drawRect.top = y;
                drawRect.bottom  = y + tagLineHeight;
                textDrawHelper.drawTextInRect(canvas, tag, drawRect, tagSize, titleColor, Gravity.TOP, null);

                y += tagLineHeight;
                drawRect.left += tagIndent;
                drawRect.top = y;
                drawRect.bottom  = y + tagLineHeight;
                textDrawHelper.drawTextInRect(canvas, content, drawRect, tagSize, contentColor, Gravity.TOP, null);
                y += tagLineHeight;
            }
        }

        // The section gap is added even when there are no tags, and measureContentHeight adds it
        // the same way.
        y += sectionGap;
        if (count > 1) {
            final RecipeTagCon data = (RecipeTagCon) tags.get(1);
            if(data != null) {
                final String tag = data.getSTag();
                final String content = data.getSCon();

                drawRect.left -= tagIndent;
                drawRect.top = y;
                drawRect.bottom  = y + tagLineHeight;
                textDrawHelper.drawTextInRect(canvas, tag, drawRect, tagSize, titleColor, Gravity.TOP, null);

                drawRect.left += tagIndent;
                y = drawRect.bottom + lineSpacing;
                final int length = content.length();
                // The first call draws the content from the column edge beside the picture and
                // reports in end.endIndex how far it got.
                final TextEndPosition end = textDrawHelper.drawWrappedTextFrom(canvas, content, 0, length, left, left, y, contentLineHeight, right - left, contentColor, tagSize, 1, null);
                if (end.endIndex < length) {//分为两段绘制
                    // Text the first call did not reach continues one line further down, starting
                    // from the padding, so it also uses the width under the picture.
                    final int indent = padding;
                    y += lineSpacing + contentLineHeight;
                    String substring = content.substring(end.endIndex, length);
                    y = textDrawHelper.drawWrappedTextLines(canvas, substring, indent, indent, y, contentLineHeight, right - indent, contentColor, tagSize, -1, null);

                }
            }
        }

        int indent = padding;
        // From the third section on, labels are drawn with drawText at indent minus tagIndent, and
        // contents wrap across the inner width. indent is restored after each label.
        for(int i = 2; i < count; ++i) {
            y += itemGap + lineSpacing;

            final RecipeTagCon recipeTagCon = (RecipeTagCon) tags.get(i);
            final String tag = recipeTagCon.getSTag();
            final String content = recipeTagCon.getSCon();

            indent -= tagIndent;
            textDrawHelper.drawText(canvas, tag, indent, y, titleColor, contentColor, null, Paint.Align.LEFT);
            indent += tagIndent;

            y += sectionGap + lineSpacing;
            y = textDrawHelper.drawWrappedTextLines(canvas, content, indent, indent, y, contentLineHeight, right - indent, contentColor, tagSize, -1, null);
        }
    }

    /**
     * Replays the vertical steps of drawContent without drawing. Example with titleHeight 40,
     * tagLineHeight 20, sectionGap 10, padding 8 and a single non-null tag: 40 + 20 + 20 + 10 =
     * 90, plus 8 bottom padding gives 98.
     */
    private int measureContentHeight(int desiredWidth) {
        int left = padding;
        // The picture only moves the text column to the right, which changes how wide the wrapped
        // text can be.
        if (picture != null) {
            left += imageWidth + padding;
        }
        final int right = desiredWidth - padding;
        int y = 0;
        y += titleHeight;

        final int count = tags != null ? tags.size() : 0;
        if (count > 0) {
            final RecipeTagCon data = (RecipeTagCon) tags.get(0);
            if (data != null) {
                y += tagLineHeight;
                y += tagLineHeight;
            }
        }
        y += sectionGap;

        if (count > 1) {
            final RecipeTagCon data1 = (RecipeTagCon) tags.get(1);
            if (data1 != null) {
                final String content = data1.getSCon();

                y += tagLineHeight;
                y += lineSpacing;

                final int length = content.length();
                // end[1] is compared with the length just as end.endIndex is in drawContent, and
                // any rest is measured from the padding indent.
                final int[] end = textDrawHelper.measureWrappedText(content, 0, length, left, left, y, contentLineHeight, right - left, tagSize, 1, 0, null);
                if (end[1] < length) {
                    final int inset = padding;
                    y += lineSpacing + contentLineHeight;

                    final String c = content.substring(end[1], length);
                    y += textDrawHelper.measureWrappedTextHeight(c, inset, inset, y, contentLineHeight, right - inset, tagSize, -1, null);

                    // The added wrapped height is reduced by one lineSpacing, here and for each
                    // later section.
                    y -= lineSpacing;
                }
            }
        }

        int inset = padding;
        for(int i = 2; i < count; ++i) {
            y += itemGap;
            y += lineSpacing;

            final RecipeTagCon data = (RecipeTagCon) tags.get(i);
            final String content = data.getSCon();

            y += sectionGap;
            y += lineSpacing;
            y += textDrawHelper.measureWrappedTextHeight(content, inset, inset, y, contentLineHeight, right - inset, tagSize, -1, null);

            y -= lineSpacing;
        }

        return y + padding;
    }

    /**
     * Rotates by -90 degrees about the bitmap's center through BitmapCache. When a new bitmap
     * comes back, the original is recycled, so callers must use only the returned reference. On
     * OutOfMemoryError the error is printed and the unrotated original is returned, and null input
     * returns null.
     */
    private static Bitmap rotateBitmap(Bitmap bitmapOrg, int degree) {
        if (bitmapOrg != null) {
            Matrix matrixRotate = new Matrix();
            matrixRotate.setRotate(-90, ((float)bitmapOrg.getWidth())/2, ((float)bitmapOrg.getHeight())/2);
            try {
                Bitmap bitmapRotate = BitmapCache.getInstance().createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrixRotate, true);
                if (bitmapOrg != bitmapRotate) {
                    bitmapOrg.recycle();
                    bitmapOrg = bitmapRotate;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmapOrg;

    }
}
